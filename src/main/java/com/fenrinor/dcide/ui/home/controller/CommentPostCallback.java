/*
 * Handles the reply to posting a comment from CommentFragment. The wait dialog is closed first; on
 * result code 1 the fragment's request, latest and total counters each rise by one, and any other
 * code shows a failure toast. When mReqNum was zero, the whole list is fetched again through
 * getCommentList. Otherwise a Comment is built from the typed text, the post time, the poll id and
 * the signed-in user's profile, and it is inserted locally without another request.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class CommentPostCallback implements DataCallback {
    final CommentFragment fragment;
    final WaitDialog dialog;
    final String time;
    final String content;

    CommentPostCallback(CommentFragment fragment, WaitDialog dialog, String content, String time) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.content = content;
        this.time = time;
    }

    public void handleCommentPosted(final int resultcode, final String ImageName,
                                    final JSONObject resultObj) {
        try {
            dialog.dismiss();
            if (resultcode == 1) {
                if (fragment.mReqNum == 0) {
                    // 立即更新“最新评论”数量
                    fragment.mReqNum++;
                    fragment.mLatestCount++;
                    fragment.mTotalCount++;
                    fragment.getCommentList();
                } else {
                    fragment.mReqNum++;
                    fragment.mLatestCount++;
                    fragment.mTotalCount++;
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // 构建Comment对象
                        Comment comment = new Comment();
                        // The new comment starts unliked with zero likes, and its id comes from
                        // the comment_id field of the server reply.
                        comment.setIs_favour("0");
                        comment.setFavour_count("0");
                        comment.setComment_id(resultObj.optString("comment_id"));
                        // Replying to or deleting this comment sends its source (the poll).
                        comment.setSource_id(fragment.mPollId);
                        comment.setComment_txt(content);
                        comment.setScreen_user_id(userInfo.getUserId());
                        comment.setScreen_name(userInfo.getUserName());
                        comment.setScreen_gender(userInfo.getGender());
                        comment.setReply_to_flag("1");
                        comment.setProfile_picture_id(userInfo.getProfilePicId());
                        comment.setComment_time(time);
                        // The adapter gets the hot and latest counts before the list changes. The
                        // new comment lands at index mHotCount, so with mHotCount 2 it becomes the
                        // third entry, right after the first two.
                        fragment.mAdapter.setHottestCount(fragment.mHotCount);
                        fragment.mAdapter.setLatestCount(fragment.mLatestCount);
                        fragment.mComments.add(fragment.mHotCount, comment);
                        fragment.mAdapter.notifyDataSetChanged();

                    }
                }
            } else {
                // The toast needs an attached fragment; when the fragment is detached, the failure
                // passes without notice.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), "发送评论失败", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int resultCode, String errMsg, Object data) {
        // data must be a JSONObject or null, because a wrong type throws here, outside
        // handleCommentPosted's catch. errMsg is passed in the ImageName slot.
        handleCommentPosted(resultCode, errMsg, (JSONObject)data);
    }
}
