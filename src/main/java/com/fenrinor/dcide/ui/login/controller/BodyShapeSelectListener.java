/*
 * Applies the picked body shape to RegisterUserInfoFragment. The code goes into bodyShapeCode and
 * the name onto the body shape button. Then any error hint is hidden and the body shape hint label
 * is made visible.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.Button;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Bodyshape;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class BodyShapeSelectListener implements OnItemPickListener<Bodyshape> {
    final RegisterUserInfoFragment fragment;

    BodyShapeSelectListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onItemPick(int position, Bodyshape bodyshape) {
        fragment.bodyShapeCode = bodyshape.getBodyshapeCode();
        ( (Button) fragment.view.findViewById(R.id.btn_bodyshape)).setText(bodyshape.getBodyshapeName());
        fragment.hideErrHint();
        fragment.txtBodyshapeHint.setVisibility(View.VISIBLE);
    }
}
