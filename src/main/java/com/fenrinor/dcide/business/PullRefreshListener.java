/*
 * Callbacks for pull-down refresh, loading more and scroll stop.
 */
package com.fenrinor.dcide.business;

public interface PullRefreshListener {
	public void onDownRefresh();
	public void onLoadMoring();
	public void onScroolStop(int bt);
}
