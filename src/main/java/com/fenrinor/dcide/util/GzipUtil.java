/*
 * Compresses a byte array into gzip format in memory.
 */
package com.fenrinor.dcide.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	public static byte[] gzip(byte[] bytes) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(bos);
		gz.write(bytes);
		// Closing finishes the stream and writes the gzip trailer; reading the buffer before this
		// would give incomplete data.
		gz.close();
		return bos.toByteArray();
	}
}
