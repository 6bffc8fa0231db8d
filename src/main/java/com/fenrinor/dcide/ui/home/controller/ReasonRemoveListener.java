/*
 * Removes a picked reason from ReasonPopupWindow when its cell in the selected grid is tapped. It
 * clears the reason's mark in the choice grid by display name and drops the entry from both
 * parallel lists.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.SelectedReason;

class ReasonRemoveListener implements AdapterView.OnItemClickListener {
    final ReasonPopupWindow popup;

    ReasonRemoveListener(ReasonPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps beyond the picked entries are ignored. The remaining count is computed from 3, so
        // removing one of 3 picks shows 1.
        if (this.popup.selectedReasons.size() > position) {
            this.popup.choiceAdapter.deselect(this.popup.selectedReasons.get(position).getLangName());
            this.popup.selectedReasons.remove(position);
            // The codes run in step with the reasons, so the same index drops the reason's code.
            this.popup.selectedCodes.remove(position);
            this.popup.filterCountText.setText(this.popup.context.getString(R.string.toolazyed)
                    + (String.valueOf(3 - this.popup.selectedReasons.size()) + "个)"));
            this.popup.selectedAdapter.notifyDataSetChanged();
        }
    }
}
