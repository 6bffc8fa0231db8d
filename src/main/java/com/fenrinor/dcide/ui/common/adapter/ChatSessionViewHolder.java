/*
 * Holds the child views of one chat list row. They are looked up by id once, when the row is
 * inflated, so ChatSessionAdapter can refill them on each bind without further lookups.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;

class ChatSessionViewHolder {
	ChatSessionViewHolder(View view) {
		this.rowLayout = (RelativeLayout) view
				.findViewById(R.id.xlist_item_relayout);
		this.nicknameView = (TextView) view.findViewById(R.id.user_nickname);
		this.lastMessageView = (TextView) view.findViewById(R.id.last_message);
		this.datetimeView = (TextView) view.findViewById(R.id.last_message);
		this.datetimeView = (TextView) view
				.findViewById(R.id.last_msg_datetime);
		this.unreadView = (TextView) view.findViewById(R.id.unread_count);
		// This is the area the adapter attaches the row click listener to.
		this.holderView = (ViewGroup) view.findViewById(R.id.holder);
        this.avatarView = (ImageView) view.findViewById(R.id.user_profile_image);
	}

	public RelativeLayout rowLayout;
	public TextView nicknameView;
	public TextView lastMessageView;
	public TextView datetimeView;
	public TextView unreadView;
    public ImageView avatarView;
	public ViewGroup holderView;
}
