package com.samsung.android.sdk.pen.worddoc;

public interface SpenWNoteEventListenerNativeBindingRef {
}
