/*
 * Shows a dialog listing the body shapes that BodyshapeRepository returns for the gender set
 * through setGender, read when the view is created. Item views are laid out one after another in a
 * container, with spacer views at both ends and between neighbours. Each item's layout, image and
 * button carry the item's index as a tag and share one BodyShapeItemClickListener built with this
 * fragment, while touches on the root view go to a DismissOnTouchListener. The pick listener comes
 * from setItemSelectedListener and is dropped on detach.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.BodyshapeRepository;
import com.fenrinor.dcide.model.Bodyshape;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * BodyShape Dialog 
 */
public class BodyShapeDialogFragment extends DialogFragment {

	private View view ;
	
	/**
	 * Filled in the same order as bodyShapes, so an index tag picks out both the item view and its
	 * shape.
	 */
	List<LinearLayout> bodyShapeLayouts;
	
	List<Bodyshape> bodyShapes;
	/**
	 * Stays 0 unless setGender is called before onCreateView reads it.
	 */
	private int gender;
	OnItemPickListener<Bodyshape> listener;
	
	public void setItemSelectedListener(OnItemPickListener<Bodyshape> listener){
		this.listener = listener;
	}
	
	/**
	 * To initialize the views according to bodyshape.
	 * @param view
	 * @param bodyshape
	 * @param index
	 */
	private void initBodyShapeView(View view, Bodyshape bodyshape,int index) {
		LinearLayout l_bodyShape = (LinearLayout) view
				.findViewById(R.id.layout_bodyshape);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imgvew_bodyshape);
		Button button = (Button) view.findViewById(R.id.btn_bodyshape_name);
		ImageLoader.getInstance().displayImage(
				AppContext.getInstance().getImageUrl(
						bodyshape.getBodyshapeImgId()),
				imageView);
		button.setText(bodyshape.getBodyshapeName());

		// The same index goes on all three views so the single shared listener can tell which
		// shape was tapped, whichever part was hit.
		l_bodyShape.setTag(index);
		imageView.setTag(index);
		button.setTag(index);
		l_bodyShape.setOnClickListener(clickListener);
		imageView.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run at construction, so this listener exists before initBodyShapeView
	 * attaches it.
	 */
	private OnClickListener clickListener = new BodyShapeItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A window feature must be requested before the dialog's content is set, which happens
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A transparent window background leaves only the inflated layout visible.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		view = inflater.inflate(R.layout.fragment_bodyshape, container, false);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layout_bodyshape_container);
        BodyshapeRepository bodyshapeRepository = new BodyshapeRepository();
		bodyShapes = bodyshapeRepository.listBodyshapes(gender);
		View itemView;
		// The spacer is inflated inside a wrapper and then detached, because a view that already
		// has a parent cannot be added to another layout.
		LinearLayout blankLayout = (LinearLayout) inflater.inflate(
				R.layout.view_bodyshape_padding, null, false);
		View blankView = blankLayout.findViewById(R.id.view_padding_view);
		blankLayout.removeView(blankView);
		layout.addView(blankView);
		bodyShapeLayouts = new ArrayList<LinearLayout>();
		for (int i = 0; i < bodyShapes.size(); i++) {
			Bodyshape bodyshape = bodyShapes.get(i);
			itemView = inflater.inflate(R.layout.view_bodyshape_item, null,
					false);

			initBodyShapeView(itemView, bodyshape, i);
			layout.addView(itemView);
			bodyShapeLayouts.add((LinearLayout) itemView);

			// Middle spacers go only between items and get the middle padding width. For example,
			// 3 shapes give: edge spacer, item 0, middle, item 1, middle, item 2, edge spacer. An
			// empty list leaves just the two edge spacers.
			if (i < bodyShapes.size() - 1) {
				blankLayout = (LinearLayout) inflater.inflate(
						R.layout.view_bodyshape_padding, null, false);
				blankView = blankLayout.findViewById(R.id.view_padding_view);
				blankLayout.removeView(blankView);
				layout.addView(blankView);
				LayoutParams layParams = blankView.getLayoutParams();
				layParams.width = AppContext
						.getInstance()
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.bodyshape_middle_padding_width);
				blankView.setLayoutParams(layParams);
			}

		}

		// Trailing edge spacer keeps the width from its layout file, matching the leading one.
		blankLayout = (LinearLayout) inflater.inflate(
				R.layout.view_bodyshape_padding, null, false);
		blankView = blankLayout.findViewById(R.id.view_padding_view);
		blankLayout.removeView(blankView);
		layout.addView(blankView);

		view.setOnTouchListener(touchListener);
		return view;
	}



    private OnTouchListener touchListener = new DismissOnTouchListener(this);

	public void setGender(int gender) {
		this.gender = gender;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

}
