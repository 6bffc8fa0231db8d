/*
 * Feeds a sticky-header list of comments. getView reuses rows through CommentViewHolder, and
 * bindCommentItem fills each row with its time, like count, avatar, spannable name and text, and
 * per-row listeners. Each comment's type is its header id, so consecutive rows of one type share a
 * header labelled with hottestCount or latestCount. The spans and listeners in this package call
 * back into showCommentMenu, deleteComment and likeComment, which start CommentApi requests. The
 * result callbacks then edit the comments list, the counts and the shown views. The list is kept
 * by reference, so it and the counts must change before notifyDataSetChanged is called.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.CommentApi;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.DateUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The SectionIndexer part works over a fixed two-entry table built in the constructor, not over
 * the comment types.
 */
public class CommentAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {
	/**
	 * Must be an Activity, because showCommentMenu casts it to read the display metrics.
	 */
	final Context context;
	private LayoutInflater inflater;
	/**
	 * Fixed at 2 by the constructor; computeSectionPositions builds one entry per section.
	 */
	private int sectionCount;
	/**
	 * Holds {0, 1} after construction; getPositionForSection and getSectionForPosition read it.
	 */
	private int[] sectionPositions;
	private String[] sectionLabels;
	/**
	 * Set through setCurrentUserId. When the logged-in user's id equals it, showCommentMenu shows
	 * both the reply and the delete items.
	 */
	String currentUserId;


	/**
	 * Shown in the hottest header; DeleteResultCallback subtracts one after a HOTTEST comment is
	 * deleted.
	 */
	long hottestCount;
	/**
	 * Shown in the latest header for every non-HOTTEST type; DeleteResultCallback subtracts one
	 * after such a delete.
	 */
	long latestCount;
	List<Comment> comments = null;
    /**
     * Gets onSelected from ReplyClickListener and onUnselected from DeleteResultCallback. The
     * latter calls it without a null check, so it must be set before a delete can finish.
     */
    SelectionCallback replyListener = null;
	/**
	 * Optional. Gets onRefresh before a delete request is sent and onLoadMore after its result
	 * arrives, whether it succeeded or failed.
	 */
	RefreshCallback changeListener = null;


	/**
	 * Tells changeListener first, then asks CommentApi to delete the comment under its source id
	 * on behalf of userId. The list is not touched here; DeleteResultCallback edits it when the
	 * reply comes, and passes sectionPosition on to replyListener.onUnselected.
	 */
	void deleteComment(int sectionPosition, final Comment comment,
			final String userId) {

		if (changeListener != null) {
			changeListener.onRefresh();

		}
		final String dcide_id = comment.getSource_id();
		// The API takes an array of ids; this one-element array deletes only this comment.
		final String[] asomment_ids = { comment.getComment_id() };

		DataCallback callback = new DeleteResultCallback(this, comment,sectionPosition);

		CommentApi.getInstance().deleteComments(context, dcide_id, userId,
				asomment_ids, callback);

	}

