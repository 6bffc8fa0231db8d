/*
 * Binds a list of ChatSession objects to sliding list rows. Each row wraps an inflated chat item
 * layout in a SlidingDeleteListView.SlidingItemView, which carries a ChatSessionViewHolder as its
 * tag. getView reuses a recycled sliding view when one is given, fills in the name, last message,
 * time, unread badge and avatar, and points the session at its row. Taps on a row's holder view go
 * through ChatItemClickListener, which reads the package-private listener field directly.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.ui.common.SlidingDeleteListView;
import com.fenrinor.dcide.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatSessionAdapter extends BaseAdapter {

	public ChatSessionAdapter(List<ChatSession> sessions,
			ItemActionListener listener, SlidingDeleteListView.SlideListener slideListener) {
		this.sessions = sessions;
		this.listener = listener;
        this.slideListener = slideListener;
	}

	private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private List<ChatSession> sessions = new ArrayList<ChatSession>();
	/**
	 * Built once from AppState.fragmentManagerHolder when the adapter is created, so that field
	 * must already hold a context at construction time.
	 */
	private LayoutInflater inflater = LayoutInflater.from(AppState
			.fragmentManagerHolder);
	/**
	 * Package-private so ChatItemClickListener can call it when a row is tapped.
	 */
	ItemActionListener listener;
    private SlidingDeleteListView.SlideListener slideListener;

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than identifying a
		// session.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// The recycled view is cast straight to SlidingItemView; this holds because this adapter
		// has one view type and getView only returns such views.
		SlidingDeleteListView.SlidingItemView slide = (SlidingDeleteListView.SlidingItemView) view;
		ChatSessionViewHolder viewHolder = null;

		if (slide == null) {
			View itemForSlide = inflater.inflate(
					R.layout.item_chat_list_view, null);

			slide = new SlidingDeleteListView.SlidingItemView(AppContext.getInstance());
			slide.setContentView(itemForSlide);
			viewHolder = new ChatSessionViewHolder(itemForSlide);
            slide.setOnSlideListener(slideListener);
			slide.setTag(viewHolder);
		} else {
			viewHolder = (ChatSessionViewHolder) slide.getTag();
		}
		final ChatSession session = (ChatSession) sessions.get(position);
		// Each bind points the session at the row now showing it, and calls reset() on that row
		// because it may be a recycled row from another session.
		session.slideView = slide;
        session.slideView.reset();
        String isBlock = session.getBlock() ? "(已屏蔽)" : "";
		viewHolder.nicknameView.setText(session.getUserNickName() + isBlock);
		viewHolder.lastMessageView.setText(session.getLastMsgContent());
        String lastMseight = DateUtils.formatDate(session.getLastMsgTime());
		viewHolder.datetimeView.setText(lastMseight);
        // INVISIBLE hides the badge but keeps its space. For example, a count of 3 shows "3", and
        // a count of 0 hides a "0".
        viewHolder.unreadView.setVisibility(session.getNewMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
		viewHolder.unreadView.setText(session.getNewMsgCount() > 0 ? String
				.valueOf(session.getNewMsgCount()) : "0");
        ImageLoader imageLoader = AppContext.getInstance().getImageLoader();
        final String headUrl = session.getUserProfilePictureId();
        String Url = "drawable://"
                + (String.valueOf(session.getGender()).equals("1") ? R.drawable.head_pic_male
                : R.drawable.head_pic_female);

        // The default avatar is shown first. When the profile id names a real picture, the second
        // displayImage call on the same ImageView replaces it.
        imageLoader.displayImage(Url, viewHolder.avatarView, AppContext.getInstance().getLocalImageOptions());

        // "1" and "2" mark the built-in default avatars
        if (!headUrl.equals("1") && !headUrl.equals("2")) {
            String url = AppContext.getInstance().getImageUrl(headUrl);
            imageLoader.displayImage(url, viewHolder.avatarView, AppContext.getInstance().getDisplayImageOptions());
        }

        // A new listener is attached on every bind so that a recycled row reports its current
        // position rather than the one it was first built for.
        viewHolder.holderView.setOnClickListener(
				new ChatItemClickListener(this, view, position));

		return slide;
	}
}
