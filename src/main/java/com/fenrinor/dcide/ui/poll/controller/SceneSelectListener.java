/*
 * Handles the scene dialog's pick by storing it in PollFragment.scene. When the pick is non-null,
 * it shows the short name, records event 512 with the scene's code and hides the missing-scene
 * hint that previewProductImages shows. A null pick only clears the stored scene; the row and the
 * hint keep their current state.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.SceneCategory;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class SceneSelectListener implements OnItemPickListener<SceneCategory> {

    final PollFragment pollFragment;

    SceneSelectListener(PollFragment pollFragment){
        this.pollFragment = pollFragment;
    }

    @Override
    public void onItemPick(int code, SceneCategory obj) {

        pollFragment.scene = (SceneCategory) obj;

        if (pollFragment.scene != null) {
            pollFragment.showText(pollFragment.tv_scene, pollFragment.tv_scene_content, pollFragment.scene.getShortName());


            EventTracker.getInstance().recordEvent(512, pollFragment.scene.getCode());

            LinearLayout hint_noScene = (LinearLayout) pollFragment.view.findViewById(R.id.hint_noScene);
            hint_noScene.setVisibility(View.GONE);

        }
    }
}
