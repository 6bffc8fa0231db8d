/*
 * Grid adapter for a poll's choice reasons, three cells per row. Each cell shows a reason's
 * trimmed name, with gravity and padding set by its column and row, and a background, plus a text
 * color for one poll type, chosen by the cell's color group. select and deselect maintain a list
 * of chosen names; a chosen reason's cell is drawn invisible.
 */
package com.fenrinor.dcide.ui.common.adapter;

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
import com.fenrinor.dcide.model.ChoiceReason;

import java.util.ArrayList;
import java.util.List;

public class PollVoteGridAdapter extends BaseAdapter {


    private List<ChoiceReason> reasons;
    /**
     * Holds the names of the selected reasons, matched by langName. It is created on the first
     * select or deselect, so null means nothing has been chosen yet.
     */
    private ArrayList selected = null;
    private String pollType;

    public PollVoteGridAdapter(List<ChoiceReason> list, String pollType) {
        reasons = list;
        this.pollType = pollType;
    }

    public void select(int p) {
        if (null == selected) {
            selected = new ArrayList<String>();
        }

        String v = reasons.get(p).getLangName();
        if (!selected.contains(v)) {
            selected.add(v);
        }

        notifyDataSetChanged();
    }

    /**
     * A null name is ignored, and the grid is refreshed only when the name was actually in the
     * list.
     */
    public void deselect(String v) {
        if (null == v) {
            return;
        }

        if (null == selected) {
            selected = new ArrayList<String>();
        }

        if (selected.contains(v)) {
            selected.remove(v);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return reasons.size();

    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The number of consecutive cells that share one color; the cell index divided by this value
     * picks the color and icon entry. For example, with 3, cells 0-2 use entry 0 and cells 3-5 use
     * entry 1.
     */
    private int colorGroupSize=3;
    public void setColorGroupSize(int size){
        colorGroupSize=size;
    }
    @Override
    public View getView(int child, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so padding, gravity and visibility start from the
        // layout each time, and a selected cell's invisibility never carries over to another cell.
        View view = View.inflate(AppState.fragmentManagerHolder,
                R.layout.poll_vote_gridview_item, null);
        TextView textView = (TextView) view
                .findViewById(R.id.vote_item_percontent);
        LinearLayout llayout = (LinearLayout) view
                .findViewById(R.id.linelayout_ctn);

        ChoiceReason reason = reasons.get(child);
        // The index of the last cell before the final row. With 8 reasons, (8-1)/3*3-1 = 5, so
        // cells 6 and 7 get the bottom padding. With 3 reasons the value is -1, and the earlier
        // child <= 2 check gives those cells top padding instead.
        int last_line = (reasons.size() - 1) / 3 * 3 - 1;

        textView.setText(reason.getLangName().trim());

        if (child % 3 == 0) {

            llayout.setGravity(Gravity.LEFT);

            if (child <= 2) {
                llayout.setPadding(40, 35, 0, 0);
            } else if (child > last_line) {
                llayout.setPadding(40, 0, 0, 150);
            } else {
                llayout.setPadding(40, 0, 0, 0);

            }

        } else if (child % 3 == 1) {

            llayout.setGravity(Gravity.CENTER);
            if (child <= 2) {
                llayout.setPadding(0, 35, 0, 0);
            } else if (child > last_line) {
                llayout.setPadding(0, 0, 0, 150);
            } else {
                llayout.setPadding(0, 0, 0, 0);

            }

        } else {

            llayout.setGravity(Gravity.RIGHT);
            if (child <= 2) {
                llayout.setPadding(0, 35, 40, 0);
            } else if (child > last_line) {
                llayout.setPadding(0, 0, 40, 150);
            } else {
                llayout.setPadding(0, 0, 40, 0);
            }

        }

        if (pollType.equals("006002")) {

            textView.setTextColor(Color
                    .parseColor(Constants.colorsShort[child/colorGroupSize]));
           
            textView.setBackgroundResource(Constants.noBuyReasonIcons[child/colorGroupSize]);
        } else {

            textView.setBackgroundResource(Constants.buyReasonIcons[child/colorGroupSize]);
         
        }

        if(null != selected && selected.contains(reason.getLangName())) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;

    }

}
