package com.fenrinor.dcide.ui.login.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.fenrinor.dcide.R;

public class FinishRegisterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the layout programmatically and add a frame layout to hold the
		// fragment
		FrameLayout frame = new FrameLayout(this);
		// The fragment transaction below targets this container id.
		frame.setId(R.id.fragment_container);
		// Set transparent on the container
		frame.setBackgroundColor(Color.TRANSPARENT);
		setContentView(frame);

		// Only a fresh start adds the fragment; on recreation the manager restores it.
		if (savedInstanceState == null) {
			FinishRegisterFragment frag = new FinishRegisterFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, frag, FinishRegisterFragment.TAG).commit();
		} else {
			getSupportFragmentManager().findFragmentByTag(FinishRegisterFragment.TAG);
		}
	}

}
