/*
 * Start-up step that runs AppStarter's data preparation, then dictionary synchronisation, and only
 * after both sends message 101 to the handler.
 */
package com.fenrinor.dcide.business;

import android.os.Handler;

class LoadCompleteTask implements Runnable {
    final AppStarter service;
    final Handler handler;

    LoadCompleteTask(AppStarter service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    public void run() {
        this.service.prepareData();
        (new DictionaryDataSync()).syncData();
        this.handler.sendEmptyMessage(101);
    }
}
