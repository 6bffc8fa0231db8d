/*
 * Binds the caller's list of vote records to rows of item_voted_history, one row per record. Each
 * bind loads the head image according to the record's show_status and attaches a click listener
 * that opens the record's poll. It then sets the result icon and two texts from choice_code and
 * final_choice_code. Rows are recycled through a VoteHistoryViewHolder kept in the row's tag.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord.TasteVoteDetails;
import com.fenrinor.dcide.util.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @Description : adapter to bind data to the item
 */
public class VoteHistoryAdapter extends BaseAdapter {

    private ArrayList<TasteVoteDetails> records;
    private DisplayImageOptions imageOptions;
    /**
     * Package-visible so that VoteDetailClickListener can start the poll screen from it.
     */
    FragmentActivity activity;

    public VoteHistoryAdapter(FragmentActivity activity, ArrayList<TasteVoteDetails> records) {
        this.activity = activity;
        this.records = records;
        // Shared by every status 1 image load: images are cached in memory and on disk, and
        // profile_product_default shows while loading and after a failure.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.profile_product_default).imageScaleType(ImageScaleType.EXACTLY)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.profile_product_default).build();
    }

    @Override
    public int getCount() {
        return records.size();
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

        VoteHistoryViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_voted_history, null);
            holder = new VoteHistoryViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lineLayout_item);
            holder.selectedReasonImage = (ImageView) convertView.findViewById(R.id.imgView_selected_reson_pic);
            holder.meBuyText = (TextView) convertView.findViewById(R.id.txtmebuy);
            holder.otherBuyText = (TextView) convertView.findViewById(R.id.txtotherbuy);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.imgview_history_head);
            convertView.setTag(holder);
        } else {
            holder = (VoteHistoryViewHolder) convertView.getTag();
        }

        TasteVoteDetails detailRecord = records.get(position);

        // Status 1 loads the image for image_id through the shared loader, and status 2 loads a
        // fixed drawable URI without the options. Any other status sets nothing, so a recycled row
        // keeps its previous image.
        if (detailRecord.show_status == 1) {
            AppContext.getInstance().getImageLoader().displayImage(AppContext.getInstance().getImageUrl(detailRecord.image_id), holder.headImage, imageOptions);
        } else if (detailRecord.show_status == 2) {
            AppContext.getInstance().getImageLoader().displayImage("drawable://2130837718", holder.headImage);
        }
        // A new listener per bind ties the tap to this position's record, not to the one the
        // recycled row showed before.
        holder.itemLayout.setOnClickListener(new VoteDetailClickListener(this, detailRecord));

        bindChoiceIcon(holder, detailRecord);
        bindChoiceText(holder, detailRecord);
        bindFinalChoiceText(holder, detailRecord);

        return convertView;
    }

    private void bindChoiceIcon(VoteHistoryViewHolder holder, TasteVoteDetails record) {
        int resourceId = 0;

        // The equality test runs first, so when both codes are empty the row gets tasteright
        // rather than taste. tasteerror covers a final code that is set and differs.
        if (record.choice_code.equals(record.final_choice_code)) {
            //vote matches the final decision
            resourceId = R.drawable.tasteright;
        } else if (record.final_choice_code.equals("")) {
            //not decided
            resourceId = R.drawable.taste;
        } else {
            //mistake
            resourceId = R.drawable.tasteerror;
        }

        holder.selectedReasonImage.setImageResource(resourceId);
    }

    private void bindChoiceText(VoteHistoryViewHolder holder, TasteVoteDetails record) {
        // Only the exact code "006001" selects dcidebuy; any other choice_code, including an empty
        // one, shows dcidenobuy.
        if (record.choice_code.equals("006001")) {
            holder.meBuyText.setText(R.string.dcidebuy);
        } else {
            holder.meBuyText.setText(R.string.dcidenobuy);
        }
    }

    private void bindFinalChoiceText(VoteHistoryViewHolder holder, TasteVoteDetails record) {
        // An empty final_choice_code shows the undecided text. Otherwise "006001" maps to dcidebuy
        // and anything else to dcidenobuy, as in bindChoiceText.
        if ("".equals(record.final_choice_code)) {
            holder.otherBuyText.setText(R.string.taste_votedhistory_nodecide);
        } else {
            holder.otherBuyText.setText(record.final_choice_code.equals("006001") ? R.string.dcidebuy : R.string.dcidenobuy);
        }
    }

}
