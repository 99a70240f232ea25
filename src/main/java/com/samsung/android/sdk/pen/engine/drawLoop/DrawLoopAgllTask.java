/*
 * Runnable that forwards to one of three static SpenDrawLoopAGLL entry points, chosen by opcode,
 * and passes in the stored target. The opcode is fixed at construction, so each instance always
 * performs the same action.
 */
package com.samsung.android.sdk.pen.engine.drawLoop;

public final class DrawLoopAgllTask implements Runnable {
    public final int opcode;
    public final SpenDrawLoopAGLL target;

    public DrawLoopAgllTask(SpenDrawLoopAGLL spenDrawLoopAGLL, int opcode) {
        this.opcode = opcode;
        this.target = spenDrawLoopAGLL;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        SpenDrawLoopAGLL spenDrawLoopAGLL = this.target;
        // Opcode 0 starts the loop and 1 stops it. Any other value, including negatives, draws.
        switch (opcode) {
            case 0:
                SpenDrawLoopAGLL.runStartTask(spenDrawLoopAGLL);
                return;
            case 1:
                SpenDrawLoopAGLL.runStopTask(spenDrawLoopAGLL);
                return;
            default:
                SpenDrawLoopAGLL.runDrawTask(spenDrawLoopAGLL);
                return;
        }
    }
}
