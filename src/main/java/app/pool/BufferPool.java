/*
 * Hands out BgmMixer blocks, each wrapping a fresh 65536-byte array, and keeps returned ones on a
 * stack in freeSlots for reuse. obtain pops from that stack or allocates a new block. recycle
 * pushes every block of a y1 chain back. trimToTarget drops free blocks beyond what targetSize
 * allows. allocatedCount counts blocks handed out and freeCount is the stack depth, and every
 * method that changes them is synchronized.
 */
package app.pool;

import androidx.compose.animation.core.y1;

import com.google.common.base.Preconditions;

import app.util.primitive.ArrayUtil;

import java.util.Arrays;

public final class BufferPool {
    public int allocatedCount;
    public final boolean alignBuffers;
    public final int bufferSize;
    public int freeCount;
    public BgmMixer[] freeSlots;
    public int targetSize;

    public BufferPool() {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(true);
        alignBuffers = true;
        bufferSize = 65536;
        freeCount = 0;
        freeSlots = new BgmMixer[100];
    }

    public final synchronized BgmMixer obtain() {
        BgmMixer block;
        this.allocatedCount++;
        int freeCount = this.freeCount;
        if (freeCount > 0) {
            BgmMixer[] blockArr = this.freeSlots;
            this.freeCount = freeCount - 1;
            block = Preconditions.checkNotNull(blockArr[this.freeCount]);
            // Clearing the popped slot stops the stack from holding a block that is now in use.
            this.freeSlots[this.freeCount] = null;
        } else {
            byte[] sourceBuffer = new byte[this.bufferSize];
            block = new BgmMixer(sourceBuffer, 0);
            BgmMixer[] blockArr2 = this.freeSlots;
            int blockArrLength;
            // Doubling once the outstanding count passes the array length keeps freeCount plus
            // allocatedCount within freeSlots, so recycle always has room; e.g. the 101st
            // outstanding block grows 100 slots to 200.
            if (this.allocatedCount > blockArr2.length) {
                blockArr2 = this.freeSlots;
                blockArrLength = blockArr2.length * 2;
                this.freeSlots = Arrays.copyOf(blockArr2, blockArrLength);
            }
        }
        return block;
    }

    public final synchronized void recycle(y1 draftUpdateOperation) {
        while (draftUpdateOperation != null) {
            BgmMixer[] blockArr = this.freeSlots;
            int i = this.freeCount;
            this.freeCount = i + 1;
            // Each node's c must hold a BgmMixer, and its d links to the next node.
            blockArr[i] = Preconditions.checkNotNull((BgmMixer) draftUpdateOperation.c);
            this.allocatedCount--;
            draftUpdateOperation = (y1) draftUpdateOperation.d;
            // stop at the end of the chain or at a node that holds no block
            if (draftUpdateOperation != null && draftUpdateOperation.c == null) {
                draftUpdateOperation = null;
            }
        }
    }

    public final synchronized void setTargetSize(int targetSize) {
        boolean trim = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (trim) {
            trimToTarget();
        }
    }

    public final synchronized void trimToTarget() {
        // The number of free blocks kept is the block count derived from targetSize and
        // bufferSize, minus the blocks in use, floored at 0; e.g. a count of 4 with 1 block out
        // keeps at most 3.
        int allocatedCount = Math.max(0, ArrayUtil.ceilDivide(this.targetSize, this.bufferSize) - this.allocatedCount);
        if (allocatedCount >= this.freeCount) {
            return;
        }
        Arrays.fill(this.freeSlots, allocatedCount, this.freeCount, null);
        this.freeCount = allocatedCount;
    }
}
