/*
 * Runs the delayed load-more step by reloading sessions through initdata and then resetting the
 * list's header and footer.
 */
package com.fenrinor.dcide.ui.chat.controller;

class LoadMoreSessionsTask implements Runnable {

    final ChatSessionFragment fragment;
    
    LoadMoreSessionsTask(ChatSessionFragment myf) {
        fragment = myf;
    }
    
    public void run() {
        fragment.initdata();
        fragment.onLoad();
    }
}
