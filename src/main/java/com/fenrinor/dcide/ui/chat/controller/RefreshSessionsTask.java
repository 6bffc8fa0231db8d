/*
 * Runs the delayed pull-to-refresh step: it empties the current session list, reloads it through
 * initdata, and then resets the header and footer.
 */
package com.fenrinor.dcide.ui.chat.controller;

class RefreshSessionsTask implements Runnable {
    final ChatSessionFragment fragment;
    
    RefreshSessionsTask(ChatSessionFragment myf) {
        fragment = myf;
    }

    public void run() {
        fragment.chatSessions.clear();
        fragment.initdata();
        fragment.onLoad();
    }
}
