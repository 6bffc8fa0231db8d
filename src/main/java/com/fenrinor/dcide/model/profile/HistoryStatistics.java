/*
 * Holds a vote count, a percentage and a list of per-category percentages as public fields with no
 * accessors; the list stays null until assigned.
 */
package com.fenrinor.dcide.model.profile;

import java.util.ArrayList;

public class HistoryStatistics {
	public static class SortStatistics{
		public String product_category_code;
		public String product_category_percent;
	}
	public String vote_count; 
	public String tastes_percent; 
	public ArrayList<SortStatistics> statistics;
	
}
