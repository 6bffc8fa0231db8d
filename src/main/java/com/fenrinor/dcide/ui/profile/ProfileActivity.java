/*
 * Hosts the profile container fragment in the poll activity layout, placing it into the pager
 * frame every time the activity is created.
 */
package com.fenrinor.dcide.ui.profile;

import android.os.Bundle;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.profile.controller.ProfileContainerFragment;

public class ProfileActivity extends BaseActivity{

    private ProfileContainerFragment containerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        containerFragment = new ProfileContainerFragment();
        // This screen has no tab bar, so the combined tip the fragment reports has nowhere to show.
        containerFragment.setCallback(new DataCallback() {
            @Override
            public void onData(int type, String data, Object moreData) {
            }
        });
        // replace() removes whatever fragment already sits in the frame, including one restored
        // after recreation. commit() runs later, so the fragment's views do not exist yet when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_poll_activity_pager, containerFragment).commit();
    }
}
