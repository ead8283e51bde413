package net.zendalio.socketlayer;

import android.content.Intent;

public interface IBrowser {
	void loadUrl(String url);
	void loadData(String data, String mimeType, String encoding);
	/**
	 * Takes the same three arguments as Activity.onActivityResult.
	 */
	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
