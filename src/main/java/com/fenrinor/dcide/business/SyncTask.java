/*
 * Runs the owner's initialization and then a dictionary sync, in that order, on one thread.
 */
package com.fenrinor.dcide.business;

class SyncTask implements Runnable {
	SyncTask(AppStarter owner) {
		this.owner = owner;
	}
	
    public void run() {
        owner.init();
        DictionaryDataSync sync = new DictionaryDataSync();
        sync.syncData();

    }

    private final AppStarter owner;
}
