/*
 * Holds a poll's vote summary: buy and not-buy counts as strings, lists of top reasons, statistics
 * and hot comments, and a comment total.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Summary implements Serializable {

	public String  voted_buy_count; //购买人数
	public String voted_notbuy_count;   //不购买人数

	//Top voter reason
	public class TopVotedReason implements Serializable {
		public String reason_code;
		public int voted_count; //计数
	}

	public ArrayList<TopVotedReason> top_voted_reason;

	//Top voter statistics
	public class TopVotedReasonStatic implements Serializable {
		public String statistics_code;
		public String voted_percent; 	//百分比
	}

	public ArrayList<TopVotedReasonStatic> top_voter_statistics;

	//comments
	public int comment_total_count;
	//hot comments
	public class TopVotedComments implements Serializable {
		/**
		 * The three nested classes are inner rather than static. Each instance therefore needs an
		 * enclosing Summary, and serializing one also writes that Summary.
		 */
		public TopVotedComments() {
		}

		public String comment_txt;			//评论类
		public String screen_name;			 //评论人
	}

	public ArrayList<TopVotedComments> hot_comments;
}
