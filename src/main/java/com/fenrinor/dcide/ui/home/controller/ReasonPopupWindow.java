/*
 * A popup where the user picks up to three reasons for a poll from a grid and may add free text,
 * then submits both through a SelectionCallback. The constructor inflates the layout and
 * configures the window. It then loads the reason choices for the poll's product category and
 * language and wires two grids. Tapping the choice grid appends to selectedReasons and
 * selectedCodes, while ReasonRemoveListener on the selected grid removes from both at the same
 * index. OK validates the text and passes codes and text on, cancel only dismisses, and both
 * record a tracking event with the poll id.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.ChoiceReason;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.SelectedReason;
import com.fenrinor.dcide.ui.common.adapter.PollVoteGridAdapter;
import com.fenrinor.dcide.ui.common.adapter.SelectionCallback;
import com.fenrinor.dcide.ui.home.adapter.SelectedReasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReasonPopupWindow extends PopupWindow implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * The field is static, so each new popup replaces the view that getPopupView returns for every
     * caller.
     */
    public static View contentView;
    Context context;
    private EditText editText;
    private SelectionCallback submitCallback;
    private List<ChoiceReason> choices;

    List<SelectedReason> selectedReasons = new ArrayList<SelectedReason>();
    ArrayList<String> selectedCodes = new ArrayList<String>();
    PollVoteGridAdapter choiceAdapter;
    SelectedReasonAdapter selectedAdapter;
    TextView filterCountText;
    private Poll poll;
    private int maxCount = 0;
    /**
     * This is the cap on chosen reasons and also sets the choice grid's colour group size, while
     * initialLimit sets the selected grid's column count.
     */
    private int selectedLimit = 3;
    private int initialLimit = 3;
    private Handler handler = new Handler();
    private String language;

    public static View getPopupView() {
        return contentView;
    }

    public ReasonPopupWindow(Poll poll, Context c, View.OnClickListener l, int layoutId, int maxCount, String language, SelectionCallback submitCallback) {
        super(c);
        this.language = language;
        context = c;
        LayoutInflater inflator = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated before initWindow and initViews because both read contentView.
        contentView = inflator.inflate(layoutId, null);
        this.submitCallback = submitCallback;
        this.poll = poll;
        this.maxCount = maxCount;

        initWindow();
        initViews(language);
    }

    private void initViews(String language) {
        // choices is indexed by grid position, so onItemClick reads choices.get(position) for the
        // tapped cell.
        choices = CodeDictionaryRepository.getChoiceReasons(poll.product_category_code, language);
        GridView gridview = (GridView) contentView.findViewById(R.id.vote_item_wait2select);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        filterCountText = (TextView) contentView.findViewById(R.id.can_selected_filter_count);
        editText = (EditText) contentView.findViewById(R.id.editText_votecontent);
        setHintForCategory(language);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        GridView selectedGridview = (GridView) contentView.findViewById(R.id.gv_selected_resons);

        choiceAdapter = new PollVoteGridAdapter(choices, language);
        selectedAdapter = new SelectedReasonAdapter(selectedReasons, language);
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(choiceAdapter);
        choiceAdapter.setColorGroupSize(selectedLimit);

        selectedAdapter.setColumns(initialLimit);
        selectedGridview.setAdapter(selectedAdapter);
        selectedGridview.setOnItemClickListener(new ReasonRemoveListener(this));
    }

    private void initWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setAnimationStyle(R.style.AnimofPopWindow);// 设置动画效果
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    private void setHintForCategory(String language) {
        // The language argument, not the poll, picks the hint; codes other than these two leave
        // the layout's own hint in place.
        if (language.equals("006001")) {
            editText.setHint(R.string.whybuy);
        } else if (language.equals("006002")) {
            editText.setHint(R.string.whynobuy);
        }
    }

    /**
     * Text over 200 characters shows a toast asking to delete the excess and returns an empty
     * string; for example, 230 characters asks for 30 to be deleted. Otherwise the text is trimmed
     * and each whitespace run, even a single space, becomes two spaces, so "a b" becomes "a  b".
     */
    private String getInputText() {
        String content = editText.getText().toString();
        int chLen = content.toString().length();
        if (chLen > 200) {
            int delCount = chLen - 200;
            Toast.makeText(context, "太长啦~ 请删掉" + delCount + "个字再发送", Toast.LENGTH_LONG).show();
            return "";
        }
        return content.trim().replaceAll("\\s{1,}", "  ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                EventTracker.getInstance().recordEvent(406,
                        String.valueOf(poll.poll_id));
                break;
            case R.id.btn_ok:
                AppStarter.onUserAction();
                String input = getInputText();
                // Submission needs text or at least one reason. Over-long text counts as empty
                // here, so if reasons are picked they are still sent, with empty text.
                if (input.isEmpty() && selectedCodes.size() < 1) {
                    break;
                }
                submitCallback.onSelected(selectedCodes, input);
                EventTracker.getInstance().recordEvent(402,
                        String.valueOf(poll.poll_id));
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored once selectedLimit reasons are chosen. Each tap adds the reason's
        // display name and code at matching indexes and updates the remaining count; with a limit
        // of 3, the first pick shows 2.
        if (selectedReasons.size() != selectedLimit) {
            selectedReasons.add(new SelectedReason(choices.get(position).getLangName(), position
            ));
            selectedCodes.add(choices.get(position).getReasonCode());
            filterCountText.setText(context.getString(R.string.toolazyed)
                    + (String.valueOf(selectedLimit - selectedReasons.size()) + "个)"));
            selectedAdapter.notifyDataSetChanged();
            // The choice adapter marks the tapped position, and ReasonRemoveListener later undoes
            // the mark by display name.
            choiceAdapter.select(position);
        }
    }
}
