/*
 * Pairs a choice code with its description, both plain Strings set and read through accessors with
 * no checks.
 */
package com.fenrinor.dcide.model.profile;

public class ChoiceCode2Reason {
	private String choiceCode;
	private String description;
	public String getChoiceCode() {
		return choiceCode;
	}
	public String getDescription() {
		return description;
	}
	public void setChoiceCode(String choiceCode) {
		this.choiceCode = choiceCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
