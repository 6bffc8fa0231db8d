/*
 * Ease-out cubic curve (t-1)^3+1: fast start and a gentle stop, so t=0.5 gives 0.875.
 */
package com.fenrinor.dcide.ui.common;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t + 1.0f;
    }
}
