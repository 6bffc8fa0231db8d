/*
 * Always shows exactly three reason cells, aligned left, center or right by position. A cell with
 * a matching reason shows its trimmed name. Its text color and background come from the choice
 * code and from the reason's position divided by columns. A cell without a reason gets the
 * imaginary_line background. Every call inflates a new view.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.SelectedReason;

import java.util.List;

public class SelectedReasonAdapter extends BaseAdapter {

    /**
     * Defaults to 3 and divides a reason's position to pick the style index, so setColumns changes
     * which icon and color each reason gets.
     */
    private int columns;
    private List<SelectedReason> reasons;
    private String choiceCode;

    public SelectedReasonAdapter(List<SelectedReason> reasons, String choiceCode) {
        columns = 3;
        this.reasons = reasons;
        this.choiceCode = choiceCode;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getCount() {
        // The count is fixed at three, so reasons past the third are never shown and missing ones
        // become placeholder cells.
        return 3;
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        // convertView is replaced by a fresh inflate using AppState.fragmentManagerHolder as its
        // context.
        convertView = View.inflate(AppState.fragmentManagerHolder, R.layout.poll_vote_gridview_item_selected, null);

        TextView itemBtn = (TextView) convertView.findViewById(R.id.vote_item_percontent_selected);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linelayout_default);

        if (position % 3 == 0) {
            linearLayout.setGravity(Gravity.LEFT);
        } else if (position % 3 == 1) {
            linearLayout.setGravity(Gravity.CENTER);
        } else {
            linearLayout.setGravity(Gravity.RIGHT);
        }

        int reasonsPosition;
        // Example: with two reasons, cells 0 and 1 show names and cell 2 gets the placeholder.
        if (position <= reasons.size() - 1 && reasons.size() > 0) {
            itemBtn.setText((reasons.get(position).getLangName()).trim());
            // choiceCode must be non-null. "006001" uses the buy icons with white text, and any
            // other code uses the no-buy icons with a color from colorsShort.
            if (choiceCode.equals("006001")) {
                reasonsPosition = reasons.get(position).getPosition();
                // Example: getPosition() of 7 with 3 columns gives index 2. The quotient must stay
                // below the array length.
                itemBtn.setBackgroundResource(Constants.buyReasonIcons[reasonsPosition / columns]);
                itemBtn.setTextColor(Color.parseColor("#ffffff"));
            } else{
                reasonsPosition = reasons.get(position).getPosition();
                itemBtn.setTextColor(Color.parseColor(Constants.colorsShort[reasonsPosition / columns]));
                itemBtn.setBackgroundResource(Constants.noBuyReasonIcons[reasonsPosition / columns]);
            }
        } else {
            itemBtn.setBackgroundResource(R.drawable.imaginary_line);
        }

        return convertView;
    }
}
