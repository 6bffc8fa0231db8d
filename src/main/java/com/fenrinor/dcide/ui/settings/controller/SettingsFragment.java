/*
 * Main settings screen. onCreateView inflates the layout, attaches a click listener to each row,
 * starts loading the cache size for txtCache, and lets initWnd adapt the rows to the login state
 * sampled in onCreate. The listeners call back into package-private methods: logout sends an
 * AuthService request behind a WaitDialog, clearCache runs ClearCacheTask, and goBack closes the
 * activity with a slide-out. performActionAfterLogout turns a logout result code into navigation
 * or a toast.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class SettingsFragment extends Fragment {

  public SettingsFragment() {
  }


  /**
   * Holds the fully qualified class name; it is a public static field that is not final.
   */
  public static String TAG = SettingsFragment.class.getName();

  /**
   * Sampled once in onCreate, so initWnd sees a login change only after onCreate runs again.
   */
  private boolean isLogin = true;

  /**
   * The cache-size label, assigned in onCreateView before getCacheSize starts its task.
   */
  TextView txtCache;

  /**
   * The cache size as display text, unit included.
   */
  String cacheSize = "0KB";

  // 点击隐私信息管理
  private View.OnClickListener privacyLisn = new PrivacyClickListener(this);

  /**
   * 返回键
   */
  private View.OnClickListener backLisn = new BackClickListener(this);

  /**
   * 修改密码
   */
  private View.OnClickListener chgPwdLisn = new ChangePasswordClickListener(this);

  /**
   * 更改手机/邮箱
   */
  private View.OnClickListener chgAccountLisn = new ChangePhoneClickListener(this);

  /**
   * 系统账号绑定
   */
  private View.OnClickListener linkLisn = new LinkClickListener(this);

  /**
   * 点击头像，资料管理界面
   */
  private View.OnClickListener personalInfoLisn = new ProfileClickListener(this);

  /**
   * 关于我们
   */
  private View.OnClickListener aboutUsLisn = new AboutUsClickListener(this);

  /**
 * 去应用市场好评
 */
  private View.OnClickListener praiseLisn = new NoOpClickListener(this);

  /**
   * 意见反馈
   */
  private View.OnClickListener feedbackLisn = new FeedbackClickListener(this);

  /**
   * 清除缓存
   */
  private View.OnClickListener clearCacheLisn = new ClearCacheClickListener(this);

  /**
 * 货币单位选择
 */
  private View.OnClickListener currencyLisn = new CurrencyClickListener(this);

  //推送，聊天设置
  private View.OnClickListener chatLisn = new ChatSettingsClickListener(this);

  /**
   * 语言切换
   */
  private View.OnClickListener langLisn = new LanguageClickListener(this);

  /**
   * 退出登录
   */
  private View.OnClickListener logoutLisn = new LogoutClickListener(this);



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initWnd uses this copy of the login state, while logout checks AppContext again at click
    // time.
    isLogin = AppContext.getInstance().isLoggedIn();
  }

  private void getCacheSize() {
    // Runs only after txtCache has been assigned; the task receives this fragment, and the
    // activity as its execute argument.
    new LoadCacheSizeTask(this).execute(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // Records event code 25 with an empty detail each time the view is created.
    EventTracker.getInstance().recordEvent(25, "");

    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_settings, container, false);

    // 导航栏
    TextView tv = (TextView) v.findViewById(R.id.txt_title);
    tv.setText( getString(R.string.settings));

    // 返回
    v.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);

    // 资料管理
    v.findViewById(R.id.btn_personal_profile).setOnClickListener(personalInfoLisn);

    // 修改密码
    v.findViewById(R.id.btn_change_password_settings).setOnClickListener(chgPwdLisn);

    // 更改手机/邮箱
    v.findViewById(R.id.btn_change_account).setOnClickListener(chgAccountLisn);

    // 系统账号绑定
    v.findViewById(R.id.btn_binding_settings).setOnClickListener(linkLisn);

    // 关于我们
    v.findViewById(R.id.btn_about_us).setOnClickListener(aboutUsLisn);

    // 去应用市场好评
    v.findViewById(R.id.btn_beg_praise_settings).setOnClickListener(praiseLisn);

    // 意见反馈
    v.findViewById(R.id.btn_feedback_settings).setOnClickListener(feedbackLisn);
    
    // 清除缓存
    v.findViewById(R.id.btn_clear_settings).setOnClickListener(clearCacheLisn);

    //货币单位
    v.findViewById(R.id.btn_currency_settings).setOnClickListener(currencyLisn);

    //推送，聊天设置
    v.findViewById(R.id.btn_chat_settings).setOnClickListener(chatLisn);

    // 语言切换
    v.findViewById(R.id.btn_language_settings).setOnClickListener(langLisn);

    v.findViewById(R.id.btn_privacy).setOnClickListener(privacyLisn);

    txtCache = (TextView) v.findViewById(R.id.tv_local_cache_capacity_setting);
    
    getCacheSize();

    // Login-dependent visibility is applied after the other rows have their listeners; the logout
    // button gets its listener only inside initWnd.
    initWnd(v);
    
    //消费触摸事件
    v.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
    
    return v;
  }

  private void initWnd(View v) {

    // 登录或者未登录，UI是不一样的
    if (isLogin) {

      // 如果没有绑定手机和邮箱，则隐藏修改密码项

      String email = AppContext.getInstance().getUserInfo().getEmail();
      String mobile = AppContext.getInstance().getUserInfo().getMobile();

      // Both email and mobile must be null or empty to hide the two rows; for example, an empty
      // email with a mobile number set keeps both rows visible.
      if (((email == null) || email.isEmpty()) &&
              ((mobile == null) || mobile.isEmpty()))
      {
        // TextView.GONE is the View.GONE constant inherited from View.
        v.findViewById(R.id.btn_change_account).setVisibility(TextView.GONE);
        v.findViewById(R.id.btn_change_password_settings).setVisibility(TextView.GONE);
      }

      v.findViewById(R.id.btn_logout).setOnClickListener(logoutLisn);

    }else{

      // When logged out, the whole account section is removed from the layout.
      LinearLayout parent = ((LinearLayout)v.findViewById(R.id.layout_settings_account));
      parent.setVisibility(View.GONE);

      // INVISIBLE, unlike GONE, keeps the logout button's space in the layout, and no click
      // listener is attached to it.
      v.findViewById(R.id.btn_logout).setVisibility(View.INVISIBLE);

    }
  }

  final void logout() {

    AppContext context = AppContext.getInstance();

    // 登录之后才能退出
    if (context.isLoggedIn() == false) {
      return ;
    }

    WaitDialog d = new WaitDialog();
    // The wait dialog appears before the request and is handed to LogoutResponseHandler together
    // with this fragment.
    d.show(getActivity().getSupportFragmentManager(), null);


    LogoutResponseHandler logoutRH =new LogoutResponseHandler(this, d);

    AuthService service = AuthService.getInstance();
    service.logout(getActivity(), logoutRH);



  }

  final void performActionAfterLogout(int result) {

    try {

      // Code 1 reopens MainTabActivity and then closes settings, codes 0 and -2 show the
      // network-error text, and any other code shows logout-failed; for example, -1 gets
      // logout-failed.
      if (result == 1) {

        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        // MainTabActivity is started before goBack finishes the current activity.
        startActivity(intent);

        // 返回
        goBack();

      }else if (result == 0 || result == -2) {

        if (isAdded()) {

          Toast.makeText(
                  getActivity(),
                  getResources().getString(R.string.net_connect_wrong),
                  Toast.LENGTH_LONG).show();

        }

      }else{

        if (isAdded()) {

          Toast.makeText(
                  getActivity(),
                  getResources().getString(R.string.logout_failed),
                  Toast.LENGTH_LONG).show();

        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  //返回键事件
  final void goBack() {
    // Nothing happens while the fragment is not added, because getActivity would be null.
    if (isAdded()) {
      SettingsNavigator.finishWithSlideOut(this.getActivity());
    }
  }

  final void showFeedbackWnd() {
    Fragment feedback = new FeedbackFragment();
    // The feedback screen is added to R.id.fragment_container of the hosting activity through
    // SettingsNavigator.
    SettingsNavigator.addFragment(getActivity(), feedback, R.id.fragment_container);
  }

  final void showPersonalProfileWnd() {
	  
    // An implicit intent with the action "goPersonalInfo"; FLAG_ACTIVITY_SINGLE_TOP reuses the
    // target if it is already on top, and request code 1 tags the result.
    Intent profileIntent = new Intent("goPersonalInfo").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivityForResult(profileIntent,1);

  }

  void clearCache() {

    // 弹出等待窗口
    WaitDialog wd = new WaitDialog();
    // The dialog is shown before the task starts and is passed to it along with this fragment; the
    // activity goes in as the execute argument.
    wd.show(getActivity().getSupportFragmentManager(), null);

    new ClearCacheTask(this,wd).execute(this.getActivity());
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
