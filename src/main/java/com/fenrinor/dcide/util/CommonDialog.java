/*
 * A full-screen, focusable popup built from the dialog_common layout. Its "no" button and its
 * background dismiss it, and callers wire the yes button and the optional action1 button through
 * the setters. Both content constructors inflate the same layout: the one-argument form hides the
 * title row, and the two-argument form shows the given title. The setters need one of those two
 * constructors to have run, because the no-argument constructor leaves the button fields null.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenrinor.dcide.R;

public class CommonDialog extends PopupWindow {
    /**
     * The field is static, so each construction replaces the view it holds for all instances.
     */
    public static View contentView;
    private Button yesButton;
    private Button action1Button;
    private View action1Layout;

    public CommonDialog() {
    }

    /**
     * Builds a dialog with no title by setting both the title button and its layout row to GONE.
     */
    public CommonDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        Button btnNo = (Button) contentView.findViewById(R.id.btn_no);
        yesButton = (Button) contentView.findViewById(R.id.btn_yes);
        action1Button = (Button) contentView.findViewById(R.id.action1);
        action1Layout = contentView.findViewById(R.id.offline_action1);
        Button btnTitle = (Button) contentView.findViewById(R.id.title);
        View btnTitleLayout = contentView.findViewById(R.id.offline_title);
        btnTitle.setVisibility(View.GONE);
        btnTitleLayout.setVisibility(View.GONE);

        // The lookup copes with layouts that have no layout_bg view; when one is present, a tap on
        // it dismisses the popup.
        if (contentView.findViewById(R.id.layout_bg) != null) {
            RelativeLayout bg = (RelativeLayout) contentView.findViewById(R.id.layout_bg);

            bg.setOnClickListener(new DialogBgDismissListener(this));
        }
        btnNo.setOnClickListener(new DialogNoDismissListener(this));

        setContentView(contentView);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(180);
        setBackgroundDrawable(dw);

    }

    /**
     * Same setup as the one-argument constructor, except that the title row stays visible and
     * shows title.
     */
    public CommonDialog(Context context, String title) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        Button btnNo = (Button) contentView.findViewById(R.id.btn_no);
        Button btnTitle = (Button) contentView.findViewById(R.id.title);
        yesButton = (Button) contentView.findViewById(R.id.btn_yes);
        action1Button = (Button) contentView.findViewById(R.id.action1);
        action1Layout = contentView.findViewById(R.id.offline_action1);
        btnTitle.setText(title);


        if (contentView.findViewById(R.id.layout_bg) != null) {
            RelativeLayout bg = (RelativeLayout) contentView.findViewById(R.id.layout_bg);

            bg.setOnClickListener(new DialogBgTextDismissListener(this));
        }
        btnNo.setOnClickListener(new DialogNoTextDismissListener(this));

        setContentView(contentView);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(180);
        setBackgroundDrawable(dw);

    }

    /**
     * Turns the dialog into a one-button prompt: the yes button keeps its current text, and both
     * the action1 button and its row are hidden.
     */
    public void useSingleButton(View.OnClickListener clickHandler) {
        this.yesButton.setOnClickListener(clickHandler);
        this.action1Layout.setVisibility(View.GONE);
        this.action1Button.setVisibility(View.GONE);
    }

    /**
     * Like useSingleButton, but it also replaces the yes button's text.
     */
    public void setSingleButton(String v, View.OnClickListener clickHandler) {
        this.yesButton.setText(v);
        this.yesButton.setOnClickListener(clickHandler);
        this.action1Layout.setVisibility(View.GONE);
        this.action1Button.setVisibility(View.GONE);
    }

    /**
     * Sets only the text and handler, not visibility, so a later useSingleButton or
     * setSingleButton still hides this button.
     */
    public void setAction1(String v, View.OnClickListener clickHandler) {
        this.action1Button.setText(v);
        this.action1Button.setOnClickListener(clickHandler);
    }

    public void setYesButton(String v, View.OnClickListener clickHandler) {
        this.yesButton.setText(v);
        this.yesButton.setOnClickListener(clickHandler);
    }

}
