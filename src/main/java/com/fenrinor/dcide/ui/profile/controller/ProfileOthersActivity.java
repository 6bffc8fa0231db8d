/*
 * Shows another user's profile by placing a ProfileOthersInfoFragment in the container and handing
 * it the user under "Current_User". The user is first looked for in a nested "Current_User" bundle
 * extra. If that is absent, it is taken from the intent's top-level extras under the same key.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.UserSimpleInfo;

public class ProfileOthersActivity extends BaseActivity 
{

	private ProfileOthersInfoFragment profileOthersInfoFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poll);
		
		// Records an analytics event on every creation, before any extras are read.
		EventTracker.getInstance().recordEvent(420, "");            // Analytics

		Intent intent = getIntent();
		Bundle bundles = intent.getExtras();

		UserSimpleInfo userSimpleInfo = null;
		if(getIntent()!=null){
			Bundle bundle = getIntent().getBundleExtra("Current_User");
			if(bundle != null){
				userSimpleInfo = (UserSimpleInfo) bundle.getSerializable("Current_User");
			}
		}


		Bundle bundle = new Bundle();
		if(userSimpleInfo!=null){
 			bundle.putSerializable("Current_User", userSimpleInfo);
		}else {
			// This is the fallback for callers that put the user directly among the intent extras.
			// It expects those extras to exist, and the stored value may itself be null.
			bundle.putSerializable("Current_User", bundles.getSerializable("Current_User"));
		}
		profileOthersInfoFragment = new ProfileOthersInfoFragment();
		profileOthersInfoFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_poll_activity_pager, profileOthersInfoFragment).commit();
	}

	@Override
	public void finish() {
		super.finish();
	}

}
