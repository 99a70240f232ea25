/*
 * Runnable that calls a static start, stop or draw method of SpenDrawLoopTexture on the stored
 * loop, chosen by opcode. The field named texture holds that loop object, not a texture.
 */
package com.samsung.android.sdk.pen.engine.drawLoop;

public final class DrawLoopTextureTask implements Runnable {
    public final int opcode;
    public final SpenDrawLoopTexture texture;

    public DrawLoopTextureTask(SpenDrawLoopTexture spenDrawLoopTexture, int opcode) {
        this.opcode = opcode;
        this.texture = spenDrawLoopTexture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        SpenDrawLoopTexture spenDrawLoopTexture = this.texture;
        // Opcode 0 starts and 1 stops. Every other value falls to the draw task.
        switch (opcode) {
            case 0:
                SpenDrawLoopTexture.runStartTask(spenDrawLoopTexture);
                return;
            case 1:
                SpenDrawLoopTexture.runStopTask(spenDrawLoopTexture);
                return;
            default:
                SpenDrawLoopTexture.runDrawTask(spenDrawLoopTexture);
                return;
        }
    }
}
