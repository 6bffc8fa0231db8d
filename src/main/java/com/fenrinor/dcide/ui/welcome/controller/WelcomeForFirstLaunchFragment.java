/*
 * Welcome fragment shown on the first launch. Its FirstLaunchHandler sets appInitFinished when
 * message 101 arrives. A touch on the start area then calls finishFirstLaunch, which only proceeds
 * after that flag is set: it clears the stored first-launch flag and opens the main screen.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppPreferences;
import com.fenrinor.dcide.business.AppStarter;

public class WelcomeForFirstLaunchFragment extends BaseFragment implements HandlerProvider {

	public static String TAG = WelcomeForFirstLaunchFragment.class.getName();
	boolean appInitFinished = false;
	/**
	 * Created with the fragment, before it is attached, so the activity can hand it to AppStarter
	 * right away.
	 */
	private Handler handler = new FirstLaunchHandler(this);

	@Override
	public Handler getHandler() {
		return this.handler;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    	
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
			 ViewGroup container, Bundle savedInstanceState) {
		AppStarter.setTitle(getActivity(),
				getResources().getString(R.string.app_name));
		
		View v = inflater.inflate(R.layout.fragment_welcome, container, false);
		View startLayout = v.findViewById(R.id.layout_start);
		// The listener calls back into finishFirstLaunch on finger-down.
		startLayout.setOnTouchListener(new StartTouchListener(this));
		
		return v;
    }
    
	final void finishFirstLaunch() {
		// A tap before initialisation finishes only shows a wait message; the user must tap again
		// later.
		if (appInitFinished == false) {
			Toast.makeText(getActivity(), R.string.wellcome_init_waitting, Toast.LENGTH_SHORT).show();
			return;
		}
		
		AppPreferences prefs = new AppPreferences();
		// The flag is saved before launching, so the next start goes to the plain welcome
		// fragment.
		prefs.setFirstLaunch(getActivity(), false);

		AppStarter starter = new AppStarter();
		starter.launchMain(getActivity());
	}
}
