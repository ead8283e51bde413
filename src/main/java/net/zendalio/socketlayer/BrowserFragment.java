package net.zendalio.socketlayer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltelor.pokergame.R;

public class BrowserFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Browser.preInit();
		return inflater.inflate(R.layout.browser, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		Globals.browser = view.findViewById(R.id.browser_view);
		Globals.webController.setBrowser(Globals.browser);
		try { // check typecast
		    ((Globals.IFragmentAttachListener) getActivity()).onViewCreated(Globals.FRAGMENTS.BROWSER);
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement Globals.IFragmentAttachListener");
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try { // check typecast
		    ((Globals.IFragmentAttachListener) context).onFragmentAttached(Globals.FRAGMENTS.BROWSER);
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Globals.IFragmentAttachListener");
		}
	}
}
