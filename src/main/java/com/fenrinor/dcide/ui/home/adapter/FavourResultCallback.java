/*
 * Handles the like reply. On status 1 with action "inc", it marks the comment liked, adds one to
 * its count and updates the tapped favour layout's text and icon directly, without a rebind.
 * Status 1 with another action changes nothing, and any other status shows a failure toast.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Comment;

import org.json.JSONObject;

class FavourResultCallback implements DataCallback {
    final CommentAdapter adapter;
    final Comment comment;
    final View view;

    public FavourResultCallback(CommentAdapter adapter, Comment comment, View view) {
        this.adapter = adapter;
        this.comment = comment;
        this.view = view;
    }

    @Override
    public void onData(int statusCode, String statusString,Object obj)
    {
        onFavourResult(statusCode, statusString, (JSONObject)obj);
    }

    public void onFavourResult(int status, String msg, JSONObject user) {
        if (status == 1) {
            // optString gives an empty string when the key is missing, so a missing action changes
            // nothing.
            String action = user.optString("action");
            if(action.equals("inc")){
            comment.setIs_favour("1");

            // favour_count must parse as a decimal long, so "4" becomes "5". A null or non-numeric
            // count throws NumberFormatException.
            String temp = String
                    .valueOf(Long.parseLong(comment
                            .getFavour_count()) + 1);
            comment.setFavour_count(temp);

            // view is the favour layout from FavourClickListener, so these lookups find that row's
            // count and icon.
            view.findViewById(R.id.txt_favour)
                    .setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.txt_favour))
                    .setText(comment.getFavour_count());

            view.findViewById(R.id.imgview_favour)
                    .setBackgroundResource(R.drawable.icon_favour_red);
            }
        } else {
            Toast.makeText(adapter.context, "点赞失败", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
