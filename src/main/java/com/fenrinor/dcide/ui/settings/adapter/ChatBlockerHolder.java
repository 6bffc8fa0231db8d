/*
 * Caches one row's relieve button, name text and avatar; ChatBlockerAdapter stores it as the row
 * view's tag so recycled rows skip findViewById.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.business.CircularImage;

class ChatBlockerHolder {
    public Button relieveButton;
    public TextView contentText;
    public CircularImage avatar;

    final ChatBlockerAdapter adapter;

    ChatBlockerHolder(ChatBlockerAdapter adapter){
        this.adapter = adapter;
    }
}
