/*
 * Confirmation dialog showing the phone number or email address that an authorization code will be
 * sent to. onCreate reads the "strPhone" and "strEmail" arguments and takes the target fragment as
 * a YesNoListener. onCreateView then builds the transparent, title-less window and fills the
 * texts. The yes and no buttons get listeners holding this fragment, and the callback reference is
 * dropped on detach.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.dialog.YesNoListener;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class VerifyPhoneEmailDialogFragment extends DialogFragment {

	private String strPhone;
	private String strEmail;
	YesNoListener callback = null;

	private void initViews(View view) {
		view.findViewById(R.id.btn_left).setOnClickListener(new VerifyDialogNoClickListener(this));
		view.findViewById(R.id.btn_right).setOnClickListener(new VerifyDialogYesClickListener(this));
		TextView tvMsg = (TextView) view.findViewById(R.id.txt_message);
		TextView tvTitle = (TextView) view.findViewById(R.id.txt_title);
		TextView txtSend = (TextView) view.findViewById(R.id.txt_send);
		// A non-empty phone wins over the email; the email text is used only when the phone is
		// null or empty, and when both are empty the layout's default texts stay.
		if (strPhone == null || strPhone.length() == 0) {
			if (strEmail != null && strEmail.length() > 0) {
				tvTitle.setText(getResources().getString(R.string.confirm_this_email_addr));
				txtSend.setText(getResources().getString(R.string.send_authcode_to_this_email_address));
				tvMsg.setText(strEmail);
			}
		} else {
			if (strPhone.length() > 0) {
				tvTitle.setText(getResources().getString(R.string.confirm_phone_number));
				txtSend.setText(getResources().getString(R.string.send_authcode_to_this_phone_number));
				tvMsg.setText(strPhone);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar);
		// If the target fragment isn't a YesNoListener, the cast throws before the phone is read,
		// so the catch reads only the email and the dialog shows the email wording.
		try {
			callback = (YesNoListener) this.getTargetFragment();
			strPhone = getArguments().getString("strPhone");
			strEmail = getArguments().getString("strEmail");

		} catch (Exception ex) {
			strEmail = getArguments().getString("strEmail");
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_verify_phone_email, container);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Drawable d = new ColorDrawable();
		d.setAlpha(130);
		getDialog().getWindow().setBackgroundDrawable(d);
		initViews(view);

		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the reference keeps the detached dialog from holding on to the target fragment.
		callback = null;
	}
}
