/*
 * Groups a total count with a list of vote detail entries, each naming a choice, image, poll,
 * user, item and time; all fields are public and start as null or 0.
 */
package com.fenrinor.dcide.model.profile;

import java.util.ArrayList;

public class TasteVoteHistoryRecord {
	public static class TasteVoteDetails{
		public int show_status;
		public String final_choice_code; 
		public String choice_code; 
		public String image_id; 
		public String choice_poll_id; 
		public String choice_user_id;
		public String choice_detail_id; 
		public String choice_item_id; 
		public String choice_time;
	}
	public String total_count;
	public ArrayList<TasteVoteDetails> details;
	
}
