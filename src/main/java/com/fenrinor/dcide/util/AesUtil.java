/*
 * Symmetric string encryption: encrypt turns UTF-8 text into AES/ECB/PKCS5Padding ciphertext
 * wrapped in Base64, and decrypt reverses those steps with the same key bytes. Any failure, such
 * as a bad key length, bad Base64 or a padding error, is rethrown as a RuntimeException.
 */
package com.fenrinor.dcide.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	public static String encrypt(String plainText, byte[] key) {
		try {		
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key bytes are used directly; AES accepts only 16, 24 or 32 bytes, and init
			// throws for other lengths.
			SecretKey k = new SecretKeySpec(key, "AES");

			c.init(Cipher.ENCRYPT_MODE, k);
			byte[] encodedBytes = c.doFinal(plainText.getBytes("utf-8"));		
			// Base64 makes the binary ciphertext safe to carry as a string; decrypt must receive
			// that same encoding.
			return Base64Util.encodeBase64(encodedBytes);					
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String decrypt(String cipherText, byte[] key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			SecretKey k = new SecretKeySpec(key, "AES");

			c.init(Cipher.DECRYPT_MODE, k);		
			byte[] raw = Base64Util.decodeBase64(cipherText);
			byte[] decodedBytes = c.doFinal(raw);
			return new String(decodedBytes, "utf-8");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
