/*
 * Maps gender codes to display names from string resources, with "1" as male and "2" as female,
 * the same values getMaleCode and getFemaleCode return.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;

/**
 * 性别助手类
 */
public class GenderHelper {
	
	/**
	 * 性别：男码
	 */
	public String getMaleCode() {
		String maleCode = "1";
		return maleCode;
	}
	
	/**
	 * 性别：女码
	 */
	public String getFemaleCode() {
		String femaleCode = "2";
		return femaleCode;
	}
	
	/**
	 * 性别名称
	 * @param genderCode	性别码
	 * @return	性别名称
	 */
	public  String getGenderName(String genderCode) {
		String maleCode = "1";
		String femaleCode = "2";
		if (genderCode.equals(maleCode)) {
			String name = AppContext.getInstance().getResources().getString(R.string.gender_male);
			return name;
		}
		
		else if (genderCode.equals(femaleCode)) {
			String name = AppContext.getInstance().getResources().getString(R.string.gender_female);
			return name;
		}
		
		// Any code other than "1" or "2" falls through to the male name; a null code throws
		// NullPointerException at equals.
		return AppContext.getInstance().getResources().getString(R.string.gender_male);
	}
}
