/*
 * Defers tasks to a later frame number: runAfterFrames files each task under the current frame
 * plus a skip count, and onFrame runs and drops the tasks filed under exactly that number.
 */
package com.samsung.android.sdk.pen.engine.frameScheduler

class SpenFrameScheduler {
    private val frameTasks = mutableMapOf<Long, MutableList<FrameTask>>()
    private var frameId = 0L

    interface FrameTask {
        fun invoke()
    }

    fun close() {
        frameTasks.clear()
    }

    fun onFrame(pFrameId: Long) {
        frameTasks.remove(pFrameId)?.forEach { task  ->
            task.invoke()
        }
    }

    /**
     * For example, after setFrame(10), runAfterFrames(2, t) files t under 12, so t runs only on
     * onFrame(12); a number never passed to onFrame keeps its tasks until close.
     */
    fun runAfterFrames(pSkipFrames: Int, task: FrameTask) {
        val runFrameId = frameId + pSkipFrames
        val tasks = frameTasks.getOrPut(runFrameId) {
            mutableListOf()
        }
        tasks.add(task)
    }

    fun setFrame(frame: Long) {
        frameId = frame
    }
}
