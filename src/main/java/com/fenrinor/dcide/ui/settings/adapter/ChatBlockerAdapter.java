/*
 * List adapter for blocked chat users, where each row shows an avatar, the user name and a relieve
 * button whose tag is the row position. RelieveClickListener reads that tag and asks for
 * confirmation. unblockUser then shows a wait dialog and sends the request, and UnblockCallback
 * removes the row from the shared blockers list on success. The list is held by reference and
 * changed in place, so getCount and getView read the current entries.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.model.ChatBlocker;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import java.util.List;

public class ChatBlockerAdapter extends BaseAdapter {

    /**
     * Package-private so the click listener and callback in this package can reach the activity
     * and the list.
     */
    android.support.v4.app.FragmentActivity activity;
    List<ChatBlocker> blockers;

    private int lastPosition;

    public ChatBlockerAdapter(android.support.v4.app.FragmentActivity activity, List<ChatBlocker> blockers) {
        this.activity = activity;
        this.blockers = blockers;

        this.registerDataSetObserver(new BlockerDataSetObserver(this));
    }

    /**
     * The position is the index at click time; UnblockCallback removes exactly that index when the
     * request succeeds.
     */
    final void unblockUser(String blockerId, int position) {
        WaitDialog progressDialog = new WaitDialog();
        progressDialog.show(activity.getSupportFragmentManager(), null);

        DataCallback callback = new UnblockCallback(this, progressDialog, position);

        UserBusiness business = new UserBusiness();
        business.unblockUser(activity, blockerId, callback);
    }

    @Override
    public int getCount() {
        return this.blockers.size();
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
        lastPosition = position;

        final ChatBlocker blocker = this.blockers.get(position);

        ChatBlockerHolder holder;
        String profileimageId = blocker.getProfilePicId();

        // A new row gets its one RelieveClickListener here; the listener reads the position from
        // the button tag at click time, so recycled rows need no new listener.
        if (convertView == null) {
            holder = new ChatBlockerHolder(this);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_chat_blockers, parent, false);

            holder.relieveButton = (Button) convertView.findViewById(R.id.btn_relieve);

            holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);

            holder.avatar = (CircularImage) convertView.findViewById(R.id.circle_img);

            holder.relieveButton.setOnClickListener(new RelieveClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ChatBlockerHolder) convertView.getTag();
        }

        // Refreshed on every bind because a recycled row may now stand for a different position.
        holder.relieveButton.setTag(position);

        // Resetting to the placeholder first keeps a recycled row from showing the previous user's
        // picture while the new one loads, or when there is none.
        holder.avatar.setImageDrawable(AppContext.getInstance().getResources().
                getDrawable(R.drawable.profile_product_default));

        if ((profileimageId != null) && !profileimageId.isEmpty()) {
            AppContext.getInstance().getImageLoader().displayImage(
                    AppContext.getInstance().getImageUrl(profileimageId),
                    holder.avatar,
                    AppContext.getInstance().getDisplayImageOptions());
        }

        holder.contentText.setText(blocker.getUserName());

        // Entries without a blocker id get no relieve button; visibility is set both ways because
        // the row may be recycled.
        if(blocker.getBlockerId() == null || blocker.getBlockerId().isEmpty()){
            holder.relieveButton.setVisibility(View.GONE);
        } else {
            holder.relieveButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
