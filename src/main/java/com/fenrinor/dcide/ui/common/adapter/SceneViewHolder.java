/*
 * Caches a scene row's label view and records the adapter that created it.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.widget.TextView;

class SceneViewHolder {
    SceneViewHolder(SceneCategoryListAdapter sceneCategoryListAdapter) {
        owner = sceneCategoryListAdapter;
    }

    final SceneCategoryListAdapter owner;
    public TextView label;
}
