/*
 * Confirms the preview selection and skips the previous screen: the selection list goes into the
 * activity's result intent with RESULT_OK, and the activity finishes.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

class PhotoConfirmClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    PhotoConfirmClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 直接退回到上一层，并传递选择的图片集合过去。
        Bundle bundle = new Bundle();
        bundle.putSerializable("Selected_Image_List",
                (ArrayList<ImageItem>) fragment.selectedImageList);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setResult must come before finish, because the result is delivered to the caller when
        // the activity closes.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        // 关闭Activity
        fragment.getActivity().finish();
    }
}
