/*
 * Created when this class is first used, which also starts the worker thread.
 */
package com.fenrinor.dcide.business;

// Singleton lazy initialization
 class SingletonHolder {
    static NotificationManager instance = new NotificationManager();
}
