/*
 * Sign-in screen that checks a phone or email account and a password, then starts the login
 * request. onCreateView inflates the layout into the view field, which every hint method reads,
 * and wires listeners that each receive this fragment. signin calls login, which validates the
 * input, shows a wait dialog and passes it with a response callback to AuthService. loginTips
 * turns a result code into feedback, and updateUI runs whenever the fragment resumes or its hidden
 * state changes.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class SignInFragment extends Fragment {
	private View view;
	LinearLayout errHintPhoneEmail;
	LinearLayout errHintPassword;
	TextView tvHintAccount;
	TextView tvHintPassword;
	ImageButton btnDelAccount;
	ImageButton btnDelPassword;

	private OnClickListener loginLisn = new SignInClickListener(this);
	private OnClickListener backLisn = new BackKeyboardClickListener(this);
	private OnClickListener forgetPwdLisn = new ForgetPasswordClickListener(
			this);

	private TextWatcher watcherAccountLisn = new AccountTextWatcher(this);

	private TextWatcher watcherPwdLisn = new SignInPasswordTextWatcher(this);

	/**
	 * Package-private so other classes in this package can fill them; this class only reads them,
	 * in checkUserInput and loginTips.
	 */
	String account;
	String password;

	/**
	 * Returns true only when every check passes, and shows a hint for each problem found. Example:
	 * account "" and password "" show both empty hints; account "abc" that AccountValidator
	 * rejects as phone and email, with an empty or invalid password, shows the format hint plus
	 * the password hint. With a valid password, the only account check left is for a space.
	 */
	private boolean checkUserInput() {
		if (account == null || account.length() == 0) {
			promptErrHintAccount(getString(R.string.err_phone_or_email_address_no_empty));
			if (password == null || password.length() == 0) {
				promptErrHintPwd(getString(R.string.err_password_no_empty));
			}
			return false;
		}

		if (password == null || password.length() == 0) {
			if (!AccountValidator.isPhoneNumber(account)
					&& !AccountValidator.isEmail(account)) {
				promptErrHintAccount(getString(R.string.please_enter_a_correct_phone_number_splash_email_address_format));
			}
			promptErrHintPwd(getString(R.string.err_password_no_empty));
			return false;
		}

		if (!AccountValidator.isValidPassword(password)) {

			if (!AccountValidator.isPhoneNumber(account)
					&& !AccountValidator.isEmail(account)) {
				promptErrHintAccount(getString(R.string.please_enter_a_correct_phone_number_splash_email_address_format));
			}

			promptErrHintPwd(getString(R.string.err_password_not_valid));
			return false;
		}

		if (account.contains(" ")) {
			promptErrHintAccount(getString(R.string.please_enter_a_correct_phone_number_splash_email_address_format));
			return false;
		}
		return true;

	}

	/**
	 * When validation fails, the hints are the only feedback; on success the wait dialog is handed
	 * to the callback, and this method never dismisses it itself.
	 */
	private void login() {
		if (checkUserInput()) {
			WaitDialog waitDialog = new WaitDialog();
			waitDialog.show(getActivity().getSupportFragmentManager(), null);
			LoginResponseCallback loginCallback = new LoginResponseCallback(
					this, waitDialog);

			AuthService.getInstance().login(getActivity(), account, password,
					loginCallback);
		}
	}

	/**
	 * Result codes: 1 closes the activity if attached and shows the sign-in tip, 2 shows the wrong
	 * account or password hint, 21 shows phone or email not registered depending on the account
	 * format, -2 toasts a network error, and any other code toasts a general failure.
	 */
	final void loginTips(int code) {

		if (code == 1) {
			// Toasts and finish need an attached activity, so they are guarded by isAdded; the tip
			// for code 1 is shown either way.
			if (isAdded()) {
				getActivity().finish();
			}

			CircleTips.showTransportTips(R.drawable.fox, R.string.loginin);
		} else if (code == 2) {
			promptErrHintPwd(getString(R.string.phone_number_splash_email_or_password_wrong));
		} else if (code == 21) {

			if (AccountValidator.isPhoneNumber(account)) {
				promptErrHintPwd(getString(R.string.err_phone_not_registered));
			} else {
				promptErrHintPwd(getString(R.string.err_email_not_registered));
			}

		} else if (code == -2) {
			if (isAdded()) {
				Toast.makeText(getActivity(),
						getString(R.string.net_connect_wrong),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			if (isAdded()) {
				Toast.makeText(getActivity(), getString(R.string.login_failed),
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Both hint methods look up views in the view field, so they need onCreateView to have run
	 * first.
	 */
	private void promptErrHintAccount(String hint) {
		LinearLayout errLayout = (LinearLayout) view
				.findViewById(R.id.layout_login_err_hint_phone_email);
		TextView errText = (TextView) view
				.findViewById(R.id.tv_login_err_hint_phone_email);
		errText.setText(hint);
		errLayout.setVisibility(View.VISIBLE);

	}

	private void promptErrHintPwd(String hint) {
		TextView errText = (TextView) view
				.findViewById(R.id.tv_login_err_hint_password);
		LinearLayout errLayout = (LinearLayout) view
				.findViewById(R.id.layout_login_err_hint_password);
		errText.setText(hint);
		errLayout.setVisibility(View.VISIBLE);
	}

	final void signin() {
		// The key is applied before login, so this happens even when the input check then fails.
		AppContext.getInstance().applyKey("dcide_regauth");

		login();
	}

	/**
	 * Hides the error hints.
	 */
	final void updateUI() {
		view.findViewById(R.id.layout_login_err_hint_phone_email).setVisibility(
				View.GONE);
		view.findViewById(R.id.layout_login_err_hint_password).setVisibility(
				View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_signin, container, false);
		((TextView) view.findViewById(R.id.txt_item)).setText(getResources()
				.getString(R.string.signin));

		EditText editAccount = (EditText) view
				.findViewById(R.id.ed_login_phonemail_input);
		EditText editPassword = (EditText) view
				.findViewById(R.id.ed_login_password_input);

		view.findViewById(R.id.btn_login).setOnClickListener(loginLisn);
		view.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);

		btnDelAccount = (ImageButton) view
				.findViewById(R.id.btn_del_login_login_phmail);
		btnDelAccount.setOnClickListener(new SignInClearClickListener(this,
				editAccount));
		// Both clear buttons start invisible and both error layouts start gone, so the screen
		// opens with no hints.
		btnDelAccount.setVisibility(View.INVISIBLE);

		btnDelPassword = (ImageButton) view
				.findViewById(R.id.btn_del_login_login_pwd);
		btnDelPassword.setOnClickListener(new SignInClearInputClickListener(
				this, editPassword));
		btnDelPassword.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.btn_login_forgetpassword).setOnClickListener(
				forgetPwdLisn);

		tvHintAccount = (TextView) view
				.findViewById(R.id.tv_login_hint_phoneemail);
		tvHintPassword = (TextView) view
				.findViewById(R.id.tv_login_hint_password);

		errHintPhoneEmail = (LinearLayout) view
				.findViewById(R.id.layout_login_err_hint_phone_email);
		errHintPhoneEmail.setVisibility(View.GONE);
		errHintPassword = (LinearLayout) view
				.findViewById(R.id.layout_login_err_hint_password);
		errHintPassword.setVisibility(View.GONE);

		editAccount.addTextChangedListener(watcherAccountLisn);
		editAccount.setOnFocusChangeListener(new AccountFocusChangeListener(
				this));

		editPassword.addTextChangedListener(watcherPwdLisn);
		editPassword
				.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
		editPassword.setOnEditorActionListener(new SignInEditorActionListener(this));

		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, so the hints are cleared either way.
		updateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears hints left from an earlier attempt each time the screen returns to the
		// foreground.
		updateUI();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(this.toString(), "onStart");
	}

}
