/*
 * Shows the users who chose not to buy as an avatar grid, with an optional trailing cell that
 * loads the next page. getCount adds that cell. Tapping it in onItemClick stores the cell's holder
 * in loadingHolder, starts the spinner and, unless a request is in flight, calls loadMore. The
 * NotBuyHistoryCallback that loadMore uses appends to userList, refreshes the grid and calls
 * stopRotation. userList and loadingMore are package-visible so that the callback can update them.
 * Tapping a user either shows a toast naming the platform the user came from or opens the user's
 * profile.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.poll.PollApi;
import com.fenrinor.dcide.model.HistoryStatics.NotBuys;
import com.fenrinor.dcide.model.NotBuyHistoryInfo;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class UserHeaderGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private AppContext appContext;
    List<NotBuys> userList;
    /**
     * One callback is shared by every loadMore call, so all pages land in this adapter.
     */
    DataCallback<NotBuyHistoryInfo> callback = new NotBuyHistoryCallback(this);
    /**
     * Total number of not-buy users as a decimal string. getCount compares it with the loaded size
     * as text.
     */
    private String totalCount;
    private DisplayImageOptions imageOptions;
    /**
     * Holds the holder bound by the last getView call.
     */
    private HeaderViewHolder holder;
    /**
     * Holder of the tapped load-more cell. startRotation, stopRotation and onItemClick act on it.
     */
    private HeaderViewHolder loadingHolder;

    private Animation rotateAnimation;
    private Poll poll;
    boolean loadingMore = false;

    public UserHeaderGridAdapter(Context context, List<NotBuys> usersList, Poll poll,
            String totalCount) {
        this.context = context;
        this.userList = usersList;
        this.appContext = AppContext.getInstance();
        this.poll = poll;
        this.totalCount = totalCount;
        // Avatars are cached in memory and on disk and scaled exactly to the view.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }
    
    /**
     * Spins the load-more icon about its centre once per second until stopRotation cancels it.
     * onItemClick must set loadingHolder before this runs.
     */
    private void startRotation(){
        rotateAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1000);
        // repeat the animation forever
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingHolder.rotateIcon.startAnimation(rotateAnimation);
    }
    
    /**
     * loadingMore is set before the request and cleared by every response. Pages hold 30
     * users, and the history_detail_id at position is the paging cursor.
     */
    private void loadMore(int position){
        loadingMore = true;
        // Requires a logged-in user and a valid position in userList.
        String userid = AppContext.getInstance().getUserInfo().getUserId();
        PollApi pollApi = new PollApi();
        pollApi.getNotBuyHistory(AppContext.getInstance().getCurrentContext(), String.valueOf(poll.poll_id), userid, 30,
                userList.get(position).history_detail_id, callback);
    }
    
    private void loadAvatar(int position,HeaderViewHolder holder){
        String history_from_source = userList.get(position).history_from_source;
        // A gender of 1 or 2 picks a male or female placeholder. Gender is checked before the
        // source, so a gendered user never gets a platform icon; other users get their platform's
        // icon or a star. The picture is then loaded over this background placeholder. Gender and
        // source must be non-null.
        if (userList.get(position).history_user_gender.equals("1")) {
            holder.avatar.setBackgroundResource(R.drawable.head_pic_male);
        }else if(userList.get(position).history_user_gender.equals("2")){
            holder.avatar.setBackgroundResource(R.drawable.head_pic_female);
        }
        else if (history_from_source.equals(context.getString(R.string.weibo))) {
            holder.avatar
                    .setBackgroundResource(R.drawable.notification_weibo);
        } else if (history_from_source.equals(context
                .getString(R.string.qq))) {
            holder.avatar.setBackgroundResource(R.drawable.notification_qq);
        } else if (history_from_source.equals(context
                .getString(R.string.weixin))) {
            holder.avatar
                    .setBackgroundResource(R.drawable.notification_weixin);
        } else if (history_from_source.equals(context
                .getString(R.string.facebook))) {
            holder.avatar
                    .setBackgroundResource(R.drawable.notification_facebook);
        }
        else {
            holder.avatar.setBackgroundResource(R.drawable.star);
        }

        String pictureId = userList.get(position).history_profile_picture_id;
        String imageUri = appContext.getImageUrl(pictureId);
        appContext.getImageLoader().displayImage(imageUri, holder.avatar, imageOptions);
    }
    
    /**
     * Does nothing until a spin has started. Once rotateAnimation is set, loadingHolder is set
     * too, because onItemClick assigns it before calling startRotation.
     */
    final void stopRotation(){
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            loadingHolder.rotateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A load-more cell is added only while not all users are loaded and the loaded count is 5
        // more than a multiple of 6. For example, a total of "40" with 11 loaded gives 12 cells. A
        // page of 30 makes 41, and 41 % 6 is 5, so the cell returns. A page of 29 makes 40, which
        // equals the total, so it does not.
        if (totalCount.equals(String.valueOf(userList.size()))) {
            return userList.size();
        } else if (userList.size() % 6 == 5) {
            return userList.size() + 1;
        } else {
            return userList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = View.inflate(context, R.layout.item_gridview_userheader, null);
            holder.avatar = (CircularImage)convertView.findViewById(R.id.txtview_userheader_icon);
            holder.badge = (ImageView)convertView.findViewById(R.id.othericon);
            holder.rotateIcon = (ImageView)convertView.findViewById(R.id.imgview_advice_rotate);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder)convertView.getTag();
        }
        // Recycled cells may still carry a visible spinner or badge, so both are reset before
        // binding.
        holder.rotateIcon.setVisibility(View.GONE);
        holder.badge.setVisibility(View.GONE);
        // the extra cell after the loaded users is the "load more" cell
        if (position == userList.size() && userList.size() % 6 == 5) {
            if (userList.size() < 11) {
                holder.badge.setVisibility(View.GONE);
            } else {
                holder.badge.setVisibility(View.VISIBLE);
            }
        } else {
            loadAvatar(position, holder);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == userList.size()) {
            // The tapped cell's holder becomes loadingHolder, so the spinner runs on the cell
            // actually tapped even if getView has since bound other cells.
            loadingHolder = (HeaderViewHolder) view.getTag();
            loadingHolder.badge.setVisibility(View.GONE);
            // The spinner restarts on every tap, while loadingMore keeps a second request from
            // starting. The last loaded user's entry serves as the paging cursor.
            startRotation();
            loadingHolder.rotateIcon.setVisibility(View.VISIBLE);
            if (!loadingMore) {
                loadMore(userList.size() - 1);
            }
        }else{
            // Users from a social platform only get a toast naming it. Anyone else opens a
            // profile, which needs a numeric gender string.
            String history_from_source = userList.get(position).history_from_source;
            if (history_from_source
                    .equals(context.getString(R.string.weibo))) {
                ToastUtils.showToast(context, R.string.fromweibo, 1000);
            } else if (history_from_source.equals(context
                    .getString(R.string.qq))) {
                ToastUtils.showToast(context, R.string.fromqq, 1000);
            } else if (history_from_source.equals(context
                    .getString(R.string.weixin))) {
                ToastUtils.showToast(context, R.string.fromweixin, 1000);
            } 
            else if (history_from_source.equals(context
                    .getString(R.string.facebook))) {
                ToastUtils.showToast(context, R.string.fromfacebook, 1000);
            } else {
                SettingsNavigator.openUserProfile(
                        context,
                        userList.get(position).history_user_id,
                        "",
                        userList.get(position).history_profile_picture_id,
                        Integer.valueOf(userList.get(position).history_user_gender));
            }
        }

    }
}
