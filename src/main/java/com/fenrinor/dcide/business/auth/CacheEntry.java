/*
 * Holds cached data with the time in milliseconds it was stored, for expiry checks.
 */
package com.fenrinor.dcide.business.auth;

/**
 * 缓存入口
 */
class CacheEntry {
	long timestamp;
	Object data;
	
	CacheEntry(long timestamp, Object data) {
		this.timestamp = timestamp;
		this.data = data;
	}
}
