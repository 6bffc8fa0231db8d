/*
 * Observer on the blocked-users adapter: on every data change it checks the adapter's blockers
 * list and, when the list is empty, pops the current back-stack entry.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.database.DataSetObserver;

/**
 * Follows the blocked-users list as rows are unblocked: once the last one is gone the screen has
 * nothing left to show, so it goes back to chat settings, which then shows the new count.
 */
class BlockerDataSetObserver extends DataSetObserver {
    final ChatBlockerAdapter adapter;

    BlockerDataSetObserver(ChatBlockerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        if (adapter.blockers.isEmpty()) {
            // popBackStackImmediate carries out the pop synchronously rather than scheduling it
            // for later.
            adapter.activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
