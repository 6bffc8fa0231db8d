/*
 * An abstract confirm dialog with a title, a message and two buttons; a subclass supplies
 * onPositiveClick and onNegativeClick. Callers set the texts, the typeface and hideNegative before
 * the dialog is shown, because onCreateView reads these fields only while it builds the view. The
 * right button goes to PositiveClickListener and the left to NegativeClickListener. Each of those
 * runs its callback and then dismisses the dialog.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.R;

public abstract class ConfirmDialogFragment extends DialogFragment {

    public static String TAG = ConfirmDialogFragment.class.getName();

    private String title;
    private Typeface typeface;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean hideNegative;
    /**
     * Zero means the right button keeps the text size from its layout.
     */
    private float textSize = 0;


    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    public void setTypeface(Typeface typeface){
        this.typeface = typeface;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText){
        this.negativeText = negativeText;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        // STYLE_NORMAL combined with the platform theme that has no title bar.
        theme = android.R.style.Theme_NoTitleBar;
        setStyle(style, theme);
        // A dialog re-created after a restore has lost its texts and its owner, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_common, container, false);
        // Requested here, before the window shows any content, as the window feature API requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new ColorDrawable();
        // A background drawable with alpha 180 out of 255 replaces the window's default
        // background.
        d.setAlpha(180);
        getDialog().getWindow().setBackgroundDrawable(d);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.txt_title);
        TextView messageTextView = (TextView) rootView.findViewById(R.id.txt_message);

        // With a null or empty title, the title view is removed and the message block takes
        // bg_title_custom_dialog in its place.
        if (title != null && !title.isEmpty()) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_message).setBackgroundResource(R.drawable.bg_title_custom_dialog);
        }
        // A null message leaves the message view's text from the layout.
        if (message != null) {
            messageTextView.setText(message);
        }

        Button rightBtn = (Button) rootView.findViewById(R.id.btn_right);
        if(textSize!=0){
            rightBtn.setTextSize(textSize);
        }
        if(typeface!=null){
            rightBtn.setTypeface(typeface);
        }
        rightBtn.setOnClickListener(new PositiveClickListener(this));
        Button leftBtn = (Button) rootView.findViewById(R.id.btn_left);
        leftBtn.setOnClickListener(new NegativeClickListener(this));
        // A null or empty value keeps the label from the layout; the same rule applies to the left
        // button below.
        if(positiveText!=null && !positiveText.isEmpty()){
            rightBtn.setText(positiveText);
        }
        if(negativeText!=null && !negativeText.isEmpty()){
            leftBtn.setText(negativeText);
        }
        // The button is only hidden, so it stays wired to onNegativeClick.
        if (hideNegative) {
            leftBtn.setVisibility(View.GONE);
        }

        return rootView;
    }
}
