package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

/**
 * This class provides various way to manipulate videos.<br>
 * To use SpenContentVideo instance, the video content type should be set as a content type of the instance.<br>
 */

public class SpenContentVideo extends SpenContentBase{
    /**
     * Constructs an instance of SpenContentVideo.<br>
     * The type of SpenContentVideo instance is always set to the video content type.
     */
    public SpenContentVideo(){
        // Type 9 marks video content; copy() requires a source of the same type.
        super(9);
    }

    private void throwUncheckedException(int error) {
        // Error 19 is reported as already closed; every other code uses SpenError's mapping.
        if(error == 19)
            throw new SpenAlreadyClosedException("SpenContentVideo"+ "("+this+")"+" is already closed");
        SpenError.ThrowUncheckedException(error);
    }

    private native boolean ContentVideo_init(int contentHandle);

    /**
     * Copies the given video content into this content.<br>
     *
     * @param base the video content to be copied
     */
    @Override
    public void copy(SpenContentBase base) {
        // A null or non-video source fails with error 7 before its handle is used.
        if( base == null || base.getType() != 9 ){
            SpenError.ThrowUncheckedException(7);
        }
        if( !ContentVideo_copy( getHandle(), base.getHandle(), base ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentVideo_copy(int destContentHandle, int srcContentHandle, SpenContentBase contentParent);

    /**
     * Attaches the video file to the SpenContentVideo.<br>
     *
     * @param videoFilePath Denotes the video object file path.
     */

    public void attachFile( String videoFilePath ){
        // An empty success branch: only a false native result throws.
        if( ContentVideo_attachFile( getHandle(), videoFilePath ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentVideo_attachFile( int contentHandle, String videoFilePath );

    /**
     * Gets the file path of the attached video file<br>
     */
    public String getAttachedFile() {
        return ContentVideo_getAttachedFile(getHandle());
    }

    private native String ContentVideo_getAttachedFile(int contentHandle);
}
