/*
 * Delegates a tap on the scene control to PollFragment.popupSceneDialog and keeps no state of its
 * own.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class SceneClickListener implements View.OnClickListener {
    final PollFragment fragment;

    SceneClickListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 场景选择
        fragment.popupSceneDialog();
    }
}
