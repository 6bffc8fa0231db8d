/*
 * Base of every activity: builds it in the saved language and records it as the current activity
 * in AppContext each time it comes to the front.
 */
package com.fenrinor.dcide.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.AppStarter;

/**
 * Base of every activity: records the activity in front, for dialogs and toasts that
 * network callbacks show.
 */
public class BaseActivity extends FragmentActivity {
    /** Every screen is built in the language chosen in the settings (AppStarter.applyConfiguration). */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppStarter.withSavedLanguage(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume rather than on create, so returning to a screen makes it current again.
        // This class never clears it.
        AppContext.getInstance().setCurrentActivity(this);
    }
}
