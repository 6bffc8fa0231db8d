/*
 * A dialog that offers to open a poll. setPollId stores the id and returns the fragment so calls
 * can be chained. The view wires see_poll to PollSeeClickListener, cancel to a back-stack pop, and
 * any touch on the root view to dismiss.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinor.dcide.R;

public class PollDialogFragment extends DialogFragment{

    /**
     * Read by PollSeeClickListener. While it is null, the see button does nothing.
     */
    String pollId;
    public Fragment setPollId(String pollId){
        this.pollId = pollId;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        theme = android.R.style.Theme_NoTitleBar;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poll, container, false);

        rootView.setOnTouchListener(new PollTouchDismissListener(this));

        rootView.findViewById(R.id.see_poll).setOnClickListener(new PollSeeClickListener(this));

        rootView.findViewById(R.id.cancel).setOnClickListener(new PollCancelClickListener(this));

        return rootView;
    }
}
