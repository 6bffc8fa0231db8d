/*
 * Renders a chat conversation as a list adapter. Each row is a newly inflated bubble: the right
 * layout when the sender id equals the logged-in user's id, the left layout otherwise. getView
 * sets the message text and shows a progress bar or a resend icon according to the send status. It
 * shows the send time unless the row above was sent in the same minute, and it loads the avatar
 * from a bundled drawable or a remote URL.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    UserSimpleInfo user;

    Fragment fragment;

    DataCallback chatService;

    /**
     * Replaced in the constructor by the caller's list reference, so getCount and the previous-row
     * time check read that list's current contents.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    private LayoutInflater inflater = LayoutInflater.from(AppState.fragmentManagerHolder);

    public ChatListAdapter(List<ChatMessage> m, UserSimpleInfo uss, Fragment f, DataCallback cs){
        messages = m;
        user = uss;
        fragment = f;
        chatService = cs;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores convertView and inflates a new row on every call, because the left and right layouts
     * differ. Whichever layout is chosen must contain all six view ids looked up below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = (ChatMessage) messages.get(position);
        String my_id = AppContext.getInstance().getUserInfo().getUserId();
        View view = null;
        if(chatMessage.getFromUserId().equals(my_id)){
            view = inflater.inflate(R.layout.item_chatlist_right, parent, false);
        }else{
            view = inflater.inflate(R.layout.item_chatlist_left, parent, false);
        }

        ImageView userProfile_img = (ImageView) view.findViewById(R.id.user_profile_image);
        TextView user_nickName = (TextView) view.findViewById(R.id.user_nickname);
        TextView last_msg = (TextView) view.findViewById(R.id.last_message);
        TextView last_msg_time = (TextView) view.findViewById(R.id.last_msg_datetime);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_load);
        ImageView reSend = (ImageView) view.findViewById(R.id.iv_fail_resend);

        // Only direction 1 rows consult the send status: 1 or 2 shows the progress bar, 5 shows
        // the resend icon, and a null or other status shows just the text. Every branch sets the
        // content.
        if(chatMessage.getDirection() == 1) {
            if(chatMessage.getSendStatus() != null) {
                if (chatMessage.getSendStatus() == 1 || chatMessage.getSendStatus() == 2) {
                    last_msg.setText(chatMessage.getContent());
                    progressBar.setVisibility(View.VISIBLE);
                } else if(chatMessage.getSendStatus() ==5){
                    last_msg.setText(chatMessage.getContent());
                    reSend.setVisibility(View.VISIBLE);
                } else {
                    last_msg.setText(chatMessage.getContent());
                }
            } else {
                last_msg.setText(chatMessage.getContent());
            }
        }else{
            last_msg.setText(chatMessage.getContent());
        }

        // Attached on every row, whether or not the resend icon was made visible above.
        reSend.setOnClickListener(new ResendDialogListener(this,chatMessage));

        if (chatMessage.getSendTime() != null) {
            String dateStr = DateUtils.formatDate(chatMessage.getSendTime());
            last_msg_time.setText(dateStr);
            // The first row always shows its time. Later rows hide it when DateUtils.isSameMinute
            // holds against the previous message's send time.
            if(position == 0){
                last_msg_time.setText(dateStr);
                last_msg_time.setVisibility(View.VISIBLE);
            }else {
                if (DateUtils.isSameMinute(chatMessage.getSendTime(), messages.get(position - 1).getSendTime())) {
                    last_msg_time.setVisibility(View.GONE);
                } else {

                    last_msg_time.setText(dateStr);
                    last_msg_time.setVisibility(View.VISIBLE);
                }
            }
        }

        String profileId;

        // Direction 1 uses the host picture id, and any other direction uses the guest picture id.
        if(chatMessage.getDirection() == 1){
            profileId = chatMessage.getHostProfilePicId();
        }else {
            profileId = chatMessage.getGuestProfilePicId();
        }

        ImageLoader imageloader = AppContext.getInstance().getImageLoader();
        if(profileId.equals("1") || profileId.equals("2")) {
            imageloader.displayImage("drawable://" + (profileId.equals("1") ? R.drawable.head_pic_male : R.drawable.head_pic_female), userProfile_img, AppContext.getInstance().getDisplayImageOptions());
        }else{
            String profileImgUrl = AppContext.getInstance().getImageUrl(profileId);
            imageloader.displayImage(profileImgUrl, userProfile_img, AppContext.getInstance().getDisplayImageOptions());
        }

        // Tapping the avatar hands this message to a ResendListener.
        userProfile_img.setOnClickListener(new ResendListener(this,chatMessage));

        return view;
    }
}
