/*
 * Supplies the rows of a followings list, reusing rows through a view holder kept in each row
 * view's tag. Each row shows the followed user's name and a default avatar chosen by gender, which
 * a remote picture replaces when a real picture id is present. The follow button icon comes from
 * the mutual-follow flag, and the add icon replaces it when the follow was deleted. The button is
 * shown only when the list owner's id equals the id from AppStarter. Each bind attaches new
 * listeners that send follow changes and profile opening back to the fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class FollowingsAdapter extends BaseAdapter
{
    /**
     * The constructor replaces this initial list with the caller's list, kept by reference, so the
     * fragment's changes show after notifyDataSetChanged.
     */
    List<FollowingsResponse.Followings> followingsList = new ArrayList<FollowingsResponse.Followings>();
    final FollowingsFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    public FollowingsAdapter(FollowingsFragment fragment, List followingsList)
    {
        this.fragment = fragment;
        this.followingsList = followingsList;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // BaseAdapter
    // ////////////////////
    
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows.
        return (followingsList == null ? 0 : followingsList.size());
    }
    
    @Override
    public Object getItem(int index)
    {
        return followingsList.get(index);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FollowingsViewHolder viewHolder = null;
        
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder from its tag.
        if (convertView == null)
        {
            LayoutInflater Inflater = fragment.getActivity().getLayoutInflater();
            convertView = Inflater.inflate(R.layout.item_follow, null);
            
            viewHolder = new FollowingsViewHolder();
            viewHolder.pictureView = (ImageView)convertView.findViewById(R.id.ib_fans_pic);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_fans_name);
            viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_fans);
            viewHolder.followButton = (ImageButton)convertView.findViewById(R.id.ib_attention);
            
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FollowingsViewHolder)convertView.getTag();
        }
        
        // 描画処理
        FollowingsResponse.Followings followings = followingsList.get(position);
        ImageLoader imageLoader = AppContext.getInstance().getImageLoader();
        {
            viewHolder.nameView.setText(followings.getUser_name());
            
            // Gender "1" picks the male default and any other value the female one; setting it on
            // every bind stops a recycled row from keeping the previous avatar.
            int picResId = followings.getGender().equals("1") ? R.drawable.head_pic_male : R.drawable.head_pic_female;
            viewHolder.pictureView.setImageResource(picResId);
            // Picture ids "" and "0" mean no remote picture; any other id is turned into a URL and
            // loaded into the same view.
            if(!followings.getProfile_picture_id().equals(""))
                if(!followings.getProfile_picture_id().equals("0")){
                    String profile_picture_url = AppContext.getInstance().getImageUrl(followings.getProfile_picture_id());
                    imageLoader.displayImage(profile_picture_url, viewHolder.pictureView, AppContext.getInstance().getDisplayImageOptions());
                }
            
            // Mutual flag "1" picks the followed icon and anything else the isfollowed icon. This
            // is set first, so the deleted check below only has to override it.
            int followStateResId = followings.getFollow_eachother().equals("1") ? R.drawable.followed : R.drawable.isfollowed;
            viewHolder.followButton.setImageResource(followStateResId);
            
            //在状态为未关注的情况下显示关注的icon
            if(followings.getFollow_deleted() != null)
            if(followings.getFollow_deleted().equals("1")){
            	// A follow_deleted value of "1" replaces the icon with the add-follow one. A null
            	// value skips this check, so the mutual-follow icon stays.
            	followStateResId = R.drawable.follow_add_selector;
            	viewHolder.followButton.setImageResource(followStateResId);
            }
            // The listener reads follow_deleted again to choose between following again and
            // deleting.
            viewHolder.followButton.setOnClickListener(new FollowingsFollowClickListener(this, followings)); // follow/unfollow/follow again

            UserSimpleInfo info = new AppStarter().getUserSimpleInfo();
            if(info != null)
            {
                // The buttons are shown only on the list owner's own followings; INVISIBLE keeps
                // the row layout the same as when they are shown.
                viewHolder.followButton.setVisibility(fragment.userSimpleInfo.getUserId().equals(info.getUserId()) ? View.VISIBLE : View.INVISIBLE);
            }
            else {
            	viewHolder.followButton.setVisibility(View.INVISIBLE);
			}
            // info may be null here; the item listener checks it before it compares ids.
            viewHolder.itemLayout.setOnClickListener(new FollowingsItemClickListener(this, info, followings)); // open profile
        }
        
        return convertView;
    }
}
