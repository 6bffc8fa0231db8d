/*
 * Lets a list adapter report a header state for each position and fill the pinned header view for
 * that position.
 */
package com.fenrinor.dcide.ui.home.View;

import android.view.View;

public interface PinnedHeaderAdapter {
    
    // 返回指定位置的页眉状态
    int getPinnedState(int pos);
    void configurePinnedHeader(View header, int pos, int alpha);

}
