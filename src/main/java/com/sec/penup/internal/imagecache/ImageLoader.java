/*
 * Loads the data at a path into a byte array.
 */
package com.sec.penup.internal.imagecache;

import java.io.IOException;

public interface ImageLoader {
	public static final int IO_BUFFER_SIZE = 8 * 1024;

	public byte[] load(String loadPath) throws IOException;
}
