/*
 * Response holding a user's favourite polls and their total, with the count kept as a string.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class FavorirePollResponse {

    /**
     * 收藏的polls
     */
    public List<Poll> favorites;
    /**
     * 收藏的总数量
     */
    public String total_count;

}
