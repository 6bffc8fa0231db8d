/*
 * Reads an InputStream to its end and decodes the bytes with the given charset name. Any read or
 * decoding error is logged and an empty string is returned. The stream is left open for the
 * caller.
 */
package com.fenrinor.dcide.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamUtil {
	private static Logger logger = LoggerFactory.getLogger(StreamUtil.class);
	
	public static String readToString(InputStream in, String charset){
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();  
			int capacity = 4 * 1024;  
			byte[] buf = new byte[capacity];
			// Copies 4 KB at a time until read returns -1 at end of stream.
			for (;;) { 
                int rdCount = in.read(buf);
                if (rdCount == -1) {
                    break;
                }     
                out.write(buf, 0, rdCount);
            }
			return new String(out.toByteArray(), charset);
		} catch (Exception e){
			logger.error(e.toString(), e);
		}
		return "";
	}
}
