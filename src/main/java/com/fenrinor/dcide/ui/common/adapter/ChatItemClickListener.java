/*
 * Click handler that forwards a tap on a chat row to the adapter's ItemActionListener, passing the
 * view and position captured when the row was bound.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

class ChatItemClickListener implements View.OnClickListener {
    ChatItemClickListener(ChatSessionAdapter adapter, View view, int pos) {
        this.adapter = adapter;
        this.view = view;
        this.position = pos;
    }

    final ChatSessionAdapter adapter;
    final View view;
    final int position;

    @Override
    public void onClick(View v) {
        adapter.listener
                .onItemAction(view, position);
    }
}
