/*
 * Builds IOException subclasses that carry an integer error code from the constants below. The
 * message is assembled from the caller's tag, a separator, a fixed text for the code and an
 * optional remark. The constructor is private, so instances come only from the static factories.
 */
package com.samsung.android.smartswitchfileshare;

import java.io.IOException;

public class FileShareException extends IOException {

    public static final int noDstUris = 0;
    public static final int noSrcUris = 1;
    public static final int noSrcFile = 2;
    public static final int alreadyExistDstDir = 3;
    public static final int srcUriNotDocumentUri = 4;
    public static final int invalidSrcUri = 5;
    public static final int noUriInIntent = 6;
    public static final int ioException = 7;
    /**
     * Holds the code passed to the factory; it is not checked against the constants, so any int is
     * kept as given.
     */
    int error;

    private FileShareException(String s, int error) {
        super(s);
        this.error = error;
    }

    private static String getMsg(String tag, int error, String remark) {
        StringBuilder builder = new StringBuilder(1024);
        builder.append(tag);
        builder.append(" - ");

        // A code outside the constants matches no case and adds no text, leaving just the tag, the
        // separator and any remark.
        switch (error) {
            case noDstUris:
                builder.append("No DstUri");
                break;
            case noSrcUris:
                builder.append("No srcUris");
                break;
            case noSrcFile:
                // Only this text ends in a separator for the remark; the others are joined to the
                // remark directly. So tag copyFileToFileUri, code noSrcFile and remark a.txt give
                // "copyFileToFileUri - No sourceFile : a.txt".
                builder.append("No sourceFile : ");
                break;
            case alreadyExistDstDir:
                builder.append("Already DstDir exist..");
                break;
            case srcUriNotDocumentUri:
                builder.append("SrcUri is not DocumentUri");
                break;
            case invalidSrcUri:
                builder.append("Wrong SrcUri!");
                break;
            case noUriInIntent:
                builder.append("invalid SAVE_PATH_URIS and SAVE_URIS_FILE");
                break;
            case ioException:
                builder.append("failed IO");
                break;
        }
        if (remark != null && !remark.isEmpty())
            builder.append(remark);

        return builder.toString();
    }

    public static FileShareException makeFileShareException(String tag, int error) {
        return makeFileShareException(tag, error, null);
    }

    public static FileShareException makeFileShareException(String tag, int error, String remark) {
        String msg = FileShareException.getMsg(tag, error, remark);

        return new FileShareException(msg, error);
    }
}
