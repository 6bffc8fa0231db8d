/*
 * Hosts the login flow in a FrameLayout created in code, whose id is the container that fragments
 * are placed into, and opens it with LoginNoticeFragment. Activity results are handed to the
 * active Facebook session. The back key walks back through the fragment back stack and closes the
 * activity, with a bottom-out animation, once no earlier screen is left.
 */
package com.fenrinor.dcide.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.facebook.Session;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.ui.login.controller.LoginNoticeFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

/**
 * Login Activity
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The result is forwarded to any Facebook session: during a login it is still opening,
            // and this result is what opens it.
            if (Session.getActiveSession() != null) {
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; 0 gives the outgoing activity no animation.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fragment_container);
        setContentView(frame);

        // Only on first creation: after a restore the fragment manager brings back the saved
        // fragment, so adding one here would stack a second copy.
        if (savedInstanceState == null) {
            SettingsNavigator.replaceFragmentWithTag(this, new LoginNoticeFragment(),
                    LoginNoticeFragment.TAG, R.id.fragment_container);
        } else {
            getSupportFragmentManager().findFragmentByTag(LoginNoticeFragment.TAG); // retrieve saved fragment
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // More than one back-stack entry means an earlier screen can be shown; otherwise
                // back closes the whole activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    SettingsNavigator.finishWithBottomOut(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SettingsNavigator.finishWithBottomOut(this);
            }
            // Returning true consumes the back key, so the default handling does not also finish
            // the activity.
            return true;
        }
        return false;
    }
}
