/*
 * Sets the chat tip image of the main tab activity: a value of 0 hides it as INVISIBLE, which
 * keeps its layout space, and any other value shows it.
 */
package com.fenrinor.dcide.ui;

import android.view.View;

class VisibilityRunnable implements Runnable
{

    final MainTabActivity activity;
    final int visible;

    VisibilityRunnable(MainTabActivity activity, int visible)
    {
        super();
        this.activity = activity;
        this.visible = visible;
    }

    public void run()
    {
        if(this.visible == 0)
        {
            this.activity.chatTipImage.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.activity.chatTipImage.setVisibility(View.VISIBLE);
        }
    }
}
