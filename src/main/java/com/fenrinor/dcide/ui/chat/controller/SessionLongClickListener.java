/*
 * Opens a delete-confirmation popup when a session row is long-pressed and passes the pressed
 * position to DeleteConfirmListener.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.util.BottomPopupWindow;

class SessionLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatSessionFragment fragment;

    SessionLongClickListener(ChatSessionFragment myf) {
        fragment = myf;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
        final BottomPopupWindow d = new BottomPopupWindow(fragment.getActivity(), R.layout.delete_session_dialog);

        // The yes button is looked up through the class's static getRootView, not through the
        // instance d.
        BottomPopupWindow.getRootView().findViewById(R.id.bt_yes).setOnClickListener(new DeleteConfirmListener(this, d, pos));
        d.showAtLocation((View) fragment.getActivity().findViewById(R.id.chat_list), Gravity.CENTER, 0, 0);
        // Returning false leaves the long press unconsumed, so Android may also deliver a normal
        // item click.
        return false;
    }
}
