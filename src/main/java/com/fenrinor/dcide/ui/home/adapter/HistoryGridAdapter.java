/*
 * Fills a poll's history grid with user avatars and can add a load-more cell at the end. getCount
 * adds that cell when not every entry is loaded and the last row holds five. getView shows the
 * badge there, and a tap on it starts a spinner and asks PollApi for 30 more entries.
 * HistoryDataCallback then appends to the shared historys list, clears loading and stops the
 * spinner through loadingHolder. A tap on any other cell shows a source toast or opens the user's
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
import com.fenrinor.dcide.model.HistoryInfo;
import com.fenrinor.dcide.model.HistoryStatics;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HistoryGridAdapter extends BaseAdapter implements android.widget.AdapterView.OnItemClickListener {

    private AppContext appContext;
    private Context context;
    /**
     * Holder from the most recent getView call.
     */
    HistoryViewHolder currentHolder;
    /**
     * Holder of the tapped load-more cell. The spinner methods act on this holder.
     */
    HistoryViewHolder loadingHolder;
    /**
     * Built once in the constructor and reused for every load-more request.
     */
    DataCallback<HistoryInfo> dataCallback;
    /**
     * This is the caller's list itself, and the callback's addAll grows it in place.
     */
    List<HistoryStatics.Buys> historys;
    private DisplayImageOptions imageOptions;
    private Animation loadingAnimation;
    /**
     * Stays true from the moment a request is sent until its response arrives, whatever the
     * response status.
     */
    boolean loading;
    private Poll poll;
    /**
     * Compared as text with the current list size, so "42" matches exactly 42 loaded entries.
     */
    private String totalCountText;

    public HistoryGridAdapter(Context context, List<HistoryStatics.Buys> historys, Poll poll, String totalCountText) {
        loading = false;
        dataCallback = new HistoryDataCallback(this);
        this.context = context;
        this.historys = historys;
        this.poll = poll;
        appContext = AppContext.getInstance();
        this.totalCountText = totalCountText;
        // Avatars are cached in memory and on disk and are scaled exactly to the view.
        imageOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Gender "1" or "2" picks the placeholder first, and the source string is consulted only for
     * other genders. For example, gender "0" with a source equal to the weibo string gives the
     * weibo icon. Both fields must be non-null.
     */
    private void bindAvatar(int position, HistoryViewHolder holder) {
        String source = historys.get(position).history_from_source;
        if ((historys.get(position).history_user_gender).equals("1")) {
            holder.avatar.setBackgroundResource(R.drawable.head_pic_male);
        } else if (historys.get(position).history_user_gender.equals("2")) {
            holder.avatar.setBackgroundResource(R.drawable.head_pic_female);
        } else if (source.equals(context.getString(R.string.weibo))) {
            holder.avatar.setBackgroundResource(R.drawable.notification_weibo);
        } else if (source.equals(context.getString(R.string.qq))) {
            holder.avatar.setBackgroundResource(R.drawable.notification_qq);
        } else if (source.equals(context.getString(R.string.weixin))) {
            holder.avatar.setBackgroundResource(R.drawable.notification_weixin);
        } else if (source.equals(context.getString(R.string.facebook))) {
            holder.avatar.setBackgroundResource(R.drawable.notification_facebook);
        } else {
            holder.avatar.setBackgroundResource(R.drawable.star);
        }
        // The placeholder is a background, so it stays behind whatever image the loader sets on
        // the view.
        appContext.getImageLoader().displayImage(appContext.getImageUrl(historys.get(position).history_profile_picture_id), holder.avatar,
                imageOptions);
    }

    /**
     * Sets loading so that repeated taps do not send a second request. Asks for 30 more entries
     * after the history_detail_id of entry position.
     */
    private void requestHistory(int position) {
        loading = true;
        String userId = AppContext.getInstance().getUserInfo().getUserId();
        (new PollApi()).getHistoryInfo(AppContext.getInstance().getCurrentContext(), String.valueOf(poll.poll_id), userId, 30,
                historys.get(position).history_detail_id, dataCallback);
    }

    private void startLoadingAnimation() {
        // The spinner turns 0 to 359 degrees about its center once per second at constant speed
        // and repeats until cancelled. A new animation is created on every tap.
        loadingAnimation = new RotateAnimation(0.0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(1000L);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingHolder.rotateView.startAnimation(loadingAnimation);
    }

    final void stopLoadingAnimation() {
        // Nothing happens before the first tap. loadingHolder is assigned on the same tap that
        // creates the animation, so it is set whenever loadingAnimation is.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingHolder.rotateView.setVisibility(View.GONE);
        }
    }

    public int getCount() {
        // Example: with 35 entries and total "120" the grid has 36 cells, the last being
        // load-more. With 36 entries it has 36 cells, and with total "35" and 35 entries it also
        // has 35 cells.
        if (totalCountText.equals(String.valueOf(historys.size()))) {
            return historys.size();
        }
        // 未加载完且最后一行有 5 项时，多出一格用于“加载更多”
        if (historys.size() % 6 == 5) {
            return historys.size() + 1;
        } else {
            return historys.size();
        }
    }

    public Object getItem(int position) {
        // Items and ids are not used, and onItemClick works only from the position.
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // Standard holder reuse: a new view stores its holder as a tag, and a recycled view gets
        // its holder back from the tag.
        if (view == null) {
            currentHolder = new HistoryViewHolder();
            view = View.inflate(context, R.layout.item_gridview_userheader, null);
            currentHolder.avatar = (CircularImage) view.findViewById(R.id.txtview_userheader_icon);
            currentHolder.badgeView = (ImageView) view.findViewById(R.id.othericon);
            currentHolder.rotateView = (ImageView) view.findViewById(R.id.imgview_advice_rotate);
            view.setTag(currentHolder);
        } else {
            currentHolder = (HistoryViewHolder) view.getTag();
        }
        // Views are reused, so the badge and spinner are hidden again on every bind.
        currentHolder.badgeView.setVisibility(View.GONE);
        currentHolder.rotateView.setVisibility(View.GONE);
        // This is the same test getCount uses, so the badge appears only on the extra cell. When
        // every entry is loaded, getCount never offers that position.
        if (position == historys.size() && historys.size() % 6 == 5) {
            currentHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            bindAvatar(position, currentHolder);
        }
        return view;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the extra load-more cell has a position equal to the list size. The spinner
        // restarts on every tap, but a request goes out only when none is pending. It is anchored
        // on the last loaded entry.
        if (position == historys.size()) {
            loadingHolder = (HistoryViewHolder) view.getTag();
            // The tapped holder is kept so the callback can later hide its badge and spinner.
            loadingHolder.badgeView.setVisibility(View.GONE);
            startLoadingAnimation();
            loadingHolder.rotateView.setVisibility(View.VISIBLE);
            if (!loading) {
                requestHistory(historys.size() - 1);
            }
        } else {
            // Social-source entries only show a toast. Other entries open the profile, and the
            // gender is parsed with Integer.valueOf, which throws NumberFormatException for
            // non-numeric text.
            String source = historys.get(position).history_from_source;
            if (source.equals(context.getString(R.string.weibo))) {
                ToastUtils.showToast(context, R.string.fromweibo, 1000);
            } else if (source.equals(context.getString(R.string.qq))) {
                ToastUtils.showToast(context, R.string.fromqq, 1000);
            } else if (source.equals(context.getString(R.string.weixin))) {
                ToastUtils.showToast(context, R.string.fromweixin, 1000);
            } else if (source.equals(context.getString(R.string.facebook))) {
                ToastUtils.showToast(context, R.string.fromfacebook, 1000);
            } else {
                SettingsNavigator.openUserProfile(context, historys.get(position).history_user_id, "",
                        historys.get(position).history_profile_picture_id,
                        Integer.valueOf(historys.get(position).history_user_gender).intValue());
            }
        }
    }
}
