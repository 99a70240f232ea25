/*
 * Reads and writes a trailing metadata block holding the title, times, revision and flags, plus
 * optional encryption, document-type, reminder and title-span records. The block ends with a fixed
 * 25-character marker, preceded by a 4-byte offset back to the block's start. The public parse,
 * readFile and resetStartPosition find that marker, at the file's end or by searching backwards,
 * and use the offset to set mStartPosition. update, writeBytes and writeFile write a fresh block
 * at mStartPosition through the private writeBytes, which back-patches the header sizes, while
 * setters mark the inherited mIsChanged. makeFile copies the same block out of an in-memory byte
 * array into a separate file.
 */
package com.samsung.android.sdk.composer.document.util;

import android.util.Log;

import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedFileException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedVersionException;
import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class EndTagUtil extends ComponentUtil {

    /**
     * Bits of the property-flag int. On read the lock bit maps to document type 1, while
     * getPropertyFlag only ever emits the favorite bit.
     */
    private static final int PROPERTY_FLAG_LOCK = 0x0001;
    private static final int PROPERTY_FLAG_FAVORITE = 0x0002;

    /**
     * Bits of the field-check int. Each marks one optional record written after the fixed header,
     * in the order encryption, document type, reminders, title spans.
     */
    private static final int FIELD_FLAG_ENCRYPTION_INFO = 0x0001;
    private static final int FIELD_FLAG_DOCUMENT_TYPE = 0x0002;
    private static final int FIELD_FLAG_REMINDER_DATA = 0x0004;
    private static final int FIELD_FLAG_TITLE_SPAN_INVALID = 0x0008; // not used
    private static final int FIELD_FLAG_TITLE_SPAN = 0x0010;

    /**
     * Values for mMadeOsType, which is stored as an int from format version 26 on; new instances
     * default to OS_TYPE_ANDROID.
     */
    private static final int OS_TYPE_WIN32 = 0x0000;
    private static final int OS_TYPE_ANDROID = 0x0001;
    private static final int OS_TYPE_UWP = 0x0002;

    /**
     * Written into every block as its minimum format version, while the block's own format version
     * is written as 30. A reader with the check enabled rejects blocks whose minimum exceeds 30.
     */
    private static final int MINIMUM_FORMAT_VERSION = 19;

    private static final String TAG = "SDocEndTag";

    /**
     * Name of the cache file holding a standalone block; mFilePath joins the cache directory with
     * this name.
     */
    public static final String DATA_FILE_NAME_END_TAG = "endtag.dat";

    private String mFilePath;

    /**
     * One-shot flags set by the matching setters. While a flag is set, the next write keeps the
     * caller's value instead of the current time, then clears the flag.
     */
    private boolean mSetModifiedTime;
    private boolean mSetCreatedTime;
    private boolean mSetFileModifiedTime;
    /**
     * Absolute file offset where the block begins. parse and resetStartPosition set it from the
     * marker's back-offset; the write paths write there, and update first truncates the file to
     * it.
     */
    private long mStartPosition;
    private boolean mFavoriteFlag;
    /**
     * Block length from mStartPosition to the end of the file, as recorded by the last parse or
     * write.
     */
    private int mSizeOfEndTag;
    private int mPropertyFlag;
    private int mFieldCheckFlag;
    private int mFileRevision;
    private long mModifiedTime;
    private int mMinimumFormatVersion;
    private long mCreatedTime;
    private long mUncompressedSize;
    private String mTitle;
    private long mFileCreatedTime;
    private long mFileModifiedTime;
    private int mMadeOsType;
    private int mTitleAlignment;

    /**
     * Encryption record. isEncrypted needs a positive size and a key; writing needs a positive
     * size and all three arrays.
     */
    private int mEncryptionSize;
    private byte[] mEncryptionIv;
    private byte[] mEncryptionSalt;
    private byte[] mEncryptionKey;

    private int mDocumentType;
    /**
     * Replaced by a new empty list at each parse, so after parsing it is non-null even when no
     * reminder record exists.
     */
    private ArrayList<ReminderDataUtil> mReminderDataSet;

    private ArrayList<SpenTextSpan> mTitleSpanList;

    /**
     * Sets every field to an empty default, except the OS type and a title alignment of 4. Nothing
     * is read from disk until readFile or parse is called.
     */
    public EndTagUtil(String cacheDir) {
        mSetModifiedTime = false;
        mSetCreatedTime = false;
        mSetFileModifiedTime = false;
        mStartPosition = 0;
        mFavoriteFlag = false;
        mSizeOfEndTag = 0;
        mPropertyFlag = 0;
        mFieldCheckFlag = 0;
        mFileRevision = 0;
        mModifiedTime = 0;
        mMinimumFormatVersion = 0;
        mCreatedTime = 0;
        mUncompressedSize = 0;
        mTitle = null;
        mFileCreatedTime = 0;
        mFileModifiedTime = 0;
        mMadeOsType = OS_TYPE_ANDROID;
        mTitleAlignment = 4;

        mEncryptionSize = 0;
        mEncryptionIv = null;
        mEncryptionSalt = null;
        mEncryptionKey = null;

        mDocumentType = 0;
        mReminderDataSet = null;

        mTitleSpanList = null;

        mFilePath = cacheDir + "/" + DATA_FILE_NAME_END_TAG;
    }

    /**
     * create mFieldCheckFlag about only data except for mPropertyFlag and size
     * that is located in front.
     *
     * @return int
     */
    private int getFieldCheckFlag() {

        // Recomputed from scratch on each write, so a field cleared since the last parse drops
        // out; after removeEncryptionInfo, for example, the encryption bit is no longer set.
        mFieldCheckFlag = 0;

        // All three arrays must be present; mEncryptionSize is not checked here.
        if (mEncryptionIv != null && mEncryptionSalt != null && mEncryptionKey != null) {
            mFieldCheckFlag |= FIELD_FLAG_ENCRYPTION_INFO;
        }

        if (mDocumentType != 0) {
            mFieldCheckFlag |= FIELD_FLAG_DOCUMENT_TYPE;
        }

        if (mReminderDataSet != null && 0 < mReminderDataSet.size()) {
            mFieldCheckFlag |= FIELD_FLAG_REMINDER_DATA;
        }

        if (mTitleSpanList != null && 0 < mTitleSpanList.size()) {
            mFieldCheckFlag |= FIELD_FLAG_TITLE_SPAN;
        }

        return mFieldCheckFlag;
    }

    /**
     * Only the favorite bit is produced, so a lock bit read by parse is not written back; the lock
     * state survives only through mDocumentType.
     */
    private int getPropertyFlag() {

        mPropertyFlag = 0;

        if (mFavoriteFlag) {
            mPropertyFlag |= PROPERTY_FLAG_FAVORITE;
        }

        return mPropertyFlag;
    }

    /**
     * Used by setTitleSpan to test whether an incoming span equals any stored span by isSame. A
     * null span or a null list counts as not found.
     */
    private boolean isSameSpanInList(SpenTextSpan span) {

        if(span == null || mTitleSpanList == null) {
            return false;
        }

        for( int i=0; i < mTitleSpanList.size(); i++ ) {
            SpenTextSpan item = mTitleSpanList.get(i);
            if( item != null && item.isSame(span)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the marker in fileData ending at endPosition and reads the big-endian int in the four
     * bytes before it as the distance back to the block start. Writes the bytes from that start up
     * to endPosition into outputFileName, and throws when no marker is found.
     */
    public static void makeFile(byte[] fileData, int endPosition, String outputFileName)
            throws IOException, SpenSDocUnsupportedFileException {
        int resultPosition;
        // Fast path: the marker normally fills exactly the 25 bytes ending at endPosition,
        // compared byte by byte as chars.
        int readPosition = endPosition - 25;
        StringBuilder flag = new StringBuilder();
        for (; readPosition < endPosition; readPosition++) {
            flag.append((char) fileData[readPosition]);
        }

        if (flag.toString().equals("Document for SAMSUNG Note")) {
            resultPosition = endPosition - 25;
        } else {
            // Otherwise scans backwards in windows of up to 1024 bytes, each starting bufferSize -
            // 24 bytes earlier, so neighbouring windows overlap by 24 bytes and a marker cut by a
            // window edge is whole in one of them. For endPosition 3000 the windows start at 1976,
            // 976, then 0 with the size shrunk to 1000.
            int bufferSize = 1024;
            int indexOfCompressedData = endPosition - bufferSize;
            // With fewer than 1024 bytes before endPosition, the window shrinks to start at 0;
            // endPosition 600 gives start -424, so bufferSize becomes 600.
            if (indexOfCompressedData < 0) {
                bufferSize = bufferSize + indexOfCompressedData;
                indexOfCompressedData = 0;
            }

            int endIndex = -1;

            for (; indexOfCompressedData > -1;) {
                String temp = new String(fileData, indexOfCompressedData,
                        bufferSize, StandardCharsets.US_ASCII);

                // lastIndexOf picks the occurrence nearest endPosition within the window, which is
                // then turned into an absolute index.
                int index = temp.lastIndexOf("Document for SAMSUNG Note");
                if (index != -1) {
                    if (indexOfCompressedData >= 0) {
                        endIndex = indexOfCompressedData + index;
                    } else {
                        endIndex = index;
                    }
                    break;
                }

                // The window at offset 0 is the last one; the loop stops there with endIndex still
                // -1.
                if (indexOfCompressedData == 0) {
                    break;
                }

                indexOfCompressedData = indexOfCompressedData
                        - (bufferSize - ("Document for SAMSUNG Note".length() - 1));
                if (indexOfCompressedData < 0) {
                    bufferSize = bufferSize + indexOfCompressedData;
                    indexOfCompressedData = 0;
                }
            }
            resultPosition = endIndex;
        }

        // A result of -1 means no marker, so the data is rejected before any bytes before index 0
        // are read.
        if (resultPosition < 0) {
            throw new SpenSDocUnsupportedFileException(
                    "Fail to load sdoc file. It is invalid file type.");
        }

        // The four bytes before the marker hold, big-endian, the marker's distance from the block
        // start. A marker at 1200 with 200 stored there puts the block start at 1000.
        int index = resultPosition - 4;
        int startPosition = ((fileData[index] & 0xFF) << 24)
                | ((fileData[index + 1] & 0xFF) << 16)
                | ((fileData[index + 2] & 0xFF) << 8)
                | (fileData[index + 3] & 0xFF);
        int imageStartPosition = resultPosition - startPosition;

        // The stream is closed in finally even if write throws. size runs from the block start to
        // endPosition, so the marker is included.
        FileOutputStream fileOutputStream = new FileOutputStream(
                outputFileName);
        int size = endPosition - imageStartPosition;

        try {
            fileOutputStream.write(fileData, imageStartPosition, size);
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Reads one block from rf's current position, which must be the block start. Fields are read
     * in the order writeBytes writes them, and version-gated fields only when the stored format
     * version is high enough.
     */
    private void parse(RandomAccessFile rf, boolean isCheckVersion)
            throws IOException,
            SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        Log.d(TAG, "parse() - check [" + isCheckVersion+']');
        // Always replaced, so reminders from an earlier parse never accumulate.
        mReminderDataSet = new ArrayList<>();

        mStartPosition = rf.getFilePointer();

        // Stored total size, exposed only through getSize.
        mSizeOfEndTag = rf.readInt();

        mCurrentFormatVersion = rf.readInt();
        // Blocks below format version 6 are rejected.
        if( mCurrentFormatVersion < 6) {
            throw new SpenSDocUnsupportedFileException("Unsupported format version["
                    +mCurrentFormatVersion+"]!!");
        }

        // Offset from the block start to the optional records, used below to skip any fixed fields
        // this reader does not read.
        int extTagLatestDataStartPosition = rf.readInt();

        mPropertyFlag = rf.readInt();
        // The lock bit sets document type 1; a document-type record later in the block overwrites
        // it.
        if ((mPropertyFlag & PROPERTY_FLAG_LOCK) != 0) {
            mDocumentType = 1;
        }
        if ((mPropertyFlag & PROPERTY_FLAG_FAVORITE) != 0) {
            mFavoriteFlag = true;
        } else {
            mFavoriteFlag = false;
        }

        mFieldCheckFlag = rf.readInt();

        mFileRevision = rf.readInt();

        mModifiedTime = rf.readLong();

        // Kept as read for getMinimumFormatVersion, but writeBytes writes MINIMUM_FORMAT_VERSION
        // in its place.
        mMinimumFormatVersion = rf.readInt();
        // 30 is the format version this code writes
        if( isCheckVersion && 30 < mMinimumFormatVersion) {
            throw new SpenSDocUnsupportedVersionException(
                    "current code version[30] can not support this file["+mMinimumFormatVersion+"]."
            );
        }

        // Each later field exists only from the format version that added it. A version-10 block
        // supplies the created time and uncompressed size, while the title and all later fields
        // keep their defaults.
        if (mCurrentFormatVersion >= 8) {
            mCreatedTime = rf.readLong();
        }

        if (mCurrentFormatVersion >= 9) {
            mUncompressedSize = rf.readLong();
        }

        if (mCurrentFormatVersion >= 11) {
            mTitle = readString(rf);
        }

        if (mCurrentFormatVersion >= 24) {
            mFileCreatedTime = rf.readLong();
        }

        if (mCurrentFormatVersion >= 24) {
            mFileModifiedTime = rf.readLong();
        }

        if (mCurrentFormatVersion >= 26) {
            mMadeOsType = rf.readInt();
        }

        if (mCurrentFormatVersion >= 30) {
            mTitleAlignment = rf.readInt();
        }

        // Seeking to the recorded offset, rather than reading on, also steps over fixed fields a
        // newer writer added after the title alignment.
        rf.seek(mStartPosition + extTagLatestDataStartPosition);

        // Encryption record: a size int, then salt, IV and key, each a length-prefixed byte array.
        // A length beyond the rest of the file throws, while a short read is only logged.
        if ((mFieldCheckFlag & FIELD_FLAG_ENCRYPTION_INFO) != 0) {
            mEncryptionSize = rf.readInt();

            int length = readByteArrayLength(rf);
            mEncryptionSalt = new byte[length];
            int read = rf.read(mEncryptionSalt);
            if(read != length) {
                Log.d(TAG, "readFile() - E1 read fail. " +
                        "expected ["+length+"], " + "actually ["+read+']');
            }

            length = readByteArrayLength(rf);
            mEncryptionIv = new byte[length];
            read = rf.read(mEncryptionIv);
            if(read != length) {
                Log.d(TAG, "readFile() - E2 read fail. " +
                        "expected ["+length+"], " + "actually ["+read+']');
            }

            length = readByteArrayLength(rf);
            mEncryptionKey = new byte[length];
            read = rf.read(mEncryptionKey);
            if(read != length) {
                Log.d(TAG, "readFile() - E3 read fail. " +
                        "expected ["+length+"], " + "actually ["+read+']');
            }
        }

        if((mFieldCheckFlag & FIELD_FLAG_DOCUMENT_TYPE) != 0) {
            mDocumentType = rf.readInt();
            // Blocks below format version 12 store the type one lower, so it is shifted up by one;
            // a stored 0 becomes 1.
            if(mCurrentFormatVersion < 12) {
                mDocumentType++;
            }
        }

        if((mFieldCheckFlag & FIELD_FLAG_REMINDER_DATA) == FIELD_FLAG_REMINDER_DATA) {
            // Each reminder record starts with its own byte length, counting that length int
            // itself. Seeking to the record start plus that length skips fields not read here. A
            // count of zero or less reads nothing.
            int size = rf.readInt();
            for(int i=0; i < size; i++) {
                ReminderDataUtil data = new ReminderDataUtil();
                long startPosition = rf.getFilePointer();
                int totalSize = rf.readInt();
                data.reminderUuid = readString(rf);
                data.time = rf.readLong();
                mReminderDataSet.add(data);
                rf.seek(startPosition + totalSize);
            }
        }

        // The list is reused and cleared, so spans from an earlier parse are replaced.
        if((mFieldCheckFlag & FIELD_FLAG_TITLE_SPAN) == FIELD_FLAG_TITLE_SPAN) {
            if(mTitleSpanList == null) {
                mTitleSpanList = new ArrayList<>();
            }
            mTitleSpanList.clear();
            int size = rf.readInt();
            Log.d(TAG, "readFile() titleSpan count : " + size);
            for(int i = 0; i < size; i++) {
                rf.readInt(); // span size, not needed here
                // The type is read first to construct the span, and SpenTextSpan then reads its
                // own binary body.
                int type = rf.readInt();
                Log.d(TAG, "readFile() titleSpan type : " + type);
                SpenTextSpan span = new SpenTextSpan(type);
                span.readBinary(rf);
                mTitleSpanList.add(span);
            }
        }
        Log.d(TAG, "readFile() end");
    }

    /**
     * Rejects a negative length or one larger than the bytes left after the length int. Zero is
     * accepted and yields an empty array.
     */
    private static int readByteArrayLength(RandomAccessFile rf)
            throws IOException, SpenSDocUnsupportedFileException {
        int length = rf.readInt();
        if (length < 0 || length > rf.length() - rf.getFilePointer()) {
            throw new SpenSDocUnsupportedFileException("Invalid data length[" + length + "]!!");
        }
        return length;
    }

    /**
     * Searches rf backwards from its end for value in 1024-byte windows, stepping 1024 -
     * value.length() + 1 bytes so windows overlap by value.length() - 1. Returns the absolute
     * offset of the last occurrence, or -1 when there is none or any exception is caught and
     * logged; rf's file pointer is moved.
     */
    private long searchStringOfFile(RandomAccessFile rf, String value) {
        try {
            long offset = 0;
            int valueSize = value.length();
            byte[] buff = new byte[1024];

            long pos = rf.length() - 1024;
            if (pos < 0) {
                pos = 0;
            }
            rf.seek(pos);

            while (rf.read(buff, 0, 1024) > -1) {

                // US-ASCII maps each byte to one char, so string indexes equal byte offsets within
                // the window.
                String buffToString = new String(buff, StandardCharsets.US_ASCII);

                int resultIndex = buffToString.lastIndexOf(value);

                if (resultIndex != -1) {
                    if (pos >= 0) {
                        offset = pos;
                    }
                    return offset + resultIndex;
                }

                // After the window at offset 0 nothing earlier remains to search.
                if (pos == 0) {
                    return -1;
                }

                pos = pos - (1024 - valueSize + 1);
                if (pos < 0) {
                    pos = 0;
                }
                rf.seek(pos);
            }
        } catch (Exception e) {
            Log.e(TAG, "searchStringofFile()" + e.toString());
        }
        return -1;
    }

    /**
     * Writes the fixed header, the optional records, the back-offset int and the marker, starting
     * at mStartPosition. The first three ints are written as 0 placeholders and patched at the
     * end, once the total size and the optional-record offset are known. The caller sets
     * mStartPosition and closes rf.
     */
    private void writeBytes(RandomAccessFile rf) throws IOException {
        rf.seek(mStartPosition);

        // 1. total ext. tag size
        rf.writeInt(0);

        // 2.(latest) format version
        rf.writeInt(0);

        // 3. ext tag data start pos
        rf.writeInt(0);

        // 4. property flag
        rf.writeInt(getPropertyFlag());

        // 5. field check flag
        rf.writeInt(getFieldCheckFlag());

        // 6. file revision
        rf.writeInt(mFileRevision);

        // 7. modifiedTime
        long modifiedTime = System.currentTimeMillis();
        // A value from setModifiedTime is used once and its flag cleared; otherwise the current
        // time taken above is stored, so each write refreshes it.
        if (mSetModifiedTime) {
            mSetModifiedTime = false;
        } else {
            mModifiedTime = modifiedTime;
        }
        rf.writeLong(mModifiedTime);

        // 8. minimumFormatVersion
        rf.writeInt(MINIMUM_FORMAT_VERSION);

        // 9. createdTime
        if (mSetCreatedTime) {
            // An explicit created time is written as given, once. Otherwise an existing positive
            // value is kept, and only a value of 0 or less becomes the current time.
            mSetCreatedTime = false;
        } else if (mCreatedTime <= 0) {
            mCreatedTime = modifiedTime;
        }
        rf.writeLong(mCreatedTime);

        // 10.uncompressed file size
        rf.writeLong(mUncompressedSize);

        // 11.title
        writeString(rf, mTitle);

        // 12.file created time
        if (mFileCreatedTime <= 0) {
            // Filled with the current time only while it is 0 or less; no setter in this class
            // changes it.
            mFileCreatedTime = modifiedTime;
        }
        rf.writeLong(mFileCreatedTime);

        // 13.file modified time
        if (mSetFileModifiedTime) {
            // Same one-shot rule as the modified time, driven by setFileModifiedTime.
            mSetFileModifiedTime = false;
        } else {
            mFileModifiedTime = modifiedTime;
        }
        rf.writeLong(mFileModifiedTime);

        // 14.made OS type
        rf.writeInt(mMadeOsType);

        // 15.title alignment
        rf.writeInt(mTitleAlignment);

        // optional data
        long fieldDataStartPosition = rf.getFilePointer() - mStartPosition;

        // Written only with a positive size and all three arrays. Each array is length-prefixed so
        // parse can size its buffers.
        if (mEncryptionSize > 0 && mEncryptionIv != null && mEncryptionSalt != null &&
                mEncryptionKey != null) {
            rf.writeInt(mEncryptionSize);

            rf.writeInt(mEncryptionSalt.length);
            rf.write(mEncryptionSalt);

            rf.writeInt(mEncryptionIv.length);
            rf.write(mEncryptionIv);

            rf.writeInt(mEncryptionKey.length);
            rf.write(mEncryptionKey);
        }

        // Written only when non-zero, matching the FIELD_FLAG_DOCUMENT_TYPE bit computed earlier.
        if(mDocumentType != 0) {
            rf.writeInt(mDocumentType);
        }

        if(mReminderDataSet != null && 0 < mReminderDataSet.size()) {
            rf.writeInt(mReminderDataSet.size());
            for(ReminderDataUtil data : mReminderDataSet) {
                // Each reminder gets a 0 size placeholder, then its UUID and time. The pointer is
                // rewound to patch the byte count, which includes the 4-byte size, and then
                // restored so the next record follows; parse uses this count to skip to the next
                // record.
                long startPosition = rf.getFilePointer();
                rf.writeInt(0);
                writeString(rf, data.reminderUuid);
                rf.writeLong(data.time);
                long currentPosition = rf.getFilePointer();
                rf.seek(startPosition);
                rf.writeInt((int)(currentPosition - startPosition));
                rf.seek(currentPosition);
            }
        }

        if(mTitleSpanList != null && 0 < mTitleSpanList.size()) {
            // A placeholder count goes first because skipped spans leave the final count unknown
            // until the loop ends.
            long startLength = rf.getFilePointer();
            rf.writeInt(0); // temp write
            Log.d(TAG, "writeFile() titleSpanSize : " + mTitleSpanList.size());
            int spanListCount = 0;
            for( SpenTextSpan span : mTitleSpanList) {
                // span types 18 and 17 are not stored
                if( span.getType() == 18
                        || span.getType() == 17) {
                    continue;
                }

                // A span reporting no binary size is left out and not counted. Each stored span is
                // prefixed with its size, which parse reads and discards.
                int spanSize = span.getBinarySize();

                if (spanSize <= 0) {
                    continue;
                }
                rf.writeInt(spanSize);
                span.writeBinary(rf);
                spanListCount++;
            }
            // The patched value is the number of spans actually written, which parse uses as its
            // loop count.
            long currentLength = rf.getFilePointer();
            rf.seek(startLength); // return to write span list total size
            rf.writeInt(spanListCount); // prefix : span list total size
            rf.seek(currentLength);
        }

        // 16.latest content tag start position
        rf.writeInt((int) (rf.getFilePointer() - mStartPosition) + 4);

        // 17.flag
        rf.writeBytes("Document for SAMSUNG Note");

        // 1. total ext. tag size
        rf.seek(mStartPosition);
        // After the marker, the file length marks the block's end, so the total size is that
        // length minus the start. This size, the version and the optional-record offset overwrite
        // the three placeholders.
        mSizeOfEndTag = (int) (rf.length() - mStartPosition);
        rf.writeInt(mSizeOfEndTag);

        // 2.(latest) format version
        rf.writeInt(30);

        // 3. ext tag data start pos
        rf.writeInt((int) fieldDataStartPosition);
    }

    @Override
    public void changeCacheDir(String newPath) {

        // A null path leaves the current cache file path unchanged.
        if(newPath == null) {
            Log.i(TAG, "changeCacheDir() - newPath is null");
            return;
        }

        mFilePath = newPath + "/" + DATA_FILE_NAME_END_TAG;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public int getDocumentType() {
        return mDocumentType;
    }

    public byte[] getEncryptionIv() {
        return mEncryptionIv;
    }

    public byte[] getEncryptionKey() {
        return mEncryptionKey;
    }

    public byte[] getEncryptionSalt() {
        return mEncryptionSalt;
    }

    public int getEncryptionSize() {
        return mEncryptionSize;
    }

    public long getFileCreatedTime() {
        return mFileCreatedTime;
    }

    public long getFileModifiedTime() {
        return mFileModifiedTime;
    }

    @Override
    public String[] getFileNames() {
        // The only file this component reports is its cache file.
        String[] fileName = new String[1];
        fileName[0] = mFilePath;
        return fileName;
    }

    /**
     * Gets number of times a current document is edited.
     *
     * @return the increased number
     */
    public int getFileRevision() {
        return mFileRevision;
    }

    public int getMinimumFormatVersion() {
        return mMinimumFormatVersion;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public ArrayList<ReminderDataUtil> getReminderData() {
        Log.d(TAG, "getReminderData() start! " + getCurrentFormatVersion());
        return mReminderDataSet;
    }

    public int getSize() {
        return mSizeOfEndTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTitleAlignment() {
        return mTitleAlignment;
    }

    public ArrayList<SpenTextSpan> getTitleSpan() {
        return mTitleSpanList;
    }

    public long getUncompressedSize() {
        return mUncompressedSize;
    }

    /**
     * Changes only memory; the new value reaches disk on the next write.
     */
    public void increaseFileRevision() {
        mFileRevision++;
        mIsChanged = true;
    }

    public boolean isEncrypted() {
        boolean isEncrypted;
        // Needs a positive size and a key; salt and IV are not checked.
        isEncrypted = (mEncryptionSize > 0) && (mEncryptionKey != null);

        return isEncrypted;
    }

    public boolean isFavorite() {
        return mFavoriteFlag;
    }

    /**
     * Opens filePath read-only and looks for the marker in its last 25 bytes, or else by a
     * backward search. Reads the 4-byte back-offset just before the marker and parses the block
     * from there. Throws when no marker exists; the file is closed in finally.
     */
    public void parse(String filePath, boolean isCheckVersion) throws IOException,
            SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        RandomAccessFile rf = new RandomAccessFile(filePath, "r");
        try {
            rf.seek(rf.length() - 25);
            StringBuilder flag = new StringBuilder();
            for (int i = 0; i < 25; i++) {
                flag.append((char) rf.readByte());
            }

            long endPosition;
            if (flag.toString().equals("Document for SAMSUNG Note")) {
                endPosition = rf.length() - 25;
            } else {
                endPosition = searchStringOfFile(rf, "Document for SAMSUNG Note");
                if (endPosition < 0) {
                    throw new SpenSDocUnsupportedFileException(
                            "Fail to load sdoc file. It is invalid file type.");
                }
            }

            rf.seek(endPosition - 4);
            int lastSize = rf.readInt();
            // A marker at 1200 preceded by the value 200 gives a block start of 1000.
            long startPosition = endPosition - lastSize;
            rf.seek(startPosition);

            parse(rf, isCheckVersion);
        } finally {
            rf.close();
        }
    }

    @Override
    public void readFile() throws IOException, SpenSDocUnsupportedFileException,
            SpenSDocUnsupportedVersionException {
        Log.d(TAG, "readFile() start");
        // The cache file must end exactly with the marker; no search is done here.
        RandomAccessFile rf = new RandomAccessFile(mFilePath, "r");
        try {
            rf.seek(rf.length() - 25);

            StringBuilder flag = new StringBuilder();
            for (int i = 0; i < 25; i++) {
                flag.append((char) rf.readByte());
            }

            if (!flag.toString().equals("Document for SAMSUNG Note")) {
                throw new IOException("Fail to load end tag data file. It is invalid.");
            }

            // The cache file holds only the block, written at offset 0 by writeFile, so parsing
            // starts at 0 with the version check on.
            rf.seek(0);
            parse(rf, true); // read file use default
        } finally {
            rf.close();
        }
    }

    public void removeEncryptionInfo() {
        mEncryptionSize = 0;
        mEncryptionSalt = null;
        mEncryptionIv = null;
        mEncryptionKey = null;
    }

    public void resetFileRevision() {
        mFileRevision = 0;
        mIsChanged = true;
    }

    /**
     * Finds the block the same way as parse(String, boolean) but records only its start offset. A
     * later update can then truncate the old block and write the new one in its place.
     */
    public void resetStartPosition(String filePath) throws IOException,
            SpenSDocUnsupportedFileException {
        Log.d(TAG, "resetStartPosition() start");
        RandomAccessFile rf = new RandomAccessFile(filePath, "r");
        try {
            rf.seek(rf.length() - 25);

            StringBuilder flag = new StringBuilder();
            for (int i = 0; i < 25; i++) {
                flag.append((char) rf.readByte());
            }

            long endPosition;
            if (flag.toString().equals("Document for SAMSUNG Note")) {
                endPosition = rf.length() - 25;
            } else {
                endPosition = searchStringOfFile(rf, "Document for SAMSUNG Note");
                if (endPosition < 0) {
                    throw new SpenSDocUnsupportedFileException(
                            "Fail to load sdoc file. It is invalid file type.");
                }
            }

            rf.seek(endPosition - 4);
            int lastSize = rf.readInt();
            long startPosition = endPosition - lastSize;
            rf.seek(startPosition);

            mStartPosition = rf.getFilePointer();
        } finally {
            rf.close();
        }
        Log.d(TAG, "resetStartPosition() end");
    }

    /**
     * Negative values are ignored; a valid one is kept for the next write only.
     */
    public void setCreatedTime(long createdTime) {
        if (createdTime >= 0) {
            mSetCreatedTime = true;
            mCreatedTime = createdTime;
            mIsChanged = true;
        }
    }

    /**
     * A value of 0 means no document-type record is written.
     */
    public void setDocumentType(int documentType) {
        mDocumentType = documentType;
        mIsChanged = true;
    }

    /**
     * The arrays are stored by reference as given.
     */
    public void setEncryptionInfo(int encryptionSize, byte[] salt, byte[] iv, byte[] key) {
        mEncryptionSize = encryptionSize;
        mEncryptionSalt = salt;
        mEncryptionIv = iv;
        mEncryptionKey = key;
        mIsChanged = true;
    }

    /**
     * Marks a change only when the value actually differs.
     */
    public void setFavorite(boolean favoriteFlag) {
        if (mFavoriteFlag != favoriteFlag) {
            mFavoriteFlag = favoriteFlag;
            mIsChanged = true;
        }
    }

    public void setFileModifiedTime(long modifiedTime) {
        if (modifiedTime >= 0) {
            mSetFileModifiedTime = true;
            mFileModifiedTime = modifiedTime;
            mIsChanged = true;
        }
    }

    public void setModifiedTime(long modifiedTime) {
        if (modifiedTime >= 0) {
            mSetModifiedTime = true;
            mModifiedTime = modifiedTime;
            mIsChanged = true;
        }
    }

    public void setReminderData(ArrayList<ReminderDataUtil> reminderDataSet) {
        Log.d(TAG, "setReminderData() start! " + getCurrentFormatVersion());
        mReminderDataSet = reminderDataSet;
        mIsChanged = true;
    }

    public void setTitle(String title) {
        Log.d(TAG, "setTitle() start!");
        mTitle = title;
        mIsChanged = true;
    }

    /**
     * Unlike most setters this leaves mIsChanged untouched, as does setUncompressedSize.
     */
    public void setTitleAlignment(int align) {
        mTitleAlignment = align;
    }

    /**
     * Null clears any stored list. A call is a no-op when every incoming span matches some stored
     * span and both lists have the same size. In any other case the stored list is replaced by
     * copies of the non-null incoming spans. Always returns true.
     */
    public boolean setTitleSpan(ArrayList<SpenTextSpan> spanList ) {
        if( spanList == null ) {
            if( mTitleSpanList != null ) {
                mTitleSpanList.clear();
                mTitleSpanList = null;
                mIsChanged = true;
            }
            return true;
        }

        if( mTitleSpanList == null ) {
            mTitleSpanList = new ArrayList<>();
        } else {
            // count stops at the first incoming span with no match, so reaching spanList.size()
            // means all of them matched.
            int count = 0;
            for( count = 0; count < spanList.size(); count++) {
                if( isSameSpanInList(spanList.get(count)) == false ) {
                    break;
                }
            }

            // same list
            if( count == spanList.size() && spanList.size() == mTitleSpanList.size() ) {
                return true;
            }

            mTitleSpanList.clear();
        }

        for( int i = 0; i < spanList.size(); i++ ) {
            SpenTextSpan span = spanList.get(i);
            if( span != null ) {
                // Copies go into new objects, so later edits to the caller's spans do not alter
                // the stored list.
                SpenTextSpan newSpan = new SpenTextSpan(span.getType());
                newSpan.copy(span);
                mTitleSpanList.add(newSpan);
            }
        }
        mIsChanged = true;
        return true;
    }

    public void setUncompressedSize(long uncompressedSize) {
        mUncompressedSize = uncompressedSize;
    }

    /**
     * Opens filePath read-write and, when mStartPosition is non-zero, cuts the file at the old
     * block's start so the new block replaces it. With 0, nothing is truncated and the block is
     * written over the file's start.
     */
    public void update(String filePath) throws IOException {
        Log.d(TAG, "update() start");
        RandomAccessFile rf = new RandomAccessFile(filePath, "rw");
        if (mStartPosition != 0) {
            rf.setLength(mStartPosition);
        }
        try {
            writeBytes(rf);
        } finally {
            rf.close();
        }
        Log.d(TAG, "update() end");
    }

    /**
     * Appending starts the block at the current end of path; otherwise it is written from offset 0
     * over existing bytes without truncating.
     */
    public void writeBytes(String path, boolean isAppend) throws IOException {
        Log.d(TAG, "writeBytes() start");
        RandomAccessFile rf = new RandomAccessFile(path, "rw");
        if (isAppend) {
            mStartPosition = rf.length();
        } else {
            mStartPosition = 0;
        }
        try {
            writeBytes(rf);
        } finally {
            rf.close();
        }
        Log.d(TAG, "writeBytes() end");
    }

    @Override
    public void writeFile() throws IOException {
        Log.d(TAG, "writeFile() start");
        // Writes the block at offset 0 of a file named after the cache path with .bak appended.
        String path = mFilePath + ".bak";
        RandomAccessFile rf = new RandomAccessFile(path, "rw");
        mStartPosition = 0;
        try {
            writeBytes(rf);
        } finally {
            rf.close();
        }
        Log.d(TAG, "writeFile() end");
    }
}
