/*
 * Response listing a viewed user's polls with that user's id, the requested currency code, a page
 * count string and an int total.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class FittingRoomResponse {

    /**
     * Poll列表
     */
    public List<Poll> polls;
    /**
     * 被看用户id
     */
    public String owner_user_id;
    /**
     * 请求货币code
     */
    public String req_currency_code;
    /**
     * 总页数
     */
    public String page_count;
    /**
     * Poll记录总数
     */
    public int total_count;



}
