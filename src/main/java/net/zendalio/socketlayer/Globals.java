package net.zendalio.socketlayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Globals {
	// the hosting MainActivity
	public static Context context = null;
	/**
	 * The application context. hasConnection uses it, so it must be set before that call.
	 */
	public static Context mContext = null;
	public static UserData user = null;
	/**
	 * May be null. MainActivity checks it before use.
	 */
	public static Browser browser = null;
	public static WebController webController = null;
	public static IGameDelegate gameDelegate = null;

	public enum FRAGMENTS {BROWSER, LOADING}

	public interface IFragmentAttachListener {
		void onFragmentAttached(FRAGMENTS fragment);
		void onViewCreated(FRAGMENTS fragment);
	}

	public interface IGameDelegate {
		// true when the link was handled outside the browser
		boolean handleADSAction(String url);
		String getActiveHost();
		String getActiveHost2();
	}

	public interface IConstants {
	}

	public static boolean hasConnection() {
		// getActiveNetworkInfo gives null with no network, which counts as no connection.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
