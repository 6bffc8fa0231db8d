/*
 * On any item click in the picture list, tells the fragment's adapter that its data changed so the
 * list redraws; the clicked position and id are not read.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.AdapterView;

class SettingPictureItemClickListener implements AdapterView.OnItemClickListener {

	private final SettingPictureFragment fragment;

	SettingPictureItemClickListener(SettingPictureFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
		fragment.adapter.notifyDataSetChanged();
	}
}
