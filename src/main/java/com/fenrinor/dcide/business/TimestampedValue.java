/*
 * Pairs any value with a caller-supplied long timestamp; both fields stay writable within the
 * package.
 */
package com.fenrinor.dcide.business;

class TimestampedValue {
	long timestamp;
	Object value;
	
	TimestampedValue(long timestamp, Object value) {
		this.timestamp = timestamp;
		this.value = value;
	}
}
