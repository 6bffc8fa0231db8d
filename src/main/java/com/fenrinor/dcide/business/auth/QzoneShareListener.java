/*
 * Maps the Qzone share outcome onto the owning QzoneShareTask's callback: 1 on completion, -2 on
 * cancel, -1 on error, each with null data.
 */
package com.fenrinor.dcide.business.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

	final QzoneShareTask task;

	QzoneShareListener(QzoneShareTask task) {
		this.task = task;
	}

	@Override
	public void onCancel() {
		task.callback.onData(-2,
				"cancled", null);
	}

	@Override
	public void onComplete(Object response) {
		task.callback.onData(1, "success",
				null);
	}

	@Override
	public void onError(UiError error) {
		task.callback.onData(-1, "failed",
				null);
	}
}
