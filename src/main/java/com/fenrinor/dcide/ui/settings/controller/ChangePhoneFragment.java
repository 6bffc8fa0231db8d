/*
 * Runs a settings form that moves the signed-in user to a new phone number or email address. The
 * form has six fields: old account, old password, new account, check code, new password and
 * confirmation. initView wires the EditTexts to watchers and clear buttons, and initWnd takes the
 * stored old account and the field hints from AppContext's user info. getCheckcode validates the
 * form, sends an SMS or email code, and uses ResendCodeTimer to keep the send button disabled.
 * goConfirm validates again and calls getVerifyID to have the code verified through AuthService,
 * and changeAccount submits the change with a response code. Each AuthService request shows a
 * WaitDialog that is handed to its response handler, and errors appear as per-field hint layouts
 * that hideErrHint collapses.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.AccountValidator;

/**
 * Members without private are package-visible, so the watcher, listener, handler and timer classes
 * built with this fragment can reach them.
 */
public class ChangePhoneFragment extends Fragment {
    /**
     * These hold the current text of each input and are read by the validation methods instead of
     * the EditTexts. Each stays null until something assigns it, and every emptiness check treats
     * null like an empty string.
     */
    String oldAccountInput;
    String newAccount;
    String newPwd;
    String confirmNewPwd;
    String oldPwd;
    String checkCode;
    /**
     * The stored account the user must retype into the old account field. It is the mobile number
     * when one is stored, otherwise the email, and null when neither is stored; with null, any
     * typed old account fails the match check in getCheckcode and goConfirm.
     */
    private String oldAccount;

    EditText edOldPhone;
    EditText edOldPwd;
    EditText edNewPhone;
    EditText edCheckcode;
    EditText edNewPwd;
    EditText edConfirmNewPwd;

    ImageButton imgbtnDelOldPhone;
    ImageButton imgbtnDelOldPwd;
    ImageButton imgbtnDelNewAccount;
    ImageButton imgbtnDelCheckcode;
    ImageButton imgbtnDelNewPwd;
    ImageButton imgbtnDelConfirmNewPwd;
    Button btnGetCheckcode;

    /**
     * The inflated root, set in onCreateView. Every findViewById here goes through it, so the
     * prompt, hide and init methods may only run after onCreateView.
     */
    private View view;

    /**
     * Null while no countdown exists; getCheckcode creates it on first use and exitTimeCount
     * cancels and drops it. Its length is fixed at creation, so a timer built for a phone (60000
     * ms) is reused unchanged for a later email request until it is dropped.
     */
    private ResendCodeTimer timeCountDown;

    /**
     * Watchers are built with the fragment when the instance is constructed and attached to the
     * matching EditTexts in initView.
     */
    private TextWatcher watchOldPhone = new OldAccountWatcher(this);
    private TextWatcher watcherOldPwd = new OldPwdTextWatcher(this);
    private TextWatcher watcherNewPhone = new ChangePhoneAccountWatcher(this);
    private TextWatcher watcherCheckCode = new ChangePhoneCodeWatcher(this);
    private TextWatcher watcherNewPwd = new ChangePhoneNewPwdWatcher(this);
    private TextWatcher watcherConfirmPwd = new ChangePhoneConfirmPwdWatcher(this);

    /**
     * Click handlers are also built at construction and wired in initView. The seven after the
     * first three serve the clear image buttons next to each field.
     */
    private View.OnClickListener backLisn = new ChangePhoneBackListener(this);
    private View.OnClickListener btnCheckLisn = new ChangePhoneCheckListener(this);
    private View.OnClickListener confirmLisn = new ChangePhoneConfirmListener(this);
    private View.OnClickListener imgbtnDelOldPwdLisn = new ClearPhoneOldPwdClickListener(this);
    private View.OnClickListener imgbtnDelCheckcodeLisn = new ClearCheckcodeClickListener(this);
    private View.OnClickListener btnDelNewPwdLisn = new ClearPhoneNewPwdClickListener(this);
    private View.OnClickListener btnDelConfirmNewPwdLisn = new ClearPhoneConfirmPwdClickListener(this);
    private View.OnClickListener btnDelOldPhoneLisn = new ClearOldPhoneClickListener(this);
    private View.OnClickListener imtbtnDelNewAccountLisn = new NewPhoneClearListener(this);
    private ScrollView mScrollView;

