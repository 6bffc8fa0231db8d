/*
 * Language picker with three choices: follow the system, Chinese or English. initViews marks the
 * current choice by showing one of three check images, comparing the resource configuration's
 * locale with Locale.CHINESE and Locale.ENGLISH. Each choice button gets a listener holding this
 * fragment and that choice's check image. The change methods rewrite the locale on the live
 * Configuration and pass it to AppStarter.applyConfiguration only when the locale actually
 * differs.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.util.Locale;

//当前语言
public class LanguageFragment extends Fragment {


    final void changeLang2English() {
        // 重新设置语言
        Configuration config = getResources()
                .getConfiguration();
        // Locale.equals compares language, country and variant, so a current en_US does not equal
        // ENGLISH and the switch still runs.
        if (!config.locale.equals(Locale.ENGLISH)) {
            // Changes the object returned by getResources().getConfiguration() in place before it
            // is applied.
            config.locale = Locale.ENGLISH;
            new AppStarter().applyConfiguration(getActivity(), config);
        }
    }

    final void changeLang2SimpChinese() {
        // 重新设置语言
        Configuration config = getResources()
                .getConfiguration();
        // The match is exact here too: zh_CN differs from CHINESE, which has no country, so
        // choosing Chinese replaces it with plain zh.
        if (!config.locale.equals(Locale.CHINESE)) {
            config.locale = Locale.CHINESE;
            new AppStarter().applyConfiguration(getActivity(), config);
        }
    }

    final void changeLangFollowSystem() {
        // 重新设置语言
        Configuration config = getResources()
                .getConfiguration();
        if (!config.locale.equals(Locale.getDefault())) {
            // Locale.getDefault gives the JVM default locale, and that value is the one applied.
            config.locale = Locale.getDefault();
            new AppStarter().applyConfiguration(getActivity(), config);
        }
    }

    final void goBack() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    void initViews(View view) {
        ImageButton imgBtnSystem = (ImageButton) view.findViewById(R.id.imgbtn_follow_system);
        ImageButton imgBtnZH = (ImageButton) view.findViewById(R.id.imgbtn_zh);
        ImageButton imgBtnEN = (ImageButton) view.findViewById(R.id.imgbtn_en);

        // All three markers are hidden first so that exactly one ends up visible.
        imgBtnSystem.setVisibility(View.GONE);
        imgBtnZH.setVisibility(View.GONE);
        imgBtnEN.setVisibility(View.GONE);

        Configuration config = getResources()
                .getConfiguration();

        // Only plain zh or en match; a locale such as zh_CN or en_US falls to the else branch and
        // marks follow-system.
        if (config.locale.equals(Locale.CHINESE)) {
            imgBtnZH.setVisibility(View.VISIBLE);
        } else if (config.locale.equals(Locale.ENGLISH)) {
            imgBtnEN.setVisibility(View.VISIBLE);
        } else {
            imgBtnSystem.setVisibility(View.VISIBLE);
        }

        // 跟随系统语言
        View btnFollowSystem = view
                .findViewById(R.id.btn_follow_system);
        // Each listener receives its own marker image along with this fragment.
        btnFollowSystem
                .setOnClickListener(new LanguageFollowSystemListener(this, imgBtnSystem));

        // 中文
        View btnSimpChinese = view
                .findViewById(R.id.btn_simplified_chinese);
        btnSimpChinese.setOnClickListener(new LanguageSimplifiedChineseListener(this, imgBtnZH));

        // 英文
        View btnEnglish = view.findViewById(R.id.btn_english);
        btnEnglish.setOnClickListener(new LanguageEnglishListener(this, imgBtnEN));

        View button1 = view.findViewById(R.id.imgBtn_back);
        button1.setOnClickListener(new LanguageBackListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_language, container, false);
        initViews(view);
        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
