/*
 * Welcome fragment for launches after the first. It records its creation time, and its
 * WelcomeHandler uses that time on message 101 to keep this screen up for at least 3 seconds
 * before DelayedStartTask opens the main screen.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;

public class WelcomeFragment extends BaseFragment implements HandlerProvider {

	long createTime = 0;
	public static String TAG = WelcomeFragment.class.getName();

	Handler handler = new WelcomeHandler(this);

	@Override
	public Handler getHandler() {
		return this.handler;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    	
		// Until onCreate runs, createTime stays 0, and a delay computed from it comes out as 0.
		createTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
			 ViewGroup container, Bundle savedInstanceState) {
	   View v = inflater.inflate(R.layout.fragment_welcome_nofirst, container, false);
		return v;
    }
}
