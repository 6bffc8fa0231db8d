/*
 * Holds one taste-history row's category label and ring, kept as the row's tag.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.widget.TextView;

import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;

class TasteHistoryViewHolder {
    public TextView categoryText;
    public RoundProgressBar progressBar;
}
