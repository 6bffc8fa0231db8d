/*
 * Collects a phone number and/or an email to bind, validates the one it will check, and asks
 * AuthService whether it is registered while a WaitDialog shows. Each listener, watcher and
 * callback is built with this fragment, so they share the strPhone and strEmail fields and can
 * call its package-visible final methods. After the confirm dialog, onYesClick requests codes for
 * whichever inputs qualify and opens VerifySecurityCodeFragment with the binding flag.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.common.dialog.YesNoListener;
import com.fenrinor.dcide.ui.login.controller.VerifyPhoneEmailDialogFragment;
import com.fenrinor.dcide.ui.login.controller.VerifySecurityCodeFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

public class LinkPhoneEmailFragment extends Fragment implements YesNoListener {
    public static String TAG = LinkPhoneEmailFragment.class.getName();
    View                           view;
    /**
     * Both start as empty strings, not null, so goForward treats them as nothing entered until
     * they are replaced; the null checks elsewhere cover a null stored later.
     */
    String strPhone = "";
    String strEmail = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_link_phone_email, container, false);
        // initView must run after inflation, because every lookup goes through the view field.
        initView();

        // consume all view touch events in this frame
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

        return view;
    }

    private void initView(){
        ((TextView)view.findViewById(R.id.txt_title)).setText(getString(R.string.binding_phone_email));
        final ImageButton imgBtnDelPhone = (ImageButton) view.findViewById(R.id.imgBtn_del_phone);
        // The delete buttons and hint labels start INVISIBLE, so they keep their layout space and
        // the form does not shift when they appear.
        imgBtnDelPhone.setVisibility(View.INVISIBLE);
        final ImageButton imgBtnDelEmail = (ImageButton) view.findViewById(R.id.imgBtn_del_email);
        imgBtnDelEmail.setVisibility(View.INVISIBLE);
        final EditText edtEmail = (EditText)view.findViewById(R.id.edt_email);
        final EditText edtPhone = (EditText)view.findViewById(R.id.edt_mobile);
        final TextView txtMobile = (TextView)view.findViewById(R.id.txt_mobile);
        txtMobile.setVisibility(View.INVISIBLE);
        final TextView txtEmail = (TextView)view.findViewById(R.id.txt_email);
        txtEmail .setVisibility(View.INVISIBLE);
        final TextView txtAgreement = (TextView)view.findViewById(R.id.txt_agreement);


        view.findViewById(R.id.imgBtn_back).setOnClickListener(new LinkPhoneBackClickListener(this));
        imgBtnDelPhone.setOnClickListener(new LinkPhoneClearPhoneListener(this,edtPhone));
        imgBtnDelEmail.setOnClickListener(new LinkPhoneClearEmailListener(this,edtEmail));
        txtAgreement.setOnClickListener(new LinkPhoneUserAgreementListener(this));
        view.findViewById(R.id.btn_next).setOnClickListener(new LinkPhoneForwardClickListener(this));
        // With IME_ACTION_DONE the phone keyboard offers a Done key, and its action goes to the
        // editor action listener set below.
        edtPhone.setImeOptions( EditorInfo.IME_ACTION_DONE );
        // The phone watcher also gets the email field, and the email watcher also gets the phone
        // field, so each can act on the other input as well as its own.
        edtPhone.addTextChangedListener(new PhoneInputWatcher(this,txtMobile,edtEmail,edtPhone,imgBtnDelPhone));
        edtPhone.setOnEditorActionListener(new EmailEditorActionListener(this));
        edtEmail.addTextChangedListener(new EmailInputWatcher(this,edtEmail,imgBtnDelEmail,txtEmail,edtPhone));
    }

    final void promptErrHintEmail(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_email);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_email);
        layout.setVisibility(View.VISIBLE);

    }

    final void promptErrHintMobile(String err){
        TextView textView = (TextView)view.findViewById(R.id.txt_err_mobile);
        textView.setText(err);
        View layout = view.findViewById(R.id.layout_err_mobile);
        layout.setVisibility(View.VISIBLE);
    }

    final void goForward(){
        if((strPhone == null || strPhone.isEmpty()) && (strEmail == null || strEmail.isEmpty())){
            promptErrHintEmail(getString(R.string.input_phone_email_not_reg_both));
        } else if(strPhone != null && !strPhone.isEmpty()){
            checkMobileReg();
        } else {
            checkEmailReg();
        }
    }

    final void showCustomDialog(){
        VerifyPhoneEmailDialogFragment df = new VerifyPhoneEmailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strPhone", strPhone);
        bundle.putString("strEmail", strEmail);
        df.setArguments(bundle);
        // The target fragment with request code 0 lets the dialog reach this fragment, which
        // implements YesNoListener. The inputs travel as arguments under the keys strPhone and
        // strEmail.
        df.setTargetFragment(this, 0);
        df.show(getActivity().getSupportFragmentManager().beginTransaction(), null);
    }

    private void checkEmailReg(){
        // The format is checked locally first. An invalid email returns before any WaitDialog or
        // network call is made.
        if (!AccountValidator.isEmail(strEmail)) {
            promptErrHintEmail(getString(R.string.err_format_phone));
            return;
        }
        // The dialog is not dismissed here; the callback receives it along with this fragment.
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(getActivity().getSupportFragmentManager(), null);
        EmailRegisterCallback emailRegisterCallback = new EmailRegisterCallback(this,waitDialog);
        AuthService.getInstance().checkRegistered(getActivity(),strEmail,emailRegisterCallback);
    }


    private void checkMobileReg(){
        if (!AccountValidator.isPhoneNumber(strPhone)) {
            promptErrHintMobile(getString(R.string.err_format_phone));
            return;
        }
        // As with email, the WaitDialog goes to the callback rather than being closed in this
        // method.
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(getActivity().getSupportFragmentManager(), null);
        PhoneRegisterCallback phoneRegisterCallback = new PhoneRegisterCallback(this,waitDialog);
        AuthService.getInstance().checkRegistered(getActivity(),strPhone,phoneRegisterCallback);
    }

    @Override
    public void onYesClick() {
        // The SMS branch needs exactly 11 characters, so a 10-character strPhone sends nothing.
        // The email branch needs only a non-empty string. When both inputs qualify, both requests
        // are sent.
        if (strPhone != null && strPhone.length() == 11) {
            AuthService.getInstance().sendSmsCode(getActivity(), strPhone, false, new LinkPhoneEmailCallback(this));
        }
        if (strEmail != null && !strEmail.isEmpty()) {
          AuthService.getInstance().sendEmailCode(getActivity(), strEmail, false, new LinkPhoneEmailDataListener(this));
        }
        // The verification page opens whether or not either request was made. It receives both
        // values under mobile and email, plus bindingFlag.
        Bundle bundle=new Bundle();
        bundle.putString("mobile", strPhone);
        bundle.putString("email", strEmail);
        bundle.putInt("flag", VerifySecurityCodeFragment.bindingFlag);
        VerifySecurityCodeFragment codeFragment = new VerifySecurityCodeFragment();
        codeFragment.setArguments(bundle);
        codeFragment.show(getActivity().getSupportFragmentManager(), VerifySecurityCodeFragment.TAG);
    }

    /**
     * Declining the dialog does nothing, and the user stays on this form.
     */
    @Override
    public void onNoClick() {
    }
}
