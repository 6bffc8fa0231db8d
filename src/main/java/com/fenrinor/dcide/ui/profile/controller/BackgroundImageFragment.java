/*
 * Lets the user pick a profile background from a list fetched from the server and shown in a grid.
 * onCreateView builds the grid over dataList, wires the grid and header buttons to listener
 * classes that each receive this fragment, and then posts a runnable 450 ms later. fetchData shows
 * a wait dialog and asks UserPollService for the current user's backgrounds, passing the fragment
 * and the dialog to the callback. updateBackground sends a chosen id in the same way with its own
 * callback.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.BackgroundResponse;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundImageFragment extends BaseFragment {
	BackgroundImageAdapter adapter;
	DataCallback dataHandler;
	private GridView gridView;
	Boolean isSuccess = false;

	List<BackgroundResponse.Images> dataList = new ArrayList<BackgroundResponse.Images>();
	List<BackgroundResponse.Images> selectedImageList = new ArrayList<BackgroundResponse.Images>();
	/**
	 * Read from the logged-in user in onCreateView. Both requests send it, so neither should run
	 * before the view has been created.
	 */
	private String userId;

	private Handler handler = new Handler();

    /**
     * With no network, only a toast appears: no dialog is shown and no request is sent. Otherwise
     * the dialog is handed to the callback together with this fragment.
     */
    public void fetchData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.connect_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            WaitDialog wd = new WaitDialog();
            wd.show(getActivity().getSupportFragmentManager(), null);
            UserPollService pollService = new UserPollService();
            pollService.getBackgroundList(getActivity(), userId, new BackgroundImagesCallback(this, wd));
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_background, null);
		userId =  AppContext.getInstance().getUserInfo().getUserId();

		gridView = (GridView) view.findViewById(R.id.gridview);

		// The adapter is given dataList itself, the same list the fragment keeps for later
		// results.
		adapter = new BackgroundImageAdapter(this,dataList);

		// A transparent selector removes the grid's default press highlight behind each cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		
		ImageButton btnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
		btnBack.setOnClickListener(new BackgroundImageBackListener(this));
		
		ImageButton btnSelected = (ImageButton) view.findViewById(R.id.imgBtn_select);
		btnSelected.setOnClickListener(new BackgroundSaveClickListener(this));
		
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtTitle.setOnClickListener(new BackgroundClickListener(this));

		// load the list after a short delay
		handler.postDelayed(new FetchDataRunnable(this), 450L);

		return view;
	}

	public void setCallback(DataCallback handler) {
		this.dataHandler = handler;
	}

    /**
     * Unlike fetchData, this does not check the network first, so the dialog and the request
     * always go out.
     */
    public void updateBackground(String id) {
        WaitDialog wd = new WaitDialog();
        wd.show(getActivity().getSupportFragmentManager(), null);
        UserPollService pollService = new UserPollService();
        pollService.updateBackground(getActivity(), userId, id, new BackgroundChangeCallback(this, wd));
    }
}
