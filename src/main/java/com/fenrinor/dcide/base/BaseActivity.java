package com.fenrinor.dcide.base;

import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;

/**
 * Base of every activity: records the activity in front, for dialogs and toasts that
 * network callbacks show.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().setCurrentActivity(this);
    }
}
