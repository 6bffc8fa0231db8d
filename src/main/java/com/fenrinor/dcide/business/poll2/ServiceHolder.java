/*
 * Holds one PollTaskManager, built when this class is first initialized.
 */
package com.fenrinor.dcide.business.poll2;

class ServiceHolder {
	static PollTaskManager instance = new PollTaskManager();
}
