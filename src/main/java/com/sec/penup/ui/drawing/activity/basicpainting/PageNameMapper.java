package com.sec.penup.ui.drawing.activity.basicpainting;

import callbacks.ActionCallback;

public final class PageNameMapper implements ActionCallback {
    @Override // callbacks.ActionCallback
    public final Object invoke(Object obj) {
        // Any non-String argument fails this cast with ClassCastException.
        return SpenColoringActivity$initColoringPage$2$1$1.mapPageName((String) obj);
    }
}
