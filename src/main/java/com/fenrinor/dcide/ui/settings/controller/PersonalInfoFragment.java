/*
 * Edits the signed-in user's profile. onCreate copies the user's details from AppContext's
 * UserInfo into fields, and onCreateView shows them and wires listener objects that each receive
 * this fragment. Pickers and callbacks report back through setGender, setLocationInfo, setDate
 * with onDateYes, and onData; each updates the fields and calls setHasChanged, which also informs
 * the host activity. goComplish validates in a fixed order, then either saves or first checks a
 * new username. saveUserInfo writes the fields back and sets the activity result, and goBack asks
 * before discarding edits.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.BooleanCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.DatePickerContract;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.business.auth.GenderHelper;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.login.controller.BodyShapeDialogFragment;
import com.fenrinor.dcide.ui.login.controller.DateSelectDialogFragment;
import com.fenrinor.dcide.ui.login.controller.GenderDialogFragment;
import com.fenrinor.dcide.ui.login.controller.LocationDialogFragment;
import com.fenrinor.dcide.ui.login.controller.LocationInfoCallback;
import com.fenrinor.dcide.ui.profile.controller.ProfileContainerFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PersonalInfoFragment extends Fragment implements DataCallback,DatePickerContract, LocationInfoCallback {
    public static String TAG       = PersonalInfoFragment.class.getName();
    Button                         btnBodyshape;
    /**
     * Code and display name are kept in pairs for body shape, location, gender and birthday.
     * checkUserInput requires both halves of each pair to be non-empty.
     */
    String                         bodyshapeCode;
    String                         bodyshapeName;
    private String                 locationCode;
    String                         locationName;
    String                         username;
    String                         signature;
    TextView                       txtSignature;
    View                           view;
    private ScrollView             mScrollView;
    /**
     * Holds the last successful upload result from onData. onResume replays it through showImgHead
     * each time it is non-null.
     */
    private Intent                 intent       = null;
    private String                 genderCode;
    private String                 genderName;
    private String                 birthday;
    private String                 birthdayName;
    /**
     * These are the birth date parts parsed in onCreate. They seed the date dialog, are
     * overwritten by setDate, and stay 0 if parsing fails.
     */
    private int year;
    private int month;
    private int day;
    private String                 profilePicId;
    private ImageView              imgViewHead;
    private TextView               txtViewTitle;
    ImageButton                    imgBtnDelUsername;
    ImageButton                    imgBtnDelSignature;
    /**
     * Only setHasChanged writes this field. goBack reads it to choose between leaving at once and
     * asking to discard.
     */
    private boolean hasChanged = false;


    /**
     * Every call, true or false, is forwarded to the host activity. The activity must implement
     * BooleanCallback, or the cast throws ClassCastException.
     */
    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
        ((BooleanCallback)getActivity()).onResult(hasChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_personal_info, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);

        final EditText edtUsername = (EditText) view.findViewById(R.id.edt_username);
        final EditText edtSignature = (EditText) view.findViewById(R.id.edt_signature);
        txtViewTitle = (TextView) view.findViewById(R.id.txt_title);
        txtSignature = (TextView) view.findViewById(R.id.txt_signature);
        final Button btnGender = (Button) view.findViewById(R.id.btn_gender);
        final Button btnLocation = (Button) view.findViewById(R.id.btn_location);
        final Button btnBirthday = (Button) view.findViewById(R.id.btn_birthday);
        btnBodyshape = (Button) view.findViewById(R.id.btn_bodyshape);
        view.findViewById(R.id.imgbtn_confirm).setOnClickListener(confirmLisn);
        view.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);
        imgBtnDelUsername = (ImageButton) view.findViewById(R.id.imgbtn_del_username);
        imgBtnDelSignature = (ImageButton) view.findViewById(R.id.imgbtn_del_aboutme);
        final ImageButton imgBtnHead = (ImageButton) view.findViewById(R.id.imgbtn_camera);
        final ImageButton imgBtnGender = (ImageButton) view.findViewById(R.id.imgbtn_gender);
        final ImageButton imgBtnLocation = (ImageButton) view.findViewById(R.id.imgbtn_location);
        final ImageButton imgBtnBirthday = (ImageButton) view.findViewById(R.id.imgbtn_birthday);
        final ImageButton imgBtnBodyshape = (ImageButton) view.findViewById(R.id.imgbtn_bodyshape);
        imgViewHead = (ImageView) view.findViewById(R.id.imgview_head);

        edtUsername.setFocusable(true);
        edtUsername.setFocusableInTouchMode(true);

        edtUsername.setText(username);
        txtViewTitle.setText(username);
        btnGender.setText(genderName);
        btnLocation.setText(locationName);
        btnBirthday.setText(birthdayName);
        btnBodyshape.setText(bodyshapeName);
        edtSignature.setText(signature);
        // The label above the signature field is hidden when there is no signature text.
        if ((this.signature == null)||(this.signature.isEmpty())) {
            txtSignature.setVisibility(View.INVISIBLE);
        } else {
            txtSignature.setVisibility(View.VISIBLE);
        }

        // A new LocationNameLoadTask is built for each view, so it can run on every onCreateView,
        // unlike the single bodyshapeNameTask.
        LocationNameLoadTask locationNameLoadTask = new LocationNameLoadTask(this,btnLocation);
        locationNameLoadTask.execute(locationCode);

        // The default head image follows the gender. It is replaced by the remote image below when
        // profilePicId is non-empty.
        if (this.genderCode.equals(new GenderHelper().getFemaleCode())){
            imgViewHead.setImageResource(R.drawable.head_female_default_2x);
        } else {
            imgViewHead.setImageResource(R.drawable.head_male_default_2x);
        }
        imgViewHead.setOnClickListener(this.listener);
        imgBtnHead.setOnClickListener(this.listener);

        if ((this.profilePicId != null) && !(profilePicId.isEmpty() ))
            AppContext.getInstance().getImageLoader().displayImage(AppContext.getInstance().getImageUrl(profilePicId), imgViewHead);


        // These watcher objects are created once per fragment. They are attached to each newly
        // inflated EditText.
        edtUsername.addTextChangedListener(usernameTextWch);
        edtSignature.addTextChangedListener(signatureTextW);

        edtSignature.setOnFocusChangeListener(new PersonalInfoSignatureFocusListener(this));
        edtUsername.setOnFocusChangeListener(new PersonalInfoUsernameFocusListener(this));

        imgBtnDelUsername.setOnClickListener(new PersonalInfoClearUsernameListener(this,edtUsername));
        imgBtnDelSignature.setOnClickListener(new PersonalInfoClearSignatureListener(this,edtSignature));

        // The clear buttons start GONE, so they take no layout space until shown.
        imgBtnDelUsername.setVisibility(View.GONE);
        imgBtnDelSignature.setVisibility(View.GONE);

        btnGender.setOnClickListener(new PersonalInfoGenderClickListener(this));
        imgBtnGender.setOnClickListener(new PersonalInfoGenderTapListener(this));

        btnLocation.setText(locationName);
        btnLocation.setOnClickListener(new PersonalInfoLocationClickListener(this));
        imgBtnLocation.setOnClickListener(new PersonalInfoLocationTapListener(this));

        btnBirthday.setOnClickListener(new PersonalInfoBirthdayClickListener(this));
        imgBtnBirthday.setOnClickListener(new PersonalInfoBirthdayTapListener(this));

        btnBodyshape.setOnClickListener(new PersonalInfoBodyshapeClickListener(this));
        imgBtnBodyshape.setOnClickListener(new PersonalInfoBodyshapeTapListener(this));
        // consume all view touch events in this frame
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        // set bodyshape name
        String params[]={this.bodyshapeCode,this.genderCode};
        // An AsyncTask instance may execute only once. onPause cancels this one, so when the view
        // is created again this guard skips execute and the body shape name is not loaded a second
        // time. The params pass bodyshapeCode first, then genderCode.
        if (!bodyshapeNameTask.isCancelled())
            bodyshapeNameTask.execute(params);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) may interrupt the running task. It also makes the isCancelled guard in
        // onCreateView skip any later execute.
        bodyshapeNameTask.cancel(true);
    }

    final void showBirthdaySelect() {
        DateSelectDialogFragment df = new DateSelectDialogFragment();
        // This fragment is passed as the dialog's listener. The dialog starts at the stored year,
        // month and day, which are 0 when onCreate could not parse the birthday.
        df.setPersonalInfoListener(this);
        df.setmDay(day);
        df.setmMonth(month);
        df.setmYear(year);
        df.show(getActivity().getSupportFragmentManager(), DateSelectDialogFragment.class.getName());
    }

    final void showGenderSelect() {
        GenderDialogFragment df = new GenderDialogFragment();
        // The target fragment with request code 0 lets the gender dialog reach this fragment.
        df.setTargetFragment(this, 0);
        df.show(getActivity().getSupportFragmentManager().beginTransaction(), null);
    }

    final void showLocationSelect() {
        LocationDialogFragment df = new LocationDialogFragment();
        df.setTargetFragment(this, 0);
        // The location list is added as a fragment in fragment_container rather than shown as a
        // dialog, with this fragment as its target.
        SettingsNavigator.addFragmentWithTag(getActivity(), df, LocationDialogFragment.TAG, R.id.fragment_container);
    }

    final void showBodyshapeSelect() {
        PersonalInfoBodyshapeSelectListener itemListener = new PersonalInfoBodyshapeSelectListener(this);
        BodyShapeDialogFragment df = new BodyShapeDialogFragment();
        df.setItemSelectedListener(itemListener);
        // genderCode must be a numeric string here. Any other value throws NumberFormatException
        // before the dialog is shown.
        df.setGender(Integer.parseInt(this.genderCode));
        df.show(getActivity().getSupportFragmentManager(), null);
    }


    private void checkUsername(String usernameInput){
        // goComplish calls this only when the username differs from the stored one. The callback
        // receives the WaitDialog and this fragment.
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(getActivity().getSupportFragmentManager(), null);
        PersonalInfoUpdateCallback personalInfoUpdateCallback = new PersonalInfoUpdateCallback(this,waitDialog);
        AuthService.getInstance().checkUsername(getActivity(),usernameInput,personalInfoUpdateCallback);
    }

    /** when user click change image head, show the picture setting page */
    final void changeImgHead() {
         SettingsNavigator.addFragment(getActivity(), new SettingPictureFragment(), R.id.fragment_container);
    }

    /**
     * Works only when the HeadImage_Change extra is non-null. The HeadImage bitmap is shown at
     * once, then the image is loaded by URL from that id, which also becomes profilePicId. Any
     * failure, such as data that is not an Intent, is printed and ignored.
     */
    private void showImgHead(Object data) {
        String strFileId =null;
        try {
            Intent intent = (Intent)data;
            strFileId = intent.getStringExtra("HeadImage_Change");
            if (strFileId != null) {
                Bitmap bitmap = (Bitmap) intent.getExtras().get("HeadImage");
                imgViewHead.setImageBitmap(bitmap);
                this.profilePicId = intent.getStringExtra("HeadImage_Change");
                AppContext.getInstance().getImageLoader().displayImage(AppContext.getInstance().getImageUrl(profilePicId), imgViewHead, AppContext.getInstance().getDisplayImageOptions());
                this.setHasChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All edited fields go in one updateProfile request. profilePicId is the uploaded id when
     * onData supplied one, otherwise the id loaded in onCreate.
     */
    final void updatePersonalInfo(){
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(getActivity().getSupportFragmentManager(), null);
        PersonalInfoSaveCallback personalInfoSaveCallback = new PersonalInfoSaveCallback(this,waitDialog);
        UserBusiness userBusiness = new UserBusiness();
        userBusiness.updateProfile(getActivity(),this.locationCode,this.username,this.genderCode,birthday,bodyshapeCode,profilePicId,this.signature,personalInfoSaveCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception stops the remaining assignments. Fields assigned before it keep their
        // values, and later ones stay null or 0.
        try {
            UserInfo userInfo = AppContext.getInstance().getUserInfo();
            GenderHelper genderHelper = new GenderHelper();

            signature = userInfo.getAboutMe();
            // A null signature becomes an empty string, so the length check in checkUserInput can
            // run.
            if (signature == null){
                signature = "";
            }
            username = userInfo.getUserName();
            genderCode = userInfo.getGender();
            this.genderName = genderHelper.getGenderName(this.genderCode);
            locationCode = userInfo.getLocationCode();
            bodyshapeCode = userInfo.getBodyShapeCode();
            profilePicId = userInfo.getProfilePicId();
            birthday = userInfo.getBirthday();
            this.birthdayName = birthday;
            // The parse result is unused. A birthday that fails to parse throws and skips the
            // split below.
            SimpleDateFormat birthdayformat = new SimpleDateFormat("yyyy-mm-dd", Locale.CHINA);
            birthdayformat.parse(this.birthday);
            // The date is split by the position of '-'. For "1990-05-07", getPositionFirstDash
            // gives 5, so year is "1990". The rest, "05-07", gives 3, so month "05" becomes 5. The
            // remainder "07" gives day 7.
            year = Integer.parseInt(this.birthday.substring(0, getPositionFirstDash(birthday, "-")-1));
            String subDate = birthday.substring(getPositionFirstDash(birthday,"-"), birthday.length());
            month = Integer.parseInt(removeFirstZeroStr(subDate.substring(0, getPositionFirstDash(subDate, "-")-1)));
            subDate = subDate.substring(getPositionFirstDash(subDate, "-"),subDate.length());
            day = Integer.parseInt(removeFirstZeroStr(subDate.substring(0, subDate.length())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored upload result is replayed on each resume, so the new head image is shown
        // again when this page comes back into view.
        if (intent != null) {
            showImgHead(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The listener objects are field initializers. They are created once per fragment instance
     * with this fragment and reused by every view it inflates.
     */
    private View.OnClickListener confirmLisn = new PersonalInfoCompleteClickListener(this);
    private View.OnClickListener backLisn = new PersonalInfoBackClickListener(this);
    private View.OnClickListener listener = new PersonalInfoHeadClickListener(this);
    private TextWatcher          usernameTextWch = new PersonalInfoUsernameWatcher(this);
    private TextWatcher          signatureTextW  = new PersonalInfoSignatureWatcher(this);
    /**
     * A single task instance serves the whole fragment; see the execute guard in onCreateView.
     */
    private AsyncTask<String,Void,String> bodyshapeNameTask = new BodyshapeNameLoadTask(this);


    final void finishThisPage(){
        try {
            // Exceptions from leaving the page are printed and ignored.
            SettingsNavigator.finishWithSlideOut(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void goBack(){
        // Without edits the page closes immediately. With edits, a confirm dialog offers cancel or
        // give up, and PersonalInfoFinishDialog receives this fragment.
        if (!hasChanged) {
            finishThisPage();
        } else {
            ConfirmDialogFragment confirmDialogFragment = new PersonalInfoFinishDialog(this);
            confirmDialogFragment.setNegativeText(getString(R.string.cancel));
            confirmDialogFragment.setPositiveText(getString(R.string.give_up));
            confirmDialogFragment.setMessage(getResources().getString(R.string.discard_changes_and_exit));
            confirmDialogFragment.setTypeface(Typeface.DEFAULT_BOLD);
            confirmDialogFragment.show(getActivity().getSupportFragmentManager(),null);
        }
    }

    void goComplish(){
        // A failed check has already shown its hint. Without a network, the tap does nothing at
        // all. An unchanged username skips the server check and saves directly.
        if (checkUserInput()) {
            if (AppContext.getInstance().isNetworkAvailable()) {
                 if (this.username.equals(AppContext.getInstance().getUserInfo().getUserName())) {
                     updatePersonalInfo();
                 } else {
                     checkUsername(this.username);
                 }
            }
        }
    }

    /**
     * The hints for signature, location, birthday and body shape also scroll the form; the
     * username and gender hints do not.
     */
    private void promptErrSignature(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_aboutme);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_aboutme);
        layout.setVisibility(View.VISIBLE);
        this.srcollViewToBottom();
    }

    /**
     * Unlike the other hints, this one is package-visible and catches its own exceptions. It does
     * not scroll.
     */
    final void promptErrUsername(String err){
        try {
            TextView textView = (TextView) view.findViewById(R.id.txt_err_username);
            textView.setText(err);
            View layout = view.findViewById(R.id.layout_err_username);
            layout.setVisibility(View.VISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void promptErrGender(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_gender);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_gender);
        layout.setVisibility(View.VISIBLE);

    }

    private void promptErrLocation(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_location);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_location);
        layout.setVisibility(View.VISIBLE);
        this.srcollViewToBottom();
    }

    private void promptErrBirthday(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_birthday);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_birthday);
        layout.setVisibility(View.VISIBLE);
        this.srcollViewToBottom();
    }

    private void promptErrBodyshape(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_bodyshape);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_bodyshape);
        layout.setVisibility(View.VISIBLE);
        this.srcollViewToBottom();
    }

    private boolean checkUserInput(){
        boolean b =false;
        // The keyboard is hidden first. Checks then run in a fixed order and stop at the first
        // failure, so only one hint appears per tap.
        KeyboardUtil.hideKeyboard(getActivity(), null);
        if ((this.username == null)|| (this.username.isEmpty())) {
            promptErrUsername(getResources().getString(R.string.err_username_not_empty));
        } else if ((this.genderCode == null) || (this.genderCode.isEmpty()) || (this.genderName == null)  || (this.genderName.isEmpty())){
            promptErrGender(getResources().getString(R.string.err_gender_not_empty));
        } else if ((this.locationCode == null) || (this.locationCode.isEmpty()) || (this.locationName == null) || (this.locationName.isEmpty())) {
            promptErrLocation(getResources().getString(R.string.err_location_not_empty));
        }  else if ((this.birthday == null) || (this.birthday.isEmpty()) ||(this.birthdayName == null) || (this.birthdayName.isEmpty())) {
            promptErrBirthday(getResources().getString(R.string.err_birthday_not_empty));
        } else if ((this.bodyshapeCode == null) || (this.bodyshapeCode.isEmpty()) || (this.bodyshapeName == null) || (this.bodyshapeName.isEmpty())){
            promptErrBodyshape(getResources().getString(R.string.err_bodyshape_not_empty));
        } else if (this.signature.length()>20){
            promptErrSignature("您的输入已超过20个字符，请删除"+String.valueOf(this.signature.length()-20)+"个字符试试~");
        } else if (this.username.length()>20){
            promptErrUsername("您的输入已超过20个字符，请删除"+String.valueOf(this.username.length()-20)+"个字符试试~");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Redraws the default head and every text from the fields. It does not reload the remote
     * picture, so the gender default replaces any head image already shown.
     */
    final void updateUI(){
        // profile picture
        if (this.genderCode.equals(new GenderHelper().getFemaleCode())){
            imgViewHead.setImageResource(R.drawable.head_female_default_2x);
        } else {
            imgViewHead.setImageResource(R.drawable.head_male_default_2x);
        }

        final EditText edtUsername = (EditText) view.findViewById(R.id.edt_username);
        final Button btnGender = (Button) view.findViewById(R.id.btn_gender);
        final Button btnLocation = (Button) view.findViewById(R.id.btn_location);
        final Button btnBirthday = (Button) view.findViewById(R.id.btn_birthday);
        final Button btnBodyshape = (Button) view.findViewById(R.id.btn_bodyshape);

        edtUsername.setText(this.username);
        txtViewTitle.setText(this.username);
        btnGender.setText(this.genderName);
        btnLocation.setText(this.locationName);
        btnBirthday.setText(this.birthdayName);
        btnBodyshape.setText(this.bodyshapeName);
    }

    @Override
    public void onData(int rescode, String message, Object data) {
        // Only a finished upload (code 1) changes the picture.
        if (rescode != 1) {
            return;
        }
        try {
            // The result is kept in intent so onResume can show it again. setHasChanged runs here
            // whether or not the extra holds an id.
            intent = (Intent)data;
            setHasChanged(true);
            showImgHead(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onYesClick() {
    }

    @Override
    public void onNoClick() {

    }

    @Override
    public void setDate(int year, int month, int day) {
        // Only stores the picker values. Nothing else changes until onDateYes builds the strings
        // from them.
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onDateYes() {
        // There is no zero padding: year 1990, month 5, day 7 give "1990-5-7". When the default
        // locale's country is China, the display name joins year, month and day with their
        // resource strings. Otherwise it is month/day/year, such as "5/7/1990".
        String tempBirthday = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
        String temBirthdayName = "";
        String strLan = Locale.getDefault().getCountry(); //得到默认国家
        String chinaInfoCountry = Locale.CHINA.getCountry(); //得到中文信息国家
        if(strLan.equals(chinaInfoCountry)) { //国家如果是中国
            temBirthdayName = String.valueOf(year) + getResources().getString(R.string.year) + String.valueOf(month) + getResources().getString(R.string.month) + String.valueOf(day) + getResources().getString(R.string.day);
        } else { //其他国家
            temBirthdayName = String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year);
        }
        // Only a birthday string that differs from the stored one marks the page changed. updateUI
        // runs either way.
        if (!this.birthday.equals(tempBirthday)) {
            this.setHasChanged(true);
            this.birthday = tempBirthday;
            this.birthdayName = temBirthdayName;
        }
        updateUI();
    }

    @Override
    public void setLocationInfo(String locationName, String locationCode) {
        // Only a different code updates the fields, marks the change and relabels the button; an
        // equal code leaves everything as is.
        if (!this.locationCode.equals(locationCode)) {
            this.locationCode = locationCode;
            this.locationName = locationName;
            this.setHasChanged(true);
            Button btnLocation = (Button)this.view.findViewById(R.id.btn_location);
            btnLocation.setText(locationName);
        }
    }



    final ScrollView getScrollView(){
        return mScrollView;
    }

    private void srcollViewToBottom(){
        // post queues the scroll on the view's message queue, so it runs after the hint that was
        // just made visible.
        getScrollView().post(new PersonalInfoScrollRunnable(this));
    }

    @Override
    public void setGender(String code, String name) {
        // Changing gender clears the body shape pair and hides its label, so checkUserInput
        // rejects the form until a body shape is chosen again. A null current genderCode or the
        // same code changes nothing, but the UI is still refreshed.
        if ((this.genderCode != null) && !this.genderCode.equals(code)  ){
            this.genderCode = code;
            this.genderName = name;
            this.bodyshapeName = "";
            this.bodyshapeCode = "";
            this.setHasChanged(true);
            TextView txtViewBodyshape = (TextView) view.findViewById(R.id.txt_bodyshape);
            txtViewBodyshape.setVisibility(View.INVISIBLE);
        }
        updateUI();
    }

    /**
     * Returns the 1-based position of the first character equal to regex, which is compared as
     * plain text: "12-3" gives 3. With no match it returns the length, and "" gives 0.
     */
    private int getPositionFirstDash(String str,String regex){
        int p = 0;
        if (! str.isEmpty()) {
            for (char c : str.toCharArray()) {
                p++;
                if (String.valueOf(c).equals(regex)) {
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Strips one leading zero only: "05" becomes "5", "00" becomes "0", and "" stays "".
     */
    private String removeFirstZeroStr(String str){
        if (! str.isEmpty() && str.substring(0,1).equals("0")){
            str = str.substring(1,str.length());
        }
        return str;
    }

    final void saveUserInfo(){
        // Writes the edited fields into the UserInfo returned by AppContext. It then sets activity
        // result code 2 with hasChanged true and refreshes the view.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        userInfo.setUserName(this.username);
        userInfo.setGender(this.genderCode);
        userInfo.setLocationCode(this.locationCode);
        userInfo.setBirthday(this.birthday);
        userInfo.setBodyShapeCode(this.bodyshapeCode);
        userInfo.setProfilePicId(this.profilePicId);
        Intent intent = new Intent(getActivity(),ProfileContainerFragment.class);
        intent.putExtra("hasChanged",true);
        getActivity().setResult(2,intent);
        this.updateUI();
    }

}
