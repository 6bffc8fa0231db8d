/*
 * Contract that a profile page's child view implements, so the parent can toggle its scrolling,
 * ask it to reload, query first-item visibility and pass it user info.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.model.UserSimpleInfo;

public abstract interface ProfileChildProxy {
	public abstract void notifyChildScrollable(boolean scrollable);

	public abstract void notifyRefreshData();

	public abstract boolean queryChildFirstVisible();

	public abstract void setUserSimpleInfo(UserSimpleInfo userSimpleInfo);
}
