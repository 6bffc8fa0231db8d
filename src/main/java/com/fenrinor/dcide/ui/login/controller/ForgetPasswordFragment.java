/*
 * First step of a password reset, where the user gives a phone number or email address.
 * checkAccountReg checks the input, shows a WaitDialog and asks AuthService whether the account is
 * registered, leaving the answer to ForgetPasswordVerifyCallback. showVerifyDialog opens
 * VerifyPhoneEmailDialogFragment with this fragment as its target, and onYesClick sends an SMS or
 * email code depending on the account's format. showNextWindow adds ResetPwdVerifyCodeFragment
 * carrying the account. The text watcher, click, clear and editor listeners are separate classes
 * that receive this fragment. The account field is read here but assigned outside this class.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.common.dialog.YesNoListener;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class ForgetPasswordFragment extends BaseFragment implements
		YesNoListener {

	/**
	 * Package-private, within reach of the listener classes in this package that receive the
	 * fragment.
	 */
	EditText edAccount;
	ImageButton btnDelAccount;
	String account;

	LinearLayout linearLayout;
	View view ;

	/**
	 * Initializers run at construction, so both listeners exist before onCreateView attaches them.
	 */
	private TextWatcher txtWatcher = new ForgetPasswordAccountTextWatcher(this);
	private OnClickListener clickListener = new ForgetPasswordFormClickListener(this);

	

	/**
	 * Checks whether the account is already registered.
	 */
	final void checkAccountReg() {
		// check user input
		if (checkUserInput()) {
		
			WaitDialog dialog = new WaitDialog();
			dialog.show(getActivity().getSupportFragmentManager(), null);
			ForgetPasswordVerifyCallback callback = new ForgetPasswordVerifyCallback(this, dialog);

			AuthService.getInstance().checkRegistered(getActivity(), account, callback);
		}
	}

	/**
	 * The empty check comes first, so the validators never see null or "". Input such as "abc"
	 * matches neither format, shows the format hint and returns false.
	 */
	private boolean checkUserInput() {
		boolean bRet = false;
		if (account == null || account.isEmpty()) {
			promptErrHint(getString(R.string.err_phone_or_email_address_no_empty));
		} else {
			if (AccountValidator.isPhoneNumber(account)
					|| AccountValidator.isEmail(account)) {
				bRet = true;
			} else {
				promptErrHint(getString(
						R.string.please_enter_a_correct_phone_number_splash_email_address_format));
			}
		}

		return bRet;
	}

	/**
	 * Prompt the user error message
	 * 
	 * @param string
	 *            error message
	 */
	final void promptErrHint(String string) {
		// Uses the view saved in onCreateView, so it only works once the view exists. It reveals
		// the hint layout, which starts invisible.
		TextView textView = (TextView) view.findViewById(R.id.tv_error_hint_repwd);
		textView.setText(string);
		view.findViewById(R.id.layout_repwd_error_hint).setVisibility(View.VISIBLE);
	}

	final void showNextWindow() {

		// The arguments carry the account so the code-entry screen knows which account is being
		// reset.
		ResetPwdVerifyCodeFragment fragment = new ResetPwdVerifyCodeFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("account", account);
		fragment.setArguments(bundle);
		SettingsNavigator.addFragment(getActivity(), fragment,
				R.id.fragment_container);
	}

	final void showVerifyDialog() {

		VerifyPhoneEmailDialogFragment fragment = new VerifyPhoneEmailDialogFragment();
		final Bundle bundle = new Bundle();
		// Both keys are always set, with "" for the side not in use. Anything that is not a phone
		// number goes under strEmail, including input that fits neither format.
		if (account == null || account.length() == 0) {
			bundle.putString("strPhone", "");
			bundle.putString("strEmail", "");
		} else {
			if (AccountValidator.isPhoneNumber(account)) {
				bundle.putString("strPhone", account);
				bundle.putString("strEmail", "");
			} else {
				bundle.putString("strEmail", account);
				bundle.putString("strPhone", "");
			}
		}

		fragment.setArguments(bundle);
		// Lets the dialog reach this fragment through getTargetFragment.
		fragment.setTargetFragment(this, 0); 

		fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), null);
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_forget_password,
				container, false);
		
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtTitle.setText(this.getString(R.string.reset_password));
		linearLayout = (LinearLayout) view.findViewById(R.id.layout_repwd_error_hint);
		edAccount = (EditText)view.findViewById(R.id.ed_account_repwd);
		btnDelAccount = (ImageButton)view.findViewById(R.id.btn_del_account_repwd);
		
		view.findViewById(R.id.btn_next_repwd).setOnClickListener(clickListener);
		// INVISIBLE rather than GONE keeps the space for the hint and the clear button, so the
		// form does not shift when they appear.
		linearLayout.setVisibility(View.INVISIBLE);
		btnDelAccount.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.imgBtn_back).setOnClickListener(clickListener);
		btnDelAccount.setOnClickListener(new ClearAccountListener(this));
		// The Done action is handled by HideKeyboardEditorListener.
		edAccount.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edAccount.addTextChangedListener(txtWatcher);
		edAccount.setOnEditorActionListener(new HideKeyboardEditorListener(this));

		return view;
	}


	@Override
	public void onNoClick() {

	}

	@Override
	public void onYesClick() {

		// The phone format is tested first. An account that fits neither format sends nothing and
		// shows no wait dialog.
		if (AccountValidator.isPhoneNumber(account)) {
			WaitDialog dialog = new WaitDialog();
			dialog.show(getActivity().getSupportFragmentManager(), null);
			ForgetPasswordJsonCallback jsonCallback = new ForgetPasswordJsonCallback(this, dialog);
			AuthService.getInstance().sendSmsCode(getActivity(), account, true,
					jsonCallback);
		} else if (AccountValidator.isEmail(account)) {
			WaitDialog dialog = new WaitDialog();
			dialog.show(getActivity().getSupportFragmentManager(), null);
			ForgetPasswordEmailCallback emailCallback = new ForgetPasswordEmailCallback(this,dialog);
			AuthService.getInstance().sendEmailCode(getActivity(), account, true,
					emailCallback);
		}
	}

}
