/*
 * Selects Simplified Chinese: makes its own marker button visible and asks the fragment to switch
 * to that language.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.ImageButton;

class LanguageSimplifiedChineseListener implements View.OnClickListener {

    final LanguageFragment fragment;
    final ImageButton button;

    LanguageSimplifiedChineseListener(LanguageFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Only this marker is shown; markers of other options are not hidden by this listener.
        button.setVisibility(View.VISIBLE);
        fragment.changeLang2SimpChinese();
    }
}
