/*
 * Decodes an image file into a bitmap scaled to width by height, then scans it pixel by pixel in
 * row-major order and, from each transparent pixel whose maskAreaArray slot is still 0, calls
 * DrawingFloodFill.floodFillMarkMask with the next region id. Each call's result is stored as a
 * MaskEntry under its id in entries and appended to list. loadBitmap must succeed before
 * fillRegions, since it creates the bitmap and sizes maskAreaArray and mPoints, which the fill
 * call shares.
 */
package app.recording

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.dialogs.DispatchRunnable
import com.sec.penup.internal.tool.DrawingFloodFill
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FloodFillMask {

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var filePath: String? = null
    var bitmap: Bitmap? = null
    var width = 0
    var height = 0
    lateinit var maskAreaArray: IntArray
    lateinit var mPoints: IntArray
    /**
     * Checked before each pixel in fillRegions, so once true the scan stops and later calls do
     * nothing until it is reset.
     */
    var done = false
    var tool: SpenColoringCallback? = null

    /**
     * Region ids start at 1, so a maskAreaArray slot of 0 can mean the pixel has no region yet.
     */
    var nextId = 1
    val entries = HashMap<Int, MaskEntry>()

    val list = arrayListOf<MaskEntry>()

    val updateTask = DispatchRunnable(this, 1)

    fun loadBitmap() {
        // Decoding runs only while filePath is set and bitmap is still null, so repeat calls keep
        // the first bitmap; a failed decode leaves bitmap null and the arrays unset.
        filePath?.let { path ->
            if (bitmap == null) {
                val decoded = BitmapFactory.decodeFile(path)
                if (decoded != null) {
                    bitmap = Bitmap.createScaledBitmap(decoded, width, height, false)
                    maskAreaArray = IntArray(width * height)
                    // One slot per pixel plus one, since fillRegions reads mPoints[0] as the count
                    // to copy.
                    mPoints = IntArray(width * height + 1)
                }
            }
        }
    }

    fun fillRegions() {
        val bmp = bitmap ?: return
        val total = width * height
        var index = 0
        while (index < total && !done) {
            // Every transparent pixel not yet marked starts a new region
            if (maskAreaArray[index] == 0) {
                // With width 4, index 6 gives x = 2 and y = 1.
                val pixel = bmp.getPixel(index % width, index / width)
                if (pixel == Color.TRANSPARENT) {
                    val x = index % width
                    val y = index / width
                    DrawingFloodFill.floodFillMarkMask(bmp, x, y, Color.BLUE, 115, maskAreaArray, nextId, mPoints)
                    val entry = MaskEntry(nextId, mPoints)
                    // mPoints is reused by every fill, so its first size entries are copied into
                    // entry.points before the next region overwrites them.
                    val size = mPoints[0]
                    System.arraycopy(mPoints, 0, entry.points, 0, size)
                    entries[nextId] = entry
                    list.add(entry)
                    nextId++
                }
            }
            index++
        }
    }

}
