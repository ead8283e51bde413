package net.zendalio.socketlayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.veltelor.pokergame.ConversionListener;
import com.veltelor.pokergame.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Browser extends WebView implements IBrowser {

	private static final String TAG = Browser.class.getSimpleName();
	private REDIRECT_STATE m_redirectState = REDIRECT_STATE.DISABLED;
	private String m_token = "";

	private boolean isPageFailed = false;
	
	private enum REDIRECT_STATE {DISABLED, AUTOLOGIN, PENDING}

	// urls that are never loaded
	private final List<String> m_firewall = new ArrayList<String>( Arrays.asList(new String[]{
		"https://games.example/",
		"http://profiles.example/user/author",
		"https://profiles.example/user/author"
	}));
	private IPageHandler m_handler = null;

	public static void preInit() {
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public Browser(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		this.setWebViewClient(new ResourceClient());
		this.setWebChromeClient(new WebChromeClient());

		this.clearCache(true);
		this.clearHistory();
		
		WebSettings set = this.getSettings();
		set.setJavaScriptEnabled(true);
		set.setDomStorageEnabled(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setMediaPlaybackRequiresUserGesture(false);
		set.setBuiltInZoomControls(true);
		setupGlobalCookieStorage();

		this.setVisibility(View.VISIBLE);
	}
	
	@TargetApi(21)
	private void setupGlobalCookieStorage(){
		CookieManager.setAcceptFileSchemeCookies(true);
		CookieManager.getInstance().setAcceptCookie(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		}
	}	

	public boolean handleBackKey () {
		if (this.getVisibility() == View.VISIBLE && canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}
	
	//=== Implements IBrowser
	@Override
	public void loadUrl(String url) {
		Log.d(TAG, ">>>loadUrl: " + url);
		if (!"".equals(url)) {
			super.loadUrl(url);
		}
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		Log.d(TAG, ">>>loadData: " + data);
		super.loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, "about:blank");
	}

	// loads the url and registers a handler to be notified about the page state
	public void loadUrl(String url, IPageHandler handler) {
		Log.d(TAG, ">>>loadUrl: " + url);
		this.m_handler = handler;
		loadUrl(url);
	}

	public void removePageHandler(IPageHandler handler) {
		if (this.m_handler == handler) {
			this.m_handler = null;
		}
	}

	protected boolean shouldOverrideURL (String url) {
		Log.d(TAG, ">>>shouldOverrideURL: " + url);
		if (url.startsWith("data:")) {
			return false;
		}
		else if (m_firewall.contains(url)) {
			return true;
		}
		if (Globals.gameDelegate.handleADSAction(url)) {
			return true;
		}
		checkAutologin(url);
		return false;
	}
	protected void onPageReady(String url) {
		Log.d(TAG, ">>>onPageReady: " + url);
		if (isPageFailed) {
			isPageFailed = false;
			m_redirectState = REDIRECT_STATE.DISABLED;
			return;
		}
		if (!m_firewall.contains(url)) {
			this.setVisibility(View.VISIBLE);			
		}
		if (m_handler != null) {
			m_handler.onPageReady(url);
		}
		switch (m_redirectState) {
		case DISABLED:
			break;
		case AUTOLOGIN:
			m_redirectState = REDIRECT_STATE.PENDING;
			break;
		case PENDING:
			callYS(url);
			m_redirectState = REDIRECT_STATE.DISABLED;
			break;
		default:
			break;
		}
	}

	protected void onPageCanceled(String url) {
	}
	protected void onPageError(String failingUrl, int errorCode) {
		this.setVisibility(View.INVISIBLE);
		Log.d(TAG, ">>>>onPageError: " + failingUrl);
		if(!Globals.hasConnection()){
			Toast.makeText(Globals.context, R.string.no_connection_toast, Toast.LENGTH_SHORT).show();
		}
		if(errorCode == -8){
			if (m_handler != null) {
				m_handler.onPageError();
			}
			this.stopLoading();

			isPageFailed = true;
		}
	}

	public boolean doGoBack() {
		this.goBack();
		return true;
	}
	
	//=== impl
	// stores an autologin url with the active host and a patched track code
	protected void checkAutologin(String url) {
		Uri uri;
		try {
			uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
			return;
		}
		String query = uri.getQuery();
		if (query != null && query.contains("autologin") && !Globals.user.getAutologinURL().equalsIgnoreCase(url)) {
			Log.d(TAG, "store autologin candidate URL: " + url);
			String autologinURL = url.replace(uri.getHost()
					, url.contains("p=vp")
					? Globals.gameDelegate.getActiveHost()
					: Globals.gameDelegate.getActiveHost2()
			);
			Log.d(TAG, "store autologin stored URL: " + autologinURL); 
			Globals.user.storeAuthorization(patchAutologinTrack(autologinURL));
			if (uri.getQueryParameterNames().contains("token")) {
				m_token = uri.getQueryParameter("token");
			}
			m_redirectState = REDIRECT_STATE.AUTOLOGIN;
		}
		if (url.contains("logout")) {
			Globals.user.resetAuthorization();
		}
	}

	public static String patchAutologinTrack(String url) {
		String trackRE = "";
		Matcher m;

		// remove skip flag
		trackRE = "skipTrackCode%3D(.*?)%26";
		Pattern skipPtrn = Pattern.compile(trackRE);
		m = skipPtrn.matcher(url);
		String computedTrack = ConversionListener.GetUserInfo();
		if (m.find()) {
			url = m.replaceFirst("trackCode%3D" + "lab_rp_1312312344_" + computedTrack + "%26");
		}
		else {
			trackRE = "trackCode%3D(.*?)%26";
			Pattern trackPtrn = Pattern.compile(trackRE);
			m = trackPtrn.matcher(url);
			if (m.find()) {
				url = m.replaceFirst("trackCode%3D" + "lab_rp_1312312344_" + computedTrack + "%26");
			}
			else {
				Log.d(TAG, ">>>track RE not Found!");				
			}
		}
		return url;
	}
	
	//=== impl
	protected void callYS(String url) {
		String ysURL = "https://" + Uri.parse(url).getHost() + "/token/fire-sign-up-pixel-by-autologin/?signature=" + this.getContext().getString(R.string.ys_hash) + "&token=" + m_token + "&OSID=";
		YSRequest requester = new YSRequest();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			requester.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ysURL);	
		}
		else {
			requester.execute(ysURL);
		}
	}
	//=== impl
	private class YSRequest extends AsyncTask<String, String, String> {
		protected String doInBackground(String ... params) {
			String urlStr = params[0];
			String requestResult = "";
			try {
				URL requestURL = new URL(urlStr);
				URLConnection request = requestURL.openConnection();
				request.connect();
				InputStreamReader streamReader = new InputStreamReader(request.getInputStream());
				BufferedReader reader = new BufferedReader(streamReader);
				StringBuilder dataReceived = new StringBuilder();
				String nextStr;
				while ((nextStr = reader.readLine()) != null) { 
				    dataReceived.append(nextStr);
				}
				reader.close();
				streamReader.close();
				requestResult = dataReceived.toString();
			} catch (Exception e) {
			}
			return requestResult;
        }
	}
	
	private class ResourceClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			return Browser.this.shouldOverrideURL (url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Browser.this.onPageReady(url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Browser.this.onPageError(failingUrl, errorCode);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			Log.d(TAG, ">>>onReceivedSslError: " + error.toString());
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public interface IPageHandler {
		// callback signature from loadUrl commands to be notified about page/resource is ready  
		void onPageReady(String url);
		// callback signature from loadUrl commands to be notified about page error received 
		void onPageError();
	}
}
