package com.fenrinor.dcide.ui.common;

import android.view.View;

/**
 * A listener which is interested in an item being selected.
 */
public interface OnSelectListener {
    /**
     * height is the adapter's getItemHeight for position, not the measured view height.
     */
    void onSelected(VerticalScrollAutoSelector autoSelector, View view, int position, int height);

    void onNoSelection(VerticalScrollAutoSelector autoSelector);
}
