/*
 * Wraps a native voice-data object reached through an int handle that every method passes to a
 * native call. Getters return the native result directly without checking for errors. Setters and
 * the playback methods check a boolean result, and on failure read SpenError.getError() and
 * convert it into an unchecked exception. After finalize$SDK_penupRelease the handle is -1, and
 * later calls still pass that value to native code.
 */
package com.samsung.android.sdk.pen.worddoc;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.util.ArrayList;

public final class SpenVoiceDataImpl {
    /**
     * Starts at -1 and is set back to -1 by finalize$SDK_penupRelease. Nothing in this class
     * assigns any other value.
     */
    public int mHandle = -1;

    /**
     * Same behavior and exceptions as setAttachedFile$SDK_penupRelease, which it calls directly.
     */
    public final void attachFile$SDK_penupRelease(String filePath) {
        setAttachedFile$SDK_penupRelease(filePath);
    }

    public final void finalize$SDK_penupRelease() throws Throwable {
        // The native release runs before the handle is cleared, so it still receives the live
        // handle.
        VoiceData_finalize(this.mHandle);
        this.mHandle = -1;
    }

    public final String getAttachedFile$SDK_penupRelease() {
        // No error check, so a failed native call shows up only as whatever value it returns.
        return VoiceData_getAttachedFile(this.mHandle);
    }

    public final long getCreationTime$SDK_penupRelease() {
        return VoiceData_getCreationTime(this.mHandle);
    }

    public final String getName$SDK_penupRelease() {
        return VoiceData_getName(this.mHandle);
    }

    public final String getPlayTime$SDK_penupRelease() {
        return VoiceData_getPlayTime(this.mHandle);
    }

    public final long getRecordingTime$SDK_penupRelease() {
        return VoiceData_getRecordingTime(this.mHandle);
    }

    public final ArrayList<SpenVoiceDataVoicePropertySource> getVoicePropertyList$SDK_penupRelease() {
        return VoiceData_getVoicePropertyList(this.mHandle);
    }

    public final void pause$SDK_penupRelease() {
        // Start, pause, resume and stop differ only in the action code passed to
        // VoiceData_setAction: 1, 2, 3 and 4 respectively.
        if (!VoiceData_setAction(this.mHandle, 2)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void resume$SDK_penupRelease() {
        if (!VoiceData_setAction(this.mHandle, 3)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setAttachedFile$SDK_penupRelease(String filePath) {
        if (VoiceData_attachFile(this.mHandle, filePath)) {
            return;
        }
        // Error 11 becomes an IllegalArgumentException here. Every other error code goes through
        // throwUncheckedException, which treats 19 specially.
        if (SpenError.getError() == 11) {
            throw new IllegalArgumentException("E_FILE_CAN_NOT_OPEN");
        }
        throwUncheckedException(SpenError.getError());
    }

    public final void setCreationTime$SDK_penupRelease(long time) {
        if (!VoiceData_setCreationTime(this.mHandle, time)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setName$SDK_penupRelease(String name) {
        if (!VoiceData_setName(this.mHandle, name)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setPlayTime$SDK_penupRelease(String time) {
        if (!VoiceData_setPlayTime(this.mHandle, time)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setRecordingTime$SDK_penupRelease(long time) {
        if (!VoiceData_setRecordingTime(this.mHandle, time)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void start$SDK_penupRelease() {
        if (!VoiceData_setAction(this.mHandle, 1)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void stop$SDK_penupRelease() {
        if (!VoiceData_setAction(this.mHandle, 4)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Error 19 raises SpenAlreadyClosedException naming this object through its toString. Any
     * other code is passed to SpenError.ThrowUncheckedException.
     */
    private final void throwUncheckedException(int errorCode) {
        if (errorCode != 19) {
            SpenError.ThrowUncheckedException(errorCode);
        } else {
            throw new SpenAlreadyClosedException("SpenVoiceData(" + this + ") is already closed");
        }
    }

    /**
     * Boolean natives report success; callers above treat false as failure and read the error code
     * afterward.
     */
    private final native boolean VoiceData_attachFile(int handle, String filePath);

    private final native boolean VoiceData_finalize(int handle);

    private final native String VoiceData_getAttachedFile(int handle);

    private final native long VoiceData_getCreationTime(int handle);

    private final native String VoiceData_getName(int handle);

    private final native String VoiceData_getPlayTime(int handle);

    private final native long VoiceData_getRecordingTime(int handle);

    private final native ArrayList<SpenVoiceDataVoicePropertySource> VoiceData_getVoicePropertyList(int handle);

    private final native boolean VoiceData_setAction(int handle, int action);

    private final native boolean VoiceData_setCreationTime(int handle, long time);

    private final native boolean VoiceData_setName(int handle, String name);

    private final native boolean VoiceData_setPlayTime(int handle, String time);

    private final native boolean VoiceData_setRecordingTime(int handle, long time);
}
