/*
 * Entry screen that hosts one welcome fragment and starts app initialisation. On a fresh start it
 * picks the first-launch or the plain welcome fragment from the stored first-launch flag. It
 * passes that fragment's Handler to AppStarter.start, so the handlers in this package receive the
 * initialisation messages. It then records event 1 and attaches the fragment if it is not already
 * attached.
 */
package com.fenrinor.dcide.ui.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppPreferences;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.welcome.controller.HandlerProvider;
import com.fenrinor.dcide.ui.welcome.controller.WelcomeForFirstLaunchFragment;
import com.fenrinor.dcide.ui.welcome.controller.WelcomeFragment;

public class WelcomeActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		FrameLayout container = new FrameLayout(this);
		// The container is built in code but gets a fixed id, so after recreation the fragment
		// manager can find the fragment it restored into it.
		container.setId(R.id.fragment_container);
		setContentView(container);

		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		// Only a fresh start chooses a fragment; a restored fragment keeps its type whatever the
		// flag now says.
		if (fragment == null) {
			AppPreferences prefs = new AppPreferences();
			if (prefs.isFirstLaunch(AppContext.getInstance())) {
				fragment = new WelcomeForFirstLaunchFragment();
			} else {
				fragment = new WelcomeFragment();
			}
		}

		// The fragment must implement HandlerProvider, or this cast fails; both welcome fragments
		// do.
		Handler handler = ((HandlerProvider)fragment).getHandler();

		AppStarter starter = new AppStarter();
		starter.start(this, handler);

		EventTracker.getInstance().recordEvent(1, "");

		// A restored fragment is already attached, so replacing it again is skipped.
		if (!fragment.isAdded()) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container, fragment)
					.commit();
		} else{
			getSupportFragmentManager().findFragmentByTag(WelcomeFragment.TAG);	
		}			
	}	
}
