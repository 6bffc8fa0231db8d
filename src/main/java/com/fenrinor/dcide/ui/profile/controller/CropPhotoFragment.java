/*
 * Shows a locally picked image in a clipping view and offers Back and Upload buttons. The image
 * path comes from the arguments under "Selected_Image" and is loaded through the app's image
 * loader. uploadImage keeps a wait dialog in a field and starts the upload task on a new thread.
 * updateBackground sends a synchronous background update, and its callback receives this fragment
 * and the background id.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.ClipImageView;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CropPhotoFragment extends BaseFragment {

	Bitmap bitmap;
	String path;
	ClipImageView imageView;
	/**
	 * Kept as a field so code outside uploadImage can reach the dialog it shows.
	 */
	WaitDialog waitDialog;
	String backgroundId;
	String userId;

	Logger logger = LoggerFactory.getLogger(CropPhotoFragment.class);

	private View cropPhotoView;


	private void initView(){

		imageView = (ClipImageView) cropPhotoView.findViewById(R.id.src_pic);
		AppContext.getInstance().getImageLoader().displayImage("file://"+path, imageView,
                AppContext.getInstance().getDisplayImageOptions());

		Button btnBack = (Button) cropPhotoView.findViewById(R.id.bgBtn_back);
		btnBack.setOnClickListener(new CropPhotoBackClickListener(this));

		Button btnUpload = (Button) cropPhotoView.findViewById(R.id.btn_select);
		btnUpload.setOnClickListener(new CropPhotoUploadClickListener(this));
	}


	final void updateBackground(Bitmap b, String userId, String backgroundId) {
		UserPollService pollService = new UserPollService();
		pollService.updateBackgroundSync(getActivity(), userId, backgroundId, new BackgroundChangeBroadcastCallback(this, backgroundId));
	}

	final void uploadImage() {
		waitDialog = new WaitDialog();
		waitDialog.show(getActivity().getSupportFragmentManager(), null);
		// The task runs off the main thread, so any UI work it does must be posted back to the
		// main thread.
		Thread thread = new Thread(new ImageUploadTask(this));
		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	Bundle bundle = getArguments();
    	// The arguments must be set before the fragment is shown. Without them, bundle is null and
    	// this line throws.
    	path = bundle.getString("Selected_Image");

		cropPhotoView = inflater.inflate(R.layout.fragment_crop_photo, null);
		
		initView();
		return cropPhotoView;
	}
}
