package net.zendalio.socketlayer;

import android.support.v4.app.Fragment;

/*
 * Class for using same life circle of activity and fragment
 */
public class LocalFragment extends Fragment {
	//common action for every LocalFragment
	public void onWindowFocusChanged(boolean hasFocus){};
}
