/*
 * Handles a tap on one body shape row inside BodyShapeDialogFragment, then highlights the row,
 * reports the pick and closes the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;

class BodyShapeItemClickListener implements View.OnClickListener {
    final BodyShapeDialogFragment dialog;

    BodyShapeItemClickListener(BodyShapeDialogFragment dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onClick(View v) {
        // The row's Integer tag is one index into both parallel lists, choosing the highlighted
        // layout and the Bodyshape passed to the listener.
        int position = (Integer) v.getTag();
        LinearLayout layout;
        layout = dialog.bodyShapeLayouts.get(position);

        layout.setBackgroundColor(dialog.getResources().getColor(R.color.gray_d4d4d4));
        dialog.listener.onItemPick(position, dialog.bodyShapes.get(position));
        dialog.dismiss();
    }
}
