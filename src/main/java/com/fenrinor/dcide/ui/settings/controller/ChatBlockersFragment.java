/*
 * Shows the users the current user has blocked as a list. Each onStart asks
 * UserBusiness.listBlockedUsers for them with a ChatBlockersCallback. showBlockWnd turns a JSON
 * reply into ChatBlocker entries and sets a ChatBlockerAdapter on the ListView taken in
 * onViewCreated. On detach, the adapter and the list are dropped and the target fragment, cast to
 * DataChangeListener, is told the data changed.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataChangeListener;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.model.ChatBlocker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.ui.settings.adapter.ChatBlockerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatBlockersFragment extends ListFragment {
    /**
     * Reused across refreshes: showBlockWnd clears it before each fill and onDetach sets it to
     * null.
     */
    private List<ChatBlocker> chatBlockerList = new ArrayList<ChatBlocker>();
    private View.OnClickListener backLisn = new ChatBlockersBackListener(this);
    private ListView listView;

    private void getBlockList() {
        ChatBlockersCallback cb = new ChatBlockersCallback(this);
        new UserBusiness().listBlockedUsers(getActivity(), cb);
    }

    final void goBack() {
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * The adapter is set only when there is at least one entry; otherwise the ListView drops its
     * adapter, which shares the list that showBlockWnd has just cleared.
     */
    private void setListAdapter() {
        if ((chatBlockerList != null) && (!chatBlockerList.isEmpty())) {
            ChatBlockerAdapter cba = new ChatBlockerAdapter(getActivity(), chatBlockerList);
            listView.setAdapter(cba);
        } else {
            listView.setAdapter(null);
        }

    }

    /**
     * Replaces the contents of chatBlockerList. A missing msg_data or a missing key in any entry throws; entries
     * added before the failure are kept, and the adapter is still set.
     */
    final void showBlockWnd(JSONObject msg) {
        try {
            JSONArray data = msg.getJSONObject("msg_data").optJSONArray("blocked_users");
            // Cleared before parsing because onStart sends a new request each time the fragment
            // starts; without the clear, a second reply would append duplicate entries.
            chatBlockerList.clear();
            if ((data == null) || (data.length() == 0)) {
                setListAdapter();
                return;
            }
            int count = data.length();
            for (int i = 0; i < count; i++) {
                JSONObject bl = data.getJSONObject(i);
                ChatBlocker cb = new ChatBlocker();
                cb.setBlockerId(bl.getString("user_id"));
                cb.setUserName(bl.getString("user_name"));
                cb.setProfilePicId(bl.getString("user_profile_picture_id"));
                chatBlockerList.add(cb);
            }
            setListAdapter();
        } catch (Exception e) {
            Log.i(e.toString(), e.getMessage());
            setListAdapter();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_blockers, container, false);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        title.setText(this.getString(R.string.ones_blocked));
        view.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onViewCreated having set listView. The target fragment must implement
        // DataChangeListener, or the cast or the notifyChanged call throws.
        listView.setAdapter(null);
        chatBlockerList = null;
        DataChangeListener listener = (DataChangeListener) getTargetFragment();
        listener.notifyChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the list.
        getBlockList();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses ListFragment's getListView on the created view; setListAdapter and onDetach read
        // this field.
        listView = getListView();
    }
}
