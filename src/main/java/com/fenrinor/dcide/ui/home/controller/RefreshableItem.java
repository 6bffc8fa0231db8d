/*
 * Lets a container ask one of its page fragments to reload its data.
 */
package com.fenrinor.dcide.ui.home.controller;

public interface RefreshableItem {
    void notifyRefreshData();
}
