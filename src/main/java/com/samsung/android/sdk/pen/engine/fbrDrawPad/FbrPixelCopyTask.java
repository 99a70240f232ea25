/*
 * Runnable that delivers a finished pixel copy to the static handler of one of two draw pads,
 * chosen by opcode. The stored listener is narrowed to that pad's listener type only when run
 * executes.
 */
package com.samsung.android.sdk.pen.engine.fbrDrawPad;

import android.view.PixelCopy;

public final class FbrPixelCopyTask implements Runnable {
    /**
     * Kept as the platform listener type, so one task class can carry either pad's listener.
     */
    public final PixelCopy.OnPixelCopyFinishedListener listener;
    public final int opcode;

    public FbrPixelCopyTask(PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener, int opcode) {
        this.opcode = opcode;
        this.listener = onPixelCopyFinishedListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener = this.listener;
        // 0 expects a SpenFbrDrawPad listener and any other opcode expects a
        // SpenFbrDrawPadPelsaTia one. A listener of the other kind throws ClassCastException.
        switch (opcode) {
            case 0:
                SpenFbrDrawPad.runPixelCopyFinished((SpenFbrDrawPad.FbrPixelCopyListener) onPixelCopyFinishedListener);
                return;
            default:
                SpenFbrDrawPadPelsaTia.runPixelCopyFinished((SpenFbrDrawPadPelsaTia.FbrPixelCopyListener) onPixelCopyFinishedListener);
                return;
        }
    }
}
