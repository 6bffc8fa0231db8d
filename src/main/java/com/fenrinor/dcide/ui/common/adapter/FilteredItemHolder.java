/*
 * Caches one filter cell's label view so recycled cells skip findViewById.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.widget.TextView;

class FilteredItemHolder {

        TextView label;
}
