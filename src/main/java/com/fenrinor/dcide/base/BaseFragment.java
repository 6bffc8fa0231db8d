/*
 * Navigation base for flow-driven screens. performGoAction resolves a link through UiFlowManager
 * and opens it either as an activity for result or as a fragment, remembering the caller's
 * callback. Results come back in one of two ways. An activity reply is passed on from
 * onActivityResult. Back arguments stored by setBackArguments are handed to the callback on the
 * next onResume.
 */
package com.fenrinor.dcide.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.fenrinor.dcide.uiflow.UiComponent;
import com.fenrinor.dcide.uiflow.UiFlowManager;

/**
 * Base of the screens that move through the flow config: starts the screen a link names and
 * hands the arguments a screen returns to the callback that asked for them.
 */
public class BaseFragment extends Fragment {
    /**
     * Request code that onActivityResult uses to recognise replies to performGoAction.
     */
    private static final int REQUEST_CODE = 0x1001;
    Bundle backArguments;
    private ResultCallback resultCallback;

    public void performGoAction(String link, Bundle args) {
        performGoAction(link, args, null);
    }

    public void performGoAction(String link, Bundle args, ResultCallback callback) {
        UiFlowManager flow = UiFlowManager.getInstance();
        UiComponent target = flow.resolveComponent(this, link);
        // Each navigation replaces any earlier callback and drops stale back arguments, so a
        // result reaches only the latest caller.
        resultCallback = callback;
        backArguments = null;
        // Type 1 components open as an activity for result. Anything else, including a link that
        // resolves to nothing, is shown as a fragment.
        if (target != null && target.getType() == 1) {
            flow.startActivityForResult(getActivity(), this, link, args, REQUEST_CODE, callback);
        } else {
            flow.startFragment(getActivity(), this, link, args);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && resultCallback != null) {
            // A reply without extras still reaches the callback, as an empty bundle.
            Bundle extras = data == null ? null : data.getExtras();
            resultCallback.onResult(resultCode, extras == null ? new Bundle() : extras);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resultCallback != null && backArguments != null) {
            // Delivery is posted so that it runs after onResume returns. The callback is cleared
            // at once, so the same result is not delivered again on the next resume.
            new Handler().post(new BundleDeliveryTask(this, resultCallback));
            resultCallback = null;
        }
    }

    /** Goes back to the screen below; a screen at the bottom of its activity closes it. */
    public void popBackStack() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStackImmediate();
        }
    }

    public void popBackStack(Bundle args) {
        UiFlowManager.getInstance().goBackWithArguments(getActivity(), this, args);
    }

    public void setBackArguments(Bundle args, String srcClassName) {
        // Delivered on this fragment's next onResume, and only if a callback is still pending.
        backArguments = args;
    }

    public void resetBackReturnCode() {
        backArguments = null;
    }
}
