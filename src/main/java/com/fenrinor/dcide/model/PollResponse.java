package com.fenrinor.dcide.model;

import java.util.List;

public class PollResponse {

	/**
	 * The count and cursor are kept as strings, and polls is null until assigned.
	 */
	public String total_count;
	public String cursor;
	public List<Poll> polls;
	//requestor.  request、owner.  response   for  accounting  the poll price 
	public String req_currency_code;
	public String owner_user_id;
}
