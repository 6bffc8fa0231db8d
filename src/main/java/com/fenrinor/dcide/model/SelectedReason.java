/*
 * Pairs a langName string with an int position. Both are given to the constructor and can be
 * changed later through the setters.
 */
package com.fenrinor.dcide.model;

/**
 * 记录用户选择的不喜欢的区域（原因+责任）
 */
public class SelectedReason {
	private String langName;
	private int position;
	
	public SelectedReason(String langName, int position) {
		this.langName = langName;
		this.position = position;
	}

	public String getLangName() {
		return langName;
	}

	public int getPosition() {
		return position;
	}

	public void setLangName(String langName) {
		this.langName = langName;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
