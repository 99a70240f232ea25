package com.samsung.android.smartswitchfileshare;

/**
 * SSFS callback interface
 */
public interface FileShareCallback {
    // 200ms
    long LEAST_PROGRESS_INTERVAL = 200;
    /**
     * When the send/receive operation is finished, the method will be called.
     *
     * @param transferredCount :  Number of successfully transferred files
     * @param totalFiles :  Total files for sending/receiving
     */
    void finish(int transferredCount, int totalFiles);

    /**
     * During send/receive the method will be called for progressing.
     *
     * @param transferredSize :  Successfully transferred size during send/receive
     * @param totalSize :  Total size of files for sending/receiving
     */
    void progress(long transferredSize, long totalSize);
}
