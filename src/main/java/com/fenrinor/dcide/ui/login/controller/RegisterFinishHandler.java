/*
 * Handler that starts FinishRegisterActivity on any message, whatever its code, using the Context
 * held in AppState.fragmentManagerHolder both to build the Intent and to launch it.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.constants.AppState;

class RegisterFinishHandler extends Handler {
    final RegisterUserInfoFragment fragment;

    RegisterFinishHandler(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AppState.fragmentManagerHolder.startActivity(new Intent(AppState.fragmentManagerHolder, FinishRegisterActivity.class));
    }
}
