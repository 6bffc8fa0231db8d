/*
 * Shows the logged-in user's favorite polls in a pull-to-refresh list with paging. Pulling down
 * requests "backward" and loading more requests "forward", 25 items at a time, with the app's
 * currency code. FavoriteLoadCallback receives this fragment and the direction. The first request
 * is sent in onCreate, before onCreateView creates favoriteList and the adapter over it. When
 * nobody is logged in, no request is sent.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements PullRefreshListener {
    
    PollListAdapter mAdapter_ListGroup;
    List<Poll> favoriteList;
    TextView txtViewFavorite;
    RefreshListView refreshListView;
    private final int RefreshTop = 0;


    Handler handler = new FavoriteHandler(this);

    private View.OnClickListener btngobackOnclick = new FavoriteBackClickListener(this);

    /**
     * For "backward" the result is always 0. For "forward" it is the poll_id of the last loaded
     * poll: with ids 90, 75, 60 it gives 60. An empty list, or one not yet created, gives
     * Integer.MAX_VALUE. A null direction throws.
     */
    private int getPollId(String direction) {
        return direction.equals("forward") ? (favoriteList == null || favoriteList.size() == 0 ?
                Integer.MAX_VALUE : favoriteList.get(favoriteList.size() - 1).poll_id) : 0;
    }

    private void initData(String direction) {

        if (AppContext.getInstance().isLoggedIn()) {
            UserPollService pollService = new UserPollService();
            String userId = AppContext.getInstance().getUserInfo().getUserId();

            pollService.getFavorites(getActivity(), userId, direction, getPollId(direction), direction, 25, AppContext.getInstance().getCurrencyCode(), new FavoriteLoadCallback(this, direction));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so the list is still null when the request is sent and
        // getPollId treats it as empty.
        initData("backward");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        EventTracker.getInstance().recordEvent(24,"");
        View view = inflater.inflate(R.layout.fragement_favorite_listview, null);
        refreshListView = (RefreshListView) view.findViewById(R.id.Favorite_lstView);
        // This bold, centred view becomes the list's first header. Its text is not set in this
        // class.
        txtViewFavorite = new TextView(getActivity());
        txtViewFavorite.setTypeface(Typeface.DEFAULT_BOLD);
        txtViewFavorite.setGravity(Gravity.CENTER);
        txtViewFavorite.setTextColor(getResources().getColor(R.color.font89));

        txtViewFavorite.setHeight(DisplayUtil.dip2px(getActivity(),17.0F));
        ImageButton btnGoBack = (ImageButton) view.findViewById(R.id.btngoback);
        btnGoBack.setOnClickListener(btngobackOnclick);
        TextView txtview = (TextView) view.findViewById(R.id.txtnav_title);
        txtview.setText(R.string.favorite_histoty_record);
        refreshListView.addHeaderView(txtViewFavorite);
        refreshListView.setOnRefreshListener(this);
        // The list is created fresh each time the view is built, and the adapter wraps this same
        // instance.
        favoriteList = new ArrayList<Poll>();
        mAdapter_ListGroup = new PollListAdapter(favoriteList);
        refreshListView.setAdapter(mAdapter_ListGroup);
        // Ends any refresh state the list starts in, after the list view's delay.
        refreshListView.finishRefreshDelayed();
        return view;
    }



    @Override
    public void onDownRefresh() {

        // Pull-down always asks for the newest page, using id 0.
        initData("backward");

    }

    @Override
    public void onLoadMoring() {
        // Load-more pages on from the last poll currently in the list.
        initData("forward");

    }


    @Override
    public void onScroolStop(int mListPositioin) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view gets its own touch listener, built from this fragment, before the base
        // class handles onViewCreated.
        view.setOnTouchListener(new FavoriteTouchConsumeListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

}
