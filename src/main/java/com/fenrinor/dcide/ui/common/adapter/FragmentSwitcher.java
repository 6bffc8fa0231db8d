/*
 * Switches fragments in one container when a RadioGroup's checked button changes; the radio child
 * at index i selects fragments.get(i), so both lists must be in the same order. The constructor
 * adds only the first fragment, and the others are added the first time their tab is checked.
 * onCheckedChanged pauses the current fragment, resumes or adds the new one, shows it through
 * selectTab and then tells the TabSelectListener, if one is set.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * This class switch multiple fragments according to specified order.
 * And offer callback when the switch occurs.
 */
public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
	private int containerId;
	private List<Fragment> fragments;
	private RadioGroup radioGroup;
	/**
	 * Starts at 0, matching the fragment added in the constructor; selectTab changes it only after
	 * its transactions, so inside onCheckedChanged getCurrentFragment still returns the previous
	 * tab.
	 */
	private int selectedIndex;
	private TabSelectListener tabListener;
	private FragmentActivity activity;

	public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGrup) {
		this.fragments = fragments;
		this.radioGroup = radioGrup;
		this.activity = activity;
		this.containerId = containerId;

		// do the initialization
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// The list must not be empty, since get(0) throws otherwise.
		transaction.add(containerId, fragments.get(0));
		transaction.commit();

		radioGrup.setOnCheckedChangeListener(this);
	}

	private FragmentTransaction beginTransaction(int index) {
		return activity.getSupportFragmentManager().beginTransaction();
	}

	public Fragment getCurrentFragment() {
		return fragments.get(selectedIndex);
	}

	/*
	 * Hide all the fragments except the selected one
	 */
	public void selectTab(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction tran = beginTransaction(index);
			if (index == i) {
				tran.show(fragment);
			} else {
				tran.hide(fragment);
			}
			// Each fragment gets its own transaction, committed allowing state loss so that a
			// switch made after the activity has saved its state does not throw.
			tran.commitAllowingStateLoss();
		}
		selectedIndex = index;
	}

	public void setTabListener(TabSelectListener listener) {
		tabListener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment needToBeSelected = fragments.get(i);
				FragmentTransaction trans = beginTransaction(i);

				// for corner cases, the fragment is not add to the screen
				getCurrentFragment().onPause();
				if (needToBeSelected.isAdded()) {
					needToBeSelected.onResume();
				} else {
					trans.add(containerId, needToBeSelected);
				}
				selectTab(i);
				trans.commitAllowingStateLoss();

				if (tabListener != null) {
					tabListener.onTabSelected(group, checkedId, i);
				}
			}
		}
	}

}
