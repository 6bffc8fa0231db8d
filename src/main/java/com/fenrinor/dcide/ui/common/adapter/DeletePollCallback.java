/*
 * On result 1 from the favorite delete call, removes the poll at the stored position and redraws
 * the list; any other result changes nothing.
 */
package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.business.DataCallback;

class DeletePollCallback implements DataCallback {
    final DeletePollClickListener parent;

    DeletePollCallback(DeletePollClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onData(int result, String errorMessage, Object ret) {
        if (result == 1) {
            parent.adapter.polls.remove(parent.position);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
