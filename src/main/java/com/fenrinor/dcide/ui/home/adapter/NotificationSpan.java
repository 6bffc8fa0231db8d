/*
 * A clickable span for one notification: a tap passes the notification's action to the adapter's
 * handleAction. The span is drawn in gray with no underline.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Notification;

class NotificationSpan extends ClickableSpan {

    final Notification notification;
    final NotificationAdapter owner;

    NotificationSpan(NotificationAdapter notificationadapter, Notification notification1) {
        owner = notificationadapter;
        notification = notification1;
    }

    public void onClick(View view) {
        owner.handleAction(notification.getAction());
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setColor(owner.context.getResources().getColor(R.color.text_gray_626262));
        textpaint.setUnderlineText(false);
        // This clears any shadow the paint carries from the text view, so the span text has no
        // shadow.
        textpaint.clearShadowLayer();
    }
}
