/*
 * Loads one poll's details for the signed-in user and shows a list of polls. onCreate reads
 * "poll_id" and calls initdata, which shows a WaitDialog and calls getPollInfo with the user id,
 * the numeric poll id and the currency code. The reply goes to PollInfoCallback together with this
 * fragment and the dialog. onCreateView later builds the layout, the back button listener and a
 * PollListAdapter over an empty pollis list.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class PollInfoFragment extends BaseFragment {

    View fragmentlayout;
    LinearLayout linearLayoutPollInfo;
    FrameLayout framelayoutTask;
    ListView lstViewPollInfo;
    List<Poll> pollis;
    PollListAdapter mAdapter_ListGroup;

    public void initdata(String pollid){

        // The dialog is passed to PollInfoCallback along with this fragment; nothing in this
        // method dismisses it.
        WaitDialog wd = new WaitDialog();
        wd.show(getActivity().getSupportFragmentManager(), null);

        UserPollService service = new UserPollService();

        // poll_id must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise; a signed-in user with a UserInfo is also required.
        service.getPollInfo(getActivity(),
                AppContext.getInstance().getUserInfo().getUserId(), Integer.valueOf(pollid),
                AppContext.getInstance().getCurrencyCode(), new PollInfoCallback(this, wd));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        String pollid = bundle.getString("poll_id");
        // The request starts in onCreate, before onCreateView has created lstViewPollInfo or
        // pollis.
        initdata(pollid);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params from fragment_pollinfo
        // are not resolved against container.
        fragmentlayout = inflater.inflate(R.layout.fragment_pollinfo, null);



        Button btngoback = (Button) fragmentlayout.findViewById(R.id.btngoback);

        linearLayoutPollInfo = (LinearLayout) fragmentlayout.findViewById(R.id.linelayout_pollinfo);
        framelayoutTask = (FrameLayout) fragmentlayout.findViewById(R.id.framelayout_task);


        btngoback.setOnClickListener(new PollInfoSettingsClickListener(this));

        lstViewPollInfo = (ListView)fragmentlayout.findViewById(R.id.lstView_Pollinfo);

        // Starts empty; the adapter below is built on this list.
        pollis = new ArrayList<Poll>();


        mAdapter_ListGroup = new PollListAdapter(pollis);
        lstViewPollInfo.setAdapter(mAdapter_ListGroup);


        return fragmentlayout;
    }
}
