/*
 * Holds a single public Poll field, which is null until assigned.
 */
package com.fenrinor.dcide.model;

/**
 * 因为取Poll详细，需要多包一层poll_info
 */
public class PollInfo {

	public Poll poll_info;
}
