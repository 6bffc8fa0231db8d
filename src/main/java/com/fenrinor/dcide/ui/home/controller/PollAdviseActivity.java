/*
 * Shows advice statistics for one poll, which arrives in the intent's "pollbundle" extra under the
 * key "poll". onCreate inflates the screen and prepares a header view for the pinned-header list.
 * It then asks PollApi for the poll's history statistics, and the answer goes to historyCallback,
 * a PollAdviseDataCallback bound to this activity. No request is made when no user is logged in.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.poll.PollApi;
import com.fenrinor.dcide.model.HistoryStatics;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.home.View.PinnedHeaderListView;
import com.fenrinor.dcide.ui.home.adapter.PollAdviseAdapter;

public class PollAdviseActivity extends BaseActivity{

	Poll poll;
	PollAdviseAdapter remarkAdapter;
	PinnedHeaderListView remarkListView;
	TextView txtViewNoCard;
	LinearLayout headLayout;
	View headView,contentView;
    Handler handler = new Handler();
    DataCallback<HistoryStatics> historyCallback = new PollAdviseDataCallback(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply the bundle and a serialized Poll; if the bundle is missing,
		// getSerializable fails here.
		Bundle bundle = getIntent().getBundleExtra("pollbundle");
		poll = (Poll) bundle.getSerializable("poll");
		contentView = View.inflate(this, R.layout.activity_polladvice_listview, null);
		remarkListView = (PinnedHeaderListView) contentView.findViewById(R.id.lstview_remark);
		txtViewNoCard = (TextView) contentView.findViewById(R.id.txtViewNoCard);
        // Inflated against the list so its layout params resolve, but not attached; nothing here
        // adds it to the list.
        headView = this.getLayoutInflater().inflate(R.layout.listview_item_header, remarkListView, false);
        headLayout = (LinearLayout) headView.findViewById(R.id.linelayout_headview);
		fetchAdvice(poll);
		contentView.findViewById(R.id.imgBtn_back).setOnClickListener(backClickListener);
		((TextView)contentView.findViewById(R.id.txt_title)).setText(R.string.advice);
		// The whole view tree is built and the request is sent before it becomes the content view.
		setContentView(contentView);
	}

	private void fetchAdvice(Poll poll) {
		int pollId = poll.poll_id;
		UserInfo user =AppContext.getInstance().getUserInfo();
		if(user != null){
			String userId = user.getUserId();
			PollApi api =new PollApi();    
			// Sends the poll id as a string, the user id, a fixed 35 and the callback.
			api.getHistoryStatistics(this, String.valueOf(pollId), userId, 35, historyCallback);
		}
	}

	private View.OnClickListener backClickListener = new AdviseBackClickListener(this);
}
