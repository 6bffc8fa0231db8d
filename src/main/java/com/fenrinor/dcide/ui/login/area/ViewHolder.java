/*
 * Caches a grid cell's name and image views so AreaAdapter can reuse recycled cells without
 * repeated lookups.
 */
package com.fenrinor.dcide.ui.login.area;

import android.widget.ImageView;
import android.widget.TextView;

// Define View holder class
class ViewHolder  {
    public TextView nameText;
    public ImageView imageView;
    // Outer class
    final AreaAdapter adapter;

    ViewHolder(AreaAdapter adapter) {
        this.adapter = adapter;
    }
}
