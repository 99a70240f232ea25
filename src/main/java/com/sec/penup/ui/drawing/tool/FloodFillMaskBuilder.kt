/*
 * Scans a bitmap in row order for fully transparent pixels that no region has claimed yet. For
 * each one it runs DrawingFloodFill.floodFillMarkMask with a fresh mask id and keeps a compact
 * copy of the resulting point list. Callers set bitmap, width and height, call allocateMasks, and
 * then call fillRegions. The results land in maskRegionMap by id and in prepareMaskIds in
 * discovery order, both holding the same MaskPointBuffer objects.
 */
package com.sec.penup.ui.drawing.tool

import android.graphics.Bitmap
import android.graphics.Color
import com.sec.penup.internal.tool.DrawingFloodFill
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.basicpainting.SeekBarChangeHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Builds flood-fill region masks of a bitmap using DrawingFloodFill.
 */
internal class FloodFillMaskBuilder {

    /**
     * A single thread, so tasks submitted here run one at a time in submission order.
     */
    @JvmField
    val prepareExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val maskRegionMap = HashMap<Int, MaskPointBuffer>()
    @JvmField
    val prepareMaskIds = ArrayList<MaskPointBuffer>()

    /**
     * Checked before every pixel. The break leaves only the current row, so once the flag is set
     * every later row also stops at its first column and no further region is started.
     */
    @JvmField
    var cancelled = false

    @JvmField
    var prepareCallback: SeekBarChangeHandler? = null

    @JvmField
    var bitmap: Bitmap? = null
    @JvmField
    var width = 0
    @JvmField
    var height = 0

    /**
     * One entry per pixel, indexed row * width + col; 0 means no region yet, which is why mask ids
     * start at 1.
     */
    lateinit var maskAreaArray: IntArray
    /**
     * Scratch list reused by every fill, one int longer than the pixel count; element 0 gives how
     * many leading entries, itself included, are copied out.
     */
    lateinit var mPoints: IntArray

    @JvmField
    var nextMaskId = 1

    /**
     * Needs width and height set first; without a bitmap it does nothing and both lateinit arrays
     * stay unset.
     */
    fun allocateMasks() {
        if (bitmap != null) {
            maskAreaArray = IntArray(width * height)
            mPoints = IntArray(width * height + 1)
        }
    }

    fun fillRegions() {
        val bmp = bitmap ?: return
        for (row in 0 until height) {
            for (col in 0 until width) {
                if (cancelled) break
                val index = row * width + col
                // Color.TRANSPARENT is 0, so only pixels with every channel at zero start a
                // region.
                if (maskAreaArray[index] == 0 && bmp.getPixel(col, row) == Color.TRANSPARENT) {
                    DrawingFloodFill.INSTANCE.floodFillMarkMask(
                        bmp,
                        col,
                        row,
                        Color.BLUE,
                        115,
                        maskAreaArray,
                        nextMaskId,
                        mPoints,
                    )
                    // Post-increment: the fill above used the current id, so the first region is
                    // stored as 1 and the next fill gets 2.
                    val maskNumber = nextMaskId++
                    val entry = MaskPointBuffer(maskNumber, mPoints)
                    // Keep a compact copy, since mPoints is reused for the next fill.
                    System.arraycopy(mPoints, 0, entry.maskPoints, 0, mPoints[0])
                    maskRegionMap[maskNumber] = entry
                    prepareMaskIds.add(entry)
                }
            }
        }
    }

    @JvmField
    val taskRunner = DispatchRunnable(this, 6)
}
