/*
 * Collects a new user's profile during sign-up and submits it: nickname, gender, location,
 * birthday and body shape. onCreate runs initData. initData reads the sign-up platform from the
 * arguments, then either keeps the account, code and password passed in, or prefills name, gender
 * and an avatar URL from a third-party user held by AppContext. onCreateView then builds the form
 * from those fields. The picker dialogs report back through setGender, setLocationInfo,
 * setDate/onDateYes and the body-shape listener; each stores a field and clears the error hints.
 * The next button leads to checkUsername, which validates the fields and asks AuthService whether
 * the name is taken. register later builds a UserInfo and chooses the account or third-party call
 * by platform.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.business.auth.GenderHelper;
import com.fenrinor.dcide.business.DatePickerContract;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.sina.weibo.openapi.models.User;

import java.util.Locale;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterUserInfoFragment extends BaseFragment implements DatePickerContract, LocationInfoCallback {
	
	/* Logger system */
	Logger logger = LoggerFactory.getLogger(RegisterUserInfoFragment.class);
	
	View view;
	private ScrollView mScrollView;
	///注册相关信息
	private String locationCode;     ///所在地代码
	private String locationName;     ///所在地名称
	
	private String genderCode,genderName;    ///性别代码
	private String account;     ///注册的电话号码或者邮箱帐户
	private String verifyId;    ///注册的验证码
	private String password;    ///设置的密码

	private String birthday; /// 保存出生日期 
	
	/**
	 * Read from the "platform" argument in initData. It decides whether the form is prefilled and
	 * which AuthService registration call register makes.
	 */
	private int platform=0;   //0 账号 1 weibo 2 facebook 4 qq	

	
	/**
	 * Set only for Weibo and QQ sign-ups; goRegister hands it to the image load task, so for
	 * account and Facebook sign-ups it stays null.
	 */
	private String imgUrl; //头像对应的url地址


	String bodyShapeCode; ///体型代码


    ImageButton imgBtnDelNickName;

	String username;
	/**
	 * Not assigned in this class's methods; register passes it as the avatar to
	 * registerThirdParty.
	 */
	Bitmap bitmap;
	TextView txtUsernameHint; ///昵称提示
	TextView txtBodyshapeHint; ///体型提示
	private Button btnBodyshape;
	
	private TextView txtGenderHint; ///性别提示
    private TextView txtLocationHint;
	private TextView txtBirthdayHint; /// 出生日期提示	
    /**
     * Filled by setDate from the date dialog; they become text only when onDateYes runs.
     */
    private int year;
    private int month;
    private int day;


    private void initData(){
    	
    	// If the fragment has no arguments, getArguments() returns null and the call throws, so
    	// the catch falls back to 0, the plain account sign-up.
    	try {
    		platform = getArguments().getInt("platform");
		} catch (Exception e) {
			e.printStackTrace();
			platform=0;
		}
    	
    	if (platform==0) {  //0 账号
    		account=getArguments().getString("account");
    		verifyId=getArguments().getString("verifyId");
    		password=getArguments().getString("password");
		}
    	else if (platform==1) { //1 weibo
			//取得微博的头像	
			User user=AppContext.getInstance().getWeiboUser();
			
			username=user.name;
			// The Weibo gender "m" maps to the male code; any other value maps to the female code,
			// and genderName is set to match.
			genderCode=user.gender;
			GenderHelper genderHelper= new GenderHelper();
			
			//取性别的值
			if (genderCode.equals("m")) {
				genderName=genderHelper.getGenderName(genderHelper.getMaleCode());
				genderCode=genderHelper.getMaleCode();
			} else {
				genderName=genderHelper.getGenderName(genderHelper.getFemaleCode());
				genderCode=genderHelper.getFemaleCode();
			   
			}
			//头像图片
			AvatarDownloadTask itask= new AvatarDownloadTask(this);
			// The URL is kept for goRegister and is also downloaded now, so the avatar can be
			// fetched before the user finishes the form.
			imgUrl =user.profile_image_url;
			
			itask.execute(user.profile_image_url);
	
		}else if (platform==4) //qq
		{
	    	JSONObject user = AppContext.getInstance().getQqUserInfo();
	    	username =user.optString("nickname");
	    	genderName=user.optString("gender"); //性别
	    	// optString returns "" for a missing key, so an unknown gender leaves genderCode
	    	// unset, and checkUserInput later asks the user to choose one.
	    	if(genderName.equals("男")|| genderName.equals("male"))
	    		genderCode=new GenderHelper().getMaleCode();
	    	else if(genderName.equals("女") || genderName.equals("female"))
	    		genderCode=new GenderHelper().getFemaleCode();
	    	//图片头像
	    	AvatarDownloadTask itask= new AvatarDownloadTask(this);
	    	imgUrl = user.optString("figureurl_qq_2");
	    	itask.execute(user.optString("figureurl_qq_2"));
	    }
		else if (platform==2) { //facebook

			GraphUser user= AppContext.getInstance().getFacebookUser();
			
			//用户返回信息
			JSONObject j=user.getInnerJSONObject();
			// getString throws on a missing key, and the catch skips every later assignment. For
			// example, with no "name" the birthday and gender also stay empty.
			try {
				username = j.getString("name");
				birthday = user.getBirthday();
				// Any gender other than "male", including an unrecognised value, becomes the
				// female code.
				genderName=j.getString("gender");
				
				//choose the gender
				if(genderName.equals("male"))
					genderCode = new GenderHelper().getMaleCode();
				else if(genderName.equals("female"))
					genderCode = new GenderHelper().getFemaleCode();
				else
					genderCode = new GenderHelper().getFemaleCode();
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}
		
		else
		{
			// Any platform value not handled above is read like an account sign-up, from the same
			// argument keys.
			account=getArguments().getString("account");
			verifyId=getArguments().getString("verifyId");
			password=getArguments().getString("password");
		}
    }
	
	/**
	 * Wires the form's buttons to their dialog listeners. It must run after initData, because it
	 * copies the prefilled name and gender into the views.
	 */
	private void initView() {
		View btnBack = (View) view.findViewById(R.id.imgBtn_back);
		btnBack.setOnClickListener(backLisn);
		
	    View btnNext = (View) view.findViewById(R.id.btn_next);
	    btnNext.setOnClickListener(nextLisn);

	    
	    EditText text = (EditText) view.findViewById(R.id.edt);
	    
		imgBtnDelNickName = (ImageButton) view.findViewById(R.id.imgbtn_del_username);
	    imgBtnDelNickName.setVisibility(View.INVISIBLE);
	    
	    ImageButton imgBtnChooseGender = (ImageButton) view.findViewById(R.id.imgbtn_gender);
	    Button btnChooseGender = (Button) view.findViewById(R.id.btn_gender);
	    
	    ImageButton imgBtnLocation= (ImageButton) view.findViewById(R.id.imgbtn_location);
	    Button btnLocation = (Button) view.findViewById(R.id.btn_location);
	    
	    ImageButton imgBtnBirthday= (ImageButton) view.findViewById(R.id.imgbtn_birthday);
	    Button btnBirthday = (Button) view.findViewById(R.id.btn_birthday);

	    
	    ImageButton imgBtnBodyshape= (ImageButton) view.findViewById(R.id.imgbtn_bodyshape);
	    btnBodyshape = (Button) view.findViewById(R.id.btn_bodyshape);
        
        
        //出生日期提示文本框和所在地提示文本框
        txtBirthdayHint = (TextView) view.findViewById(R.id.txt_birthday_hint);
        txtLocationHint = (TextView) view.findViewById(R.id.txt_location_hint);       
        txtGenderHint = (TextView) view.findViewById(R.id.txt_gender); 
        txtBodyshapeHint = (TextView) view.findViewById(R.id.txt_bodyshape_hint); 
        
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.register_3nd));
        
        txtUsernameHint = (TextView) view.findViewById(R.id.txt_username);

		// Third-party sign-ups show the prefilled values. Account sign-ups start with every hint
		// hidden; each picker callback makes its own hint visible once a value is chosen.
		if(platform != 0){
			text.setText(username);
			btnChooseGender.setText(genderName);
			btnLocation.setText(locationName);			
		}else{
			//使用账号注册时隐藏提示
			txtBodyshapeHint.setVisibility(View.INVISIBLE);
			txtGenderHint.setVisibility(View.INVISIBLE);
			txtBirthdayHint.setVisibility(View.INVISIBLE);
	        txtLocationHint.setVisibility(View.INVISIBLE);
	        txtUsernameHint.setVisibility(View.INVISIBLE);
		}
		
		
		imgBtnChooseGender.setOnClickListener(genderLisn);
		btnChooseGender.setOnClickListener(genderLisn);
		imgBtnLocation.setOnClickListener(locationLisn);
		btnLocation.setOnClickListener(locationLisn);
		imgBtnDelNickName.setOnClickListener(new ClearTextClickListener(this,text));
		//体型参数初始化
		imgBtnBodyshape.setOnClickListener(bodyshapeLisn);
		btnBodyshape.setOnClickListener(bodyshapeLisn);

		imgBtnBirthday.setOnClickListener(birthdayLisn);
		btnBirthday.setOnClickListener(birthdayLisn);
		text.addTextChangedListener(nickNameLisn);
	}
	
	/**
	 * Body-shape choices depend on gender. The dialog receives Integer.parseInt(genderCode), so
	 * genderCode must hold a numeric code such as those GenderHelper returns, or parseInt throws
	 * NumberFormatException.
	 */
	final void showBodyShapeDialog(){
		GenderHelper helper = new GenderHelper();
		//如果性别未设置,则默认给出男体格
		if(genderCode == null)
			genderCode = helper.getMaleCode();
		
		BodyShapeSelectListener listener = new BodyShapeSelectListener(RegisterUserInfoFragment.this);
		BodyShapeDialogFragment bodyShapeDialog = new BodyShapeDialogFragment();
		bodyShapeDialog.setItemSelectedListener(listener);
		bodyShapeDialog.setGender(Integer.parseInt(genderCode));
		bodyShapeDialog.show(getActivity().getSupportFragmentManager().beginTransaction(),null);
	}
	
	//显示出生日期选择界面
	final void showDateSelectDialog() {
		// Shown as a fragment in fragment_container on the back stack, so Back closes it. It
		// starts from zero year, month and day arguments and targets this fragment with request
		// code 2.
		DateSelectDialogFragment dialog = new DateSelectDialogFragment();
		dialog.setTargetFragment(RegisterUserInfoFragment.this, 2);
		Bundle bd = new Bundle();
		bd.putInt("year", 0);
		bd.putInt("month", 0);
		bd.putInt("day", 0);
		dialog.setArguments(bd);
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, dialog).addToBackStack(null).commit();
	}
	
	//当选择性别的时候执行
	final void showGenderDialog() {	
		// The dialog reports the choice through setGender on this target fragment.
		GenderDialogFragment dialog = new GenderDialogFragment();
		dialog.setTargetFragment(RegisterUserInfoFragment.this, 0);
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), null);// 显示性别
	}
	
	//跳转到所在地页面
	final void showLocationWindow() {
		// Added by tag into the same container; the choice comes back through setLocationInfo.
		LocationDialogFragment dialog = new LocationDialogFragment();
		dialog.setTargetFragment(RegisterUserInfoFragment.this, 0);
		SettingsNavigator.addFragmentWithTag(getActivity(), dialog, LocationDialogFragment.TAG, R.id.fragment_container);
	}
	
    private View.OnClickListener locationLisn=new LocationClickListener(
    		RegisterUserInfoFragment.this);

	//获取所在地的回调函数,选择所在地回来的时候执行
	 @Override
	 public void setLocationInfo(String locationName, String locationCode) {
		//注册跟新用户信息界面
		this.locationCode = locationCode;
		// Only the code is stored in a field; the name is shown on the button and not kept.
		Button locationBtn = (Button)view.findViewById(R.id.btn_location);
		locationBtn.setText(locationName);
		
	    txtLocationHint.setVisibility(View.VISIBLE);
	    //删除错误提示
	    hideErrHint();
	}
	//当选择性别的时候执行
	@Override
	public void setGender (String gc, String gender) {
		// Switching to a different gender clears the body shape, because body shapes are offered
		// per gender. For example, if a prefilled male is changed to female, bodyShapeCode becomes
		// "", and checkUserInput blocks until a new shape is picked. A first choice, made while
		// genderCode is null, keeps any existing shape.
		if(genderCode != null && !genderCode.equals(gc)){
			genderCode = gc;
			bodyShapeCode = ""; 
			btnBodyshape.setText("");
		}
		genderCode = gc;
		//注册跟新用户信息界面
		Button genderBtn = (Button)view.findViewById(R.id.btn_gender);
		genderBtn.setText(gender);
		
		//将错误信息隐藏
        hideErrHint();
		txtGenderHint.setVisibility(View.VISIBLE);
	}


	@Override
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
 
	}

	@Override
	public void onYesClick() {
	}

	@Override
	public void onNoClick() {
	}

	@Override
	public void onDateYes() {
		String showDate = null;
		//解析用户语言的
		String lan = Locale.getDefault().getLanguage(); //获取语言代码
		// Locale.CHINA and Locale.CHINESE both have the language "zh", so any Chinese variant
		// takes the year/month/day resource format.
		if( lan.equals(Locale.CHINA.getLanguage()) || 
				lan.equals(Locale.CHINESE.getLanguage())){
			StringBuffer sb = new StringBuffer();
			sb.append(String.valueOf(year))
			.append(getResources().getString(R.string.year))
			.append(String.valueOf(month))
			.append(getResources().getString(R.string.month))
			.append(String.valueOf(day))
			.append(getResources().getString(R.string.day));
			showDate = sb.toString();
		}
		else{
			showDate = String.valueOf(month) + "/"+ 
					String.valueOf(day) + "/" + String.valueOf(year);
		}
		
		//设置成标准日期时间格式
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(year))
		.append("-")
		.append(String.valueOf(month))
		.append("-")
		.append(String.valueOf(day));
		birthday = sb.toString();
		//更新按钮栏的txt日期
		Button btnBirthday = (Button) view.findViewById(R.id.btn_birthday);
		btnBirthday.setText(showDate);
		//删除错误提示
		hideErrHint();
		txtBirthdayHint.setVisibility(View.VISIBLE);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout is inflated before initView, since initView and every prompt method look
		// views up through this field.
		view= inflater.inflate(R.layout.fragment_register_user_info, container, false);
		
		mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
		initView();
		//防止Touch漏过Fragment
		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		return view;
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
        // initData runs here, before onCreateView, so initView sees the prefilled fields.
        super.onCreate(savedInstanceState);

        initData();
	}	
	
	//$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$Listener$############$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$

	private View.OnClickListener backLisn = new RegisterBackClickListener(
			RegisterUserInfoFragment.this);
	
	//点击下一步执行的函数
	private View.OnClickListener nextLisn = new CheckUsernameClickListener(
			RegisterUserInfoFragment.this);
	/**
	 * Records the event, then validates. The wait dialog is shown only if the input passes, and it
	 * is handed with this fragment to the callback for the name-availability check.
	 */
	final void checkUsername(){
		EventTracker.getInstance().recordEvent(212,"");
		if (!checkUserInput()) {
			return;
		}
		
		WaitDialog wd = new WaitDialog();
		wd.show(getActivity().getSupportFragmentManager(),null);
		RegisterUserInfoResultCallback callback = new RegisterUserInfoResultCallback(RegisterUserInfoFragment.this, wd);
		//校验用户名是否重复
		
		AuthService.getInstance().checkUsername(getActivity(), username, callback);
	}
	
    
	//判断输入的错误
	private boolean checkUserInput() {
		
		if (username == null || username.isEmpty()) {
			
			promptErrHintNickname(getResources().getString(R.string.err_username_not_empty));
			return false;
		}
		//昵称最长为20
		if (username.length() > 20) {
			promptErrHintNickname("您的输入已超过20个字符，请删除" + String.valueOf(username.length()-20) + "个字符试试~");
			return false;
		}
		
		if(genderCode == null || genderCode.isEmpty()){
			promptErrHintGender(this.getResources().getString(R.string.err_gender_not_empty));
			return false;
		}
		
		if(locationCode == null || locationCode.isEmpty()){
			promptErrHintLocation(this.getResources().getString(R.string.err_location_not_empty));
			return false;
		}
		
		if(birthday == null || birthday.isEmpty()){
			promptErrHintBirthday(this.getResources().getString(R.string.err_birthday_not_empty));
			return false;
		}
		
		if(bodyShapeCode == null || bodyShapeCode.isEmpty()){
			promptErrHintBodyshape(this.getResources().getString(R.string.err_bodyshape_not_empty));
			return false;
		}
		
		return true;
	}
    
	
	private TextWatcher nickNameLisn=new UsernameTextWatcher(RegisterUserInfoFragment.this);
	
	private View.OnClickListener bodyshapeLisn = new BodyShapeClickListener(
			RegisterUserInfoFragment.this);
	private View.OnClickListener birthdayLisn = new BirthdayClickListener(
			RegisterUserInfoFragment.this);
	private View.OnClickListener genderLisn = new GenderClickListener(
			RegisterUserInfoFragment.this);
    
    
	//提示昵称错误的信息
	final void promptErrHintNickname(String errInfo) {
		// Shows the nickname error text and its enclosing row.
		LinearLayout errorView = (LinearLayout) view.findViewById(R.id.layout_err_username);
        
		TextView txtView=(TextView) view.findViewById(R.id.txt_err_username);
		txtView.setText(errInfo);
		
		errorView.setVisibility(View.VISIBLE);
	}
	
	private void promptErrHintGender(String errInfo){
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_gender);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_gender).setVisibility(View.VISIBLE);
	}
	
	/**
	 * The location, birthday and body-shape prompts also call scrollDown after showing their row.
	 */
	private void promptErrHintLocation(String errInfo) {
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_location);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_location).setVisibility(View.VISIBLE);
        scrollDown();
	}
	
	/**
	 * Hides all five error rows at once, so any successful pick clears every pending message, not
	 * just its own.
	 */
	final void hideErrHint() {
		View errorView = view.findViewById(R.id.layout_err_username);
		
		errorView.setVisibility(View.GONE);
		errorView = view.findViewById(R.id.layout_err_gender);
		errorView.setVisibility(View.GONE);
		errorView = view.findViewById(R.id.layout_err_location);
		errorView.setVisibility(View.GONE);
		errorView = view.findViewById(R.id.layout_err_bodyshape);
		errorView.setVisibility(View.GONE);
		errorView = view.findViewById(R.id.layout_err_birthday);
		errorView.setVisibility(View.GONE);
		
	}
	
	private void promptErrHintBodyshape(String errInfo) {
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_bodyshape);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_bodyshape).setVisibility(View.VISIBLE);
        scrollDown();
	}
	
	private void promptErrHintBirthday(String errInfo) {
		TextView txtView=(TextView)view.findViewById(R.id.txt_err_birthday);
		txtView.setText(errInfo);
		
		view.findViewById(R.id.layout_err_birthday).setVisibility(View.VISIBLE);
        scrollDown();
	}
	
	final ScrollView getScrollView() { return mScrollView; }

	private void scrollDown(){
		// post defers the scroll until the view's queued work has run, such as the layout of the
		// error row just made visible.
		getScrollView().post(new ScrollToBottomRunnable(this));
	}

	

	//用户已经成功注册
	final void showSuccessWnd() {
		// Starts a thread that runs a delayed-message runnable with this handler, then finishes
		// the activity at once, without waiting for the thread.
		RegisterFinishHandler handler = new RegisterFinishHandler(this);
		Thread timerThread = new Thread(new DelayedMessageRunnable(this, handler));
		timerThread.start();			
		getActivity().finish();
	}

	/**
	 * Shows a wait dialog and runs the image load task on imgUrl, which may be null for account
	 * and Facebook sign-ups, together with that dialog.
	 */
	final void goRegister(){
		//显示等待框
		WaitDialog wd = new WaitDialog();
		wd.show(getActivity().getSupportFragmentManager(),null);
		new RegisterImageLoadTask(this, wd).execute(imgUrl);	
	}
	
	/**
	 * Copies the validated fields into a UserInfo. Account sign-ups send the account, password and
	 * verification code from initData; Weibo, QQ and Facebook send a platform name and the bitmap
	 * instead.
	 */
	final void register() {
		UserInfo userInfo = new UserInfo();

		userInfo.setUserName(username);
		userInfo.setGender(genderCode);
		userInfo.setLocationCode(locationCode);

		userInfo.setBirthday(birthday);
		userInfo.setBodyShapeCode(bodyShapeCode);
		
	    //注册用户信息
	    
	    WaitDialog wd = new WaitDialog();
		wd.show(getActivity().getSupportFragmentManager(),null);
	    
	    RegisterSuccessCallback registerCallback =  new RegisterSuccessCallback(RegisterUserInfoFragment.this, wd);
	    
	    if (platform==0) {
	    	AuthService.getInstance().registerAccount(getActivity(), account, password, verifyId, userInfo, registerCallback);
	    }  
	    else if (platform==1) {//新浪微博
	    	AuthService.getInstance().registerThirdParty(getActivity(),"weibo", bitmap, userInfo, registerCallback);
		}
	    else if(platform==4){//qq
	    	
	    	AuthService.getInstance().registerThirdParty(getActivity(), "qq", bitmap, userInfo, registerCallback);
	    }
	    else if(platform==2){//facebook
	    	AuthService.getInstance().registerThirdParty(getActivity(), "facebook", bitmap, userInfo, registerCallback);
	    }
	}
}
