package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

/**
 * This class provides various way to manipulate voices.<br>
 * To use SpenContentVoice instance, the voice content type should be set as a content type of the instance.<br>
 */
public class SpenContentVoice extends SpenContentBase  {
    /**
     * Constructs an instance of SpenContentVoice.<br>
     * The type of SpenContentVoice instance is always set to the voice content type.
     */
    public SpenContentVoice(){
            // Type 7 marks voice content; copy() checks sources against this value.
            super(7);
    }

    private void throwUncheckedException(int error) {
        // Error 19 is reported as already closed; every other code uses SpenError's mapping.
        if(error == 19)
            throw new SpenAlreadyClosedException("SpenContentVoice"+ "("+this+")"+" is already closed");
        SpenError.ThrowUncheckedException(error);
    }

    private native boolean ContentVoice_init(int contentHandle);

    /**
     * Copies the given voice content into this content.<br>
     */
    @Override
    public void copy(SpenContentBase base) {
        // A null or non-voice source fails with error 7 before its handle is read.
        if( base == null || base.getType() != 7 ){
            SpenError.ThrowUncheckedException(7);
        }
        if( !ContentVoice_copy( getHandle(), base.getHandle(), base ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentVoice_copy(int destContentHandle, int srcContentHandle, SpenContentBase contentParent);


    /**
     * Attaches the voice file to the SpenContentVoice.<br>
     */
    public void attachFile(final String voiceFilePath) {

        if( ContentVoice_attachFile( getHandle(), voiceFilePath ) ){

        }else {
            // Unlike video and web, error 11 here becomes an IllegalArgumentException instead of
            // going through SpenError.
            switch (SpenError.getError()) {
                case 11:
                    throw new IllegalArgumentException("E_FILE_CAN_NOT_OPEN");
                default:
                    throwUncheckedException(SpenError.getError());
                    break;

            }

        }
    }

    private native boolean ContentVoice_attachFile(int contentHandle, String voiceFilePath);

    /**
     * Get voice file<br>
     */
    public String getAttachedFile() {
        return ContentVoice_getAttachedFile(getHandle());
    }

    private native String ContentVoice_getAttachedFile(int contentHandle);

    /**
     * Set bookmarkId<br>
     */
    public void setBookmarkID( String bookmarkID ){
        // A false native result throws the last SpenError code; true returns without doing
        // anything else.
        if( ContentVoice_setBookmarkID( getHandle(), bookmarkID ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }

    }

    private native boolean ContentVoice_setBookmarkID( int contentHandle, String bookmarkID);

    /**
     * Get bookmarkId<br>
     */
    public String getBookmarkID() {
        return ContentVoice_getBookmarkID(getHandle());
    }

    private native String ContentVoice_getBookmarkID(int contentHandle);

    /**
     * Set voice hashcode<br>
     */
    public void setHashCode( String hashcode ){
        // The hash code is stored as a string and passed through unchanged.
        if( ContentVoice_setHashCode( getHandle(), hashcode ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentVoice_setHashCode(int contentHandle, String hashcode);

    /**
     * Get voice hashcode<br>
     */
    public String getHashCode() {
        return ContentVoice_getHashCode(getHandle());
    }

    private native String ContentVoice_getHashCode(int contentHandle);

    /**
     * Set play time <br>
     */
    public void setPlayTime( String playtime ){
        // The play time is a string; any format rules are applied only by the native side.
        if( ContentVoice_setPlayTime( getHandle(), playtime) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentVoice_setPlayTime(int contentHandle, String playTime);

    /**
     * Get play time<br>
     */
    public String getPlayTime() {
        return ContentVoice_getPlayTime(getHandle());
    }

    private native String ContentVoice_getPlayTime(int contentHandle);

}