	/**
	 * Builds a focusable popup with reply and delete items and shows it beside the anchor view,
	 * with the delete click bound to this comment and its row position. A logged-out user gets the
	 * login screen instead, and the popup is never shown.
	 */
	void showCommentMenu(View v, final Comment comment,
			final int headerPostion) {
		final PopupWindow popupWindow = new PopupWindow(View.inflate(context,
				R.layout.popwindow_comment_reply_del, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View popView = popupWindow.getContentView();

		// A tap outside closes the popup; setting a background drawable is what lets PopupWindow
		// act on outside touches.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

        final AppContext itGappContext = AppContext.getInstance();
		if (itGappContext.isLoggedIn() == false) {
			
			SettingsNavigator.startLoginActivity(context);
		} else {
			int[] coord = new int[2];
			v.getLocationOnScreen(coord);

			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// Puts the popup's left edge 50dp left of the screen centre. For example, 1080px wide
			// at 480dpi gives 540 - 50*480/160 = 390.
			int offX = (dm.widthPixels / 2) - 50 * dm.densityDpi / 160;
			// This local shadows the field of the same name; the comparison below reads both.
			final String currentUserId = itGappContext.getUserInfo().getUserId();
			// For another user's comment only reply stays visible, and for the user's own comment
			// only delete stays visible.
			if (!comment.getScreen_user_id().equals(currentUserId))
				popView.findViewById(R.id.del).setVisibility(View.GONE);
			else
				popView.findViewById(R.id.reply).setVisibility(View.GONE);
			// When the logged-in id matches the adapter's currentUserId, both items show again.
			// The wider popup moves 35dp further left, so at 480dpi 390 becomes 285.
			if (currentUserId.equals(this.currentUserId)) {
				popView.findViewById(R.id.del).setVisibility(View.VISIBLE);
				popView.findViewById(R.id.reply).setVisibility(View.VISIBLE);
				
				offX = offX - 35 * dm.densityDpi / 160;
			}

			// The delete request carries the logged-in user's id, not the comment author's.
			popView.findViewById(R.id.del).setOnClickListener(new DeleteClickListener(this, headerPostion,comment, currentUserId,popupWindow));
			popView.findViewById(R.id.reply).setOnClickListener(new ReplyClickListener(this, popupWindow,headerPostion));
			// The vertical position is the anchor's top, raised 50dp and then lowered by half the
			// anchor's height. At 480dpi that is the top minus 150px plus half the height.
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, offX,
					coord[1] - dm.densityDpi / 160 * 50 + v.getHeight() / 2);
		}
	}

	/**
	 * Likes a comment. A missing user info opens login instead, and a comment already marked "1"
	 * is skipped. headerView is the tapped favour layout, which FavourResultCallback later updates
	 * in place.
	 */
	final void likeComment(final Comment comment, final View headerView) {

		String comment_id = comment.getComment_id();
        final AppContext appContext = AppContext.getInstance();
		if ((appContext.getUserInfo()) == null) {
			SettingsNavigator.startLoginActivity(context);

		} else if (!comment.getIs_favour().equals("1")) {
			String user_id = appContext.getUserInfo().getUserId();
			// Sent as "1"; FavourResultCallback acts only on an "inc" action in the reply.
			String action = "1";
			DataCallback callback = new FavourResultCallback(this, comment, headerView);

			CommentApi.getInstance().addFavour(context, comment_id,
					user_id,action, callback);
		}
	}

	private void bindReplyText(Comment comment, CommentViewHolder holder,
			int position) {
		// Needed because bindCommentItem hides replyView for original comments, and holders are
		// reused.
		holder.replyView.setVisibility(View.VISIBLE);
		String replyText = null;
		if (comment.getReply_show_status() != null && Integer.parseInt(comment.getReply_show_status()) == Comment.ReplyStatusExist) {
			replyText = "@" + comment.getReply_to_screen_name()
					+ context.getResources().getString(R.string.colon)
					+ comment.getReply_to_comment_txt();
			SpannableString ss = new SpannableString(replyText);
			ClickableSpan cs = new ReplyToUserLinkSpan(this, comment);
			ClickableSpan click = new ReplyHeaderSpan(this, holder,comment,position);

			// With name "bo", a colon ":" and text "hi", the text is "@bo:hi" (length 6). The
			// profile span covers [0,3) and the menu span covers [3,6), including the colon.
			ss.setSpan(click,"@".length() + comment.getReply_to_screen_name().length(), replyText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(cs, 0, "@".length()+comment.getReply_to_screen_name().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not send taps to its ClickableSpans.
            holder.replyView.setMovementMethod(LinkMovementMethod.getInstance());
			holder.replyView.setText(ss);

		} else {
			replyText = context.getString(R.string.this_comment_has_been_mercilessly_deleted);
			holder.replyView.setText(replyText);

		}

	}

	/**
	 * Binds one row. Each field is set on every call, because a recycled holder still carries the
	 * previous comment's state.
	 */
	private void bindCommentItem(CommentViewHolder holder,
			final Comment comment, final int position) {

		holder.timeView.setText(DateUtils.formatDateString(comment
				.getComment_time()));

		String favourString = comment.getFavour_count();
		// Hidden for null, empty or "0"; any other string is shown as it is.
		if (favourString == null || favourString.isEmpty()
				|| favourString.equals("0")) {
			holder.favourCountView.setVisibility(View.GONE);

		} else {

			holder.favourCountView.setText(comment.getFavour_count());
			holder.favourCountView.setVisibility(View.VISIBLE);
		}
		// "2" picks the female placeholder and "1" the male one. Other values set no placeholder,
		// and getScreen_gender must not be null.
		if (comment.getScreen_gender().equals("2")) {
			holder.avatar.setImageResource(R.drawable.head_pic_female);

		} else if (comment.getScreen_gender().equals("1")) {
			holder.avatar.setImageResource(R.drawable.head_pic_male);
		}

		// A non-empty picture id loads the remote image over the placeholder through the shared
		// image loader.
		if (comment.getProfile_picture_id() != null
				&& !comment.getProfile_picture_id().equals("")) {

			AppContext.getInstance().getImageLoader()
					.displayImage(AppContext.getInstance().getImageUrl(
							comment.getProfile_picture_id()), holder.avatar,
							AppContext.getInstance().getDisplayImageOptions());
		}

		// Only "0" gives the gray icon. Null or any other value gives red and forces the count
		// visible, even if it was hidden above.
		if (comment.getIs_favour() != null
				&& comment.getIs_favour().equals("0")) {
			holder.favourIcon.setBackgroundResource(R.drawable.icon_favour_gray);

		} else{
			holder.favourIcon.setBackgroundResource(R.drawable.icon_favour_red);
			holder.favourCountView.setVisibility(View.VISIBLE);
		}

		// A null or non-original flag falls to the reply branch. An original comment's whole text
		// is one span that opens the menu, and replyView is hidden.
		if (comment.getReply_to_flag() != null
				&& Integer.parseInt(comment.getReply_to_flag())==Comment.Original_Commnet) {
			String commentText = comment.getComment_txt();

			SpannableString ss = new SpannableString(commentText);

			ClickableSpan options = new CommentContentSpan(this, comment,position);

			BackgroundColorSpan backg = new BackgroundColorSpan(
					android.R.color.transparent);
			ss.setSpan(backg, 0, commentText.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(options, 0, commentText.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(ss);
            holder.replyView.setVisibility(View.GONE);
		} else {
			// Reply layout: reply word, "@name", colon, text. If the reply string has length 2 and
			// the name is "bo", the profile span covers [2,5) and the menu span covers [5,end).
			String replyReminderText = context.getString(R.string.reply);
			String replyText = new StringBuilder()
					.append(replyReminderText)
					.append("@")
					.append(comment.getReply_to_screen_name())
					.append(context.getResources().getString(R.string.colon))
					.append(comment.getComment_txt()).toString();
			SpannableString ss = new SpannableString(replyText);
			ClickableSpan cs = new ReplyToUserSpan(this, comment);
			ClickableSpan options = new ReplyContentSpan(this, comment, position);

			ss.setSpan(options, (replyReminderText.length() + "@".length()+comment.getReply_to_screen_name().length()), replyText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(cs, replyReminderText.length(),(replyReminderText.length() + "@".length()+comment.getReply_to_screen_name().length()),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(ss);

			// Fills replyView with the parent comment being answered.
			bindReplyText(comment, holder, position);
		}

		// ---------------display name------------------------------
		
			{
				// A trailing space keeps the name and NameSpan apart; screen_name must not be
				// null. For name "ab" the text is "ab ", ScreenUserSpan covers [0,2) and NameSpan
				// only the space at [2,3).
				SpannableString toptext = new SpannableString(comment.getScreen_name() + " ");
				ClickableSpan linkSpan = new ScreenUserSpan(this, comment);
				ClickableSpan options = new NameSpan(this, holder, comment, position);
				String userName = comment.getScreen_name();
				toptext.setSpan(linkSpan, 0, userName.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				toptext.setSpan(options, userName.length(), userName.length() + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nameView.setText(toptext);
			holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
			}

		
		// Each bind installs fresh listeners, so a recycled row's clicks act on the comment now
		// bound to it.
		holder.avatar.setOnClickListener(new AvatarClickListener(this, comment));

		holder.favourLayout.setOnClickListener(new FavourClickListener(this, comment));
        // Tapping the time opens the same menu as the text, anchored on the content view.
        holder.timeView.setOnClickListener(new TimeClickListener(this, position, comment, holder));
	}

	/**
	 * The comments list may be null, since getCount returns 0 for it, but the other item methods
	 * index it directly.
	 */
	public CommentAdapter(Context context, List<Comment> comments,long hottestCount,long latestCount) {
		this.hottestCount = hottestCount;
		this.latestCount = latestCount;

        // Must be set before computeSectionPositions runs below, because that method loops up to
        // it.
        this.sectionCount = 2;
		this.comments = comments;
		this.context = context;
		inflater = LayoutInflater.from(context);
		sectionPositions = computeSectionPositions();
	}

	

	/**
	 * Returns 0 up to sectionCount-1, so 2 gives {0, 1}. It does not depend on the comments.
	 */
	private int[] computeSectionPositions() {
		ArrayList<Integer> sectionPositions = new ArrayList<Integer>();
		int curSection = 0;
		sectionPositions.add(Integer.valueOf(curSection));
		curSection++;
		while (curSection < this.sectionCount) {
			sectionPositions.add(curSection);
			curSection++;
		}

		int[] positions = new int[sectionPositions.size()];
		for (int i = 0; i < sectionPositions.size(); i++) {
			positions[i] = sectionPositions.get(i);

		}
		return positions;
	}

	@Override
	public long getHeaderId(int position) {
		// The type is the header id, so StickyListHeaders starts a new header wherever the type
		// changes between rows.
		return comments.get(position).getType();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final HeaderHolder holder;
		if (convertView==null)
		{
			 holder = new HeaderHolder();
			convertView=inflater.inflate(R.layout.item_comment_head,parent ,false);
			holder.headerTitle=(TextView)convertView.findViewById(android.R.id.primary);
		convertView.setTag(holder);
		
		}
		else
		{
			holder=(HeaderHolder)convertView.getTag();

		}
		 // HOTTEST gets the hottest label and count, and every other type gets the latest label.
		 // The counts are read at bind time, so the setters show on the next rebind.
		 if(comments.get(position).getType()==Comment.HOTTEST){
			holder.headerTitle.setText("热门评论"+String.valueOf(hottestCount)+"条");
		}else {
			holder.headerTitle.setText("最新评论"+String.valueOf(latestCount)+"条");
		}
		return convertView;
	}

	public void setHottestCount(long hottestCount) {
		this.hottestCount = hottestCount;
	}

	public void setReplyListener(SelectionCallback replyListener) {
		this.replyListener = replyListener;
	}

	public void setChangeListener(RefreshCallback changeListener) {
		this.changeListener = changeListener;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setLatestCount(long latestCount) {
		this.latestCount = latestCount;
	}



	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position is the row id, so ids shift after a comment is removed.
		return position;
	}

	


	/**
	 * Clamps section into [0, length-1] and returns its stored position. With {0, 1}, section 5
	 * becomes 1 and returns 1.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (sectionPositions.length == 0) {
			return 0;
		}
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	/**
	 * Finds the first stored position greater than position and returns the index before it. With
	 * {0, 1}, position 0 returns 0, any position of 1 or more returns 1, and -1 returns -1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				
				return i - 1;
			}
		}
		return sectionPositions.length - 1;

	}

	@Override
	public Object[] getSections() {
		return sectionLabels;
	}
	


	/**
	 * Inflates and caches the row views only when no recycled view is given, then always rebinds
	 * through bindCommentItem.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		final Comment comment = comments.get(position);

		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.item_comment, parent, false);
			holder.avatar = (CircularImage) convertView.findViewById(R.id.circle_img);
			holder.contentView = (TextView) convertView.findViewById(R.id.txt_comment);
			holder.nameView = (TextView) convertView.findViewById(android.R.id.primary);
			holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
			holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());

			holder.favourIcon = (ImageView) convertView.findViewById(R.id.imgview_favour);
			holder.favourCountView = (TextView) convertView.findViewById(R.id.txt_favour);

			holder.commentContainer = (LinearLayout) convertView.findViewById(R.id.layout_comment_container);
			holder.replyView = (TextView) convertView.findViewById(R.id.txt_reply);

			holder.favourLayout = (LinearLayout) convertView.findViewById(R.id.layout_favour);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		bindCommentItem(holder, comment, position);

		return convertView;
	}


}
