package app.notification

import android.content.Context
import android.graphics.Typeface
import com.sec.penup.common.tools.PenUpApp
import java.io.File

/**
 * The downloaded font files kept in the app's cache folder: the folder is made ready at start-up,
 * its fonts are read after sign-in, and the files are removed at sign-out.
 */
class FontCacheFiles private constructor() {

    /** Loaded fonts by file name. */
    val typefaces = HashMap<String, Typeface>()

    fun init(context: Context) {
        cacheDir(context).mkdirs()
    }

    /**
     * A file that is not a readable font is skipped.
     */
    fun load(context: Context) {
        init(context)
        cacheDir(context).listFiles()?.forEach { file ->
            try {
                typefaces[file.name] = Typeface.createFromFile(file)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val FOLDER = "fonts"

        @Volatile
        private var instance: FontCacheFiles? = null

        @JvmStatic
        fun getInstance(): FontCacheFiles =
            instance ?: synchronized(this) { instance ?: FontCacheFiles().also { instance = it } }

        private fun cacheDir(context: Context): File = File(context.cacheDir, FOLDER)

        @JvmStatic
        fun clearCache() {
            instance?.typefaces?.clear()
            val context: Context = PenUpApp.instance ?: return
            cacheDir(context).listFiles()?.forEach { it.delete() }
        }
    }
}
