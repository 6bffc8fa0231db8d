package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class ChatSettingsBlockersAltCallback implements DataCallback {

	final ChatSettingsFragment fragment;
	
	ChatSettingsBlockersAltCallback(ChatSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handleBlockersResult(int status, String message, JSONObject result) {
		try {
			
			// A detached fragment gets neither the window nor the toast, whatever the status.
			if (fragment.isDetached()) {
				return ;
			}
			
			
			if (status == 1) {
				
				fragment.showBlockWnd(result);
				
			} else {
				
				if (fragment.isAdded()) {
					Toast.makeText(
							fragment.getActivity(),
							fragment.getString(R.string.get_blockers_list_failed),
							Toast.LENGTH_LONG).show();
				}
				
			}
			
		} catch (Exception e) {
			// Exceptions inside the handler are printed, not rethrown; a bad cast in onData is
			// outside this try.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onData(int code, String message, Object data) {
		
		handleBlockersResult(code, message, (JSONObject)data);
	}

	
}
