/*
 * Runnable that calls one of two static SpenDrawLoopHwBuffer methods on the stored target, chosen
 * by opcode. Both fields are final, so a single instance can be posted repeatedly and always does
 * the same thing.
 */
package com.samsung.android.sdk.pen.engine.drawLoop;

public final class DrawLoopHwBufferTask implements Runnable {
    public final int opcode;
    public final SpenDrawLoopHwBuffer target;

    public DrawLoopHwBufferTask(SpenDrawLoopHwBuffer spenDrawLoopHwBuffer, int opcode) {
        this.opcode = opcode;
        this.target = spenDrawLoopHwBuffer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        SpenDrawLoopHwBuffer spenDrawLoopHwBuffer = this.target;
        // Only 0 cancels the frame, and every other opcode schedules one.
        switch (opcode) {
            case 0:
                SpenDrawLoopHwBuffer.runCancelFrame(spenDrawLoopHwBuffer);
                return;
            default:
                SpenDrawLoopHwBuffer.runScheduleFrame(spenDrawLoopHwBuffer);
                return;
        }
    }
}
