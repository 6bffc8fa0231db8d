/*
 * Hosts a PollInfoFragment in fl_poll_activity_pager, passes the "poll_id" intent extra to it as
 * an argument, and lets SettingsNavigator handle the back key first.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class PollInfoActivity extends BaseActivity {

    private PollInfoFragment pollInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        AppContext.getInstance().setCurrentActivity(this);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("poll_id", intent.getStringExtra("poll_id"));

        // On recreation the fragment manager restores the fragment with its saved arguments, so it
        // is looked up by container id instead of adding a second one; the new bundle only reaches
        // a freshly made fragment.
        if (savedInstanceState == null) {
            pollInfoFragment = new PollInfoFragment();
            pollInfoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_poll_activity_pager, pollInfoFragment).commit();
        } else {
            pollInfoFragment = (PollInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_poll_activity_pager);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means the key was consumed; otherwise the default handling runs.
        if(SettingsNavigator.handleBackKey(this, keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
