/*
 * Exposes the RoundAngleImageView styleable array under a name that custom views read with
 * obtainStyledAttributes.
 */
package com.fenrinor.dcide;

/**
 * Styleable attribute sets that custom views read with obtainStyledAttributes, under the names
 * the views use.
 */
public final class ResourceIds {
    /** Index 0: corner width (cornerRadiusX); index 1: corner height (cornerRadiusY). */
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;

    private ResourceIds() {
    }
}
