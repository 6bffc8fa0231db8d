/*
 * Lists image buckets with each one's name, its image count and a thumbnail of its first image,
 * which the shared ImageLoader loads from the file path. Rows are inflated from item_image_bucket
 * once, and their views are cached in an ImageBucketViewHolder stored as the row's tag. A null
 * bucket list gives zero rows.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    final String logTag = getClass().getSimpleName();
    Activity activity;
    /**
     * The constructor overwrites this with its argument, which may be null; getCount treats null
     * as empty.
     */
    List<ImageBucket> buckets = new ArrayList<ImageBucket>();

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        this.activity = activity;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageBucketViewHolder holder;
        if (convertView == null) {
            holder = new ImageBucketViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            // Reused rows carry the holder that was set as their tag when they were inflated.
            holder = (ImageBucketViewHolder) convertView.getTag();
        }
        ImageBucket bucket = buckets.get(position);
        holder.countView.setText(String.valueOf(bucket.count));
        holder.nameView.setText(bucket.bucketName);
        // Both checks are needed because the count field and the list are separate, and get(0) on
        // an empty list would throw.
        if (bucket.count > 0 && bucket.imageList.size() > 0) {

            ImageItem imageItem = bucket.imageList.get(0);
            String path = imageItem.imagePath;
            // Cleared first so that a reused row does not show the previous bucket's thumbnail
            // while the new one loads.
            holder.thumbnail.setImageBitmap(null);
            ImageLoader.getInstance().displayImage("file:///" + path, holder.thumbnail);
        } else {
            holder.thumbnail.setImageBitmap(null);
            Log.e(logTag, "no images in bucket " + bucket.bucketName);
        }

        return convertView;
    }

}
