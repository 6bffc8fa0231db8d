/*
 * Runs automatic login in the background, re-reading the user's id, tokens and last flag from
 * AppContext on each attempt so newer values are used. Success, code 1, records tracker event type
 * 4 and stops; any code other than -5 stops at once. Any exception, including an interrupted
 * sleep, ends the task and is logged.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.model.UserInfo;

class UserSyncTask implements Runnable {
    final AppStarter service;

    UserSyncTask(AppStarter service) {
        this.service = service;
    }

    public void run() {
        try {
            int retCode = -5;

            // Retry the automatic login every 5 seconds while it answers -5
            while(retCode == -5) {
                UserInfo userInfo = AppContext.getInstance().getUserInfo();
                String userId = userInfo.getUserId();
                String userToken = userInfo.getUserToken();
                String userAccessToken = userInfo.getAccessToken();
                String lastFlag = userInfo.getLastFlag();
                retCode = AuthService.getInstance().autoLogin(userId, userToken, userAccessToken, lastFlag);
                if (retCode == 1) {
                    EventTracker.getInstance().recordEvent(4, "");
                    break;
                }

                if (retCode != -5) {
                    break;
                }

                Thread.sleep(5000L);
            }
        } catch (Exception e) {
            AppStarter.logger.error(e.toString(), e);
        }

    }
}
