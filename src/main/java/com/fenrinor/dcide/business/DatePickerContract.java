/*
 * Callbacks for a date picker: confirm the date, set year, month and day, and set a gender code
 * with its name.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.ui.common.dialog.YesNoListener;

public interface DatePickerContract extends YesNoListener {

    public void onDateYes();

    public void setDate(int year, int month, int day);

    public void setGender(String genderCode, String genderName);

}
