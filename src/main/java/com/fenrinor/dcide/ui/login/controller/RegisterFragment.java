/*
 * Runs the first registration step, in which the user enters a phone number or an email. goForward
 * checks the format locally, then asks AuthService whether the account is already registered while
 * a WaitDialog is shown. The text watchers, the editor-action listener and the click listeners are
 * separate classes given this fragment, and its package-private fields hold the entered values,
 * the input views and the error layouts. showCustomDialog opens VerifyPhoneEmailDialogFragment
 * with this fragment as target. onYesClick, the YesNoListener hook, sends verification codes and
 * replaces this screen with VerifySecurityCodeFragment.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.common.dialog.YesNoListener;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class RegisterFragment extends BaseFragment implements YesNoListener
{
	public static String	TAG	= RegisterFragment.class.getName();

	/**
	 * strPhone and strEmail are null at construction, and nothing in this class assigns them after
	 * that. goForward and onYesClick treat null and empty the same way.
	 */
	String					strPhone;
	String					strEmail;
	View					view;
	TextView				txtPhone;
	TextView				txtEmail;
	EditText				edtPhone;
	EditText				edtEmail;
	LinearLayout			layoutErrMobile;
	LinearLayout			layoutErrEmail;
	ImageButton				imgBtnDelPhone;
	ImageButton				imgBtnDelEmail;

	private View.OnClickListener	clkListener	= new RegisterFormClickListener(this);
	
	private TextWatcher mobileTextLstn = new PhoneTextWatcher(this);
	
	private TextWatcher emailTextLstn = new EmailTextWatcher(this);
	

	public RegisterFragment()
	{
		this.strPhone = null;
		this.strEmail = null;
	}

	private void checkEmailReg(){
		// A badly formed email only shows the format error under the email field, and no network
		// check is made.
		if (false == AccountValidator.isEmail(this.strEmail)){
			this.promptErrHintEmail(this.getResources().getString(R.string.err_format_email));
		}else{
			//显示等待对话框
			WaitDialog waitDialog = new WaitDialog();
			waitDialog.show(getActivity().getSupportFragmentManager(), null);
			
			RegisterEmailCheckCallback callback = new RegisterEmailCheckCallback(this, waitDialog);
			
			com.fenrinor.dcide.business.auth.AuthService.getInstance().checkRegistered(this.getActivity(), this.strEmail, callback);
		}
	}
	private void checkMobileReg(){
		// The same format gate for the phone: an invalid number shows the error and makes no call.
		if (false == AccountValidator.isPhoneNumber(this.strPhone)){
			this.promptErrHintMobile(this.getResources().getString(R.string.err_format_phone));
		}else{
			//显示等待对话框
			WaitDialog waitDialog = new WaitDialog();
			waitDialog.show(getActivity().getSupportFragmentManager(), null);
			
			RegisterPhoneCheckCallback callback = new RegisterPhoneCheckCallback(this, waitDialog);
			
			com.fenrinor.dcide.business.auth.AuthService.getInstance().checkRegistered(this.getActivity(), this.strPhone, callback);
		}
	}
	
	final void goForward(){
		//首先检测输入电话和邮箱是否是合法值
		if((null == this.strPhone || this.strPhone.isEmpty()) && (null == this.strEmail || this.strEmail.isEmpty())){
			/*********************************************************************************************
			 * 输入电话/邮箱为空,也就是没有输入。此时给出的提示文本应该为比较特带有通用性的文本提示.
			 * 电话/邮箱两者必须填写其一
			 **********************************************************************************************/
			String specHintString = this.getResources().getString(R.string.input_phone_email_not_reg_both);
			this.promptErrHintEmail(specHintString);
		}else{
			//根据输入内容来判断选择检测电话还是邮箱
			if(this.strPhone != null && !this.strPhone.isEmpty()){
				this.checkMobileReg();
			}else{
				this.checkEmailReg();
			}
		}
	}
	
	final void promptErrHintEmail(String email)
	{
		// 显示邮箱错误提示
		TextView txtView = (TextView) this.view.findViewById(R.id.txt_err_email);
		txtView.setText(email);
		this.view.findViewById(R.id.layout_err_email).setVisibility(View.VISIBLE);
	}

	final void promptErrHintMobile(String mobile)
	{
		// 显示手机错误提示
		TextView txtView = (TextView) this.view.findViewById(R.id.txt_err_mobile);
		txtView.setText(mobile);
		this.view.findViewById(R.id.layout_err_mobile).setVisibility(View.VISIBLE);
	}
	
	final void showCustomDialog(){
		VerifyPhoneEmailDialogFragment dialog = new VerifyPhoneEmailDialogFragment();
		
		//传递电话邮箱信息
		Bundle bundle = new Bundle();
		// The dialog receives both values under the keys "strPhone" and "strEmail", and either may
		// be null.
		bundle.putString("strPhone", this.strPhone);
		bundle.putString("strEmail", this.strEmail);
		dialog.setArguments(bundle);
		
		// This fragment becomes the dialog's target, the same way LocationDialogFragment reads its
		// callback from getTargetFragment.
		dialog.setTargetFragment(this, 0);
		dialog.show(this.getActivity().getSupportFragmentManager().beginTransaction(), null);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		/************************************
		 * 1. initialize some relate variable
		 ***********************************/
		this.view = inflater.inflate(R.layout.fragment_register, container, false);

		// Records event 201 with an empty label each time the view is created.
		EventTracker.getInstance().recordEvent(201, "");

		TextView txtView = (TextView) this.view.findViewById(R.id.txt_title);
		txtView.setText(this.getResources().getString(R.string.register_1nd));

		this.imgBtnDelPhone = (ImageButton) this.view.findViewById(R.id.imgBtn_del_phone);
		this.imgBtnDelEmail = (ImageButton) this.view.findViewById(R.id.imgBtn_del_email);

		this.edtEmail = (EditText) this.view.findViewById(R.id.edt_email);
		this.edtPhone = (EditText) this.view.findViewById(R.id.edt_mobile);

		this.txtPhone = (TextView) this.view.findViewById(R.id.txt_mobile);
		this.txtEmail = (TextView) this.view.findViewById(R.id.txt_email);

		this.layoutErrMobile = (LinearLayout) this.view.findViewById(R.id.layout_err_mobile);
		this.layoutErrEmail = (LinearLayout) this.view.findViewById(R.id.layout_err_email);

		// The labels and delete buttons above both fields start invisible. Only the error layouts
		// keep their layout-defined visibility.
		this.txtPhone.setVisibility(View.INVISIBLE);
		this.imgBtnDelEmail.setVisibility(View.INVISIBLE);
		this.imgBtnDelPhone.setVisibility(View.INVISIBLE);
		this.txtEmail.setVisibility(View.INVISIBLE);

		/********************************************
		 * 2. set listener for buttons on view
		 *******************************************/
		this.view.findViewById(R.id.txt_agreement_ex).setOnClickListener(this.clkListener);
		this.view.findViewById(R.id.imgBtn_back).setOnClickListener(this.clkListener);
		this.imgBtnDelPhone.setOnClickListener(new ClearPhoneClickListener(this));

		this.imgBtnDelEmail.setOnClickListener(new ClearEmailClickListener(this));

		this.view.findViewById(R.id.btn_next).setOnClickListener(this.clkListener);


		// The phone field's keyboard shows a Done action, which the editor-action listener set
		// below handles.
		this.edtPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
		/***************************
		 * 3. set text listenter
		 ***************************/
		this.edtPhone.addTextChangedListener(this.mobileTextLstn);
		/*************************
		 * 4. set action listener
		 *************************/
		this.edtPhone.setOnEditorActionListener(new EmailEditorActionListener(this));
		// The email field gets a text watcher but no editor-action listener.
		this.edtEmail.addTextChangedListener(this.emailTextLstn);

		/**********************************
		 * 5. set consume listener
		 **********************************/
		this.view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		return this.view;
	}
	
	@Override
	public void onNoClick(){
		
	}
	
	/**
	 * Unlike goForward, this sends codes to every filled input, so when both a phone and an email
	 * are present, both an SMS and an email go out.
	 */
	@Override
	public void onYesClick(){
		/***********************************************************************************************************************
		 * 1. 忽略电话/邮箱中的警告信息,重新发送激活码到电话或邮箱上
		 ***********************************************************************************************************************/
		if(null != this.strPhone && !this.strPhone.isEmpty()){
			//发送短信验证码
			com.fenrinor.dcide.business.auth.AuthService.getInstance().sendSmsCode(
					this.getActivity(), this.strPhone, false,new RegisterIgnoreCallback(this));
		}
		
		if(null != this.strEmail && !this.strEmail.isEmpty()){
			//发送邮件验证码
			com.fenrinor.dcide.business.auth.AuthService.getInstance().sendEmailCode(
					this.getActivity(), this.strEmail, false, new RegisterSkipCallback(this));
		}
		
		/**********************************************************************************************************************
		 * 2. 转到验证电话/邮箱的界面,显示相关提示信息.等待用户输完相关验证码就可以做下一步的工作了.
		 ***********************************************************************************************************************/
		//收集注册所需基本信息.
		Bundle b = new Bundle();
		// Either value may be null, and the flag marks the registration flow for
		// VerifySecurityCodeFragment.
		b.putString("mobile", this.strPhone);
		b.putString("email", this.strEmail);
		b.putInt("flag", VerifySecurityCodeFragment.registerFlag);
		VerifySecurityCodeFragment newFragment = new VerifySecurityCodeFragment();
		// The fragment is swapped in right away, without waiting for either send callback to
		// report.
		newFragment.setArguments(b);

		//跳转注册第二个界面.
		SettingsNavigator.replaceFragmentWithSlide(this.getActivity(), newFragment, TAG, R.id.fragment_container);
	}
}
