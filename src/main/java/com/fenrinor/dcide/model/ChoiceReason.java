/*
 * Data holder linking a choice code to a reason code, together with a language-specific name. Two
 * of the fields are declared after the accessors that use them, which Java allows for fields.
 */
package com.fenrinor.dcide.model;

public class ChoiceReason {

    private String ChoiceCode;
    public String getChoiceCode() {
		return ChoiceCode;
	}
	public void setChoiceCode(String choiceCode) {
		ChoiceCode = choiceCode;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	private String reasonCode;
    private String langName;
	public String getLangName() {
		return langName;
	}
	public void setLangName(String langName) {
		this.langName = langName;
	}

}
