/*
 * Popup shown across the full width with its height set by its content. It inflates a given
 * layout, wires the layout's btn_cancel view and optional rl_all view to dismiss the popup, and is
 * focusable so it takes key input while open.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrinor.dcide.R;

public class BottomPopupWindow extends PopupWindow {
	
	/**
	 * Static, so it holds the root view of the most recently built popup, shared by every
	 * instance.
	 */
	public static View rootView;
	private View cancelButton;
	private BottomPopupWindow self;

	public BottomPopupWindow(){
		self = this;
	}

	public BottomPopupWindow(Context context,int rId){
		super(context);
		rootView = LayoutInflater.from(context).inflate(rId, null);
		// The layout must contain btn_cancel; if the lookup returns null, the listener call below
		// throws.
		cancelButton= rootView.findViewById(R.id.btn_cancel);
		if(rootView.findViewById(R.id.rl_all)!=null){
			rootView.findViewById(R.id.rl_all).setOnClickListener(new PopupDismissListener(this));
		}
		cancelButton.setOnClickListener(new PopupCancelListener(this));
		this.setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events, such as back, while shown.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
	
	public static View getRootView() {
		return rootView;
	}

}
