/*
 * Holds three public int counters, each 0 until a caller assigns it.
 */
package com.fenrinor.dcide.model;

public class MessageCount {

	public int new_follower_count;		// Follower_Updates
	public int new_following_poll_count;	// Followee_Updates
	public int expired_poll_count;			// Polls_Updates
}
