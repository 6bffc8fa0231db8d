/*
 * A code dictionary entry that returns the fixed string given at construction as its short name.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.model.CodeDictionary;

class PrivacyCodeDictionary extends CodeDictionary {

	private final PrivacyFragment fragment;

	public PrivacyCodeDictionary(PrivacyFragment f, String name) {
		this.fragment = f;
		shortName = name;
	}

	private String shortName;

	@Override
	public String getShortName() {
		return shortName;
	}

}
