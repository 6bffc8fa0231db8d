/*
 * Lists photo albums. onCreate fetches the buckets from AlbumHelper, then onCreateView inflates
 * the layout and initView connects the list to an ImageBucketAdapter and sets the click listeners.
 * The listeners receive this fragment, so they can reach its package-visible data list and its
 * public cancel button. initView must run after the views are found, because it uses both of them.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.ui.poll.adapter.ImageBucketAdapter;

import java.util.List;

public class AlbumListFragment extends BaseFragment {

    private ListView albumsListView;
    private ImageBucketAdapter adapter;
    public Button bt_cancel;
    List<ImageBucket> dataList;
    private View fragView;

    private void initView() {

        adapter = new ImageBucketAdapter(getActivity(), dataList);

        albumsListView.setAdapter(adapter);

        //Click to Select Album
        albumsListView.setOnItemClickListener(new AlbumItemClickListener(this));

        bt_cancel.setOnClickListener(new AlbumBackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("执行了基类的方法", "-----------------AlbumListFragment-----------------------");

        // Loaded in onCreate, which runs before onCreateView, so the list already exists when
        // initView builds the adapter.
        dataList = AlbumHelper.getInstance().getBuckets(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {


        // No parent is passed, so the layout params of the XML's root view are not applied against
        // the container.
        fragView = inflater.inflate(R.layout.fragment_album_list, null);
        albumsListView = (ListView) fragView.findViewById(R.id.listview_albums);
        bt_cancel = (Button) fragView.findViewById(R.id.bt_cancel);

        //calling initView() when the setting of view is ready
        initView();

        return fragView;

    }


}
