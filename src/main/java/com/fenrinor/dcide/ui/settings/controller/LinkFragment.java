/*
 * Account binding screen: it shows whether a phone number or email is set and which of QQ, Weibo
 * and Facebook are linked, and lets the user link or unlink each one. onResume masks and shows the
 * stored email or mobile, then asks AuthService for the linked third-party list.
 * getThirdListResult turns that list into flags, user ids and unbind-style buttons. Linking starts
 * the platform SDK login with a callback object. checkThirdAccountReg and rebindThird send an id
 * and token to AuthService, and promptResult updates the button for a given platform code.
 * Unlinking is refused when the account would be left with no other sign-in method, and
 * onActivityResult forwards activity results to all three SDKs.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.business.auth.FacebookShare;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.business.auth.WeiboHelper;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkFragment extends Fragment {
    /**
     * Key of the user id in each entry of the third-party list.
     */
    public static String THIRDPARTY_USER_ID = "thirdparty_user_id";
    public static String TAG = LinkFragment.class.getName();
    /**
     * Kept so onActivityResult can pass the Weibo authorization result back; it is null until
     * linkWeibo runs.
     */
    private SsoHandler mSsoHandler;
    /**
     * Created in onCreate; onActivityResult calls it without a null check.
     */
    private Tencent tencent;
    /**
     * Set true once showLinkState finds an email or mobile, and it counts as a remaining sign-in
     * method when unlinking.
     */
    private boolean flagAccount = false; //是否设置过邮箱或手机号
    private View view;
    /**
     * Third-party user ids used for unlinking, filled from the list response or from rebindThird.
     */
    private String uidFB;
    private String uidQQ;
    private String uidWB;
    boolean flagWB = false; //是否绑定weibo
    /**
     * Listeners hold this fragment and are created with the field initialisers, before the view
     * exists.
     */
    private View.OnClickListener btnWBLisn = new WeiboToggleListener(this);
    private AppContext appContext = AppContext.getInstance();
    boolean flagFB = false; //是否绑定facebook
    private View.OnClickListener linkFBLisn = new FacebookToggleListener(this);
    boolean flagQQ = false; //是否绑定qq
    private View.OnClickListener btnQQLisn = new QQToggleListener(this);
    private View.OnClickListener backLisn = new LinkBackListener(this);
    private View.OnClickListener linkPhoneLisn = new PhoneEmailLinkListener(this);


    final void checkThirdAccountReg(final String platform, final String user_id, final String token) {
        // 检查第三方是否已被注册
        AuthService
                .getInstance()
                .checkThirdPartyRegistered(getActivity(), user_id, new RebindThirdCallback(this, platform, user_id, token));
    }

    final void getThirdListResult(JSONObject data) {
        try {
            // A response without this array throws and leaves the flags and buttons as they were.
            JSONArray array = data.getJSONArray("thirdparty_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String name = obj.optString("thirdparty_code");
                // Only the codes weibo, facebook and qq are handled; any other code is skipped.
                if (name.equals("weibo")) {
                    uidWB = obj.optString(THIRDPARTY_USER_ID);
                    setFlagWB(true);
                    hideWeiboBtn();
                } else if (name.equals("facebook")) {
                    uidFB = obj.optString(THIRDPARTY_USER_ID);
                    setFlagFB(true);
                    hideFBBtn();
                } else if (name.equals("qq")) {
                    uidQQ = obj.optString(THIRDPARTY_USER_ID);
                    setFlagQQ(true);
                    hideQQBtn();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void goBack() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void hideFBBtn() {
        // Sets the flag, then switches the button to the unbind label and yellow background.
        setFlagFB(true);
        // 第三方type=fb
        Button btn = (Button) view.findViewById(R.id.btn_facebook);
        btn.setText(getResources().getString(R.string.unbinding));
        btn.setBackgroundResource(R.drawable.button_fillet_yellow);
    }

    private void hideQQBtn() {
        setFlagQQ(true);
        // 第三方type=qq
        Button btn = (Button) view.findViewById(R.id.btn_qq);
        btn.setText(getResources().getString(R.string.unbinding));
        btn.setBackgroundResource(R.drawable.button_fillet_yellow);
    }

    private void hideWeiboBtn() {
        setFlagWB(true);
        // 第三方type=weibo
        Button btn = (Button) view.findViewById(R.id.btn_weibo);
        btn.setText(getResources().getString(R.string.unbinding));
        btn.setBackgroundResource(R.drawable.button_fillet_yellow);
    }

    final void linkFacebook() {
        // The outcome of the Facebook login is delivered to FacebookLoginCallback.
        new FacebookShare().logIn(getActivity(), new FacebookLoginCallback(this));
    }

    final void linkPhoneEmail() {
        Fragment f = new LinkPhoneEmailFragment();
        // Added with its tag so it can later be found by LinkPhoneEmailFragment.TAG.
        SettingsNavigator.addFragmentWithTag(getActivity(), f, LinkPhoneEmailFragment.TAG, R.id.fragment_container);
    }

    // QQ授权登陆
    final void linkQQ() {
        new QqHelper().login(getActivity(), new QQLoginCallback(this));
    }

    // 微博授权登陆
    final void linkWeibo() {
        WeiboAuth mWeiboAuth = new WeiboAuth(getActivity(), "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A new handler replaces any earlier one, so onActivityResult serves only the latest
        // authorization.
        mSsoHandler = new SsoHandler(getActivity(), mWeiboAuth);
        new WeiboHelper().authorize(getActivity(), new WeiboLoginCallback(this), mSsoHandler, mWeiboAuth);
    }

    final void promptResult(final int type, final String thirdPartyCode) {
        // type 1 为执行成功
        if (type == 1) {
            // thirdPartyCode must be non-null on success, and an unknown code changes nothing.
            if (thirdPartyCode.equals("qq")) {
                hideQQBtn();
            } else if (thirdPartyCode.equals("facebook")) {
                hideFBBtn();
            } else if (thirdPartyCode.equals("weibo")) {
                hideWeiboBtn();
            }
        } else {
            // The failure toast is shown only while attached, since getActivity is null after
            // detach.
            if (isAdded()) {
                Toast.makeText(getActivity(), R.string.change_failed, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    final void rebindThird(final String platform, final String user_id, final String token) {
        // Kept so that an unlink on this screen can name the account being linked now (the list
        // that otherwise gives the ids is only read on resume).
        if (platform.equals("qq")) {
            uidQQ = user_id;
        } else if (platform.equals("facebook")) {
            uidFB = user_id;
        } else if (platform.equals("weibo")) {
            uidWB = user_id;
        }
        // The platform is passed along to the callback together with the request.
        AuthService
                .getInstance()
                .rebindThirdParty(getActivity(), platform, user_id, token, new ThirdLinkDataCallback(this, platform));
    }

    // 判断是否进行了账号设置（手机或邮箱）
    private void setFlagAccount(boolean flagAccount) {
        this.flagAccount = flagAccount;
    }

    final void setFlagFB(boolean flagFB) {
        this.flagFB = flagFB;
    }

    final void setFlagQQ(boolean flagQQ) {
        this.flagQQ = flagQQ;
    }

    final void setFlagWB(boolean flagWB) {
        this.flagWB = flagWB;
    }

    private void showLinkState() {
        String email = appContext.getUserInfo().getEmail();
        String mobile = appContext.getUserInfo().getMobile();
        // Either field being non-empty counts as an account, and the email is shown when both are
        // set.
        if ((email != null && !email.isEmpty()) || (mobile != null && !mobile.isEmpty())) {
            setFlagAccount(true);
            if (email != null && !email.isEmpty()) {
                // Short addresses keep what they have rather than throwing.
                String sp = email.substring(0, Math.min(3, email.length())) + "***"
                        + email.substring(Math.max(0, email.length() - 8),
                        email.length());
                TextView txtAccount = (TextView) view.findViewById(R.id.txt_account);
                txtAccount.setText(sp); // 雾化
            } else {
                // The mobile keeps its first 3 and last 4 characters: an 11-digit "12345678901"
                // becomes "123***8901".
                String sp = mobile.substring(0, Math.min(3, mobile.length())) + "***"
                        + mobile.substring(Math.max(0, mobile.length() - 4),
                        mobile.length());
                TextView txtAccount = (TextView) view.findViewById(R.id.txt_account);
                txtAccount.setText(sp); // 雾化
            }
            // The phone/email link button is hidden once either one exists and shown otherwise.
            view.findViewById(R.id.btn_phone_email).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.btn_phone_email).setVisibility(View.VISIBLE);
        }
    }

    final void unLinkFacebook() {
        // Unlinking Facebook needs another method left: QQ, Weibo or phone/email. With only
        // Facebook linked, the tip is shown and no request is sent.
        if (!flagQQ && !flagAccount && !flagWB) {
            // 只剩下一个第三方时，不能解除绑定
            Toast.makeText(getActivity(), getString(R.string.cannot_unlink_tips), Toast.LENGTH_LONG)
                    .show();
        } else {
            AuthService
                    .getInstance()
                    .deleteThirdParty(getActivity(), this.uidFB, new FacebookUnbindCallback(this));
        }
    }

    final void unLinkQQ() {
        // Same rule for QQ: Weibo, Facebook or phone/email must remain linked.
        if (!flagAccount && !flagWB && !flagFB) {
            Toast.makeText(getActivity(), getString(R.string.cannot_unlink_tips), Toast.LENGTH_LONG)
                    .show();
        } else {
            AuthService
                    .getInstance()
                    .deleteThirdParty(getActivity(), this.uidQQ, new QQUnbindCallback(this));
        }
    }

    final void unLinkWeibo() {
        if (!flagQQ && !flagFB && !flagAccount) {
            Toast.makeText(getActivity(), getString(R.string.cannot_unlink_tips), Toast.LENGTH_LONG)
                    .show();
        } else {
            // Unlinking Weibo also needs a known user id; without one nothing is sent and no
            // message appears.
            if (this.uidWB != null) {
                AuthService
                        .getInstance()
                        .deleteThirdParty(getActivity(), this.uidWB, new WeiboUnbindCallback(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 有QQ处理
            tencent.onActivityResult(requestCode, resultCode, data);
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            Session activeSession = Session.getActiveSession();
            activeSession.onActivityResult(getActivity(), requestCode,
                    resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取tencent实例
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity()
                .getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_link, container, false);
        // QQ登陆
        Button btnQQ = (Button) view.findViewById(R.id.btn_qq);
        btnQQ.setOnClickListener(btnQQLisn);
        // 微博
        Button btnWeibo = (Button) view.findViewById(R.id.btn_weibo);
        btnWeibo.setOnClickListener(btnWBLisn);
        // Facebook登陆
        Button btnFB = (Button) view.findViewById(R.id.btn_facebook);
        btnFB.setOnClickListener(linkFBLisn);
        // 手机或邮箱登陆
        View btnAccount = view.findViewById(R.id.btn_phone_email);
        btnAccount.setOnClickListener(linkPhoneLisn);
        // 返回
        View view1 = view.findViewById(R.id.imgBtn_back);
        view1.setOnClickListener(backLisn);

        TextView title = (TextView) view.findViewById(R.id.txt_title);
        title.setText(getString(R.string.binding_settings));

        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        return view;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and reads cached user info, so a phone or email added on the
        // link screen appears on return.
        showLinkState();
        // 数据获取
        AuthService
                .getInstance()
                .getThirdPartyList(getActivity(), new ThirdListCallback(this));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
