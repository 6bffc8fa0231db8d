/*
 * A share sheet with an optional image and editable text. On confirm it hands the text to a
 * platform helper chosen by shareType. Callers set shareType, content, image, url, suffix and,
 * optionally, a callback before showing it. onCreateView fills the text field, leaving it empty
 * for type 2, and onStart sets the title for the type. share() appends the suffix, supplies a
 * ShareDataCallback when none is set, records an event and dispatches. For type 1 it keeps its
 * SsoHandler so that onActivityResult can forward the authorisation result.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.auth.FacebookShare;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.business.auth.WeChatShare;
import com.fenrinor.dcide.business.auth.WeiboHelper;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

@SuppressWarnings("ALL")
public class ShareDialogFragment extends DialogFragment{

	private EditText contentEditText;
	String content = null;
	private TextWatcher textWatcher = new ShareTextWatcher(this);
	private View rootView;
	private Bitmap image = null;
	private DataCallback callback;
	private boolean flag;
	private  String url = null;
	/**
	 * Appended to the edited text in share(), and also passed separately to most of the helpers.
	 */
	private String suffix;
	/**
	 * Assigned only in the type 1 branch of share(). It stays null otherwise, and onActivityResult
	 * then forwards nothing.
	 */
	private SsoHandler ssoHandler;


	private View.OnClickListener clickListener = new ShareClickListener(this);

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	/**
	 * Chooses both the title in onStart and the helper in share(). A value outside 1 to 6 leaves
	 * the layout's title and makes share() do nothing beyond recording the event.
	 */
	private int shareType;
	public void setImage(Bitmap image){
		this.image = image;
	}
	public void setCallback(DataCallback callback){
		this.callback = callback;
	}
	public void setContent(String content){ this.content = content;}
	public void setFlag(boolean flag){ this.flag = flag; }
	public void setUrl(String url){  this.url = url; }
	public void setSuffix(String suffix){this.suffix = suffix;}

	/**
	 * Reads the edit text, so it must run after onCreateView. For example, the text "Nice" with
	 * the suffix " #tag" becomes "Nice #tag", and the helpers still receive the suffix on its own
	 * as well.
	 */
	final void share() {
		String contentStr = contentEditText.getText().toString();
		if(suffix!=null && !suffix.isEmpty()){
			contentStr = contentStr + suffix;
		}
		// Once assigned, the default callback stays on the fragment and serves later shares too.
		if(callback == null){
			callback = new ShareDataCallback(this);
		}
		EventTracker.getInstance().recordEvent(513, "");
		// Type 4 goes to QQ, 3 to a WeChat session, 6 to the WeChat timeline, 1 to Weibo through
		// SSO, 2 to a Facebook feed and 5 to Qzone. Note that shareToSession takes the image
		// before the url, while shareToTimeline takes the url first.
		switch (shareType){
			case 4:
				QqHelper qqShare = new QqHelper();
				qqShare.share(getActivity(),contentStr,url,suffix,callback);

				break;
			case 3:
				/*weixin 分享至会话*/
				WeChatShare weChatShare = new WeChatShare();
				weChatShare.shareToSession(getActivity(), contentStr, image, url, suffix,callback);
				break;
			case 6:
				WeChatShare weChatShareTo = new WeChatShare();
				weChatShareTo.shareToTimeline(getActivity(),contentStr,url,image,suffix,callback);
				break;
			case 1:/*微博分享*/
				// The SsoHandler is stored in the field before the helper uses it, so a result
				// that later arrives in onActivityResult can reach it.
				WeiboAuth authInfo = new WeiboAuth(getActivity(), "YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				ssoHandler = new SsoHandler(getActivity(), authInfo);
				WeiboHelper weiHelper = new WeiboHelper();
				weiHelper.shareWeibo(getActivity(),contentStr, image, callback, ssoHandler, authInfo);
				break;
			case 2:
				/*facebook 分享*/
				FacebookShare facebookShare = new FacebookShare();
				facebookShare.shareFeed(getActivity(), contentStr, image, suffix, callback);
				break;
			case 5:
				/*Qzone 分享*/
				QqHelper qqShare1= new QqHelper();
				qqShare1.shareToQzone(getActivity(), contentStr, url,image, suffix, callback);
				break;
			default:
				break;
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A frameless, translucent theme without a title bar.
		int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Translucent_NoTitleBar ;
		setStyle(style, theme);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_share, container, false);
		rootView.findViewById(R.id.btnComplish).setOnClickListener(clickListener);

		// Without an image, imgView keeps whatever the layout gives it.
		if(image != null){
			((ImageView)rootView.findViewById(R.id.imgView)).setImageBitmap(image);
		}
		contentEditText = (EditText)rootView.findViewById(R.id.edtContent);
		// Facebook shares start with an empty text
		if(shareType == 2){
			contentEditText.setText("");
		}else {
			contentEditText.setText(content);
		}

		// The watcher is added after the initial setText, so filling the field is not reported to
		// it.
		contentEditText.addTextChangedListener(textWatcher);

		rootView.findViewById(R.id.imgBtnCancel).setOnClickListener(clickListener);
		// A black background at alpha 180 of 255 dims the screen behind the sheet.
		Drawable d=new ColorDrawable(Color.BLACK);
		d.setAlpha(180);
		getDialog().getWindow().setBackgroundDrawable(d);

		return rootView;
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart() {
		// Runs on every start, after onCreateView has stored rootView. An unknown type keeps the
		// layout's title.
		switch (shareType){
			case 3:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.share_to_Weixin));
				break;
			case 6:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getString(R.string.share_to_friend_circle));
				break;
			case 4:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.share_to_QQ));
				break;
			case 5:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getString(R.string.share_to_qzone));
				break;
			case 1:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.share_to_Weibo));
				break;
			case 2:
				((TextView)rootView.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.share_to_Facebook));
				break;
			default:
				break;


		}
		super.onStart();
	}




}
