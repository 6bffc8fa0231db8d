/*
 * Shows the about screen: the installed version name, an underlined link to the user agreement,
 * and a button that opens a download page in a browser when the installed version differs from the
 * latest one AppContext reports. onCreate runs initDate before any view exists, so version and
 * isNewVersion are set by the time onCreateView hands the inflated view to initViews. Clicks go to
 * small listener classes that receive this fragment and call back into its package-private
 * methods.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.ui.login.controller.UserAgreementFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

public class AboutUsFragment extends BaseFragment {
	private String version;

	/**
	 * True when the installed version name equals the latest known one, or when that comparison
	 * failed; false means an update is offered.
	 */
	private boolean isNewVersion = false;

	/**
	 * Does nothing when already current; if startActivity throws, for example because no app can
	 * open the link, the error is only logged.
	 */
	final void downloadNewVersion() {
		if (!isNewVersion) {
			try {

				Uri uri = Uri.parse("http://fir.im/YOUR_APP_ID");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initDate() {
		try {
			version = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			// Exact string match: "1.2.0" installed against "1.2.1" latest gives false, so the
			// button is restyled as a download offer.
			isNewVersion = AppContext.getInstance().getLatestVersionInfo().getString("version").equals(version);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including missing latest-version info, counts as up to date, so no
			// download is offered.
			isNewVersion = true;
		}
	}

	/**
	 * popBackStackImmediate pops synchronously, so the previous screen is back before this method
	 * returns.
	 */
	void goBack() {
		getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	void initViews(View v) {
		v.setOnTouchListener(new AboutUsTouchListener(this));

		TextView btnAgreement = (TextView) v
				.findViewById(R.id.btn_agreement_about_us_settings);
		btnAgreement.setOnClickListener(new AboutUsAgreementListener(this));
		btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		v.findViewById(R.id.imgBtn_back).setOnClickListener(
				new AboutUsBackListener(this));

		TextView titleTextView = (TextView) v.findViewById(R.id.txt_title);
		titleTextView.setText(getResources().getString(R.string.about_us));

		((TextView) v.findViewById(R.id.txt_version)).setText(version
				+ getResources().getString(R.string.version));

		Button btncheck = (Button) v.findViewById(R.id.btn_check_version);
		// Restyles the check button only when an update exists; otherwise it keeps the look from
		// the layout.
		if (!isNewVersion) {
			btncheck.setText(getResources().getString(R.string.get_new_version));
			btncheck.setBackgroundResource(R.drawable.button_fillet_blue);
			btncheck.setTextColor(Color.WHITE);
		}
		btncheck.setOnClickListener(new AboutUsDownloadClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so initViews can read version and isNewVersion; with the
		// instance retained, a configuration change does not repeat the lookup.
		initDate();
		// retain this fragment
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_settings_about_us, container, false);

		initViews(v);

		// consume touch event to prevent spread to upper fragment
		v.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Opens a new agreement fragment through SettingsNavigator in the activity's
	 * fragment_container.
	 */
	void showAgreementWnd() {
		Fragment frg = new UserAgreementFragment();
		SettingsNavigator.addFragment(getActivity(), frg, R.id.fragment_container);
	}
}
