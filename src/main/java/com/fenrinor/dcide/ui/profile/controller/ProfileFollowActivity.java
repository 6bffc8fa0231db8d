/*
 * Shows one user's followings or followers in a single container, chosen by the "Is_GotoFollow"
 * boolean extra. The user object is read from a nested bundle extra and passed on as the
 * fragment's "Current_User" argument. If the intent has no such bundle, no fragment is added and
 * the container stays empty.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.model.UserSimpleInfo;

public class ProfileFollowActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        if(getIntent()!=null){
            Bundle bundle = getIntent().getBundleExtra("Current_User");
            // A missing flag defaults to false, so the followers list is the default.
            Boolean isGoto = getIntent().getBooleanExtra("Is_GotoFollow",false);
            if(bundle != null){
                // The same key names both the bundle extra and the entry inside it. The cast
                // result may be null, and it is passed on unchanged.
                UserSimpleInfo userSimpleInfo = (UserSimpleInfo) bundle.getSerializable("Current_User");
                if(isGoto){
                    Bundle bundle1 = new Bundle();
                    FollowingsFragment followfragment = new FollowingsFragment();
                    bundle1.putSerializable("Current_User", userSimpleInfo);
                    followfragment.setArguments(bundle1);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_poll_activity_pager, followfragment).commit();

                }else{
                    Bundle bundle1 = new Bundle();
                    FollowersFragment followfragment = new FollowersFragment();
                    bundle1.putSerializable("Current_User", userSimpleInfo);
                    followfragment.setArguments(bundle1);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_poll_activity_pager, followfragment).commit();

                }
            }

        }
    }
}
