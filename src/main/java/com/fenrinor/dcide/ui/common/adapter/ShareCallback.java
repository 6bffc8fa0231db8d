/*
 * Share result callback that shows a long toast in the app's current context: the success message
 * for result code 1 and the failure message for any other code.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

class ShareCallback implements DataCallback {
    ShareCallback(PollActionHandler adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    final PollActionHandler adapter;
    final Context context;

    @Override
    public void onData(int resultCode, String msg, Object data) {
        // Any exception from building or showing the toast is caught and only printed, so it never
        // propagates to whoever called onData.
        try {
            if (resultCode == 1) {
                Toast.makeText(AppContext.getInstance().getCurrentContext(),
                        context.getString(R.string.share_successed),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppContext.getInstance().getCurrentContext(),
                        context.getString(R.string.share_failed),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