    /**
     * Shows a WaitDialog before sending and passes it to ChangeAccountResponseHandler; this method
     * never dismisses it. The old account sent is the typed oldAccountInput, not the stored
     * oldAccount.
     */
    final void changeAccount(String responseCode) {
        WaitDialog wd = new WaitDialog();
        wd.show(getActivity().getSupportFragmentManager(), null);
        ChangeAccountResponseHandler changeAccountRsphandler = new ChangeAccountResponseHandler(this, wd);
        AuthService.getInstance().changeAccount(getActivity(), oldAccountInput, this.newAccount, oldPwd, newPwd, confirmNewPwd, responseCode, changeAccountRsphandler);
    }

    /**
     * Reads both account fields straight from the EditTexts, not from the string fields. Returns
     * true with no checks when both or neither of email and mobile are stored (getCheckcode checks
     * the fields then). Its errors appear under the new and the old account fields.
     */
    private boolean checkAccountInput() {
        String newInput = ((EditText) view.findViewById(R.id.ed_new_phone_chgphone_settings)).getText().toString();
        String oldInput = ((EditText) view.findViewById(R.id.ed_old_phone_chgphone_settings)).getText().toString();
        String oldEmail = AppContext.getInstance().getUserInfo().getEmail();
        String oldMobile = AppContext.getInstance().getUserInfo().getMobile();
        if ((oldEmail != null && !oldEmail.isEmpty())) {
            if ((oldMobile != null && !oldMobile.isEmpty())) {
                return true;
            } else {
                //只有旧email
                if ((newInput == null || newInput.isEmpty())) {
                    // The new account is checked before the old one, so with both fields empty
                    // only the new-account hint appears, and the same holds in the mobile-only
                    // branch.
                    promptErrHintOfNewAccount(getString(R.string.err_input_new_email_get_checkcode));
                    return false;
                }

                if ((oldInput == null || oldInput.isEmpty())) {
                    promptErrHintOfOldAccount(getString(R.string.err_old_email_not_empty));
                    return false;
                }

            }
        } else {
            if ((oldMobile != null && !oldMobile.isEmpty())) {
                if ((newInput == null || newInput.isEmpty())) {
                    promptErrHintOfNewAccount(getString(R.string.err_input_new_phone_num_get_checkcode));
                    return false;
                }

                if (oldInput == null || oldInput.length() == 0) {
                    promptErrHintOfOldAccount(getString(R.string.err_old_phone_not_empty));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The registration check sends the newAccount field, not the EditText text that
     * checkAccountInput has just examined.
     */
    final void checkAccountReg() {
        if (checkAccountInput()) {
            WaitDialog wd = new WaitDialog();
            wd.show(getActivity().getSupportFragmentManager(), null);
            CheckcodeResponseHandler checkcodeRspHandler = new CheckcodeResponseHandler(this, wd);
            AuthService.getInstance().checkRegistered(getActivity(), newAccount, checkcodeRspHandler);
        }
    }

    /**
     * Once the field is null, repeated calls do nothing, so goBack, onDestroyView and onDestroy
     * can each call this. Nulling the field makes the next getCheckcode build a fresh timer with
     * the length for that account kind.
     */
    private void exitTimeCount() {
        if (timeCountDown != null) {
            timeCountDown.cancel();
            timeCountDown = null;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failing stage. The order is: old account
     * present; old account equal to oldAccount; old password present and accepted by
     * isValidPassword; new account present; new account of the same kind as oldAccount; then a
     * phone or email format without spaces. When a stage fails on an empty field, hints for the
     * other empty fields listed under it are shown too.
     */
    final void getCheckcode() {
        // Created on every call, even when validation fails and no code is sent.
        NoOpResponseListener sendCodeRspLsn = new NoOpResponseListener(this);
        //验证手机账号、密码框
        if ((oldAccountInput != null) && (!oldAccountInput.isEmpty())) {
            if (!oldAccountInput.equals(oldAccount)) {
                this.promptErrHintOfOldAccount(getString(R.string.account_not_match_old_account));
            } else {
                if ((oldPwd == null) || (oldPwd.length() == 0)) {
                    this.promptErrHintOfOldPwd(getString(R.string.err_password_no_empty));
                    if ((newAccount == null) || (newAccount.isEmpty())) {
                        this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
                    }
                    if ((checkCode == null) || (checkCode.isEmpty())) {
                        this.promptErrHintOfCheckcode(getString(R.string.err_auth_code_no_empty));
                    }
                    if ((newPwd == null) || (newPwd.isEmpty())) {
                        this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
                    }
                    if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                        this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                    }
                } else {
                    if (!AccountValidator.isValidPassword(oldPwd)) {
                        this.promptErrHintOfOldPwd(getString(R.string.err_old_password_wrong));
                    } else {

                        if ((newAccount == null) || (newAccount.length() == 0)) {
                            this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
                            if ((newPwd == null) || (newPwd.isEmpty())) {
                                this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
                            }
                            if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                                this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                            }
                        } else {
                            // The new account must be the same kind as the stored one. If
                            // oldAccount is a phone number, an email typed as the new account is
                            // rejected here with only_input_phone. If oldAccount is neither kind,
                            // this step is skipped and the general format check below decides.
                            if (AccountValidator.isPhoneNumber(this.oldAccount)) {
                                if (!AccountValidator.isPhoneNumber(newAccount)) {
                                    this.promptErrHintOfNewAccount(getString(R.string.only_input_phone));
                                    return;
                                }
                            }
                            else if (AccountValidator.isEmail(this.oldAccount)) {
                                if (!AccountValidator.isEmail(newAccount)) {
                                    this.promptErrHintOfNewAccount(getString(R.string.only_input_email));
                                    return;
                                }
                            }
                            // Evaluated as (not email and not phone) or contains a space, since &&
                            // binds tighter than ||. A space anywhere therefore fails a value that
                            // is otherwise valid.
                            if ((false == AccountValidator.isEmail(newAccount)) && (false == AccountValidator.isPhoneNumber(newAccount))
                                    || ( newAccount.contains(" "))) {
                                this.promptErrHintOfNewAccount(getString(R.string.err_format_phone_or_email));
                            } else if ((newAccount == null) || (newAccount.length() == 0)) {
                                this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
                            } else {
                                //发送sms code or email code
                                if (AccountValidator.isPhoneNumber(newAccount)) {
                                    // An existing timer is restarted rather than replaced, keeping
                                    // its original length. The button is disabled before the send
                                    // request goes out, and the reply goes to
                                    // NoOpResponseListener.
                                    if (timeCountDown != null) {
                                        timeCountDown.start();
                                        setBtnGetCheckcodeNotClick();
                                    } else {
                                        timeCountDown = new ResendCodeTimer(this, 60000, 1000);
                                        timeCountDown.start();
                                        setBtnGetCheckcodeNotClick();
                                    }
                                    AuthService.getInstance().sendSmsCode(getActivity(), newAccount, false, sendCodeRspLsn);
                                } else {
                                    if (timeCountDown != null) {
                                        timeCountDown.start();
                                        setBtnGetCheckcodeNotClick();
                                    } else {
                                        timeCountDown = new ResendCodeTimer(this, 5 * 60000, 1000);
                                        timeCountDown.start();
                                        setBtnGetCheckcodeNotClick();
                                    }
                                    AuthService.getInstance().sendEmailCode(getActivity(), newAccount, false, sendCodeRspLsn);
                                }
                            }
                        }
                    }

                }
            }
        } else {
            this.promptErrHintOfOldAccount(getString(R.string.old_account_not_empty));
            if ((oldPwd == null) || (oldPwd.isEmpty())) {
                this.promptErrHintOfOldPwd(getString(R.string.err_password_no_empty));
            }
            if ((newAccount == null) || (newAccount.isEmpty())) {
                this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
            }
        }

    }

    /**
     * Package-visible accessor; scrollDown goes through it.
     */
    final ScrollView getScrollView() {
        return mScrollView;
    }

    private void getVerifyID() {
        WaitDialog wd = new WaitDialog();
        wd.show(getActivity().getSupportFragmentManager(), null);
        PhoneVerifyResponseHandler rspHandler = new PhoneVerifyResponseHandler(this, wd);
        if (AccountValidator.isPhoneNumber(newAccount)) {
            AuthService.getInstance().verifySmsCode(getActivity(), newAccount, checkCode, false, rspHandler);
        } else {
            AuthService.getInstance().verifyEmailCode(getActivity(), newAccount, checkCode, false, rspHandler);
        }
    }

    /**
     * Stops the countdown first, then pops the top back stack entry immediately instead of
     * scheduling the pop.
     */
    final void goBack() {
        this.exitTimeCount();
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * The order differs from getCheckcode: presence and format of the new fields come first. The
     * typed old account is matched against oldAccount, and the old password is checked, only after
     * both new passwords are filled in. The request goes out only when every check passes and
     * newPwd equals confirmNewPwd. Hints shown here stay until hideErrHint runs; this method never
     * hides any.
     */
    final void goConfirm() {
        //验证手机账号、密码框
        if ((oldAccountInput != null) && (!oldAccountInput.isEmpty())) {
            if ((oldPwd == null) || (oldPwd.length() == 0)) {
                this.promptErrHintOfOldPwd(getString(R.string.err_password_no_empty));
                if ((newAccount == null) || (newAccount.isEmpty())) {
                    this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
                }
                if ((checkCode == null) || (checkCode.isEmpty())) {
                    this.promptErrHintOfCheckcode(getString(R.string.err_auth_code_no_empty));
                }
                if ((newPwd == null) || (newPwd.isEmpty())) {
                    this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
                }
                if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                    this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                }
            } else {
                if ((newAccount == null) || (newAccount.length() == 0)) {
                    this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
                    if ((checkCode == null) || (checkCode.isEmpty())) {
                        this.promptErrHintOfCheckcode(getString(R.string.err_auth_code_no_empty));
                    }
                    if ((newPwd == null) || (newPwd.isEmpty())) {
                        this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
                    }
                    if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                        this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                    }
                } else {
                    // Returns at once on a bad format, so check-code and password hints are not
                    // shown alongside it.
                    if ((false == AccountValidator.isEmail(newAccount)) && (false == AccountValidator.isPhoneNumber(newAccount)) || ( newAccount.contains(" ") ) ){
                        this.promptErrHintOfNewAccount(getString(R.string.err_format_phone_or_email));
                        return;
                    }

                    if ((checkCode == null) || (checkCode.length() == 0)) {
                        this.promptErrHintOfCheckcode(getString(R.string.err_auth_code_no_empty));
                        if ((newPwd == null) || (newPwd.isEmpty())) {
                            this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
                        }
                        if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                            this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                        }
                    } else {
                        // A new password that fails isValidPassword returns before the
                        // confirmation is looked at.
                        if (( newPwd != null ) && (newPwd.length() != 0)) {
                            if (!AccountValidator.isValidPassword(newPwd)) {
                                this.promptErrHintOfNewPwd(getString(R.string.err_password_not_valid));
                                return;
                            }
                            if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                                this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                            } else {
                                // oldAccountInput is known to be non-empty from the outer check,
                                // so equals is called on a real string; a null oldAccount makes
                                // the result false.
                                if (!oldAccountInput.equals(oldAccount)) {
                                    this.promptErrHintOfOldAccount(getString(R.string.account_not_match_old_account));
                                } else {
                                    if (!AccountValidator.isValidPassword(oldPwd)) {
                                        this.promptErrHintOfOldPwd(getString(R.string.err_old_password_wrong));
                                    } else {
                                        // For example, newPwd "abc123" with confirmNewPwd "abc124"
                                        // shows confirm_new_password_not_match and sends nothing.
                                        if (newPwd.equals(confirmNewPwd)) {
                                            //验证两次输入密码是否一致
                                            //验证通过则更换手机号
                                            getVerifyID();
                                        } else {
                                            this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_match));
                                        }
                                    }
                                }
                            }
                        } else {
                            this.promptErrHintOfNewPwd(getString(R.string.err_new_pwd_no_empty));
                            if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                                this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
                            }
                        }

                    }
                }
            }
        } else {
            this.promptErrHintOfOldAccount(getString(R.string.old_account_not_empty));
            if ((oldPwd == null) || (oldPwd.isEmpty())) {
                this.promptErrHintOfOldPwd(getString(R.string.err_password_no_empty));
            }
            if ((newAccount == null) || (newAccount.isEmpty())) {
                this.promptErrHintOfNewAccount(getString(R.string.new_account_not_empty));
            }
            if ((checkCode == null) || (checkCode.isEmpty())) {
                this.promptErrHintOfCheckcode(getString(R.string.err_auth_code_no_empty));
            }
            if ((newPwd == null) || (newPwd.isEmpty())) {
                this.promptErrHintOfNewPwd(getString(R.string.new_password_not_empty));
            }
            if ((confirmNewPwd == null) || (confirmNewPwd.isEmpty())) {
                this.promptErrHintOfConfirmPwd(getString(R.string.confirm_new_password_not_empty));
            }
        }
    }

    /**
     * Collapses all six hint layouts. Called once the views are found in initView and again on
     * every onPause.
     */
    final void hideErrHint() {
        view.findViewById(R.id.layout_err_old_account).setVisibility(View.GONE);
        view.findViewById(R.id.layout_err_old_pwd_chgphone_settings).setVisibility(View.GONE);
        view.findViewById(R.id.layout_err_new_account).setVisibility(View.GONE);
        view.findViewById(R.id.layout_err_checkcode_chgphone_settings).setVisibility(View.GONE);
        view.findViewById(R.id.layout_err_new_pwd_chgphone_settings).setVisibility(View.GONE);
        view.findViewById(R.id.layout_err_confirm_pwd).setVisibility(View.GONE);
    }

    /**
     * Must run before initWnd, which sets hints on edOldPhone and edNewPhone, both found here.
     * Every clear button starts hidden.
     */
    private void initView() {
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        btnGetCheckcode = (Button) view.findViewById(R.id.btn_checkcode);
        btnGetCheckcode.setOnClickListener(btnCheckLisn);
        view.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);
        view.findViewById(R.id.imgbtn_confirm).setOnClickListener(confirmLisn);
        ((TextView) view.findViewById(R.id.txt_title)).setText(this.getResources().getString(R.string.change_phone_splash_email));

        edOldPhone = (EditText) view.findViewById(R.id.ed_old_phone_chgphone_settings);
        edOldPwd = (EditText) view.findViewById(R.id.ed_old_pwd_chgphone_settings);
        edNewPhone = (EditText) view.findViewById(R.id.ed_new_phone_chgphone_settings);
        edCheckcode = (EditText) view.findViewById(R.id.ed_checkcode_chgphone_settings);
        edNewPwd = (EditText) view.findViewById(R.id.ed_new_pwd_chgphone_settings);
        edConfirmNewPwd = (EditText) view.findViewById(R.id.ed_confirm_new_pwd_chgphone_settings);
        hideErrHint();

        imgbtnDelOldPhone = (ImageButton) view.findViewById(R.id.imgbtn_del_old_phone_chgphone_settings);
        imgbtnDelOldPhone.setVisibility(View.GONE);
        imgbtnDelOldPwd = (ImageButton) view.findViewById(R.id.imgbtn_del_old_pwd_chgphone_settings);
        imgbtnDelOldPwd.setVisibility(View.GONE);

        imgbtnDelNewAccount = (ImageButton) view.findViewById(R.id.imgbtn_del_new_account);
        imgbtnDelNewAccount.setVisibility(View.GONE);

        imgbtnDelCheckcode = (ImageButton) view.findViewById(R.id.imgbtn_del_checkcode_chgphone_settings);
        imgbtnDelCheckcode.setVisibility(View.GONE);
        imgbtnDelNewPwd = (ImageButton) view.findViewById(R.id.imgbtn_del_new_pwd_chgphone_settings);
        imgbtnDelNewPwd.setVisibility(View.GONE);

        imgbtnDelConfirmNewPwd = (ImageButton) view.findViewById(R.id.imgbtn_del_confirm_new_pwd_chgphone_settings);
        imgbtnDelConfirmNewPwd.setVisibility(View.GONE);

        imgbtnDelOldPhone.setOnClickListener(btnDelOldPhoneLisn);
        imgbtnDelOldPwd.setOnClickListener(imgbtnDelOldPwdLisn);
        imgbtnDelNewAccount.setOnClickListener(imtbtnDelNewAccountLisn);
        imgbtnDelCheckcode.setOnClickListener(imgbtnDelCheckcodeLisn);
        imgbtnDelNewPwd.setOnClickListener(btnDelNewPwdLisn);
        imgbtnDelConfirmNewPwd.setOnClickListener(btnDelConfirmNewPwdLisn);

        edOldPhone.addTextChangedListener(watchOldPhone);
        edOldPwd.addTextChangedListener(watcherOldPwd);
        edNewPhone.addTextChangedListener(watcherNewPhone);
        edCheckcode.addTextChangedListener(watcherCheckCode);
        edNewPwd.addTextChangedListener(watcherNewPwd);
        edConfirmNewPwd.addTextChangedListener(watcherConfirmPwd);
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
    }

    /**
     * Picks oldAccount and the hints from AppContext's user info. With both email and mobile
     * stored, the mobile becomes oldAccount and only the old field's hint changes, so the new
     * field keeps the hint from the layout. With only an email or only a mobile stored, both hints
     * name that kind. With neither, oldAccount stays null and generic hints are used.
     */
    private void initWnd() {
        String oldEmail = AppContext.getInstance().getUserInfo().getEmail();
        String oldMobile = AppContext.getInstance().getUserInfo().getMobile();
        if ((oldEmail != null && !oldEmail.isEmpty())) {
            if ((oldMobile != null && !oldMobile.isEmpty())) {
                oldAccount = oldMobile;
                edOldPhone.setHint(getString(R.string.old_account));
            } else {
                // 旧email
                oldAccount = oldEmail;
                edOldPhone.setHint(getString(R.string.old_email));
                edNewPhone.setHint(getString(R.string.new_email));
            }
        } else {
            if ((oldMobile != null && !oldMobile.isEmpty())) {
                oldAccount = oldMobile;
                edOldPhone.setHint(getString(R.string.old_phone_num));
                edNewPhone.setHint(getString(R.string.new_phone_num));

            } else {
                edOldPhone.setHint(getString(R.string.old_account));
                edNewPhone.setHint(getString(R.string.new_account));

            }
        }
    }

    /**
     * The argument is the message text to show, not a code. This hint and those for the new and
     * confirm passwords also scroll the form; the old account, old password and new account hints
     * do not.
     */
    final void promptErrHintOfCheckcode(String errorCode) {
        ((TextView) view.findViewById(R.id.tv_err_checkcode_chgphone_settings)).setText(errorCode);
        view.findViewById(R.id.layout_err_checkcode_chgphone_settings).setVisibility(View.VISIBLE);
        this.scrollDown();
    }

    private void promptErrHintOfConfirmPwd(String errorCode) {
        ((TextView) view.findViewById(R.id.txt_err_confirm_pwd)).setText(errorCode);
        view.findViewById(R.id.layout_err_confirm_pwd).setVisibility(View.VISIBLE);
        this.scrollDown();
    }

    final void promptErrHintOfNewAccount(String errorCode) {
        ((TextView) view.findViewById(R.id.txt_err_new_account)).setText(errorCode);
        view.findViewById(R.id.layout_err_new_account).setVisibility(View.VISIBLE);

    }

    private void promptErrHintOfNewPwd(String errorCode) {
        ((TextView) view.findViewById(R.id.tv_err_new_pwd_chgphone_settings)).setText(errorCode);
        view.findViewById(R.id.layout_err_new_pwd_chgphone_settings).setVisibility(View.VISIBLE);
        this.scrollDown();
    }

    private void promptErrHintOfOldAccount(String errorCode) {
        ((TextView) view.findViewById(R.id.txt_err_old_account)).setText(errorCode);
        view.findViewById(R.id.layout_err_old_account).setVisibility(View.VISIBLE);
    }

    final void promptErrHintOfOldPwd(String errorCode) {
        ((TextView) view.findViewById(R.id.tv_err_old_pwd_chgphone_settings)).setText(errorCode);
        view.findViewById(R.id.layout_err_old_pwd_chgphone_settings).setVisibility(View.VISIBLE);

    }

    /**
     * post queues the runnable on the scroll view's UI thread, so it runs after the current call
     * returns rather than inside it.
     */
    private void scrollDown() {
        getScrollView().post(new ScrollToBottomRunnable(this));
    }

    /**
     * Reverses setBtnGetCheckcodeNotClick: the button becomes clickable again with the blue
     * background.
     */
    final void setBtnGetCheckcodeClick() {
        btnGetCheckcode.setClickable(true);
        btnGetCheckcode.setBackgroundResource(R.drawable.button_fillet_blue);
    }

    /**
     * Turns off taps with setClickable(false) and switches to the gray background.
     */
    final void setBtnGetCheckcodeNotClick() {
        btnGetCheckcode.setClickable(false);
        btnGetCheckcode.setBackgroundResource(R.drawable.button_fillet_gray);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates without attaching to container, since the fragment manager adds the returned
        // view itself. initView must come before initWnd.
        view = inflater.inflate(R.layout.fragment_settings_change_phone, container, false);
        initView();
        initWnd();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroyView and onDestroy stop the countdown; whichever runs second finds the
        // field null and does nothing.
        this.exitTimeCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.exitTimeCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides all hints whenever the fragment pauses, so none are showing when it resumes.
        this.hideErrHint();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
