package com.fenrinor.dcide.business;

class ZoomAnimator implements Runnable {
      private final float stepFactor;
      private final float targetScale;
      private final float focusX;
      private final float focusY;
      final ClipImageView view;
      public ZoomAnimator(ClipImageView view,float currentScale, float targetScale, float focusX,
                          float focusY) {
         this.view = view;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;
        // Each step multiplies the scale by 1.07 to zoom in or 0.93 to zoom out. Equal scales pick
        // 0.93, and run then snaps straight back to the target.
        if (currentScale < targetScale) {
            stepFactor = 1.07f;
        } else {
            stepFactor = 0.93f;
        }

    }

    /**
     * Each run applies one step. For example, from 1.0 toward 2.0 the scale goes 1.07, then about
     * 1.145.
     */
    @Override
    public void run() {
        /*
         * Zooms the image up or down, around the given focus point, by the appropriate
         * amount.
         */
        view.extraMatrix.postScale(stepFactor, stepFactor, focusX, focusY);
        view.updateDisplayMatrix();
        // Unless the step still approaches the target, clamp to the target scale:
        float currentScale = view.getScale();
        if (!((stepFactor > 1.0f && currentScale < targetScale)
                || (stepFactor < 1.0f && targetScale < currentScale))) {
            // Snap to the zoom level
            float desiredScale = targetScale / currentScale;
            // Overshoot is corrected. For example, scale 2.1 with target 2.0 gives a factor of 2.0
            // / 2.1 ≈ 0.952.
            view.extraMatrix.postScale(desiredScale, desiredScale, focusX, focusY);
            view.updateDisplayMatrix();
        }
    }
}
