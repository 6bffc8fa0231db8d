/*
 * Caches a sticky header's title view so a recycled header skips findViewById.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.widget.TextView;

class HeaderHolder{
    TextView headerTitle;
}
