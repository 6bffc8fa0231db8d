/*
 * Hosts PersonalInfoFragment in a bare FrameLayout and guards how the screen is left. The fragment
 * is added as the only back-stack entry. When the back key arrives with one entry left, the
 * activity finishes with a slide-out, or first asks through a dialog if onResult last reported
 * true. Deeper back-stack entries are left to the default key handling.
 */
package com.fenrinor.dcide.ui.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.business.BooleanCallback;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.ui.settings.controller.PersonalInfoFragment;

public class PersonalInfoActivity extends BaseActivity implements BooleanCallback {

    /**
     * Unsaved-edit flag, set only through onResult; it decides between finishing at once and
     * asking for confirmation first.
     */
    private boolean hasChanges = false;

    @Override
    public void onResult(boolean isResumed) {
        hasChanges = isResumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsNavigator.slideInFromRight(this);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        // The id lets fragment transactions target this layout as their container.
        layout.setId(R.id.fragment_container);
        this.setContentView(layout);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            PersonalInfoFragment frag = new PersonalInfoFragment();
            SettingsNavigator.addFragmentNoAnim(this, frag,
                    PersonalInfoFragment.TAG, R.id.fragment_container);
        } else {
            getSupportFragmentManager().findFragmentByTag(PersonalInfoFragment.TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        try {
            // One entry means only the root fragment remains, since addFragmentNoAnim pushed it
            // onto the back stack.
            if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 1) {
                handled = true;
                if (!hasChanges) {
                    SettingsNavigator.finishWithSlideOut(this);
                } else {
                    // The left button discards and finishes through DiscardChangesDialog. The
                    // right button only closes the dialog.
                    ConfirmDialogFragment dialog = new DiscardChangesDialog(this);
                    dialog.setMessage(getString(R.string.discard_changes_and_exit));
                    dialog.setNegativeText(getString(R.string.give_up));
                    dialog.setPositiveText(getString(R.string.cancel));
                    dialog.setTypeface(Typeface.DEFAULT_BOLD);
                    dialog.show(getSupportFragmentManager(), null);

                }
            }
        } catch (Exception e) {
            // Any failure while deciding still leaves the screen, with the same slide-out.
            e.printStackTrace();
            SettingsNavigator.finishWithSlideOut(this);
        }

        // A handled back key must not reach the default handling, which would pop or finish too.
        return handled || super.onKeyDown(keyCode, event);
    }
}
