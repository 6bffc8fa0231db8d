/*
 * Handles clicks in the right list. It passes the clicked position and the scene at that position
 * in the captured list to the dialog's listener, then dismisses. Without a listener the click does
 * nothing and the dialog stays open.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

@SuppressWarnings("ALL")
class OccasionRightItemClickListener implements  AdapterView.OnItemClickListener {

    final OccasionDialogFragment dialog;
    final List items;

    OccasionRightItemClickListener(OccasionDialogFragment dialog,List items){
        this.dialog = dialog;
        this.items = items;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemPick(position, items.get(position));
            dialog.dismiss();
        }
    }
}
