/*
 * Runnable that attaches or detaches a View to a SpenDrawLoopTexture through that class's static
 * methods, chosen by opcode. The view and the loop are both passed on each run.
 */
package com.samsung.android.sdk.pen.engine.drawLoop;

import android.view.View;

public final class DrawLoopTextureViewTask implements Runnable {
    public final int opcode;
    public final SpenDrawLoopTexture texture;
    public final View view;

    public DrawLoopTextureViewTask(View view, SpenDrawLoopTexture spenDrawLoopTexture, int opcode) {
        this.opcode = opcode;
        this.view = view;
        this.texture = spenDrawLoopTexture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        SpenDrawLoopTexture spenDrawLoopTexture = this.texture;
        View view = this.view;
        // Only 0 attaches, and any other opcode detaches.
        switch (opcode) {
            case 0:
                SpenDrawLoopTexture.runAttachTask(view, spenDrawLoopTexture);
                return;
            default:
                SpenDrawLoopTexture.runDetachTask(view, spenDrawLoopTexture);
                return;
        }
    }
}
