/*
 * Saves the photo on the current pager page when the save item of the long-press menu is clicked.
 * The fragment is reached through the tap listener, the loading listener and the pager adapter.
 * The current image view's bitmap is written through saveBmpByMediaStore, a tip reports success or
 * failure, and the menu is closed.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AnimationImageView;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class SavePhotoClickListener implements View.OnClickListener {
    final ZoomOrSaveTapListener owner;

    SavePhotoClickListener(ZoomOrSaveTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnimationImageView view = (AnimationImageView) this.owner.owner.owner.photoFragment.pagerAdapter
                .getImageView(this.owner.owner.owner.photoFragment.pagerPosition);
        // Without a view for the current page there is nothing to save, so the menu closes with a
        // load-failure tip.
        if (view == null) {
            this.owner.owner.owner.photoFragment.menuWindow.dismiss();
            CircleTips.showTransportTips(R.drawable.fox, R.string.picloadingfail_and_disablesave);
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            // The drawable must be a BitmapDrawable; any other type throws here.
            Bitmap saveBmp = ((BitmapDrawable) drawable).getBitmap();
            if (saveBmp != null) {
                if (!this.owner.owner.owner.photoFragment.saveBmpByMediaStore(saveBmp)) {
                    CircleTips.showTransportTips(R.drawable.fox, R.string.imagesavefailed);
                } else {
                    CircleTips.showTransportTips(R.drawable.fox, R.string.savesuccess);
                }
                this.owner.owner.owner.photoFragment.menuWindow.dismiss();
            }
        }
    }
}
