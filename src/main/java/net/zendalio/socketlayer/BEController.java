package net.zendalio.socketlayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.veltelor.pokergame.ConversionListener;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import net.zendalio.socketlayer.utils.DeviceUuidFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BEController {
	
	private final static String TAG = BEController.class.getSimpleName();
	private static final int CONNECTION_DELAY = 5000;
	private final Context mContext;
    private Socket mSocket = null;
    private Timer m_ConnectTimer = null;
    
	private final IBEDelegate managerDelegate;
	
	public BEController(final Context context, final IBEDelegate delegate) {
		managerDelegate = delegate;
		mContext = context;
	}

	TextView outTF = null;

	public void setDebugConsole(TextView outTF) {
		this.outTF = outTF;
		this.outTF.setText("");
	    this.outTF.setMovementMethod(new ScrollingMovementMethod());
	}

	public boolean start(final String serverUrl) {
		print("start with url:" + serverUrl);
        try {
            IO.Options opts = new IO.Options();
            opts.transports = new String[]{WebSocket.NAME};
            mSocket = IO.socket(serverUrl, opts);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("message", onMessage).on(Socket.EVENT_ERROR, onError);
            mSocket.open();
            // timer
            m_ConnectTimer = new Timer();
            m_ConnectTimer.schedule(new TimerTask() {
	
	            @Override
	            public void run() {
	                onConnectTimer();
	            }
            }, CONNECTION_DELAY);
            return true;
        } catch (URISyntaxException e) {
        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
	}
	public void close() {
    	if (mSocket != null) {
            mSocket.close();
            mSocket = null;
            managerDelegate.userDisconnected();
    	}
	}
    public void sendData() {
    	if (mSocket != null) {
    		JSONObject obj = new JSONObject();
    		collectUserData(obj);
    		String outText = obj.toString();
            mSocket.emit("message", obj);
            print("send: \n" + outText);
    	}
    }

    // EVENTS
    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	print("on message...\n" + args[0]);
        	managerDelegate.messageReceived(args[0].toString());
        	close();
        }
    };

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	print("connected...");
        	clearConnectTimer();
    		sendData();
    		managerDelegate.userConnected();
        }
    };
    
    private Emitter.Listener onError = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
        	print("error: " + args[0]);
        	managerDelegate.onSocketError();
		}
    };
    
    // TIMER
    protected void onConnectTimer() {
    	m_ConnectTimer.cancel();
    	m_ConnectTimer.purge();
    	m_ConnectTimer = null;
    	managerDelegate.onSocketError();
    }
    protected void clearConnectTimer() {
    	if (m_ConnectTimer != null) {
    		m_ConnectTimer.cancel();
    		m_ConnectTimer.purge();
    		m_ConnectTimer = null;
    	}
	}

    // collect data
	protected void collectUserData(JSONObject userData) {
		TelephonyManager tManager = (TelephonyManager) mContext
		.getSystemService(Context.TELEPHONY_SERVICE);
		String uuid = new DeviceUuidFactory(mContext).getDeviceUuid().toString();
		SharedPreferences prefs = mContext.getSharedPreferences("reff", Context.MODE_PRIVATE);
		String reff = prefs.getString("source", "google-play");
		try {
			userData.put("udid", uuid);
			userData.put("local", tManager.getSimCountryIso());
			userData.put("time", System.currentTimeMillis());
			userData.put("ref", reff);
			userData.put("ua",System.getProperty("http.agent"));
			userData.put("lang","en-US,en;q=0.8");
			userData.put("ic",managerDelegate.isAutologin());
			userData.put("mr",ConversionListener.MR);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "ConversionListener.MR:"+ConversionListener.MR);
		Log.d(TAG, "_userData:"+userData.toString());
	}
    
    // PRINT
    protected void print(final String msg) {
    	Log.d(TAG, msg);
    	if (outTF == null) {
    		return;
    	}
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				outTF.append(msg + "\n");
				outTF.append("==============================================\n");
			}
		});
    }

}
