/*
 * Feedback form: the user types feedback text and an optional phone or email, and submitting sends
 * them through UserBusiness when the user is logged in. Text watchers, the clear button, submit
 * and back are separate listener classes given this fragment. submitFeedback sends the
 * package-visible fields account and content, not the EditText text read directly. Validation
 * messages appear in an error layout that starts hidden. promptResult shows a success or failure
 * toast and leaves the screen on success.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class FeedbackFragment extends Fragment {
    private EditText edtContent; //意见正文
    EditText edtAccount; //手机或邮箱

    private View view;

    /**
     * Listeners are built during field initialisation with this fragment, before any view exists.
     */
    private View.OnClickListener delLisn = new FeedbackClearListener(this);
    private TextWatcher contentLisn = new FeedbackContentWatcher(this);

    // 账号x
    ImageButton imgBtnDelAccount;
    private TextWatcher accountLisn = new FeedbackAccountWatcher(this);

    private View.OnClickListener submitLisn = new FeedbackSubmitListener(this);
    private View.OnClickListener backLisn = new FeedbackBackListener(this);
    /**
     * Feedback type sent with the request; nothing here sets it except the default in
     * submitFeedback.
     */
    private String flag;
    String account; // 输入框的账号（邮箱或手机）
    String content; //反馈内容

    final void goBack() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    final void hideErrHint() {
        View mainView = (View) view.findViewById(R.id.layout_err_content);
        mainView.setVisibility(View.GONE);
        View mainView2 = (View) view.findViewById(R.id.layout_err_two);
        mainView2.setVisibility(View.GONE);
    }

    private void promptContent(final String info) {
        TextView txtErrInfo = (TextView) view.findViewById(R.id.txt_err_content);
        txtErrInfo.setText(info);

        View mainView = (View) view.findViewById(R.id.layout_err_content);
        mainView.setVisibility(View.VISIBLE);
    }

    final void promptResult(final int type) {
        try {
            // Codes 1 and 200 both count as success; any other code, e.g. 500, shows the failure
            // toast and keeps the form open.
            if (type != 1 && type != 200) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_failed), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                if (isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_successed), Toast.LENGTH_LONG)
                            .show();
                    // On success the form closes by popping the back stack.
                    goBack();
                }
            }
        } catch (Exception e) {
            // The exception's string form is used as the log tag and its message as the text.
            Log.e(e.toString(), e.getMessage());
        }
    }

    final void submitFeedback() {
        // Checked before trimming so a null content never reaches replaceAll.
        if (content == null || content.isEmpty()) {
            promptContent(getString(R.string.feedback_content_not_empty));
            return;
        }
        if (flag == null || flag.isEmpty()) {
            // Defaults to "1" on the first submit and keeps that value afterwards.
            flag = "1";
        }

        // Only space characters are stripped, so "   " is rejected while text made only of tabs or
        // newlines passes.
        if (content.replaceAll(" ", "").isEmpty()) {
            promptContent(getString(R.string.feedback_content_not_empty));
        } else {
            if (AppContext.getInstance().isLoggedIn()) {
                // The account may be null or empty here; only the content is validated.
                new UserBusiness().submitFeedback(getActivity(), content, account, flag, new FeedbackDataCallback(this));
            } else {
                if (isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.not_login), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_feedback, container, false);

        TextView title = (TextView) view.findViewById(R.id.txt_title);
        title.setText(getString(R.string.feedback));

        edtContent = (EditText) view.findViewById(R.id.edt_content);
        edtAccount = (EditText) view.findViewById(R.id.edt_account);
        imgBtnDelAccount = (ImageButton) view
                .findViewById(R.id.imgbtn_del_account);
        // The clear button starts hidden.
        imgBtnDelAccount.setVisibility(View.GONE);
        // 退出
        View button1 = view.findViewById(R.id.imgBtn_back);
        button1.setOnClickListener(backLisn);
        // 提交
        View btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(submitLisn);
        // 内容
        edtContent.addTextChangedListener(contentLisn);
        // 账号
        edtAccount.addTextChangedListener(accountLisn);
        // 中叉x
        imgBtnDelAccount.setOnClickListener(delLisn);

        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        // Both error layouts start hidden; promptContent shows only the content one.
        hideErrHint();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
