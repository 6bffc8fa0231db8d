/*
 * Continues a Weibo login after the user info fetch. On status 1 it opens the parent's fragment
 * register window with argument 1; other statuses do nothing.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;

class ThirdLoginBindCallback implements DataCallback {
    final LoginThirdCallback parent;

    ThirdLoginBindCallback(LoginThirdCallback parent0) {
        parent = parent0;
    }

    @Override
    public void onData(int statusCode, String msg, Object data) {
        if(statusCode == 1) {
            parent.fragment.showRegisterWnd(1);
        }
    }
}
