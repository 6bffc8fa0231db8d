/*
 * Starts image picking by showing an AlbumFragment whose arguments carry the caller's selection
 * limit and a null bucket.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.content.Intent;
import android.os.Bundle;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;

public class ImageSelectActivity extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);



        AlbumFragment f;
        Intent intent = getIntent();
        // The starting intent must carry extras; with none, this is null and the next line throws.
        // A missing key gives a limit of 0.
        Bundle bundle = intent.getExtras();
        Bundle bundle2 = new Bundle();

        int maxSelectedNumber = bundle.getInt("max_allow_select_Number");

        bundle2.putInt("max_allow_select_Number",maxSelectedNumber);
        bundle2.putSerializable("imageBucket",null);
        f = new AlbumFragment();
        f.setArguments(bundle2);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_selectImage, f)
                .commit();
    }
}
