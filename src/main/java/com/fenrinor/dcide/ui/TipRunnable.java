/*
 * Shows a tip on the activity's posted fragment by passing it the stored tip count together with
 * the message count read from the application context when the task runs.
 */
package com.fenrinor.dcide.ui;

import com.fenrinor.dcide.AppContext;

class TipRunnable implements Runnable
{

    final MainTabActivity activity;
    final Integer  tipCount;

    TipRunnable(MainTabActivity activity, Integer tipCount)
    {
        super();
        this.activity = activity;
        this.tipCount = tipCount;
    }

    public void run()
    {
        this.activity.postedFragment.showTip(tipCount, AppContext.getInstance().getMessageCount());
    }
}
