/*
 * Collects the old, new and confirmed password, checks them locally and, only when every check
 * passes, sends them to AuthService while a wait dialog is showing. onCreateView inflates the
 * layout into the view field, which every other method reads, then initViews hides the three error
 * rows and the clear buttons and attaches watchers and click listeners that receive this fragment.
 * checkUserInput reads the three string fields and reveals error rows through the showErrHint
 * methods; updateUI hides all three rows again.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class ChangePasswordFragment extends Fragment {
	private View view;
	/**
	 * Read by checkUserInput and changePwd; this class never assigns them, so they must be filled
	 * before submit, and a null counts as empty.
	 */
	String newPwd;
	String confirmPwd;
	String oldPwd;

	/**
	 * Returns true only when all three inputs are non-empty, new equals confirm, and all three
	 * pass AccountValidator.isValidPassword. Each failing input gets a hint, and a later hint for
	 * the same row replaces the earlier text. Example: new "abc12345" and confirm "abc12346", both
	 * valid, show the not-match hint on the confirm row and return false.
	 */
	private boolean checkUserInput() {
		boolean flag = false;

		if (oldPwd != null && oldPwd.length() != 0) {
			if (newPwd != null && newPwd.length() != 0) {
				if (!AccountValidator.isValidPassword(newPwd)) {
					showErrHintOfNewPwd(getString(R.string.err_password_not_valid));
				}

				if (confirmPwd != null && confirmPwd.length() != 0) {
					if (!AccountValidator.isValidPassword(confirmPwd)) {
						showErrHintOfConfirNewPwd(getString(R.string.err_password_not_valid));
					}
					// Mismatch is checked before the old password, so while new and confirm differ
					// an invalid old password gets no hint.
					if (!newPwd.equals(confirmPwd)) {
						showErrHintOfConfirNewPwd(getString(R.string.confirm_new_password_not_match));
					} else {
						// Reached only when new equals confirm; the validity checks above showed
						// hints without stopping this path, so they are repeated here to decide
						// the result.
						if (!AccountValidator.isValidPassword(oldPwd)) {
							showErrHintOfOldPwd(getString(R.string.err_password_not_valid));
						} else {
							if (!AccountValidator.isValidPassword(newPwd)) {
								showErrHintOfNewPwd(getString(R.string.err_password_not_valid));
							} else {
								if (!AccountValidator.isValidPassword(confirmPwd)) {
									showErrHintOfConfirNewPwd(getString(R.string.err_password_not_valid));
								} else {
									flag = true;
								}
							}
						}
					}
				} else {
					if (!AccountValidator.isValidPassword(newPwd)) {
						showErrHintOfNewPwd(getString(R.string.err_password_not_valid));
					}

					showErrHintOfConfirNewPwd(getResources().getString(R.string.confirm_new_password_not_empty));
				}
			} else {
				// New password empty: old is non-empty here, so its format is checked too,
				// reported with the wrong-old-password message.
				showErrHintOfNewPwd(getResources().getString(R.string.new_password_not_empty));

				if (confirmPwd == null || confirmPwd.isEmpty()) {
					showErrHintOfConfirNewPwd(getString(R.string.confirm_new_password_not_empty));
				}

				if (!AccountValidator.isValidPassword(oldPwd)) {
					showErrHintOfOldPwd(getString(R.string.err_old_password_wrong));
				}
			}
		} else {
			// Old password empty: the other two are only checked for emptiness, not for format.
			showErrHintOfOldPwd(getResources().getString(R.string.err_password_no_empty));

			if (newPwd == null || newPwd.isEmpty()) {
				showErrHintOfNewPwd(getString(R.string.new_password_not_empty));
			}

			if (confirmPwd == null || confirmPwd.isEmpty()) {
				showErrHintOfConfirNewPwd(getString(R.string.confirm_new_password_not_empty));
			}
		}
		return flag;
	}

	/**
	 * Hides all three error rows; their message text is left as it was.
	 */
	final void updateUI() {
		View layoutErrNewPwd = view
				.findViewById(R.id.layout_err_new_pwd_chgpwd_settings);
		layoutErrNewPwd.setVisibility(View.GONE);

		View layoutErrOldPwd = view
				.findViewById(R.id.layout_err_old_pwd_chgpwd_settings);
		layoutErrOldPwd.setVisibility(View.GONE);

		View layoutErrConfirmNewPwd = view
				.findViewById(R.id.layout_err_confirm_new_pwd_chgpwd_settings);
		layoutErrConfirmNewPwd.setVisibility(View.GONE);
	}

	void changePwd() {
		// check user inputs
		if (checkUserInput()) {
			// The dialog is shown before the request starts and is passed to the response handler;
			// nothing in this method dismisses it.
			WaitDialog waitDialog = new WaitDialog();
			waitDialog.show(getActivity().getSupportFragmentManager(), null);

			// web app api call
			ChangePasswordResponseHandler responseHandler = new ChangePasswordResponseHandler(
					this, waitDialog);
			// confirmPwd is sent as well, although by now it equals newPwd.
			AuthService.getInstance().changePassword(getActivity(), oldPwd,
					newPwd, confirmPwd, responseHandler);
		}
	}

	void goBack() {
		getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	/**
	 * Needs view to be inflated already; onCreateView calls it right after inflation.
	 */
	void initViews() {
		final EditText edOldPwd = (EditText) view.findViewById(R.id.ed_old_pwd_chgpwd_settings);
		final EditText edNewPwd = (EditText) view.findViewById(R.id.ed_new_pwd_chgpwd_settings);
		final EditText edConfirmPwd = (EditText) view.findViewById(R.id.ed_confirm_new_pwd_chgpwd_settings);

		TextView titleTextView = (TextView) view.findViewById(R.id.txt_title);
		titleTextView.setText(getResources().getString(R.string.change_password));

		LinearLayout errConPwdLayout = (LinearLayout) view.findViewById(R.id.layout_err_new_pwd_chgpwd_settings);
		errConPwdLayout.setVisibility(View.GONE);
		LinearLayout errPwdLayoutl = (LinearLayout) view.findViewById(R.id.layout_err_old_pwd_chgpwd_settings);
		errPwdLayoutl.setVisibility(View.GONE);
		LinearLayout errMailLayout = (LinearLayout) view.findViewById(R.id.layout_err_confirm_new_pwd_chgpwd_settings);
		errMailLayout.setVisibility(View.GONE);

		View btnSubmit = view.findViewById(R.id.imgbtn_confirm);
		btnSubmit.setOnClickListener(new SubmitPasswordClickListener(this));

		View cancelBtn = view.findViewById(R.id.imgBtn_back);
		cancelBtn.setOnClickListener(new CancelPasswordClickListener(this));

		// Each clear button starts hidden and is bound to one edit text; the watcher on that same
		// edit text also receives the button.
		final ImageButton imgBtnconfirmPwdClear = (ImageButton) view.findViewById(R.id.imgbtn_del_confirm_new_pwd_chgpwd_settings);
		imgBtnconfirmPwdClear.setVisibility(View.GONE);
		imgBtnconfirmPwdClear.setOnClickListener(new ClearOldPasswordClickListener(this, edConfirmPwd));

		final ImageButton imgBtnOldPwdClear = (ImageButton) view
				.findViewById(R.id.imgbtn_del_old_pwd_chgpwd_settings);
		imgBtnOldPwdClear.setVisibility(View.GONE);
		imgBtnOldPwdClear.setOnClickListener(new ClearNewPasswordClickListener(this, edOldPwd));

		final ImageButton imgBtnNewPwdClear = (ImageButton) view
				.findViewById(R.id.imgbtn_del_new_pwd_chgpwd_settings);
		imgBtnNewPwdClear.setVisibility(View.GONE);
		imgBtnNewPwdClear.setOnClickListener(new ClearConfirmPasswordClickListener(this, edNewPwd));

		edOldPwd.addTextChangedListener(new OldPasswordWatcher(this, edOldPwd, imgBtnOldPwdClear));

		edNewPwd.addTextChangedListener(new NewPasswordWatcher(this, edNewPwd,
				imgBtnNewPwdClear));

		edConfirmPwd.addTextChangedListener(new ConfirmPasswordWatcher(this,
				edConfirmPwd, imgBtnconfirmPwdClear));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_settings_change_password,
				container, false);

		// Consumes touches so they do not reach the fragment underneath.
		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		initViews();

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Sets the row's message, then makes the row visible; view must exist, so this only works
	 * after onCreateView.
	 */
	void showErrHintOfConfirNewPwd(String err) {
		TextView viewErrPwd = (TextView) view
				.findViewById(R.id.tv_err_confirm_new_pwd_chgpwd_settings);
		viewErrPwd.setText(err);

		View layoutErrPwd = view
				.findViewById(R.id.layout_err_confirm_new_pwd_chgpwd_settings);
		layoutErrPwd.setVisibility(View.VISIBLE);
	}

	void showErrHintOfNewPwd(String err) {
		TextView viewErrPwd = (TextView) view
				.findViewById(R.id.tv_err_new_pwd_chgpwd_settings);
		viewErrPwd.setText(err);

		View layoutErrPwd = view
				.findViewById(R.id.layout_err_new_pwd_chgpwd_settings);
		layoutErrPwd.setVisibility(View.VISIBLE);
	}

	void showErrHintOfOldPwd(String err) {
		TextView viewErrPwd = (TextView) view
				.findViewById(R.id.tv_err_old_pwd_chgpwd_settings);
		viewErrPwd.setText(err);

		View layoutErrPwd = view
				.findViewById(R.id.layout_err_old_pwd_chgpwd_settings);
		layoutErrPwd.setVisibility(View.VISIBLE);
	}
}
