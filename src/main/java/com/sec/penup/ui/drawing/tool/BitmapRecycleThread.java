/*
 * Runs as the consumer thread for VideoRecorder's pendingBitmaps queue, encoding each bitmap and
 * then recycling it. It shares queueLock, queueCondition and the stopRequested flag with the code
 * that fills the queue. While the queue is empty and no stop is requested, it waits on the
 * condition. It exits when interrupted, or once a stop is requested and the queue is empty, so
 * bitmaps queued before the stop still get encoded.
 */
package com.sec.penup.ui.drawing.tool;

import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

public final class BitmapRecycleThread extends Thread {
    public final VideoRecorder queue;

    public BitmapRecycleThread(VideoRecorder videoRecorder) {
        this.queue = videoRecorder;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        while (!isInterrupted()) {
            VideoRecorder videoRecorder = this.queue;
            ReentrantLock reentrantLock = videoRecorder.queueLock;
            reentrantLock.lock();
            Bitmap bitmap;
            try {
                // Wait for a bitmap or a stop request; stop waiting when interrupted.
                while (true) {
                    boolean empty = videoRecorder.pendingBitmaps.isEmpty();
                    bitmap = null;
                    // The wait ends when a bitmap is queued or a stop is requested. If a stop is
                    // requested and the queue is empty, bitmap stays null and the thread ends.
                    if (!empty || videoRecorder.stopRequested) {
                        if (videoRecorder.pendingBitmaps.isEmpty()) {
                            break;
                        }
                        bitmap = (Bitmap) videoRecorder.pendingBitmaps.poll();
                        break;
                    }
                    try {
                        videoRecorder.queueCondition.await();
                    } catch (InterruptedException unused) {
                        // Restores the interrupt flag that await cleared, so the outer
                        // isInterrupted check also sees it. Bitmap is still null here, so the
                        // thread exits.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
            if (bitmap == null) {
                break;
            }
            // Encoding runs after the lock is released, so new bitmaps can be queued while a frame
            // is encoded.
            try {
                VideoRecorder.encodeBitmap(videoRecorder, bitmap);
            } finally {
                // Recycling sits in finally, so the bitmap is freed even if encoding throws. The
                // isRecycled check skips a bitmap that is already recycled.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
