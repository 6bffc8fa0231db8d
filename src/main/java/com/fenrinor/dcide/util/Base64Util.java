/*
 * Null-tolerant wrappers over android.util.Base64 with DEFAULT flags: null input gives null
 * output, and bad input on decode is rethrown as a RuntimeException.
 */
package com.fenrinor.dcide.util;

import android.util.Base64;

public class Base64Util {
	
	public static String encodeBase64(byte[] data) {
		if (data == null) {
			return null;
		}
		// DEFAULT output is ASCII and breaks lines every 76 characters.
		byte[]encodedBytes = Base64.encode(data, android.util.Base64.DEFAULT);
		return new String(encodedBytes);
	}
	
	public static byte[] decodeBase64(String base64Str) {
		try {
			if (base64Str == null) {
				return null;
			}
			return Base64.decode(base64Str, android.util.Base64.DEFAULT);
		} catch (Exception ex){
			throw new RuntimeException(ex);
		}
	}

}
