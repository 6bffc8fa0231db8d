/*
 * Shows the bundled user agreement page in a WebView, picking the Chinese or the English asset
 * from the app's locale language.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class UserAgreementFragment extends Fragment {

	void initView(View view) {
		WebView webView = (WebView) view.findViewById(R.id.web_agreement);
		WebSettings webSetting = webView.getSettings();
		// Overview mode together with a wide viewport zooms the page out so that its full width
		// fits the screen.
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);

		view.findViewById(R.id.imgBtn_back).setOnClickListener(
				new UserAgreementBackClickListener(this));
		((TextView) view.findViewById(R.id.txt_title)).setText(getResources()
				.getString(R.string.user_agreement));

		// The language comes from the application's configuration, and getLanguage returns only
		// the language code, so zh_CN and zh_TW both give "zh" and get the Chinese page; any other
		// language, such as "fr", gets the English one.
		String language = AppContext.getInstance().getResources().getConfiguration().locale
				.getLanguage();

		if (language.equals("zh")) {
			webView.loadUrl("file:///android_asset/agreement_cn.html");
		} else {
			webView.loadUrl("file:///android_asset/agreement_en.html");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_agreement, container, false);
		initView(view);
		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		return view;
	}
}
