/*
 * Receives the result of the server delete that DecideDeleteClickListener starts. On result 1 it
 * closes the confirm dialog, animates the row out through the adapter and passes 0 and -1 to
 * CountUpdater. Any other result leaves the dialog open and the row in place.
 */
package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.constants.AppState;

class DecideDeleteCallback implements DataCallback {
    final DecideDeleteClickListener parent;

    DecideDeleteCallback(DecideDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onData(int result, String errorMessage, Object ret) {
        if (result == 1) {
            parent.dialog.dismiss();
            parent.adapter.removeWithAnimation(parent.pollView, parent.position);
            CountUpdater countUpdater = new CountUpdater();
            countUpdater.updateCount(AppState.fragmentManagerHolder, 0, -1);
        }
    }
}
