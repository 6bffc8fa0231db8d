/*
 * Wraps a list of HistoryStatics.Buys entries with a total count kept as a string.
 */
package com.fenrinor.dcide.model;

import java.util.ArrayList;

public class HistoryInfo{


	public ArrayList<HistoryStatics.Buys> historys;
	public String total_count;
}
