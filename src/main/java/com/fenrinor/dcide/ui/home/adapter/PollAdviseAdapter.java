/*
 * Lists up to three sections of a poll's history (buys, not-buys and voted reasons), one row per
 * non-empty list. Each row holds a title, a count and a GridView with its own adapter. getView
 * inflates a fresh row on every call and stores it in itemView, and the show methods fill the
 * title, count and grid of that row, so they must run right after the inflate. The adapter is also
 * the list's scroll listener and pinned-header adapter. onScroll passes the first visible position
 * to PinnedHeaderListView, and getPinnedState and configurePinnedHeader read section titles
 * through getItem, which builds a whole row to read its title.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.HistoryStatics;
import com.fenrinor.dcide.model.HistoryStatics.VotedReasons;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.home.View.PinnedHeaderAdapter;
import com.fenrinor.dcide.ui.home.View.PinnedHeaderListView;
import com.fenrinor.dcide.ui.home.controller.PollAdviseActivity;

public class PollAdviseAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderAdapter {
    private Context context;
    private View itemView;
    private PinnedHeaderListView listView;
    private HistoryStatics history;
    private Poll poll;

    public PollAdviseAdapter(PollAdviseActivity context, HistoryStatics history,
            PinnedHeaderListView listView, Poll poll) {
        this.context = context;
        this.history = history;
        this.listView = listView;
        this.poll = poll;
    }

    /**
     * Sums each reason's voted_count parsed as an integer, so counts "3" and "5" give 8. A
     * non-numeric count throws NumberFormatException.
     */
    private int getVotedTotal() {
        int votedTotal = 0;
        for (VotedReasons voteInfo : history.voted_reasons) {
            votedTotal += Integer.valueOf(voteInfo.voted_count);
        }
        return votedTotal;
    }

    /**
     * Shows the summed votes as the count and lays the reasons out three per row.
     */
    private void showReasons(TextView titleView, TextView countView) {
        titleView.setText(R.string.reason);
        countView.setText(" ( " + getVotedTotal() + " ) :");
        GridView gridView = (GridView)itemView.findViewById(R.id.listview_item_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new AdviceReasonAdapter(context, history.voted_reasons));
    }

    /**
     * Not-buy users go to a UserHeaderGridAdapter, which is also the grid's click listener and
     * pages in more users itself.
     */
    private void showNotBuys(TextView titleView, TextView countView) {
        titleView.setText(R.string.dcidenobuy);
        countView.setText(" ( " + history.notbuy_count + " ) :");
        GridView gridView = (GridView)itemView.findViewById(R.id.listview_item_gridview);
        UserHeaderGridAdapter notBuysAdapter = new UserHeaderGridAdapter(context,
                history.notbuys, poll, history.notbuy_count);
        gridView.setOnItemClickListener(notBuysAdapter);
        gridView.setAdapter(notBuysAdapter);
    }

    /**
     * Compares this row's title with the next row's title. A null on either side counts as
     * unchanged.
     */
    private boolean isTitleChanged(int position) {
        String title = (String)getItem(position);
        String title1 = (String)getItem(position + 1);
        if (title != null && title1 != null) {
            if (!title.equals(title1))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Mirrors showNotBuys, but uses HistoryGridAdapter for the buyers.
     */
    private void showBuys(TextView titleView, TextView countView) {
        titleView.setText(R.string.dcidebuy);
        countView.setText(" ( " + history.buy_count + " ) :");
        GridView gridView = (GridView)itemView.findViewById(R.id.listview_item_gridview);
        HistoryGridAdapter historyGridAdapter = new HistoryGridAdapter(context, history.buys, poll,
                history.buy_count);
        gridView.setOnItemClickListener(historyGridAdapter);
        gridView.setAdapter(historyGridAdapter);
    }

    @Override
    public int getPinnedState(int position) {
        if (getCount() == 0)
            return 0;
        else if (position < 0)
            return 0;
        else if (isTitleChanged(position))
            return 2;
        else
            return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        String reason = (String)getItem(position);
        Log.i("reason", reason);
        String count = "";
        // The count is picked by section, skipping empty lists: buys use buy_count, not-buys use
        // notbuy_count, reasons use the number of reason entries rather than their summed votes.
        // Any other position gets no count.
        int section = position;
        // Empty lists shift the position to the section it actually shows. With buys empty and
        // not-buys present, position 0 becomes section 1; with both empty, it becomes section 2.
        if (history.buys.size() == 0)
            section++;
        if (history.notbuys.size() == 0 && section >= 1)
            section++;
        switch (section) {
            case 0:
                count = " ( " + history.buy_count + " ) :";
                break;
            case 1:
                count = " ( " + history.notbuy_count + " ) :";
                break;
            case 2:
                count = " ( " + history.voted_reasons.size() + " ) :";
                break;
        }
        TextView header = (TextView)headerView.findViewById(R.id.header);
        // The header shows the section title followed by its count, or the title alone for an
        // unmatched section.
        header.setText(reason + count);

    }

    @Override
    public int getCount() {
        // Ranges from 0 to 3, one per non-empty list. Rows run in the order buys, not-buys,
        // reasons, with empty lists skipped.
        return (history.notbuys.size() > 0 ? 1 : 0) + (history.buys.size() > 0 ? 1 : 0)
                + (history.voted_reasons.size() > 0 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Builds a full row just to read its title. The show calls this triggers also replace
        // itemView.
        View v = getView(position, null, null);
        TextView title = (TextView)v.findViewById(R.id.txtview_gradviewtitle);
        return title.getText();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        // convertView is ignored, so every call inflates a new row.
        itemView = View.inflate(context, R.layout.item_polladvise_gradview, null);
        TextView counttxt = (TextView)itemView.findViewById(R.id.txtview_gradviewtitle);
        TextView reasoncountxt = (TextView)itemView.findViewById(R.id.txtview_catagorycount);
        // Handles the case where all three lists are present: rows 0, 1 and 2 map straight to
        // buys, not-buys and reasons.
        if (history.buys.size() != 0 && history.notbuys.size() != 0
                && history.voted_reasons.size() != 0) {
            if (i == 0) {
                showBuys(counttxt, reasoncountxt);
            }
            else if (i == 1) {
                showNotBuys(counttxt, reasoncountxt);
            }
            else if (i == 2) {
                showReasons(counttxt, reasoncountxt);
            }
        } 
        // Handles a single empty list, checked in the order buys, not-buys, reasons, and shifts
        // the remaining rows down by one.
        if (history.buys.size() == 0) {
            if (i == 0) {
                showNotBuys(counttxt, reasoncountxt);
            }
            else if (i == 1) {
                showReasons(counttxt, reasoncountxt);
            }
        } else if (history.notbuys.size() == 0) {
            if (i == 0) {
                showBuys(counttxt, reasoncountxt);
            }
            else if (i == 1) {
                showReasons(counttxt, reasoncountxt);
            }
        } else if (history.voted_reasons.size() == 0) {
            if (i == 0) {
                showBuys(counttxt, reasoncountxt);
            }
            else if (i == 1) {
                showNotBuys(counttxt, reasoncountxt);
            }
        }
        // Handles two empty lists, where the one remaining list fills row 0. When buys and
        // not-buys are both empty, the block above has already called showNotBuys for row 0, and
        // showReasons here replaces its title, count and grid adapter.
        if (history.buys.size() == 0 && history.notbuys.size() == 0) {
            showReasons(counttxt, reasoncountxt);
        } else if (history.buys.size() == 0 && history.voted_reasons.size() == 0) {
            showNotBuys(counttxt, reasoncountxt);
        } else if (history.notbuys.size() == 0 && history.voted_reasons.size() == 0) {
            showBuys(counttxt, reasoncountxt);
        }
        return itemView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Keeps the pinned header in step with the first visible row while scrolling.
        if (view instanceof PinnedHeaderListView)
            ((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
