/*
 * Shows a paged, pull-to-refresh list of a user's vote records. onCreate picks the user id and
 * sends the first "backward" request right away, and onCreateView builds the list and adapter that
 * VoteHistoryCallback fills. A pull-down resets the cursor to 0 and requests "backward"; loading
 * more uses the last record's choice_detail_id as the cursor and requests "forward", each request
 * asking for req_number records.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord;
import com.fenrinor.dcide.ui.profile.controller.adapter.VoteHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Described:投票记录
 */
public class VoteHistoryFragment extends BaseFragment implements PullRefreshListener {
    /**
     * The userId argument when one is given, else the logged-in user's id; it stays null when
     * neither exists, and the request is sent anyway.
     */
    private String userId;
    private List<FollowingsResponse.Followings> follow = new ArrayList<FollowingsResponse.Followings>();

    private LayoutInflater layoutInflater;

    RefreshListView refreshListView;
    // 每页请求数
    private int req_number = 19;

    /**
     * Cursors passed to getTastes; only min_choice_id changes in this class, while max_choice_id
     * stays 0.
     */
    private int min_choice_id = 0;
    private int max_choice_id = 0;

    ArrayList<TasteVoteHistoryRecord.TasteVoteDetails> tastevotedetails;

    VoteHistoryAdapter tasteVotedHistoryAdapter;

    private final int RefreshTop = 0;
    private final int RefreshBottom = 1;
    private int page_index = 0;
    Handler handler = new VoteRefreshHandler(this);
    private View.OnClickListener btngobackOnclick = new VoteHistoryBackClickListener(this);

    /**
     * Each request gets its own VoteHistoryCallback holding the direction, so the response is
     * handled with the direction that produced it.
     */
    public void initdata(String direction) {
        UserPollService userPollService = new UserPollService();
        userPollService.getTastes(getActivity(), userId, direction, min_choice_id, max_choice_id, req_number, new VoteHistoryCallback(this, direction));

    }

    @Override
    public void onDownRefresh() {
        // Resetting the cursor to 0 makes the "backward" request start over from the newest page.
        min_choice_id = 0;
        initdata("backward");
    }

    @Override
    public void onLoadMoring() {
        // Needs at least one loaded record; e.g. a last record with choice_detail_id "120" sends
        // min_choice_id 120 with "forward".
        min_choice_id = Integer.valueOf(tastevotedetails.get(tastevotedetails.size() - 1).choice_detail_id);
        initdata("forward");
    }

    @Override
    public void onScroolStop(int state) {

    }


    /**
     * The first load is requested here, before onCreateView creates tastevotedetails and the
     * adapter; the inflater is kept for the header view built there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        if (getArguments() != null && getArguments().getString("userId") != null) {
            userId = getArguments().getString("userId");
        } else {
            if (AppContext.getInstance().isLoggedIn()) {
                userId = AppContext.getInstance().getUserInfo().getUserId();
            }
        }

        initdata("backward");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View Votehistoryfragmentview = inflater.inflate(R.layout.activity_listview_votedhistory, null);

        refreshListView = (RefreshListView) Votehistoryfragmentview.findViewById(R.id.refreshLv);
        refreshListView.setOnRefreshListener(this);

        View headview = layoutInflater.inflate(R.layout.view_historyrecord_title, null);

        Button btngoback = (Button) Votehistoryfragmentview.findViewById(R.id.btngoback);
        // The title header is added as a list header, separate from the adapter's records.
        refreshListView.addHeaderView(headview);
        // 绑定返回事件
        btngoback.setOnClickListener(btngobackOnclick);

        // 标题设置
        TextView txtnav_title_text = (TextView) Votehistoryfragmentview.findViewById(R.id.txtnav_title);
        txtnav_title_text.setText(R.string.mypoll_histoty_record);
        tastevotedetails = new ArrayList<TasteVoteHistoryRecord.TasteVoteDetails>();
        tasteVotedHistoryAdapter = new VoteHistoryAdapter(this.getActivity(), tastevotedetails);
        refreshListView.setAdapter(tasteVotedHistoryAdapter);
        refreshListView.finishRefreshDelayed();


        return Votehistoryfragmentview;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new TouchConsumeListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

}
