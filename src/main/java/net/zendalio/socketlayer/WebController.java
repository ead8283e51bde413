/*
 * Routes URLs and HTML to an IBrowser. While no browser is set, requests are queued in order, and
 * the queue is replayed when one is supplied through setBrowser.
 */
package net.zendalio.socketlayer;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class WebController {
	
	private class cPendingData{
		boolean isLink = true;
		String data = "";
		cPendingData(String data, boolean isLink){
			this.data = data;
			this.isLink = isLink; 
		}
	}

	private ArrayList<cPendingData> pending = new ArrayList<WebController.cPendingData>();
	private IBrowser browser = null;

	public void setBrowser(IBrowser browser){
		this.browser = browser;
		parsePending();
	};

	public IBrowser getBrowser(){
		return browser;
	};

	public void showURLOnDeviceAgent(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Hands the URL to whatever app handles ACTION_VIEW instead of the in-app browser.
		Globals.context.startActivity(intent);	
	};

	public void showURL(String url){
		if(browser != null)
			browser.loadUrl(url);	
		else 
			pending.add(new cPendingData(url, true));
	};

	public void showData(String data){
		if(browser != null)
			browser.loadData(data, "text/html; charset=UTF-8", null);	
		else 
			pending.add(new cPendingData(data, false));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(browser != null)
			browser.handleActivityResult(requestCode, resultCode, data);
	}

	// replays requests queued while no browser was set, taking each off the queue
	private void parsePending(){
		// The count is taken first so that, if setBrowser was given null, requests that showURL or
		// showData queue again at the tail are not replayed within this loop.
		int size = pending.size();
		for(int i = 0; i < size; i++){
			cPendingData e = pending.remove(0); 
			if(e.isLink)
				showURL(e.data);
			else 
				showData(e.data);
		}
	};

}
