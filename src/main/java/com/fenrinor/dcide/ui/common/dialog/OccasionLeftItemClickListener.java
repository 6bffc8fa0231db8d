/*
 * Handles clicks in the left list. It clears isSelected on every category, sets it on the clicked
 * one and refreshes the adapter so the highlight moves. It then loads that category's scenes. For
 * example, clicking position 2 of 5 leaves only index 2 selected.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.ui.common.adapter.SceneCategoryAdapter;

@SuppressWarnings("ALL")
class OccasionLeftItemClickListener implements  AdapterView.OnItemClickListener {

    final OccasionDialogFragment dialog;
    final SceneCategoryAdapter adapter;

    OccasionLeftItemClickListener(OccasionDialogFragment dialog,SceneCategoryAdapter adapter){
        this.dialog = dialog;
        this.adapter = adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < dialog.categories.size(); i++) {
            dialog.categories.get(i).isSelected = false;
        }
        dialog.categories.get(position).isSelected = true;
        adapter.notifyDataSetChanged();
        dialog.loadRightList(position);
    }
}
