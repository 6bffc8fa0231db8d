/*
 * Carries one poll in public fields: ids, times and status as strings, targeting codes for
 * category, location and gender, counters, the creator, a list of items, a Summary, the viewing
 * user's browse state, and local task fields. Poll and its three nested classes implement
 * Serializable, and the Summary it references does too.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Poll implements Serializable {
	public int detailPageIndex; //进入Poll详细时的序号（在列表的位置）
	/**
	 * This is a Boolean object set to false up front, so it reads false rather than null until
	 * changed.
	 */
	public Boolean isDelete = false;
	public int poll_id;
	public String expiration_time;
	public String create_time;
	public String status;
	public String choice_time;
	public String final_choice;
	public String message;  // 投票的时候要显示给别人的消息

	public String product_category_code;   //The category of the product
	public String location_code;          // 投票者所在地 country
	public String location_street;          // 投票者所在地城市 city=location_street
	public String gender;             //投票者性别  from wanter，M/F/A，means all genders

	public String poll_type;
	public int valid_period;			//有效期
	public int favorite_count;			//计数
	public int favorite_status;
	public int browse_count;
	/**
	 * Unlike favorite_count and browse_count, this count is a String.
	 */
	public String comment_count;
	public Creator creator;
	public ArrayList<PollListItem> items;
	public Summary summary;
	public Browse_user browse_user;

	public int taskStatus;  //任务状态
	public String taskId;      //任务ID
	public String taskPicPath;  //临时图片路径
	public String taskPicId;	//Image id

	public static class Creator implements Serializable {
		public String creator_id;
		public String user_name;
		public String gender;
		public String location_code;
		public String grade;
		public String profile_picture_id;
	}

	/**
	 * Each item has slots for three images, and each image has an original id and a crop id.
	 */
	public static class PollListItem implements Serializable {
		public String item_id;
		public String description;
		public String brand;
		public String price;
		public String currency_code;
		public String image1_original_id;
		public String image1_crop_id;
		public String image2_crop_id;
		public String image3_crop_id;
		public String image2_original_id;
		public String image3_original_id;
		public String scene_code;
		public int style;
	}

	public static class Browse_user implements Serializable {
		public String voted;
		public String favorited;
		public int is_following;
	}

}
