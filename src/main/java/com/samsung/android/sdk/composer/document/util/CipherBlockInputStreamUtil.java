/*
 * Wraps a buffered stream so that reads stop at a byte limit set when the stream is built, which
 * is the given size padded up to a multiple of 16. Each read method counts the bytes it hands back
 * and reports end of stream once the limit is reached.
 */
package com.samsung.android.sdk.composer.document.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CipherBlockInputStreamUtil extends BufferedInputStream {
    /**
     * Bytes handed out so far, checked against mAvailable before each read.
     */
    private int mTotalSize = 0;
    private int mAvailable = 0;

    private CipherBlockInputStreamUtil() {
        super(null);
    }

    public CipherBlockInputStreamUtil(InputStream in, int sz) {
        super(in);
        // The padding always adds at least one byte, so sz=20 gives 32 and sz=32 gives 48 rather
        // than 32.
        mAvailable = sz + (16 - (sz % 16));
    }

    public int read() throws IOException {
        if (mTotalSize >= mAvailable)
            return -1;

        mTotalSize++;
        return super.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        // Shortens a request that would pass the limit, so with a limit of 32 and 30 bytes read, a
        // request for 10 reads only 2.
        if ((mTotalSize + len) > mAvailable) {
            len = mAvailable - mTotalSize;
            if (len <= 0) {
                return -1;
            }
        }
        len = super.read(b, off, len);
        mTotalSize += len;
        return len;
    }

}
