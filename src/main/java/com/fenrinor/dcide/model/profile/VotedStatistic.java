/*
 * Pairs an int statistics code with a description String. The fields start with a capital letter,
 * so the setters can assign them without a this qualifier; the parameter names differ only in
 * case.
 */
package com.fenrinor.dcide.model.profile;

/**
 * 被投票关系
 *
 */
public class VotedStatistic {
	private String Description;
	private int StatisticsCode;
	public String getDescription() {
		return Description;
	}
	public int getStatisticsCode() {
		return StatisticsCode;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setStatisticsCode(int statisticsCode) {
		StatisticsCode = statisticsCode;
	}

}
