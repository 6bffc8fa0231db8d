/*
 * Feeds a grid with one cell per AreaAddress in the given list, showing each area's short name.
 * Cells are inflated once and recycled: a ViewHolder kept in each cell's tag saves the view
 * lookups when Android hands a cell back for another position.
 */
package com.fenrinor.dcide.ui.login.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    /**
     * Held by reference, so the cell count follows the list's current size each time getCount is
     * called.
     */
    private List<AreaAddress> areas;
    private Context context;

    public AreaAdapter(Context context, List<AreaAddress> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            ViewHolder viewHolder = null;
            // Fetched before the branch so new and recycled cells both get this position's name.
            AreaAddress item = areas.get(position);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_location_gridview, parent, false);

                // Built only for freshly inflated cells; recycled cells reuse the holder found in
                // their tag.
                viewHolder = new ViewHolder(this);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.btn_region_itme);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.imgbtn_region_item);

                viewHolder.nameText.setText(item.getShortName());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.nameText.setText(item.getShortName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
