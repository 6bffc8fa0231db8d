/*
 * Hosts the comment list screen for one poll. On every creation it builds a plain FrameLayout with
 * the id fragment_container and copies four intent extras into a fresh Bundle. On first creation
 * it adds a new CommentFragment with that Bundle under CommentFragment.TAG. On recreation it looks
 * up the existing fragment by that tag instead. Key presses go to SettingsNavigator.handleBackKey
 * first.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class CommentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, before the content view is set.
        SettingsNavigator.slideInFromRight(this);

        FrameLayout containerLayout = new FrameLayout(this);
        containerLayout.setBackgroundColor(getResources().getColor(R.color.background_gray_eeeeee));
        // The id must be set before any fragment is added, because addFragmentNoAnim below targets
        // R.id.fragment_container.
        containerLayout.setId(R.id.fragment_container);
        setContentView(containerLayout);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("poll_id", intent.getStringExtra("poll_id"));
        // A missing req_number extra becomes 0, which CommentFragment treats as "no prior count"
        // when it picks its empty-state text.
        bundle.putLong("req_number", intent.getLongExtra("req_number", 0));
        bundle.putString("poll_owner_id", intent.getStringExtra("poll_owner_id"));
        bundle.putString("who_entry", intent.getStringExtra("who_entry"));
        CommentFragment fragment;
        // After recreation the FragmentManager has already restored the fragment and its
        // arguments, so adding another one here would show two copies.
        if (savedInstanceState == null) {
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
            SettingsNavigator.addFragmentNoAnim(this, fragment, CommentFragment.TAG,
                    R.id.fragment_container);
        } else {
            fragment = (CommentFragment) this.getSupportFragmentManager().findFragmentByTag(CommentFragment.TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Falls back to the default key handling only when handleBackKey returns false.
        return SettingsNavigator.handleBackKey(this, keyCode, event) || super.onKeyDown(keyCode,
                event);
    }
}
