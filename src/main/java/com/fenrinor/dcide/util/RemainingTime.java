/*
 * Splits the time from now until a "yyyy-MM-dd HH:mm:ss" deadline, read in the default time zone,
 * into days, hours, minutes and seconds. The getters return 0 until compute has run; compute
 * returns this so calls can be chained.
 */
package com.fenrinor.dcide.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RemainingTime {

	private String deadline;
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
		
	public RemainingTime(String deadline){
		this.deadline = deadline;	
	}

	public long getDays() {
		return days;
	}


	public long getHours() {
		return hours;
	}

	public long getMinutes(){
		return minutes;
	}
	
	public long getSeconds(){
		return seconds;
	}
	
	public RemainingTime compute(){

		SimpleDateFormat myFmt= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date deadDate = null;
		try {
			deadDate = myFmt.parse(deadline);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date curDate = new Date();

		long ms = deadDate.getTime() - curDate.getTime();

		// Each unit subtracts the larger units: 93,784,000 ms gives 1 day, 26 - 24 = 2 hours, 1563
		// - 1440 - 120 = 3 minutes and 4 seconds. A past deadline gives negative values.
		days = ms / (1000*60*60*24);
		hours = (ms/(1000*60*60) - days*24);
		minutes = (ms/(1000*60)-days*24*60-hours*60);
		seconds = (ms/1000-days*24*60*60-hours*60*60-minutes*60);

		return this;
	}
}
