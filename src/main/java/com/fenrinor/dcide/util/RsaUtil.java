/*
 * RSA public-key encryption with PKCS1 padding. buildPublicKey makes a key from raw modulus and
 * exponent bytes, and encrypt feeds the plaintext through it in 117-byte chunks. Each chunk's
 * ciphertext is written one after another, so the result is the chunk count times the cipher's
 * output size. Failures are rethrown as RuntimeExceptions.
 */
package com.fenrinor.dcide.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RsaUtil {
	
	private static Logger logger = LoggerFactory.getLogger(RsaUtil.class);
	
    public static RSAPublicKey buildPublicKey(byte[]modulus,byte[] exponent){   
        try {
			KeyFactory keyFact =
			KeyFactory.getInstance("RSA");
			RSAPublicKeySpec pubKeySpec =
			new RSAPublicKeySpec(new BigInteger(modulus),
			new BigInteger(exponent));
			return(RSAPublicKey)keyFact.generatePublic(pubKeySpec); 
		} catch (Exception e) {
			throw new RuntimeException(e);
		}          
    }      

	public static byte[] encrypt(PublicKey key, byte[] plaintext) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, key);      
	        // RSA output has the same size for every chunk, so each chunk's slot in the result is
	        // computed once.
	        int blocksize = cipher.getOutputSize(plaintext.length);
	        // Rounds the chunk count up: 250 bytes gives 250 / 117 = 2 plus 1 for the 16-byte
	        // remainder, so 3 chunks.
	        int nblocks = (plaintext.length%117)==0?(plaintext.length/117):(plaintext.length/117+1);
	        byte[] ciphertext = new byte[nblocks*blocksize];
	        int i=0;
	        // Full 117-byte chunks go first, then the shorter remainder; each doFinal writes at
	        // offset i times blocksize.
	        while (plaintext.length-i*117>0){
	        	if(plaintext.length-i*117>117){
	        		cipher.doFinal(plaintext, i*117, 117, ciphertext,i*blocksize);
	        	}else{
	        		cipher.doFinal(plaintext, i*117, plaintext.length-i*117, ciphertext,i*blocksize);
	        	}
	        	i=i+1;
	        }
	        return ciphertext;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}    
	}
}
