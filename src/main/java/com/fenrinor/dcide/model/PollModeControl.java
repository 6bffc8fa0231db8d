/*
 * Keeps a package-private reference to the View passed to its constructor.
 */
package com.fenrinor.dcide.model;

import android.view.View;

public class PollModeControl {
	View  view;
	
	public PollModeControl(View v){
		this.view = v;
	}
}
