/*
 * Dialog-styled screen where the user enters an authorization code sent to a phone or email,
 * together with a password. onCreate reads the "mobile", "email" and "flag" arguments and starts
 * the resend countdown; onCreateView builds the views and listeners, and those listeners call back
 * into the package-private methods. account, verifyId, strPwd and the timer are shared between
 * these steps, and the timer is cancelled on detach and before leaving for the binding or
 * registration step.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class VerifySecurityCodeFragment extends DialogFragment {
	private View view;

	/**
	 * Tag passed to the navigator when the registration step is added.
	 */
	public static String TAG = VerifySecurityCodeFragment.class.getName();

	private String strMobile;
	private String strEmail;

	String strCheckCode;
	String strPwd;
	Button btnResend;

	VerifySecurityCodeCountDownTimer timeCountDown;

	/**
	 * Values for flag; any other value, including 0 when the argument is missing, gets the
	 * auth-code title, as binding does.
	 */
	public static int bindingFlag = 1;

	public static int registerFlag = 2;

	int flag;

	String verifyId;
	private String account;

	/**
	 * An empty code shows its hint, plus the empty-password hint when the password is also empty,
	 * and returns false; otherwise the password checks decide. Example: code "" and password ""
	 * show both hints.
	 */
	final boolean checkInputAuthCode() {
		if (strCheckCode == null || strCheckCode.isEmpty()) {
			promptErrHintCheckcode(getResources().getString(
					R.string.err_auth_code_no_blank));
			if (strPwd == null || strPwd.isEmpty()) {
				promptErrHintPwd(getResources().getString(
						R.string.err_password_no_empty));
			}
			return false;
		}
		return checkInputPwd();
	}

	private boolean checkInputPwd() {
		if (strPwd == null || strPwd.isEmpty()) {
			promptErrHintPwd(getResources().getString(
					R.string.err_password_no_empty));
			return false;
		}

		if (!AccountValidator.isValidPassword(strPwd)) {
			promptErrHintPwd(getResources().getString(
					R.string.err_password_not_valid));
			return false;
		}
		return true;
	}

	/**
	 * Cancelling and nulling the timer lets startTimeCountDown build a fresh one next time, and
	 * stops ticks after the screen is left.
	 */
	final void exitTimeCountDown() {
		if (timeCountDown != null) {
			timeCountDown.cancel();
			timeCountDown = null;
		}
	}

	/**
	 * Sends the entered code to the server for the phone if it is set, then for the email if it is
	 * set; with both set, both requests go out and account ends as the email. verifyId isn't
	 * assigned here.
	 */
	final void getVerifyId() {
		WaitDialog waitDialog = new WaitDialog();
		waitDialog.show(getActivity().getSupportFragmentManager(), null);
		VerifySecurityCodeCallback callback = new VerifySecurityCodeCallback(
				this, waitDialog);
		if (strMobile != null && !strMobile.isEmpty()) {
			account = strMobile;
			AuthService.getInstance().verifySmsCode(getActivity(),
					strMobile, strCheckCode, false, callback);
		}
		if (strEmail != null && !strEmail.isEmpty()) {
			account = strEmail;
			AuthService.getInstance().verifyEmailCode(getActivity(),
					strEmail, strCheckCode, false, callback);
		}
	}

	private void initViews(View view) {
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
		if (flag == registerFlag) {
			txtTitle.setText(getResources().getString(R.string.register_2nd));
		} else {
			txtTitle.setText(getResources().getString(R.string.auth_code));
		}

		view.findViewById(R.id.imgBtn_back).setOnClickListener(
				new ExitClickListener(this));

		EditText etCheckCode = (EditText) view.findViewById(R.id.edt_checkcode);
		EditText etPwd = (EditText) view.findViewById(R.id.edt_pwd);
		etPwd.setHint(getResources().getString(R.string.password_hint));

		TextView hintCheckCode = (TextView) view
				.findViewById(R.id.txt_hint_checkcode);
		TextView hintPwd = (TextView) view.findViewById(R.id.txt_hint_pwd);

		LinearLayout errLayoutCheckCode = (LinearLayout) view
				.findViewById(R.id.layout_err_checkcode);
		LinearLayout errLayoutPwd = (LinearLayout) view
				.findViewById(R.id.layout_err_pwd);

		ImageButton btnDelCheckCode = (ImageButton) view
				.findViewById(R.id.imgBtn_del_checkcode);
		btnDelCheckCode.setVisibility(View.INVISIBLE);

		ImageButton btnDelPwd = (ImageButton) view
				.findViewById(R.id.imgBtn_del_pwd_checkcode);
		btnDelPwd.setVisibility(View.INVISIBLE);
		btnResend = (Button) view.findViewById(R.id.btn_resend);
		// Resend starts disabled, matching the countdown started in onCreate.
		setBtnResendNotClick();

		TextWatcher watcherCheckCode = new AuthCodeTextWatcher(this,
				hintCheckCode, errLayoutCheckCode, etCheckCode, btnDelCheckCode);
		TextWatcher watcherPwd = new VerifyPasswordTextWatcher(this, etPwd,
				errLayoutPwd, hintPwd, btnDelPwd, btnDelPwd);

		view.findViewById(R.id.imgBtn_back).setOnClickListener(
				new BackPressClickListener(this));
		view.findViewById(R.id.btn_next).setOnClickListener(
				new VerifyClickListener(this));
		etCheckCode.addTextChangedListener(watcherCheckCode);
		etPwd.addTextChangedListener(watcherPwd);
		btnDelCheckCode.setOnClickListener(new ClearVerifyInputClickListener(
				this, etCheckCode));
		btnDelPwd.setOnClickListener(new VerifyCodeClearListener(this, etPwd));
		btnResend.setOnClickListener(new ResendClickListener(this));
	}

	/**
	 * Uses account, set by getVerifyId or startTimeCountDown, and verifyId, which this class only
	 * reads.
	 */
	final void linkAccount() {
		exitTimeCountDown();
		SecurityCodeResponseCallback callback = new SecurityCodeResponseCallback(
				this);
		AuthService.getInstance().bindThirdParty(getActivity(), account,
				verifyId, strPwd, callback);
	}

	/**
	 * The hint methods read the view field, so they need onCreateView to have run first.
	 */
	final void promptErrHintCheckcode(String hint) {
		TextView errText = (TextView) view.findViewById(R.id.txt_err_checkcode);
		errText.setText(hint);
		LinearLayout errLayoutCheckCode = (LinearLayout) view
				.findViewById(R.id.layout_err_checkcode);
		errLayoutCheckCode.setVisibility(View.VISIBLE);
	}

	private void promptErrHintPwd(String hint) {
		TextView errText = (TextView) view.findViewById(R.id.txt_err_pwd);
		errText.setText(hint);
		LinearLayout errLayoutPwd = (LinearLayout) view
				.findViewById(R.id.layout_err_pwd);
		errLayoutPwd.setVisibility(View.VISIBLE);
	}

	/**
	 * Resend is disabled and the countdown started again before sending; each send records
	 * tracking event 214 with the address.
	 */
	final void resendCheckCode() {
		setBtnResendNotClick();
		startTimeCountDown();
		if (strMobile != null && !strMobile.isEmpty()) {
			AuthService.getInstance().sendSmsCode(getActivity(), strMobile,
					false, new EmptyResponseCallback(this));
			EventTracker.getInstance()
					.recordEvent(214, strMobile);
		}

		if (strEmail != null && !strEmail.isEmpty()) {
			AuthService.getInstance().sendEmailCode(getActivity(), strEmail,
					false, new IgnoredResponseCallback(this));
			EventTracker.getInstance()
					.recordEvent(214, strEmail);
		}
	}

	/**
	 * This pair is the only place in this class that changes whether resend can be clicked.
	 */
	final void setBtnResendClick() {
		btnResend.setBackgroundColor(getResources().getColor(
				R.color.yellowfe));
		btnResend.setClickable(true);
	}

	private void setBtnResendNotClick() {

		btnResend.setBackgroundColor(getResources().getColor(
				R.color.gray_text_hint));
		btnResend.setClickable(false);
	}

	/**
	 * 显示注册的一些信息
	 */
	final void showRegsiterInfoWindow() {
		exitTimeCountDown();
		// The registration step receives account, verifyId and password both on the fragment
		// itself and through the navigator call.
		RegisterUserInfoFragment ruif = new RegisterUserInfoFragment();
		Bundle arg = new Bundle();
		arg.putString("account", account);
		arg.putString("verifyId", verifyId);
		arg.putString("password", strPwd);
		ruif.setArguments(arg);

		SettingsNavigator.addFragmentWithArguments(this.getActivity(), ruif,
				arg, TAG, R.id.fragment_container);
	}

	/**
	 * With no timer, one is built for each channel: phone gets 60 * 1000 = 60 000 ms and email
	 * gets 300 * 1000 = 300 000 ms, both ticking every 1000 ms, and account is set to that
	 * address. An existing timer is simply started again.
	 */
	private void startTimeCountDown() {
		if (timeCountDown == null) {
			if (strMobile != null && strMobile.length() != 0) {
				account = strMobile;
				timeCountDown = new VerifySecurityCodeCountDownTimer(this, 60 * 1000, 1000);
				timeCountDown.start();
			}
			if (strEmail != null && strEmail.length() != 0) {
				account = strEmail;
				timeCountDown = new VerifySecurityCodeCountDownTimer(this, 300 * 1000, 1000);
				timeCountDown.start();
			}
		} else {
			timeCountDown.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar);
		// A null arguments bundle throws here; the exception is only printed, which leaves no
		// addresses, flag 0 and no timer.
		try {
			strMobile = getArguments().getString("mobile");
			strEmail = getArguments().getString("email");
			flag = getArguments().getInt("flag");

			startTimeCountDown();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_verify_security_code,
				container, false);

		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		initViews(view);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Stops the countdown so that it doesn't outlive the fragment.
		exitTimeCountDown();
	}
}
