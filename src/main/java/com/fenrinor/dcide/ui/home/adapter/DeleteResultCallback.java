/*
 * Applies the server's answer to a delete. Status 1 removes the comment, lowers the count for its
 * type, reports the position to replyListener and refreshes the list. Any other status shows a
 * failure toast, and changeListener.onLoadMore runs in both cases.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.widget.Toast;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Comment;

import org.json.JSONObject;

class DeleteResultCallback implements DataCallback {
    final CommentAdapter adapter;
    final Comment comment;
    final int position;

    public DeleteResultCallback(CommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onData(int statusCode, String statusString,Object obj) {
        // Throws ClassCastException if obj is not a JSONObject; the JSON itself is not read.
        onDeleteResult(statusCode, statusString, (JSONObject)obj);
    }

    public void onDeleteResult(int status, String msg, JSONObject user) {
        if (status == 1) {
            // List.remove uses equals and drops only the first matching element.
            adapter.comments.remove(comment);

            if(comment.getType() == Comment.HOTTEST){
                adapter.hottestCount-=1;
            }else{
                adapter.latestCount-=1;
            }
            adapter.replyListener.onUnselected(position);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.context, "删除评论失败", Toast.LENGTH_LONG)
                    .show();
        }
        if (adapter.changeListener != null)
            adapter.changeListener.onLoadMore();
    }
}
