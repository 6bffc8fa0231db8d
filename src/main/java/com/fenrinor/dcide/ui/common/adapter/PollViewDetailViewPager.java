/*
 * A ViewPager subclass that currently behaves exactly like ViewPager, since its one override
 * passes touch interception straight to the superclass.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PollViewDetailViewPager extends ViewPager {

    public PollViewDetailViewPager(Context context){
        super(context);
    }

    public PollViewDetailViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Kept as an override point; returning the superclass result leaves paging gestures unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        return super.onInterceptTouchEvent(event);
    }


}
