/*
 * Once started, calls the selector's relayoutItems on a separate thread and keeps no other state.
 */
package com.fenrinor.dcide.ui.common;

class ScrollSelectThread extends Thread {
    final VerticalScrollAutoSelector selector;

    ScrollSelectThread(VerticalScrollAutoSelector selector) {
        this.selector = selector;
    }

    @Override
    public void run() {
        selector.relayoutItems();
    }
}
