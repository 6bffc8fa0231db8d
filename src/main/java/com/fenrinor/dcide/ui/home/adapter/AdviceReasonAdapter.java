/*
 * Shows each VotedReasons entry as a grid cell that holds the reason's short name and its voted
 * count. Cells are aligned left, center or right by position to form three visual columns. Their
 * colors and background depend on the choice code. A new cell view is inflated on every getView
 * call.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.HistoryStatics;

import java.util.List;

/**
 * 投票理由列表适配器
 *
 */
public class AdviceReasonAdapter extends BaseAdapter{
    private Context context;
    private List<HistoryStatics.VotedReasons> reasons;
    public AdviceReasonAdapter(Context context,List<HistoryStatics.VotedReasons> reasons) {
        this.context = context;
        this.reasons = reasons;
    }
    
    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The recycled convertView is ignored. Inflation uses AppState.fragmentManagerHolder as
        // its context, while the colors below come from the context passed to the constructor.
        convertView = View.inflate(AppState.fragmentManagerHolder, R.layout.item_poll_advice_gridview,null);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linelayout_reason);
        TextView btn_top_vote = (TextView) convertView.findViewById(R.id.top_vote_reason);
        LinearLayout linearLayout_gravity = (LinearLayout) convertView.findViewById(R.id.linelayout_gravity);
        TextView btn_top_key = (TextView) convertView.findViewById(R.id.top_vote_reason_person);
        HistoryStatics.VotedReasons votedReasons = reasons.get(position);
        // The short name is looked up using both the reason code and the choice code of the entry.
        btn_top_vote.setText(CodeDictionaryRepository.getReasonShortName(votedReasons.reason_code,votedReasons.choice_code));
        btn_top_key.setText(reasons.get(position).voted_count);


        // The position modulo 3 picks the alignment. For example, position 7 gives 7 % 3 = 1,
        // which is centered, and position 9 gives 0, which is left.
        if (position % 3 == 0) {
            linearLayout_gravity.setGravity(Gravity.LEFT);
        } else if (position % 3 == 1) {
            linearLayout_gravity.setGravity(Gravity.CENTER);
        } else {
            linearLayout_gravity.setGravity(Gravity.RIGHT);
        }
        // choice_code must be non-null. "006001" gives white text on the voteend background, and
        // "006002" gives dominanttone text on the w background. Any other code keeps the layout's
        // default look.
        if(reasons.get(position).choice_code.equals("006001")){
            linearLayout.setBackgroundResource(R.drawable.voteend);
            btn_top_vote.setTextColor(Color.WHITE);
            btn_top_key.setTextColor(Color.WHITE);

        } else if (reasons.get(position).choice_code.equals("006002")) {
            linearLayout.setBackgroundResource(R.drawable.w);
            btn_top_vote.setTextColor(context.getResources().getColor(R.color.dominanttone));
            btn_top_key.setTextColor(context.getResources().getColor(R.color.dominanttone));
        }
        return convertView;
    }
}
