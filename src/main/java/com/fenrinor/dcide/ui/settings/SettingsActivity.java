/*
 * Hosts SettingsFragment as the root back-stack entry of a plain FrameLayout. SettingsNavigator
 * handles every back key, and results of activities launched from here are relayed to this
 * activity's own caller.
 */
package com.fenrinor.dcide.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.ui.settings.controller.SettingsFragment;

public class SettingsActivity extends BaseActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Copies the child's result code and data as this activity's result, so the caller
            // receives them once this screen finishes.
            this.setResult(resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsNavigator.slideInFromRight(this);

        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.fragment_container);
        this.setContentView(layout);

        // Only a fresh start adds the fragment; a recreated activity gets it back from the
        // fragment manager.
        if (savedInstanceState == null) {
            SettingsNavigator.addFragmentNoAnim(this, new SettingsFragment(),
                    SettingsFragment.TAG, R.id.fragment_container);
        } else {
            getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return SettingsNavigator.handleBackKey(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
