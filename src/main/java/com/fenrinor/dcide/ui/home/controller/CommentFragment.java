/*
 * Lists the comments on one poll in a sticky-header list and lets the user post a new comment or
 * reply to an existing one. The first page of 10 is requested when the view is created; later
 * pages of 20 use the last loaded comment_id as a cursor. parseRecvJson fills the shared mComments
 * list, updates the counts and switches between the list and the empty-state layout. sendComment
 * cleans the input text and sends it as an original comment or as a reply, depending on isOriginal
 * and mPosition, which setCommentStatus sets. When the fragment stops, it broadcasts the poll id
 * and total count locally.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.CommentApi;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.ui.common.RefreshLayout;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.home.adapter.CommentAdapter;
import com.fenrinor.dcide.ui.home.adapter.RefreshCallback;
import com.fenrinor.dcide.ui.home.adapter.SelectionCallback;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
    /**
     * CommentActivity uses this tag to find the restored fragment after recreation.
     */
    public static String TAG = CommentFragment.class.getName();
    /**
     * Read from the "req_number" argument. Only its sign matters, and only in parseRecvJson's
     * empty-state text.
     */
    long mReqNum;
    String mPollId;
    EditText editText;
    RefreshLayout refreshLayout;
    /**
     * This field is never reassigned: parseRecvJson clears and refills this same list, and the
     * adapter is built from it.
     */
    List<Comment> mComments = new ArrayList<>();
    int mHotCount;
    long mLatestCount;
    /**
     * Starts at 0, so sendBroadCast reports 0 if no successful response has arrived yet.
     */
    long mTotalCount = 0;
    CommentAdapter mAdapter;
    private LinearLayout layoutNoComment;
    private TextView txtNoComment;
    private StickyListHeadersListView mListView;
    private LinearLayout layoutSend;
    private String mOwnerUserId;
    /**
     * When true, sendComment posts a new comment. When false, it replies to mComments at
     * mPosition. It is reset to true after every send that passes validation.
     */
    boolean isOriginal = true;
    private int mPosition;
    private String mPollOwnerId;
    private String who_entry;

    private View.OnClickListener goBackClick = new CommentBackClickListener(this);
    private TextWatcher watcher = new CommentTextWatcher(this);
    private SelectionCallback listener = new CommentReasonListener(this);
    private RefreshCallback refreshAnimationListener = new CommentStatusListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are missing, the exception is swallowed and mPollId stays null, so
        // getCommentList falls into its not-logged-in branch.
        try {
            mPollId = getArguments().getString("poll_id");
            mReqNum = getArguments().getLong("req_number");
            mPollOwnerId = getArguments().getString("poll_owner_id");
            who_entry = getArguments().getString("who_entry");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.comment));
        // Only the "notification" entry gets a different right-header background and click
        // handler. Other entries leave that button as the layout defines it.
        if (who_entry != null && who_entry.equals("notification")) {
            view.findViewById(R.id.right).setBackgroundResource(R.drawable.profile_back_home);
            view.findViewById(R.id.layout_right).setOnClickListener(new CommentClickListener(this));
        }
        view.findViewById(R.id.imgBtn_back).setOnClickListener(goBackClick);
        editText = (EditText) view.findViewById(R.id.edt_comment);
        layoutSend = (LinearLayout) view.findViewById(R.id.layout_send);
        layoutNoComment = (LinearLayout) view.findViewById(R.id.layout_no_comment);
        txtNoComment = (TextView) view.findViewById(R.id.txt_no_comment);
        // Stays hidden until parseRecvJson finds a total count of zero.
        txtNoComment.setVisibility(View.GONE);

        view.findViewById(R.id.btn_send).setOnClickListener(new SendCommentClickListener(this));
        mListView = (StickyListHeadersListView) view.findViewById(android.R.id.list);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_layout);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view));
        refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        refreshLayout.setOnLoadListener(new CommentLoadMoreListener(this));
        editText.addTextChangedListener(watcher);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out before initAdapter builds mAdapter. parseRecvJson dereferences
        // mAdapter, so its response must arrive after this method returns.
        getCommentList();
        initAdapter();
    }

    /*
     * 下拉刷新，初始化所有数据
     * */
    final void getCommentList() {
        // Offset "0" with a page size of 10 fetches the newest page.
        AppContext cxt = AppContext.getInstance();
        if (cxt.isLoggedIn() && mPollId != null) {
            String userId = cxt.getUserInfo().getUserId();
            CommentApi.getInstance().listComments(this.getActivity(), mPollId,
                    userId, "0", String.valueOf(10), new CommentRefreshCallback(this));
        } else {
            // The spinner is stopped explicitly here, because no request is made that could end
            // it.
            Toast.makeText(this.getActivity(),
                    getString(R.string.not_login), Toast.LENGTH_LONG).show();
            refreshLayout.setRefreshing(false);
        }
    }

    /*
     * 自动加载数据
     **/
    final void getMoreCommentList() {
        // Pages of 20 start from the comment_id of the last item in mComments. An empty list uses
        // "0", which gives the same start as a refresh.
        AppContext cxt = AppContext.getInstance();
        if (cxt.isLoggedIn() && mPollId != null) {
            String userId = cxt.getUserInfo().getUserId();
            String commentId;
            if (mComments == null
                    || mComments.size() == 0) {
                commentId = "0";
            } else {
                // Example: with 12 comments loaded, the cursor is the comment_id at index 11.
                commentId = mComments
                        .get(mComments.size() - 1)
                        .getComment_id();
            }
            CommentApi.getInstance().listComments(
                    getActivity(), mPollId, userId,
                    commentId, String.valueOf(20), new CommentLoadCallback(this));
        } else {
            Toast.makeText(getActivity(),
                    getString(R.string.not_login), Toast.LENGTH_LONG).show();
            // Ends the load-more indicator, because no request is made on this path.
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only when the screen closes, so listeners may receive the same
        // count more than once.
        sendBroadCast();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    private void initAdapter() {
        // Skips setup if the fragment is detached, since the adapter needs the host activity as
        // its Context.
        if (isAdded()) {
            // The counts passed here are whatever parseRecvJson has stored so far, usually 0.
            // parseRecvJson later updates them through setHottestCount and setLatestCount.
            mAdapter = new CommentAdapter(this.getActivity(), mComments, mHotCount, mLatestCount);
            mAdapter.setReplyListener(listener);
            mAdapter.setChangeListener(refreshAnimationListener);
            // mPollOwnerId comes from the arguments. It is replaced by poll_creator_id once a
            // successful response is parsed.
            mAdapter.setCurrentUserId(mPollOwnerId);
            mListView.setOnItemClickListener(this);
            mListView.setOnHeaderClickListener(this);
            mListView.setOnStickyHeaderChangedListener(this);
            mListView.setOnStickyHeaderOffsetChangedListener(this);
            mListView.setDrawingListUnderStickyHeader(true);
            mListView.setAreHeadersSticky(true);
            mListView.setAdapter(mAdapter);
        }
    }

    /*
    * 处理抓取的Json数据 **/
    final void parseRecvJson(int statuscode, JSONObject reply, String type) {
        JSONArray replyJsonArr = null;
        try {
            // Counts and ids are only read when statuscode is 1. Missing keys become 0 or an empty
            // string through the opt getters.
            if (statuscode == 1) {
                mTotalCount = reply.optLong("comment_total_count");
                mHotCount = reply.optInt("hot_count");
                mLatestCount = reply.optLong("current_new_count");
                mOwnerUserId = reply.optString("poll_creator_id");
                mAdapter.setCurrentUserId(mOwnerUserId);
                // A "refresh" clears the list and puts hot comments first, then new comments. Any
                // other type only appends new_comments to the existing list.
                if (type.equals("refresh")) {
                    mComments.clear();
                    replyJsonArr = reply.optJSONArray("hot_comments");
                    CommentApi.getInstance().mergeComments(replyJsonArr, mComments, Comment.HOTTEST);
                }
                replyJsonArr = reply.optJSONArray("new_comments");
                CommentApi.getInstance().mergeComments(replyJsonArr, mComments, Comment.LATEST);
            }
            // This branch also runs on a failed status, using the last stored mTotalCount. A
            // failure after a good load keeps the old list visible.
            if (mTotalCount > 0) {
                mListView.setVisibility(View.VISIBLE);
                layoutSend.setVisibility(View.VISIBLE);
                layoutNoComment.setVisibility(View.GONE);
                mAdapter.setHottestCount(mHotCount);
                mAdapter.setLatestCount(mLatestCount);
                mAdapter.notifyDataSetChanged();
            } else {
                // Example: with a total of 0, statuscode 0 and mReqNum 3, the text is the failure
                // message. With mReqNum 0, it is no_comment whatever the status.
                if (mReqNum > 0) {
                    if (statuscode == 1) {
                        txtNoComment.setText(getString(R.string.no_comment));
                    } else {
                        txtNoComment.setText("数据加载失败");
                    }
                } else {
                    txtNoComment.setText(getString(R.string.no_comment));
                }
                //来自消息，提示加载失败
                if (who_entry != null && who_entry.equals("notification")) {
                    txtNoComment.setText("数据加载失败");
                }
                mListView.setVisibility(View.GONE);
                layoutNoComment.setVisibility(View.VISIBLE);
                txtNoComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l, boolean b) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView stickyListHeadersListView, View view, int i) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l) {

    }

    /*
    * 增加原始评论 **/
    private void addComment(String commentContent) {
        final AppContext cxt = AppContext.getInstance();
        // When not logged in or without a poll id, nothing happens and no dialog is shown.
        if (cxt.isLoggedIn() && mPollId != null) {
            final WaitDialog dialog = new WaitDialog();
            // The dialog and the raw text go to CommentPostCallback together with the local send
            // time, formatted as yyyy-MM-dd HH:mm:ss in the default time zone.
            dialog.show(this.getActivity().getSupportFragmentManager(), null);
            String source_id = mPollId;
            String source_type = "1";
            Date time = new Date();
            TimeZone.setDefault(TimeZone.getDefault());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String create_time = formatter.format(time);
            // The current user's id is sent as source_owner_id.
            String source_owner_id = cxt.getUserInfo().getUserId();
            CommentPostCallback callback = new CommentPostCallback(this, dialog, commentContent, create_time);
            CommentApi.getInstance().addComment(
                    this.getActivity(), source_id, source_type,
                    source_owner_id, commentContent, callback);
        }
    }

    /*
    * 回复评论 **/
    private void replyComment(int position, String commentContent) {
        AppContext cxt = AppContext.getInstance();
        if (cxt.isLoggedIn()) {
            final WaitDialog dialog = new WaitDialog();
            dialog.show(this.getActivity().getSupportFragmentManager(), null);
            String source_owner_id = cxt.getUserInfo().getUserId();
            // position must still index the comment chosen through setCommentStatus. The source id
            // is taken from that comment, not from mPollId.
            String source_id = mComments.get(position).getSource_id();
            String repliedCommentId = mComments.get(position).getComment_id();
            String repliedUserId = mComments.get(position)
                    .getScreen_user_id();
            String source_type = "1";
            CommentReplyCallback callback = new CommentReplyCallback(this, dialog);
            CommentApi.getInstance().replyComment(
                    this.getActivity(), source_id, source_owner_id,
                    source_type, repliedCommentId,
                    commentContent, repliedUserId, callback);
        }
    }

    private void sendBroadCast() {
        // Sent through LocalBroadcastManager, so only receivers in this app process registered for
        // this action see it.
        Intent intent = new Intent("android.intent.action.COMMENT_BROADCAST");
        intent.putExtra("poll_id", mPollId);//广播传递poll_id
        intent.putExtra("comment_total_count", mTotalCount);//广播传递当前评论数
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    final void sendComment() {
        String commentContent;
        try {
            commentContent = editText.getText().toString();
            int number = commentContent.toString().length();
            String result = commentContent;
            // Empty or whitespace-only input returns early, which skips the cleanup at the end.
            // The text, reply mode and keyboard all stay as they are.
            if (number == 0 || result.matches("\\s{1,}")) {
                return;
            }
            // The limit is checked on the raw length, before whitespace is squeezed. Example: 230
            // characters gives a toast asking to delete 30.
            if (number > 200) {
                Toast.makeText(getActivity(),
                        "太长啦~ 请删掉" + (number - 200) + "个字再发送", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs of three or more whitespace characters become two spaces, then any remaining
            // newlines become single spaces. Example: "  hi\n\n\nthere " becomes "hi  there" once
            // the trimming loops below have run.
            result = result.replaceAll("\\s{3,}", "  ");
            result = result.replaceAll("\\n", " ");
            while (result.startsWith(" ")) {
                result = result.replaceFirst("\\s+", "");
            }
            while (result.endsWith(" ")) {
                result = result.substring(0, result.length() - 1);
            }
            commentContent = result;
            if (isOriginal) {
                addComment(commentContent);
            } else {
                replyComment(mPosition, commentContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清空输入框
        editText.setText("");
        isOriginal = true;
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Passing false with a list position turns the next send into a reply to that comment.
     */
    final void setCommentStatus(boolean status, int position) {
        isOriginal = status;
        mPosition = position;
    }
}
