/*
 * Subclasses ViewPager without adding behaviour; both constructors only pass their arguments up.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The plain ViewPager that hosts the home tabs (and the profile pages). It is declared in layouts
 * by its full class name, so it keeps both inflation constructors; paging, margins and the
 * offscreen limit are the ViewPager's own.
 */
public class SimpleViewPager extends ViewPager {

    /**
     * For creation in code, with no attributes.
     */
    public SimpleViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor that inflation calls, with the XML attributes.
     */
    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
