/*
 * Shows a loading screen with a progress bar and a server-error image. It reports LOADING to the
 * host activity, which must implement Globals.IFragmentAttachListener, on attach and again when
 * the view is ready. Progress is either set directly through showProgress or simulated by
 * startFakeProgress, whose Timer posts a step to the UI thread every 100 ms until the elapsed time
 * passes the target. Detaching stops that timer.
 */
package net.zendalio.socketlayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veltelor.pokergame.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoaderFragment extends Fragment {
	/**
	 * Period of the fake-progress timer in milliseconds, also added to progressValue on every
	 * tick.
	 */
	private static final int TIMER_DT = 100;
	private int m_DesignOrientation = Configuration.ORIENTATION_PORTRAIT;
	private ImageView mServerErrorImg = null;
	private	ProgressBar mProgressBar = null;
	private Timer mFakeTimer = null;
	private int progressTarget = 0;
	private int progressValue = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout
		return inflater.inflate(R.layout.loading_dialog, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mProgressBar = view.findViewById(R.id.progress);
		mServerErrorImg = view.findViewById(R.id.server_error);
		// The cast fails if the host activity lacks the listener interface, and it is rethrown
		// with a message naming that activity.
		try {
			((Globals.IFragmentAttachListener)getActivity()).onViewCreated(Globals.FRAGMENTS.LOADING);
	    } catch (ClassCastException e) {
	        throw new ClassCastException(getActivity().toString()
	                + " must implement Globals.IFragmentAttachListener");
	    }
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
            ((Globals.IFragmentAttachListener)context).onFragmentAttached(Globals.FRAGMENTS.LOADING);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Globals.IFragmentAttachListener");
        }
	}
	
	@Override
	public void onDetach() {
		stopFakeTimer();
		super.onDetach();
	}
	
	public void showProgress(int progress){
		// Touches the view directly, so callers must already be on the UI thread; the timer path
		// reaches here through runOnUiThread.
		mProgressBar.setProgress(progress);
	}
	
	public void showServerError() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mServerErrorImg.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void onOrientationChange(int DesignOrientation){
		if(m_DesignOrientation == DesignOrientation)
			return;
		m_DesignOrientation = DesignOrientation;
		if(m_DesignOrientation ==  Configuration.ORIENTATION_LANDSCAPE)
			mServerErrorImg.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.server_error_landscape));
		else
			mServerErrorImg.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.server_error_portrait));
	}
	
	public void startFakeProgress(int maxSec){
		// For example, maxSec 3 gives a 3000 ms target, so each 100 ms tick adds about 3.3 percent
		// and the bar is full after 30 ticks.
		progressTarget = maxSec * 1000;
		progressValue = 0;
		mFakeTimer = new Timer();
		mFakeTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				timerTick();
			}
		}, 0L, TIMER_DT);
	}
	
	/**
	 * Does nothing when no timer runs. Nulling the field makes a later startFakeProgress create a
	 * new Timer, since a cancelled Timer cannot schedule again.
	 */
	protected void stopFakeTimer(){
		if(mFakeTimer != null) {
			mFakeTimer.cancel();
			mFakeTimer.purge();
			mFakeTimer = null;
		}
	}
	
	private void timerTick(){
		// A tick already running when the fragment detaches finds no activity.
		Activity activity = getActivity();
		if (activity == null)
			return;
		// Timer tasks run on the timer's own thread, so the view update is posted to the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateFakeProgress();
			}
		});
	}
	
	private void updateFakeProgress(){
		if(progressValue > progressTarget)
			stopFakeTimer();
		else {
			progressValue += TIMER_DT;
			showProgress((int)((float)progressValue/(float)progressTarget*100));
		}
	}
}
