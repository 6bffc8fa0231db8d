/*
 * Shows one conversation with another user. onCreateView reads the user and session id from the
 * arguments. initdata then loads the stored messages, binds ChatListAdapter and registers a
 * ChattingMessageHandler, and initViews wires the title, settings, send and back controls and
 * starts the blocked-user lookup. The package's listener classes read userInfo, sessionId,
 * chatMessages and fragmentlayout directly and call back into chatSet, sendMessage, updatetxtTitle
 * and unBlock. The handler is unregistered in onDestroyView, and onStop clears the session's
 * new-message count.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.common.adapter.ChatListAdapter;
import com.fenrinor.dcide.util.CommonDialog;
import com.fenrinor.dcide.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChattingFragment extends BaseFragment implements PullRefreshListener {

    static Logger logger = LoggerFactory.getLogger(ChattingFragment.class);

    private TextView txt_hello;
    private TextView txtTitle;

    View fragmentlayout;
    int sessionId;
    UserSimpleInfo userInfo;
    RefreshListView listView;
    List<ChatMessage> chatMessages;
    ChatListAdapter msgListAdapter;

    /**
     * ChattingHandler only resets the list's header and footer; onDownRefresh feeds it.
     */
    Handler handler = new ChattingHandler(this);
    private Handler chattingMessageHandler;

    public ChattingFragment() {
        super();
    }

    /**
     * Builds the settings popup. Its first action is labelled unblock or block from the current
     * flag, and its yes button clears the history. Both listeners share this dialog so they can
     * dismiss it.
     */
    final void chatSet() {
        KeyboardUtil.hideKeyboard(getActivity(), fragmentlayout);
        final CommonDialog dialog = new CommonDialog(getActivity());

        String strInfo = userInfo.getBlock() ? getString(R.string.unblock) : getString(R.string.block);
        dialog.setAction1(strInfo, new BlockClickListener(this, dialog));
        dialog.setYesButton(getString(R.string.chatdelete), new ClearHistoryListener(this, dialog));

        // The popup is anchored to the chat_list view looked up through the activity, at the
        // bottom center.
        dialog.showAtLocation((View) getActivity().findViewById(R.id.chat_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * The message is handed to ChatManager with the stored sessionId. Hiding the greeting text
     * here means the empty-chat hint goes away after the first send.
     */
    final void sendMessage(String userId, String message) {
        ChatManager.getInstance().sendMessage2(userInfo, sessionId
                , userId, null, message, false);
        txt_hello.setVisibility(View.GONE);
    }

    /**
     * Called from several block callbacks. It needs txtTitle, which initViews sets, and the layout
     * that holds txt_tip.
     */
    final void updatetxtTitle(View view) {
        String status = "";
        if (userInfo.getBlock()) {
            // A blocked user's name gets this marker appended, and the txt_tip layout is shown; an
            // unblocked user shows the bare name and the tip is hidden but keeps its space.
            status = "(已屏蔽)";
        }
        txtTitle.setText(userInfo.getUserName() + status);
        LinearLayout txttip = (LinearLayout) view.findViewById(R.id.txt_tip);
        txttip.setVisibility(userInfo.getBlock() ? View.VISIBLE : View.INVISIBLE);
    }

    void initViews(View v) {

        txtTitle = (TextView) v.findViewById(R.id.tv_item_chat_navigation);
        // The lookup starts only after txtTitle is assigned, so a result delivered through
        // BlockStatusListener can update the title.
        ChatManager.getInstance().loadBlockedUsers(getActivity(), new BlockStatusListener(this));
        Button btn_set = (Button) v.findViewById(R.id.btn_set);
        btn_set.setVisibility(View.VISIBLE);
        btn_set.setOnClickListener(new SetClickListener(this));

        final EditText txt_message = (EditText) v.findViewById(R.id.txt_message);
        Button btn_send = (Button) v.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new SendClickListener(this, txt_message));

        //返回
        v.findViewById(R.id.imgbtn_back_chat_navigation).setOnClickListener(new ChattingBackListener(this));

    }

    /**
     * The message argument is not read; messages come from ChatManager by session id and user key.
     */
    public void initdata(String message) {

        chattingMessageHandler = new ChattingMessageHandler(this);

        AppContext.getMessageCenter().registerHandler(chattingMessageHandler);
        String userKey = userInfo.getProfilePicId();
        // With an empty picture id, the gender value turned into text becomes the key; for
        // example, gender 1 gives the key "1".
        if (userKey.equals(""))
            userKey = "" + userInfo.getGender();

        chatMessages = ChatManager.getInstance().getMessages(sessionId, userKey);
        // A null result is replaced by an empty list, so the adapter and ClearHistoryListener
        // always have a list to work with.
        if (chatMessages == null) {
            chatMessages = new ArrayList<ChatMessage>();
        }
        if (chatMessages.size() == 0) {
            txt_hello.setVisibility(View.VISIBLE);
        }
        msgListAdapter = new ChatListAdapter(chatMessages, userInfo, this, new ProfileOpenListener(this));
        msgListAdapter.notifyDataSetChanged();
        listView.setAdapter(msgListAdapter);
        // This scrolls to the last row so the newest message is shown.
        listView.setSelection(listView.getCount() - 1);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();

        userInfo = (UserSimpleInfo) data.getSerializable("user_info");
        // getInt returns 0 when the arguments have no "session_id".
        sessionId = data.getInt("session_id");

        fragmentlayout = inflater.inflate(R.layout.fragment_chat_chating, null);
        txt_hello = (TextView) fragmentlayout.findViewById(R.id.txt_hello);
        txt_hello.requestFocus();

        listView = (RefreshListView) fragmentlayout.findViewById(R.id.chat_list);
        listView.setOnRefreshListener(this);

        ChatManager.getInstance().syncSessions();

        // initdata runs before initViews because it needs txt_hello and listView, which are
        // assigned above.
        initdata("");
        initViews(fragmentlayout);
        return fragmentlayout;
    }

    @Override
    public void onDownRefresh() {
        // Message 0 is sent after 4000 ms, and ChattingHandler then resets the header; no messages
        // are loaded.
        handler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    public void onLoadMoring() {

    }

    @Override
    public void onScroolStop(int i) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppContext.getMessageCenter().unregisterHandler(chattingMessageHandler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen, even temporarily, resets the unread count for this session.
        ChatManager.getInstance().clearNewMsgCount(sessionId);
    }

    public void unBlock() {
        ChatManager.getInstance().handleUnblockUser(userInfo, new UnblockResultListener(this));
    }

}
