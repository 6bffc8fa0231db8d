/*
 * Orders polls by descending poll_id. For example, a poll with id 9 sorts before one with id 4,
 * because 4 - 9 is negative.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.model.Poll;

import java.util.Comparator;

class PollIdComparator implements Comparator<Poll> {

	final LastPollListCallback outer;

	PollIdComparator(LastPollListCallback lastPollListCallback) {
		this.outer = lastPollListCallback;
	}

	@Override
	public int compare(Poll poll1, Poll poll2) {
		return poll2.poll_id - poll1.poll_id;
	}

}
