/*
 * Hosts the poll screen. onCreate starts location listening when a GPS or network provider is on,
 * shows a PollFragment and records an event. onDestroy stops listening only if onCreate started
 * it, which isListening tracks. Back presses go to the fragment's pollCancle, and finish plays a
 * slide-down exit animation and records a second event. isLocationEnabled is static, so other code
 * can run the same provider check.
 */
package com.fenrinor.dcide.ui.poll;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.location.LocationHelper;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.poll.controller.PollFragment;

public class PollActivity extends BaseActivity {
    private PollFragment fragment;
    /**
     * True only between the startListening call in onCreate and the matching stop in onDestroy.
     */
    private boolean isListening;


    public static final boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;

        // If the service lookup or a provider query throws, the exception is printed and the
        // result stays false. For example, GPS off and network on gives true.
        try {
            LocationManager lm = (LocationManager) context.getSystemService(
                    Context.LOCATION_SERVICE);
            boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled || isNetworkEnabled) {
                isLocationEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLocationEnabled;
    }


    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.slide_top_to_bottom);

        EventTracker.getInstance().recordEvent(502,"");
    }

    @Override
    public void onBackPressed() {
        fragment.pollCancle();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.my_alpha_action);

        // Listening starts only when a provider is on. onDestroy stops it whenever it was
        // started.
        boolean gpsEnabled = isLocationEnabled(getApplicationContext());
        if (gpsEnabled) {
            LocationHelper.getInstance().startListening();
            isListening = true;
        }
        setContentView(R.layout.activity_poll);

        fragment = new PollFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only the fragment that the field points
        // to, which onBackPressed uses.
        transaction.replace(R.id.fl_poll_activity_pager, fragment);
        transaction.commit();
        EventTracker.getInstance().recordEvent(501, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isListening) {
            LocationHelper.getInstance().stopListening();
            isListening = false;
        }
    }
}
