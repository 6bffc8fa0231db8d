/*
 * Shows picked local media as a grid: one cell for each LocalMedia file, loaded by its path, plus
 * a trailing cell that shows a fixed drawable. When the list holds three items, the trailing cell
 * is hidden. Load errors are logged, not thrown.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalMediaAdapter extends BaseAdapter {

    private static Logger log = LoggerFactory.getLogger(LocalMediaAdapter.class);

    private LayoutInflater inflater;
    /**
     * Starts empty so that getCount works before setMediaList is called; the grid then shows only
     * the trailing cell.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    public LocalMediaAdapter(FragmentActivity activity) {
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Stores the caller's list reference; this method does not refresh the grid itself.
     */
    public void setMediaList(ArrayList<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        // one extra trailing cell after the media items
        return mediaList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // A recycled cell may be the one hidden below.
        imageView.setVisibility(View.VISIBLE);

        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // For example, with two items, positions 0 and 1 show files and position 2 shows the
            // trailing drawable.
            if (position == mediaList.size()) {
                imageLoader.displayImage("drawable://2130837824", imageView, AppContext.getInstance().getLocalImageOptions());

                // With three items the trailing cell sits at position 3 and is hidden, so the grid
                // shows only the three files.
                if (position == 3)
                    imageView.setVisibility(View.GONE);
            } else {
                String imagePath = mediaList.get(position).getFilePath();
                imageLoader.displayImage("file:///" + imagePath, imageView, AppContext.getInstance().getLocalImageOptions());
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

        return convertView;
    }
}
