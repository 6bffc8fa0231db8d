/*
 * Lets the user frame a chosen picture inside a circular crop guide and upload it as the head
 * photo. The image path comes from the "Selected_Image" argument and is loaded into the clip view
 * through the app's image loader. The upload button starts UploadHeadImageTask with this fragment
 * and a fresh wait dialog. In onCreate the fragment finds the personal-info screen by its tag and
 * keeps it as a DataCallback in a package-visible field, alongside the image view, path, bitmap
 * and object id.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.ClipCircleView;
import com.fenrinor.dcide.business.ClipImageView;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CropHeadPhotoFragment extends Fragment {
    ClipImageView imageView;
    String path;

    DataCallback dataHandler;

    private Logger logger = LoggerFactory.getLogger(CropHeadPhotoFragment.class);
    private View cropPhotoView;
    Bitmap bitmap = null;
    String object_id = null;

    private void initView() {
        // The circle guide is set visible in code whatever state the layout gives it.
        ClipCircleView c = (ClipCircleView) cropPhotoView
                .findViewById(R.id.circleView);
        c.setVisibility(View.VISIBLE);

        imageView = (ClipImageView) cropPhotoView.findViewById(R.id.src_pic);
        AppContext
                .getInstance()
                .getImageLoader()
                .displayImage("file://" + path, imageView,
                        AppContext.getInstance().getDisplayImageOptions());

        Button btnBack = (Button) cropPhotoView.findViewById(R.id.bgBtn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdded guards against a click arriving after detach, when getActivity would
                // return null.
                if (isAdded()) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        Button btnUpload = (Button) cropPhotoView.findViewById(R.id.btn_select);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上传到服务器
                uploadImage();
            }
        });
    }

    final void uploadImage() {
        WaitDialog waitDialog = new WaitDialog();
        // A new dialog is created for each tap, and the task receives both this fragment and that
        // dialog.
        new UploadHeadImageTask(this, waitDialog).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // 获取Fragment A的实例
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // If no fragment has that tag, the cast of null leaves dataHandler null; if the tagged
            // fragment is not a DataCallback, the ClassCastException is caught and printed, and
            // dataHandler also stays null.
            dataHandler = (DataCallback) fragmentManager
                    .findFragmentByTag(PersonalInfoFragment.TAG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments holding this key must be set before the fragment is shown, because
        // getArguments returns null otherwise.
        path = bundle.getString("Selected_Image");
        // 加载layout
        cropPhotoView = inflater.inflate(R.layout.fragment_crop_photo, null);
        initView();
        return cropPhotoView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
