/*
 * Chat settings screen that shows how many users are blocked on the blockers button and opens the
 * blocked-users list. The inflated layout is kept in a field that initViews and setNumOfBlockers
 * read, so both depend on onCreateView having run first. The block list is requested through
 * UserBusiness on every resume and again whenever notifyChanged fires, each time with a different
 * callback class. showBlockWnd takes a response of the form msg_data.blocked_users and writes the
 * entry count onto the button. Listener and callback objects are handed this fragment and reach it
 * through its package-visible methods.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataChangeListener;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.model.ChatBlocker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSettingsFragment extends Fragment implements DataChangeListener {
    /**
     * Root of the inflated layout; it is null until onCreateView, so every lookup through it needs
     * the view to exist.
     */
    private View view;

    private void getBlockList() {
        new UserBusiness().listBlockedUsers(getActivity(), new ChatSettingsBlockersCallback(this));
    }

    private void getBlockListFirst() {
        new UserBusiness().listBlockedUsers(getActivity(), new ChatSettingsBlockersAltCallback(this));
    }

    final void goBack() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    final void goNext() {
        Fragment f = new ChatBlockersFragment();
        // 设置目标Fragment用于回调。
        f.setTargetFragment(this, 0);
        SettingsNavigator.addFragment(getActivity(), f, R.id.fragment_container);
    }

    private void initViews() {
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.chat_settings));

        View imgBtn_everyone = view.findViewById(R.id.imgbtn_everyone);
        View imgBtn_myfollows = view.findViewById(R.id.imgbtn_my_follows);
        // Both choice markers start hidden, and nothing in this class shows them again.
        imgBtn_everyone.setVisibility(View.GONE);
        imgBtn_myfollows.setVisibility(View.GONE);

        view.setOnTouchListener(new ChatSettingsTouchListener(this));

        View button1 = view.findViewById(R.id.imgBtn_back);
        button1.setOnClickListener(new ChatSettingsBackListener(this));
        // 黑名单
        View btngo = view.findViewById(R.id.btn_blockers);
        // The text button and the image button below open the same list, each through its own
        // listener class.
        btngo.setOnClickListener(new ChatSettingsNextListener(this));
        // 黑名单
        View imgBtnGo = view.findViewById(R.id.imgbtn_blockers);
        imgBtnGo.setOnClickListener(new ChatSettingsNextAltListener(this));
    }

    private void setNumOfBlockers(int num) {
        // 黑名单
        Button btngo = (Button) view.findViewById(R.id.btn_blockers);

        // The label is the localized prefix followed by the count in parentheses, e.g. three
        // entries give the prefix plus "(3)".
        btngo.setText(AppContext.getInstance().getResources().getString(R.string.ones_blocked) + "(" + String.valueOf(num) + ")");
    }

    final void showBlockWnd(final JSONObject data) {
        try {
            List<ChatBlocker> list = new ArrayList<ChatBlocker>();
            JSONObject jsonData = data.getJSONObject("msg_data");
            // A missing key makes get throw, and a value that is not an array makes the cast
            // throw; both end in the catch and leave the label unchanged.
            JSONArray array = (JSONArray) jsonData.get("blocked_users");
            if (array != null) {
                if (array.length() != 0) {
                    // Each entry must hold all three string fields; getString throws on a missing
                    // one, so one bad entry aborts the parse before the count is written.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ChatBlocker blocker = new ChatBlocker();
                        blocker.setBlockerId(object.getString("user_id"));
                        blocker.setUserName(object.getString("user_name"));
                        blocker.setProfilePicId(object.getString("user_profile_picture_id"));
                        list.add(blocker);
                    }
                    // Only the size of the parsed list is used; the ChatBlocker objects are not
                    // kept.
                    setNumOfBlockers(list.size());
                } else {
                    setNumOfBlockers(0);
                }
            } else {
                setNumOfBlockers(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyChanged() {
        // Refetches with the regular callback, while onResume uses the alternate one.
        getBlockList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_chat_settings, container, false);
        initViews();
        // A view holds one touch listener, so this replaces the one set inside initViews with the
        // navigator's shared listener.
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, so the count is requested again
        // after returning from the blockers list.
        getBlockListFirst();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
