package androidx.appcompat.app

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * This Runnable dispatches on taskType. target must be the type cast in the matching branch, or
 * run() throws ClassCastException. Any other type does nothing.
 */
class IndexedDispatchRunnable : Runnable {
    // Selects which action run() performs on target
    @JvmField
    val taskType: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
    }

    /**
     * A String target always takes the log-append branch (13).
     */
    constructor(text: String) {
        this.taskType = 13
        this.target = text
    }

    override fun run() {
        when (taskType) {
            13 -> {
                val executor = DirectoryManager.executor
                val path = DirectoryManager.timeLogPath
                val file = File(path)

                val stream = try {
                    // Append mode keeps earlier entries. If the file cannot be opened, the line is
                    // dropped after printing the trace.
                    FileOutputStream(file, true)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }

                try {
                    // Both the writer and the stream are closed by use. Each entry is encoded as
                    // UTF-8 and ends with CRLF.
                    stream.use {
                        OutputStreamWriter(stream, "utf-8").use { writer ->
                            writer.append(target as String)
                            writer.append("\r\n")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            14 -> {
                run {
                    run {
                        // A null bitmap is allowed and skipped.
                        val bitmap = target as Bitmap?
                        bitmap?.recycle()
                    }
                }
            }
            15 -> {
                run {
                    run {
                        val adapter = (target as ColorPaletteFragment2).colorAdapter
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            16 -> {
                run {
                    run {
                        (Glide.get(target as Context)).clearMemory()
                    }
                }
            }
            // Other numbers were the bundled libraries' own runnables (room, compose, appcompat,
            // core, preference, media3 internals); the program builds only these.
            else -> {
            }
        }
    }
}
