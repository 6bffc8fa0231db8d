/*
 * Shows the login screen with a fade-in and sends its buttons to two handlers. Close, phone/email
 * and register go to a shared LoginNoticeClickListener, while Weibo, QQ and Facebook go to onClick
 * here. Each third-party flow starts that platform's login with a callback object built around
 * this fragment. The package-private check methods then ask AuthService whether the platform
 * account is already registered, and loginThird and showRegisterWnd are the package-private steps
 * that log in or open registration. onActivityResult forwards results to the Weibo SSO handler,
 * and detaching the fragment finishes its activity.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.facebook.model.GraphUser;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.business.auth.FacebookShare;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.business.auth.WeiboHelper;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.security.MessageDigest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginNoticeFragment extends Fragment implements View.OnClickListener
{
	public static String			TAG					= LoginNoticeFragment.class.getName();
	/**
	 * Set only in loginByWeibo. While it is still null, onActivityResult forwards nothing.
	 */
	private SsoHandler				mSsoHandler;
	private Logger					logger				= LoggerFactory.getLogger(LoginNoticeFragment.class);
	private View.OnClickListener	clickListener		= new LoginNoticeClickListener(this);

	final void checkFacebook(GraphUser user){
		// The Facebook check passes the GraphUser id as the platform id and shows no wait dialog,
		// unlike the QQ and Weibo checks.
		ThirdLoginCallback checkCallback = new ThirdLoginCallback(this, user);
		AuthService.getInstance().checkThirdPartyRegistered(this.getActivity(), user.getId(), checkCallback);
	}
	
	final void checkQQ()
	{
		try
		{
			//显示等待对话框
			WaitDialog waitDialog = new WaitDialog();
			waitDialog.show(getActivity().getSupportFragmentManager(), null);

			// openid is read with getString and access_token with optString. An exception from
			// either read, or from the check call, is printed by the catch below, and the dialog
			// already shown above stays open.
			String openId = AppContext.getInstance().getQqAuthInfo().getString("openid");
			String access_token = AppContext.getInstance().getQqAuthInfo().optString("access_token");

			//检测QQ是否已注册
			ThirdLoginRegisterCallback checkCallback = new ThirdLoginRegisterCallback(this, waitDialog, openId, access_token);
			AuthService.getInstance().checkThirdPartyRegistered(this.getActivity(), openId, checkCallback);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final void checkWeiboReg(Oauth2AccessToken oauth2AccessToken){
		//显示等待对话框
		WaitDialog waitDialog = new WaitDialog();
		waitDialog.show(getActivity().getSupportFragmentManager(), null);	
		// The uid text is parsed to a long and turned back into a string for the check, so it must
		// be a decimal number. For example "0042" is sent as "42".
		long uid = Long.parseLong(oauth2AccessToken.getUid());		
		LoginThirdCallback callback = new LoginThirdCallback(this, waitDialog, oauth2AccessToken,uid);
		AuthService.getInstance().checkThirdPartyRegistered(getActivity(), String.valueOf(uid), callback);
	}
	final void goBack(){
		// Closes the hosting activity with the bottom-out transition instead of popping a
		// fragment.
		SettingsNavigator.finishWithBottomOut((Activity)this.getActivity());	
	}

	private void loginByFacebook()
	{
		LoginFacebookCallback callback = new LoginFacebookCallback(this);
		new FacebookShare().logIn(getActivity(), callback);
	}

	private void loginByQQ()
	{
		LoginQQCallback callBack = new LoginQQCallback(this);
		new QqHelper().login(getActivity(), callBack);
	}

	private void loginByWeibo()
	{
		String key = "YOUR_WEIBO_APP_KEY";
		String redirectUrl = "https://api.weibo.com/oauth2/default.html";
		// The permission list is joined into one comma-separated string with no spaces, which is
		// the form WeiboAuth receives it in.
		String scope = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";
		WeiboAuth auth = new WeiboAuth(getActivity(), key, redirectUrl, scope);
		// The handler is kept in a field so that onActivityResult can pass the SSO result back to
		// it.
		this.mSsoHandler = new SsoHandler(getActivity(), auth);
		try
		{
			WeiboLoginCallback callback = new WeiboLoginCallback(this);
			new WeiboHelper().authorize(getActivity(), callback, this.mSsoHandler, auth);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	final void loginThird(String thirdPlatformID,String thirdPlatformAccessToken){
		WaitDialog waitDialog = new WaitDialog();
		waitDialog.show(getActivity().getSupportFragmentManager(), null);
	    // The wait dialog goes to LoginFinishCallback, which receives the login result.
	    LoginFinishCallback callback = new LoginFinishCallback(LoginNoticeFragment.this, waitDialog);
	    AuthService.getInstance().thirdPartyLogin(getActivity(), thirdPlatformID, thirdPlatformAccessToken, callback);
	}
	final void showRegisterWnd(int flag){
		Fragment newFragment = new RegisterUserInfoFragment();
		// 将第三方平台的信息传给注册用户信息界面
		Bundle b = new Bundle();
		// The platform flag is the only argument RegisterUserInfoFragment receives from here,
		// under the key "platform".
		b.putInt("platform", flag);
		newFragment.setArguments(b);
		// newFragment.getTag() is still null at this point, because the fragment has not been
		// added yet.
		SettingsNavigator.addFragmentWithTag(getActivity(), newFragment, newFragment.getTag(), R.id.fragment_container);	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		try
		{
			// Logs a Base64 SHA digest of each signing certificate of the com.fenrinor.dcide
			// package under the KeyHash tag. Any failure is only logged.
			PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.fenrinor.dcide", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures)
			{
				// The JCA name "SHA" selects SHA-1, so each logged value is a 20-byte digest in
				// Base64.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}
		catch (Exception e)
		{
			this.logger.error(e.toString(), e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if (this.mSsoHandler != null)
			{
				// Hands every activity result to the Weibo SSO handler, whatever its request code.
				this.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the three third-party buttons reach this switch, because the other buttons use
		// clickListener.
		switch (v.getId())
		{
		// 微博登陆
		case R.id.btn_login_weibo:
			this.loginByWeibo();
			break;
		// QQ登陆
		case R.id.btn_login_qq:
			this.loginByQQ();
			break;
		// facebook登陆
		case R.id.btn_login_facebook:
			this.loginByFacebook();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		/**************************************
		 * 1. animation and initialize view
		 **************************************/
		View view = inflater.inflate(R.layout.fragment_login_notice, container, false);
		// The whole view fades from fully transparent to opaque over 1000 ms.
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(1000);
		view.setAnimation(alpha);

		/***************************************
		 * 2. set listener for buttons on view
		 ***************************************/
		// 关闭按钮
		view.findViewById(R.id.btn_close_login).setOnClickListener(this.clickListener);
		
		// 电话/邮箱登陆
		view.findViewById(R.id.btn_login_phoneemail).setOnClickListener(this.clickListener);
		// 微博登陆按钮
		view.findViewById(R.id.btn_login_weibo).setOnClickListener(this);
		// QQ登陆按钮
		view.findViewById(R.id.btn_login_qq).setOnClickListener(this);
		// facebook登陆
		view.findViewById(R.id.btn_login_facebook).setOnClickListener(this);
		// 注册按钮
		view.findViewById(R.id.btn_register).setOnClickListener(this.clickListener);
		// The area with id R.id.view gets its own RegisterClickListener, apart from the register
		// button handled by clickListener.
		view.findViewById(R.id.view).setOnClickListener(new RegisterClickListener(this));
		/*********************************
		 * 3. set consume listener
		 *********************************/
		view.setOnTouchListener(new GoBackTouchListener(this));

		return view;
	}

	@Override
	public void onDetach()
	{
		// The activity is finished before super.onDetach runs, while getActivity still returns the
		// host.
		this.getActivity().finish();
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
}
