/*
 * Activity that only sets poll_images_witch_control as its content; its finish() adds nothing to
 * the base behaviour.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.R;

public class ImageSwitchControl extends FragmentActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poll_images_witch_control);
        
    }

	@Override
	public void finish() {
		super.finish();
	
	}
}
