/*
 * Handles the second step of a password reset: the user enters the code sent to their phone or
 * email, plus a password. onCreate reads the account and starts a resend countdown, 60 seconds for
 * a phone number and 300 for anything else. The resend button starts greyed and unclickable;
 * setBtnResendClick is the way to enable it again. goNextStep validates the input and verifies the
 * code through AuthService by SMS or email; resetPassword then performs the reset. onDetach
 * cancels the countdown.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class ResetPwdVerifyCodeFragment extends BaseFragment {
	View view;
	String checkCode;
	String password;
	
	private String account;
	
	Button btnResendCheckCode;
	
	
	/**
	 * Cancels and clears the timer, so repeated calls, or a call when no timer was made, do
	 * nothing.
	 */
	final void exitTimeCountDown() {
		if (null != timeCountDown) {
			timeCountDown.cancel();
			timeCountDown = null;
		}
	}
	
	
	//check the user input
	private boolean checkInputAuthCode(){
		// With a code present, the result is checkInputPwd. Without one, the code error is shown,
		// plus the password error if that is empty too, and the result is false.
		if ( (checkCode != null && !checkCode.isEmpty()) ) {
			//check the password
			return checkInputPwd();
		}
		else
		{
		   if ((checkCode == null || checkCode.isEmpty())) {
		      this.promptErrHintCheckcode(getResources().getString(R.string.err_auth_code_no_blank));
		   }
		   if ( (password == null || password.isEmpty()) ) {
			   this.promptErrHintPwd(getResources().getString(R.string.err_password_no_empty));
		   }
		}
		
		return false;
	}
	
	//check the pwd
	private boolean checkInputPwd()
	{
		// An empty password, or one that AccountValidator.isValidPassword rejects, shows its
		// message and yields false.
		if(password == null || password.isEmpty()){
			promptErrHintPwd(getResources().getString(R.string.err_password_no_empty));
		}
		else
		{
			if(AccountValidator.isValidPassword(password)){
				return true;
			}
			else
			{
				promptErrHintPwd(getResources().getString(R.string.err_password_not_valid));
			}
		}
		
		return false;
	}
	
	
	final void goNextStep() {
		

		if (!checkInputAuthCode()) {
			return;
		}
		WaitDialog wd = new WaitDialog();
		wd.show(getActivity().getSupportFragmentManager(),null);
		ResetPwdVerifyCallback verifyCallback = new ResetPwdVerifyCallback(ResetPwdVerifyCodeFragment.this, wd);
		
		// AccountValidator.isPhoneNumber chooses SMS verification; every other account is treated
		// as an email address.
		if (AccountValidator.isPhoneNumber(account) == true) {
			//check sms code
			AuthService.getInstance().verifySmsCode(getActivity(),account,checkCode, true, verifyCallback);
		}
		else
		{  
		   
		  //check email code
		  AuthService.getInstance().verifyEmailCode(getActivity(),account,checkCode, true, verifyCallback);
		}
	}
	
	//resend checkcode
	final void sendCheckcode() {
		EventTracker.getInstance().recordEvent(208,"");
		//先将按钮设置为不可点击状态
		//再启动倒计时
		// open a time counter
		setBtnResendNotClick();
		// The button is disabled and the timer restarted before the request is sent, so the user
		// cannot resend while the countdown runs. The timer is reused from onCreate with its phone
		// or email length.
		timeCountDown.start();
		NetErrorCallback callback = new NetErrorCallback(ResetPwdVerifyCodeFragment.this);
		//判断是邮箱,还是电话
		if (AccountValidator.isPhoneNumber(account) == true) {
			//send sms code
			AuthService.getInstance().sendSmsCode(this.getActivity(), account, true, callback);
		}
		else
		{  
		  //send email code
		  AuthService.getInstance().sendEmailCode(this.getActivity(), account, true, callback);
		}
	}
	
	final void promptErrHintCheckcode(String errInfo) {
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_checkcode);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_checkcode).setVisibility(View.VISIBLE);
	}
	private void promptErrHintPwd(String errInfo) {
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_pwd);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_pwd).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Passes the stored password field and then newPpassword to AuthService, in that order.
	 */
	final void resetPassword(String newPpassword) {
		//重新设置密码
		WaitDialog wd = new WaitDialog();
		wd.show(getActivity().getSupportFragmentManager(),null);
		ResetPwdDoneCallback callback = new ResetPwdDoneCallback(ResetPwdVerifyCodeFragment.this, wd);
		
		AuthService.getInstance().resetPassword(getActivity(),account,password,newPpassword,callback);
	}
	
	final void setBtnResendClick() {
		btnResendCheckCode.setBackgroundColor(getResources().getColor(R.color.yellowfe));
		btnResendCheckCode.setClickable(true);
	}
	
	private void setBtnResendNotClick() {
		btnResendCheckCode.setBackgroundColor(getResources().getColor(R.color.gray_text_hint));
		btnResendCheckCode.setClickable(false);
	}
	
	private void initView(){
		TextView txtItem = (TextView) view.findViewById(R.id.txt_item);
		txtItem.setText(getResources().getString(R.string.reset_password));
		
		btnResendCheckCode = (Button) view.findViewById(R.id.btn_resend_checkcode);
		// The resend button starts disabled, matching the countdown that onCreate has already
		// started.
		setBtnResendNotClick();
		EditText edtCheckcode = (EditText) view.findViewById(R.id.edt_checkcode);
		EditText edtPwd = (EditText) view.findViewById(R.id.edt_pwd);
		ImageButton imgbtnDelCheckcode = (ImageButton) view.findViewById(R.id.imgbtn_del_checkcode);
		// Both clear buttons start invisible; the text watchers built below receive them along
		// with their fields.
		imgbtnDelCheckcode.setVisibility(View.INVISIBLE);
		imgbtnDelCheckcode.setOnClickListener(
				new ClearInputClickListener(ResetPwdVerifyCodeFragment.this, edtCheckcode));
		
		ImageButton btnDelCheckCode = (ImageButton) view.findViewById(R.id.imgbtn_del_pwd);
	    btnDelCheckCode.setVisibility(View.INVISIBLE);
	    btnDelCheckCode.setOnClickListener(
	    		new ClearCodeClickListener(ResetPwdVerifyCodeFragment.this, edtPwd));
		
		Button btnDone = (Button) view.findViewById(R.id.btn_next);
		View imgbtnBack = view.findViewById(R.id.imgBtn_back);
		imgbtnBack.setOnClickListener(new BackClickListener(ResetPwdVerifyCodeFragment.this));
		btnDone.setOnClickListener(new NextStepClickListener(ResetPwdVerifyCodeFragment.this));
		btnResendCheckCode.setOnClickListener(
				new SendCheckcodeClickListener(ResetPwdVerifyCodeFragment.this));
		
		//密码输入框和验证码输入框
		edtCheckcode.addTextChangedListener(new CheckCodeTextWatcher(
				ResetPwdVerifyCodeFragment.this,edtCheckcode,imgbtnDelCheckcode));
		edtPwd.addTextChangedListener(new PasswordTextWatcher(
				ResetPwdVerifyCodeFragment.this,edtPwd,btnDelCheckCode));
				
	}
	
    /**
     * Stays null when the "account" argument is missing or empty.
     */
    ResendCountDownTimer timeCountDown;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        account=getArguments().getString("account"); 
        
        if (account != null && account.length() != 0 )
        {
           // Phone numbers get 1000*60*1 = 60000 ms; other accounts get 1000*60*5 = 300000 ms.
           // Both tick every 1000 ms.
           if (AccountValidator.isPhoneNumber(account)) {
        	   
        	   //初始化60秒定时器实例
        	   timeCountDown = new ResendCountDownTimer(ResetPwdVerifyCodeFragment.this, 1000 * 60 * 1,1000);        	  
        	  //启动定时器
        	   timeCountDown.start();
		   } else {
			   //初始化300秒定时器实例
			   timeCountDown = new ResendCountDownTimer(ResetPwdVerifyCodeFragment.this, 1000 * 60 * 5,1000);       	  
        	   //启动定时器
			   timeCountDown.start();
		   }
        }
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels the countdown so it stops running once the fragment is detached.
		exitTimeCountDown();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		view=inflater.inflate(R.layout.fragment_reset_pwd_verifycode, container, false);
		initView();
		//防止Touch漏过Fragment
		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		return view;
	}

}
