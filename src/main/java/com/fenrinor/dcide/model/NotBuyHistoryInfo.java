/*
 * Pairs a total count, kept as a string, with a list of HistoryStatics.NotBuys entries.
 */
package com.fenrinor.dcide.model;

import java.util.ArrayList;

public class NotBuyHistoryInfo {

	public String total_count;

	public ArrayList<HistoryStatics.NotBuys> historys;
}
