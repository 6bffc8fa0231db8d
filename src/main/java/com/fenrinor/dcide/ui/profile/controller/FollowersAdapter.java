/*
 * Supplies the rows of a followers list, reusing rows through a view holder kept in each row
 * view's tag. Each row shows the follower's name, a default avatar chosen by gender, a
 * new-follower marker and a follow button. The default avatar is replaced by a remote picture when
 * a real picture id is present. The follow button is shown only when the list owner's id equals
 * the id from AppStarter.getUserSimpleInfo(). Every bind attaches new click listeners that send
 * follow changes and profile opening back to the owning fragment.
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
import com.fenrinor.dcide.model.FollowersResponse;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class FollowersAdapter extends BaseAdapter
{
    /**
     * The constructor replaces this initial list with the caller's list, kept by reference, so
     * changes the fragment makes to that list show after notifyDataSetChanged.
     */
    List<FollowersResponse.Followers> followersList = new ArrayList<FollowersResponse.Followers>();
    final FollowersFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    public FollowersAdapter(FollowersFragment fragment, List followersList)
    {
        this.fragment = fragment;
        this.followersList = followersList;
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
        return (followersList == null ? 0 : followersList.size());
    }
    
    @Override
    public Object getItem(int index)
    {
        return followersList.get(index);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order rather than the followers
        // themselves.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FollowersViewHolder viewHolder = null;
        FollowersResponse.Followers followers = followersList.get(position);
        ImageLoader imageLoader = AppContext.getInstance().getImageLoader();
        
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored in its tag and skips the findViewById calls.
        if (convertView == null)
        {
            LayoutInflater Inflater = fragment.getActivity().getLayoutInflater();
            convertView = Inflater.inflate(R.layout.item_follow, null);
            
            viewHolder = new FollowersViewHolder();
            viewHolder.pictureView = (ImageView)convertView.findViewById(R.id.ib_fans_pic);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_fans_name);
            viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_fans);
            viewHolder.followButton = (ImageButton)convertView.findViewById(R.id.ib_attention);
            viewHolder.newFlagView = (ImageView)convertView.findViewById(R.id.img_isNew);
            
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FollowersViewHolder)convertView.getTag();
        }
        
        // 描画処理
        {
            viewHolder.nameView.setText(followers.getUser_name());
            
            // Gender "1" picks the male default and any other value the female one. The default is
            // set on every bind, so a recycled row never keeps the previous follower's avatar when
            // this follower has no picture id.
            int picResId = followers.getGender().equals("1") ? R.drawable.head_pic_male : R.drawable.head_pic_female;
            viewHolder.pictureView.setImageResource(picResId);
            // Picture ids "" and "0" mean no remote picture. Only other ids are turned into a URL
            // and loaded by the image loader into the same view.
            if(!followers.getProfile_picture_id().equals(""))
                if(!followers.getProfile_picture_id().equals("0")){
                    String profile_picture_url = AppContext.getInstance().getImageUrl(followers.getProfile_picture_id());
                    imageLoader.displayImage(profile_picture_url, viewHolder.pictureView, AppContext.getInstance().getDisplayImageOptions());
                }
            
            // Flag "1" shows the new marker; any other value uses GONE, so the marker takes no
            // space.
            int isNew = followers.getIs_new().equals("1") ? View.VISIBLE : View.GONE;
            viewHolder.newFlagView.setVisibility(isNew);
            
            // Mutual flag "1" shows the following-each-other icon and any other value the
            // add-follow icon; the follow click listener reads the same flag to choose between
            // unfollowing and following.
            int followStateResId = followers.getFollow_eachother().equals("1") ? R.drawable.following_each_selector : R.drawable.follow_add_selector;
            viewHolder.followButton.setImageResource(followStateResId);
            viewHolder.followButton.setOnClickListener(new FollowersFollowClickListener(this, followers)); // follow/unfollow
                    
            // Looked up again on every bind; a null result hides the follow button below.
            UserSimpleInfo info = new AppStarter().getUserSimpleInfo();
            if(info != null){
            	// Comparing the list owner's id with the current id hides the follow buttons on
            	// another user's follower list; INVISIBLE still reserves the button's space, so
            	// rows keep the same layout.
            	viewHolder.followButton.setVisibility(fragment.userSimpleInfo.getUserId().equals(info.getUserId()) ? View.VISIBLE : View.INVISIBLE);
            }else {
            	viewHolder.followButton.setVisibility(View.INVISIBLE);
            }
            
            // info may be null here; the item listener checks it before it compares ids.
            viewHolder.itemLayout.setOnClickListener(new FollowersItemClickListener(this, info, followers)); // open profile
        }
        
        return convertView;
    }
}
