/*
 * Serves as the abstract base for document components that read, write and name their own files
 * and track whether they have changed. It also supplies helpers that store a string as a character
 * count followed by UTF-16 big-endian bytes, plus the end-of-file marker strings with their
 * lengths.
 */
package com.samsung.android.sdk.composer.document.util;

import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedFileException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedVersionException;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * @exclude
 * @hide
 */
public abstract class ComponentUtil {

    // --------------------------------------------- Base format version
    public static final int BASE_FORMAT_VERSION = 6;


    // --------------------------------------------- SDOC Component format version info
    public static final int FORMAT_VERSION = 30;


    private static final String TAG = "SDocComponent";

    boolean mIsChanged = false;
    int mCurrentFormatVersion = 0;


    public int getCurrentFormatVersion() {
        return mCurrentFormatVersion;
    }


    public abstract void readFile() throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException;

    public abstract void writeFile() throws IOException;

    public abstract String[] getFileNames();

    public boolean isChanged() {
        return mIsChanged;
    }

    public abstract void changeCacheDir(String newCacheDir);


    /**
     * Each size constant equals the character length of the marker string that follows it.
     */
    static final int   END_FILE_TAG_SDOC_SIZE = 25;
    static final String END_FILE_TAG_SDOC = "Document for SAMSUNG Note";
    static final int   END_FILE_TAG_DATA_SIZE = 3;
    static final String END_FILE_TAG_DATA = "EOF";

    /**
     * Returns null when the stored count is zero or negative, so a string written as null or empty
     * reads back as null.
     */
    String readString(RandomAccessFile accessor) throws IOException {
        String str = null;
        int len = accessor.readInt();

        if (len > 0) {
            long remaining = accessor.length() - accessor.getFilePointer();
            // The count is in characters, so it is checked as twice that many bytes against the
            // bytes left in the file, and is capped so the doubling cannot overflow.
            if (len > Integer.MAX_VALUE / 2 || (long) len * 2 > remaining) {
                throw new IOException("Invalid string length: " + len);
            }

            // Holds one 1024-byte chunk plus two spare bytes for finishing a surrogate pair that
            // would otherwise be split between chunks.
            byte[] buffer = new byte[1026];
            StringBuilder builder = new StringBuilder(len);

            // Converts the character count to a byte count, since each UTF-16 char takes two
            // bytes.
            len = len * (Character.SIZE / Byte.SIZE);

            // For 600 chars (1200 bytes), one 1024-byte chunk is decoded here and the remaining
            // 176 bytes are read after the loop.
            while (len > 1024) {
                int readLen = accessor.read(buffer, 0, 1024);
                if (readLen < 0) {
                    throw new EOFException();
                }
                len -= 1024;

                // If the last char read is a high surrogate, read 2 more bytes to complete the pair
                if (((buffer[1022] & 0xFF) >> 2) == 0x36 && len >= 2) {
                    // The two extra bytes go into the spare space after the chunk, so the pair is
                    // decoded as one character.
                    int extraLen = accessor.read(buffer, 1024, 2);
                    if (extraLen < 0) {
                        throw new EOFException();
                    }
                    readLen += extraLen;
                    len -= extraLen;
                }

                String innerStr = new String(buffer, 0, readLen, StandardCharsets.UTF_16BE);
                builder.append(innerStr);
            }

            if (len > 0) {
                int readLen = accessor.read(buffer, 0, len);
                if (readLen < 0) {
                    throw new EOFException();
                }
                String innerStr = new String(buffer, 0, readLen, StandardCharsets.UTF_16BE);
                builder.append(innerStr);
            }

            str = builder.toString();
        }

        return str;
    }


    /**
     * Null and empty strings both store a count of zero with no chars after it.
     */
    void writeString(RandomAccessFile accessor, String str) throws IOException {
        int len = 0;
        if (str != null && str.length() > 0) {
            len = str.length();
        }

        accessor.writeInt(len);
        if (len > 0) {
            // writeChars stores each char high byte first, matching the UTF-16BE decoding in
            // readString.
            accessor.writeChars(str);
        }
    }

}
