/*
 * Watches the brand field and sets PollFragment.hasEmotion for an edit judged to hold emoji, while
 * showing or hiding the delete button, tv_brand and the no-emotion hint. beforeTextChanged hides
 * the hint and snapshots the text and cursor, onTextChanged sets the flag, and afterTextChanged
 * copies the text into brand and fixes the final visibilities. The flag is shared with the
 * fragment and also decides whether the next snapshot is taken.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听器
 * <p>
 * 品牌输入框的文本监听器，判断输入内容中是否含有表情符号。供EditText 监听使用。
 *
 */
class BrandEmotionTextWatcher implements TextWatcher {

    /**
     * 允许输入内容的正则表达式，不匹配时视为含有表情符号
     */
    String emotionRegex;

    /**
     * 编译后的正则表达式
     */
    Pattern emotionPattern;

    /**
     * 光标留存位置点
     */
    int selectionEnd;

    /**
     * 代理宿主Fragment
     */
    final PollFragment fragment;

    /**
     * 文本变化前的品牌字符串
     */
    String previousText;

    /**
     * 构造器
     * @param fragment 代理宿主Fragment
     */
    BrandEmotionTextWatcher(PollFragment fragment) {
        this.fragment = fragment;
        // matches() needs the whole input to fit one alternative. One example is three or more
        // letters, digits or characters in U+2E80 to U+9FFF.
        emotionRegex = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
        // Compiled once per watcher and reused for every edit.
        emotionPattern = Pattern.compile(emotionRegex);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s.
        fragment.brand = fragment.editTxtBrand.getText().toString();
        // An empty field hides the delete button and tv_brand. This runs after onTextChanged, so
        // it overrides the VISIBLE set there.
        if (null == fragment.brand || fragment.brand.equals("")) {
            // INVISIBLE keeps the views' space, so the layout does not shift as the field empties.
            fragment.btnDelBrand.setVisibility(View.INVISIBLE);
            fragment.tv_brand.setVisibility(View.INVISIBLE);
        } else {
            fragment.btnDelBrand.setVisibility(View.VISIBLE);
            fragment.tv_brand.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        ((LinearLayout) fragment.view.findViewById(R.id.hint_noEmotion)).setVisibility(View.GONE);

        // While hasEmotion is set, no snapshot is taken. previousText and selectionEnd then keep
        // the text and cursor from before the flagged input.
        if (!fragment.hasEmotion) {
            selectionEnd = fragment.editTxtBrand.getSelectionEnd();
            // Holds the whole field before the change, not just the part being replaced.
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        fragment.btnDelBrand.setVisibility(View.VISIBLE);
        // The label is reset to 10 sp on every change.
        fragment.tv_brand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        fragment.tv_brand.setVisibility(View.VISIBLE);

        // A set flag is cleared by the next change without checking that change, so it lasts for
        // exactly one edit.
        if (!fragment.hasEmotion) {
            // Inserts of three or more characters, such as pastes, are checked against the pattern.
            // Shorter edits are flagged only when they contain a surrogate pair.
            if (count >= 3) {
                // 取出本次新输入的内容
                CharSequence inputStr = s.subSequence(start, start + count);
                // Pasting "abc" fits the first alternative and is allowed; pasting "ab!" fits none
                // and sets the flag.
                Matcher emotionMat = emotionPattern.matcher(inputStr.toString());
                // 不匹配允许的内容时视为含有表情符号
                if (emotionMat.matches()) {
                    fragment.hasEmotion = false;
                } else {
                    fragment.hasEmotion = true;
                }
            } else fragment.hasEmotion = containsSurrogate(s, start, count);
        } else {
            // 如果有表情符号存在，不予赋值
            fragment.hasEmotion = false;
        }
    }

    /**
     * Scans only the inserted range, and looks only for high surrogates. A character outside the
     * Basic Multilingual Plane, as many emoji are, arrives as a 2-character pair, so a count of 2
     * still flags it, while "a!" does not.
     */
    private static boolean containsSurrogate(CharSequence s, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (Character.isHighSurrogate(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
