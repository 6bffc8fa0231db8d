/*
 * On each check change in the radio group, finds the checked button by id and sets its background
 * to the home drawable. It ignores the id argument and never resets the button that was checked
 * before.
 */
package com.fenrinor.dcide.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrinor.dcide.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainTabActivity activity;

    TabCheckedListener(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int sum = radioGroup.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) activity.findViewById(sum);
        rb.setBackgroundResource(R.drawable.home);
    }


}
