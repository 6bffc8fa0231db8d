/*
 * Holds the widgets of one poll detail page so the adapter can fill them without repeated lookups.
 * The three lists start empty and are filled by the caller. ProgressAnimTask receives a holder and
 * passes it back through ProgressFinishTask to showVotedAnimation.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

class ViewHolder {
    ImageView avatarImage;
    TextView titleText;
    TextView creatorNameText;
    TextView timeText;
    TextView categoryText;
    TextView buyCountText;
    TextView noBuyCountText;
    TextView commentCountText;
    List<LinearLayout> optionRows;
    List<TextView> buyTexts;
    List<TextView> noBuyTexts;
    RoundProgressBar progressBar;
    LinearLayout summaryRow;
    RelativeLayout creatorLayout;
    RelativeLayout priceLayout;
    LinearLayout weixinRow;
    LinearLayout weiboRow;
    LinearLayout facebookRow;
    LinearLayout shareRow;
    Button voteButton;
    final PollViewDetailPagerAdapter adapter;
    ViewHolder(PollViewDetailPagerAdapter adapter){
        this.adapter = adapter;
        // The lists are created here so callers can add rows and texts without null checks.
        buyTexts = new ArrayList<>();
        noBuyTexts = new ArrayList<>();
        optionRows = new ArrayList<>();
    }
}
