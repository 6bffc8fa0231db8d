/*
 * Shows the logged-in user's chat sessions in a sliding-delete list. onCreateView asks ChatManager
 * to sync, then initdata fetches the sessions, starts the asynchronous blocked-user lookup, binds
 * the adapter, and registers a SessionMessageHandler so pushed session updates reach the list. The
 * helper listener classes in this package read and change chatSessions and sessionListAdapter
 * directly. Pull-to-refresh and load-more both re-run initdata after a two-second delay on
 * mHandler, which onCreate must create first.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.common.SlidingDeleteListView.ListViewListener;
import com.fenrinor.dcide.ui.common.SlidingDeleteListView;
import com.fenrinor.dcide.ui.common.SlidingDeleteListView.SlidingItemView;
import com.fenrinor.dcide.ui.common.adapter.ChatSessionAdapter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatSessionFragment extends BaseFragment implements ListViewListener {

    static Logger logger = LoggerFactory.getLogger(ChatSessionFragment.class);
    SlidingDeleteListView listView;
    List<ChatSession> chatSessions;
    ChatSessionAdapter sessionListAdapter;
    /**
     * This is the item currently slid open. SlideStatusListener keeps it so it can close it when a
     * different item starts sliding.
     */
    SlidingItemView mLastSlideViewWithStatusOn;

    private Handler mHandler;
    private Handler sessionsHandler;
    private View fragmentlayout;
    private boolean longClicked = false;

    public ChatSessionFragment() {
        super();
    }

    /**
     * This returns the list's header and footer to their idle state once a delayed refresh or load
     * finishes.
     */
    final void onLoad() {
        this.listView.resetHeader();
        this.listView.hideFooter();
    }

    /**
     * initdata may run many times, once from onCreateView and again from each refresh or load-more
     * task, so each call builds a new adapter and new listeners.
     */
    public void initdata() {
        chatSessions = ChatManager.getInstance().getChatSessions();
        // The blocked-user result arrives later through ChatSessionBlockListener and marks
        // sessions in the same chatSessions list that the adapter below shows.
        ChatManager.getInstance().loadBlockedUsers(getActivity(), new ChatSessionBlockListener(this));

        sessionListAdapter = new ChatSessionAdapter(chatSessions, new SessionDeleteListener(this), new SlideStatusListener(this));
        listView.setPullLoadEnable(true);
        listView.setEnableSlidingDelete(false);

        // 设置监听器
        listView.setXListViewListener(this);
        listView.setAdapter(sessionListAdapter);
        sessionListAdapter.notifyDataSetChanged();

        // The handler of an earlier load is replaced, so messages reach this list once.
        AppContext.getMessageCenter().unregisterHandler(sessionsHandler);
        sessionsHandler = new SessionMessageHandler(this);
        AppContext.getMessageCenter().registerHandler(sessionsHandler);

        listView.setOnItemLongClickListener(new SessionLongClickListener(this));
        listView.setOnItemClickListener(new SessionClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserSimpleInfo userInfo = (UserSimpleInfo) getArguments().getSerializable("user_info");

        fragmentlayout = inflater.inflate(R.layout.fragment_chat_session, null);
        listView = (SlidingDeleteListView) fragmentlayout.findViewById(R.id.chat_list);

        //返回
        fragmentlayout.findViewById(R.id.imgbtn_back_chat_navigation).setOnClickListener(new BackClickListener(this));

        // The sync is requested before initdata reads the sessions from ChatManager.
        ChatManager.getInstance().syncSessions();
        initdata();
        return fragmentlayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops pushed session messages from reaching a list whose views are
        // gone.
        AppContext.getMessageCenter().unregisterHandler(sessionsHandler);
    }

    @Override
    public void onScrollListener(int i) {
    }

    @Override
    public void onLoadMore() {
        // The 2000 ms delay runs on mHandler, which onCreate creates, so it must not be reached
        // before onCreate.
        mHandler.postDelayed(new LoadMoreSessionsTask(this), 2000);
    }


    @Override
    public void onRefresh() {
        mHandler.postDelayed(new RefreshSessionsTask(this), 2000);
    }

    @Override
    public void onScrollListenerBottom() {

    }
}
