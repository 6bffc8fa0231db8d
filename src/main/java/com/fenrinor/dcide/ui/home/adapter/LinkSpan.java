/*
 * A clickable text span that passes its stored link to the adapter's openUserProfile when tapped.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;

class LinkSpan extends ClickableSpan {

    final String link;
    final NotificationAdapter owner;

    LinkSpan(NotificationAdapter notificationadapter, String s) {
        owner = notificationadapter;
        link = s;
    }

    public void onClick(View view) {
        owner.openUserProfile(link);
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        // This removes the underline ClickableSpan draws by default and colors the text
        // dominanttone.
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.context.getResources().getColor(R.color.dominanttone));
    }
}
