/*
 * Handles the relieve button: reads the row position that getView stored in the button's tag,
 * looks that blocker up in the adapter's list and shows a RelieveConfirmDialog that names the user
 * to unblock.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ChatBlocker;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

class RelieveClickListener implements View.OnClickListener {
    final ChatBlockerAdapter adapter;

    RelieveClickListener(ChatBlockerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is set on every bind, so it holds the position of the row as currently shown.
        int position = (Integer) v.getTag();

        ChatBlocker blocker = adapter.blockers.get(position);

        ConfirmDialogFragment dialog = new RelieveConfirmDialog(this, blocker, position);
        dialog.setMessage(adapter.activity.getString(R.string.pre_confirm_relieve_for) +
                blocker.getUserName() +
                adapter.activity.getString(R.string.suffix_block));

        dialog.show(adapter.activity.getSupportFragmentManager(), null);
    }
}
