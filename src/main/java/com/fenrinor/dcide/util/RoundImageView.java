/*
 * Exposes the app's circular image view under this name, passing both constructors straight
 * through with nothing added.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrinor.dcide.business.CircularImage;

/**
 * The round head picture of vote history rows: the app's circular image view.
 */
public class RoundImageView extends CircularImage {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
