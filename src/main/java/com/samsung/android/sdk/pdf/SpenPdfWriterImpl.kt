/*
 * Wraps a native PDF helper object in a Kotlin class. The constructor builds a platform
 * environment from the Context. It passes that environment's display and configuration handles,
 * plus a model path, to the native port's init and keeps the returned handle. Every later call
 * forwards that handle through a SpenPdfWriterNativePort, which by default is an object that calls
 * private JNI functions in the companion. After close finalizes the handle and closes the
 * environment, each operation stops on a zero handle and returns false, 0, an empty RectF or null
 * instead of reaching native code.
 */
package com.samsung.android.sdk.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError

/**
 * The port and the environment factory are constructor parameters with JNI and default
 * implementations, so other implementations can be passed in place of the native library and the
 * platform setup.
 */
class SpenPdfWriterImpl(
    context: Context?,
    private val nativePort: SpenPdfWriterNativePort = JniSpenPdfWriterNativePort,
    private val environmentFactory: SpenPdfWriterEnvironmentFactory =
        DefaultSpenPdfWriterEnvironmentFactory,
) {
    /**
     * Zero means there is no live native object: it stays zero until init returns, and close
     * resets it so every guarded method stops forwarding.
     */
    private var nativeHandle = 0L
    /**
     * Kept for the native object's lifetime because init received its display and configuration
     * handles; it is closed and nulled in close, or when init throws.
     */
    private var environment: SpenPdfWriterEnvironment? = null

    init {
        if (context == null) {
            // The error helper gets code 8 and a message; the throw below still ends construction
            // if it returns, so no environment or native handle is created for a null context.
            SpenError.ThrowUncheckedException(
                8,
                " : context must not be null",
            )
            throw IllegalStateException("context must not be null")
        }
        // The environment must exist before init, since init reads its two handles; the !! uses
        // below rely on create having returned it just above.
        environment = environmentFactory.create(context)
        // A zero return is stored as is, which leaves the instance behaving as if already closed.
        // If init throws, the environment is closed and cleared before the rethrow, so a failed
        // construction leaves nothing open.
        nativeHandle = try {
            nativePort.init(
                environment!!.displayHandle,
                environment!!.configurationHandle,
                environmentFactory.getAiModelPath(context),
            )
        } catch (e: Throwable) {
            environment?.close()
            environment = null
            throw e
        }
        // Runs only after native init has returned, so a throwing init never reaches it.
        environmentFactory.setResources(context)
    }

    /**
     * Calling close more than once does nothing after the first call, because the handle and the
     * environment are cleared once they are released.
     */
    @Synchronized
    fun close() {
        // The handle is zeroed right after finalize, so no later call, including a second close,
        // passes a released handle to native code.
        if (nativeHandle != 0L) {
            nativePort.finalize(nativeHandle)
            nativeHandle = 0L
        }
        // The environment is closed only after the native object that was given its handles has
        // been finalized.
        environment?.close()
        environment = null
    }

    fun open(filePath: String?, password: String?, settingFlag: Int): Boolean {
        // After close, or if init returned zero, open reports failure without touching native
        // code.
        if (nativeHandle == 0L) return false
        return nativePort.open(nativeHandle, filePath, password, settingFlag)
    }

    fun save(filePath: String?): Boolean {
        if (nativeHandle == 0L) return false
        // The checkValid argument is fixed to true for every save made through this class.
        return nativePort.save(nativeHandle, filePath, true)
    }

    fun setOverlayRichText(
        pageIndex: Int,
        listTextParagraph: ArrayList<SpenPdfParagraphInteropData?>,
        text: String?,
    ) {
        if (nativeHandle == 0L) return
        nativePort.setOverlayRichText(nativeHandle, pageIndex, listTextParagraph, text)
    }

    fun setWatermarkString(text: String?) {
        if (nativeHandle == 0L) return
        nativePort.setWatermarkString(nativeHandle, text)
    }

    fun setOverlayImage(pageIndex: Int, bitmap: Bitmap?): Boolean {
        if (nativeHandle == 0L) return false
        return nativePort.setOverlayImage(nativeHandle, pageIndex, bitmap)
    }

    fun getPageCount(): Int {
        if (nativeHandle == 0L) return 0
        return nativePort.getPageCount(nativeHandle)
    }

    fun getPageSize(pageIndex: Int): RectF {
        // RectF() is all zero, so a closed writer reports a 0 by 0 page.
        if (nativeHandle == 0L) return RectF()
        return nativePort.getPageSize(nativeHandle, pageIndex)
    }

    fun getPageRichTextList(pageIndex: Int): ArrayList<SpenPdfParagraphInteropData?>? {
        if (nativeHandle == 0L) return null
        return nativePort.getPageRichTextList(nativeHandle, pageIndex)
    }

    fun getPageImage(pageIndex: Int, zoomRate: Float): Bitmap? {
        if (nativeHandle == 0L) return null
        return nativePort.getPageImage(nativeHandle, pageIndex, zoomRate)
    }

    fun lockFile(): Boolean {
        if (nativeHandle == 0L) return false
        return nativePort.lockFile(nativeHandle)
    }

    fun unlockFile(): Boolean {
        if (nativeHandle == 0L) return false
        return nativePort.unlockFile(nativeHandle)
    }

    /**
     * The external functions are private to the companion, so the port object below is the only
     * way this class reaches them; each one takes the native handle as pdfHelper.
     */
    companion object {
        @JvmStatic
        private external fun Native_init(
            displayHandle: Long,
            configurationHandle: Long,
            aiModelPath: String,
        ): Long

        @JvmStatic
        private external fun Native_finalize(pdfHelper: Long)

        @JvmStatic
        private external fun Native_open(
            pdfHelper: Long,
            filePath: String?,
            password: String?,
            settingFlag: Int,
        ): Boolean

        @JvmStatic
        private external fun Native_save(pdfHelper: Long, filePath: String?, checkValid: Boolean): Boolean

        @JvmStatic
        private external fun Native_setOverlayRichText(
            pdfHelper: Long,
            pageIndex: Int,
            pdfParagraphList: ArrayList<SpenPdfParagraphInteropData?>,
            text: String?,
        )

        @JvmStatic
        private external fun Native_setWatermarkString(pdfHelper: Long, text: String?)

        @JvmStatic
        private external fun Native_setOverlayImage(pdfHelper: Long, pageIndex: Int, bitmap: Bitmap?): Boolean

        @JvmStatic
        private external fun Native_getPageCount(pdfHelper: Long): Int

        @JvmStatic
        private external fun Native_getPageSize(pdfHelper: Long, pageIndex: Int): RectF

        @JvmStatic
        private external fun Native_getPageRichTextList(
            pdfHelper: Long,
            pageIndex: Int,
        ): ArrayList<SpenPdfParagraphInteropData?>?

        @JvmStatic
        private external fun Native_getPageImage(pdfHelper: Long, pageIndex: Int, zoomRate: Float): Bitmap?

        @JvmStatic
        private external fun Native_lockFile(pdfHelper: Long): Boolean

        @JvmStatic
        private external fun Native_unlockFile(pdfHelper: Long): Boolean

        // Default port that forwards every call to the JNI library.
        object JniSpenPdfWriterNativePort : SpenPdfWriterNativePort {
            /**
             * This overload takes a Long handle, so it is separate from the no-argument finalize
             * that the JVM calls during garbage collection.
             */
            override fun finalize(pdfHelper: Long) {
                Native_finalize(pdfHelper)
            }

            override fun getPageCount(pdfHelper: Long): Int {
                return Native_getPageCount(pdfHelper)
            }

            override fun getPageImage(pdfHelper: Long, pageIndex: Int, zoomRate: Float): Bitmap? {
                return Native_getPageImage(pdfHelper, pageIndex, zoomRate)
            }

            override fun getPageRichTextList(
                pdfHelper: Long,
                pageIndex: Int,
            ): ArrayList<SpenPdfParagraphInteropData?>? {
                return Native_getPageRichTextList(pdfHelper, pageIndex)
            }

            override fun getPageSize(pdfHelper: Long, pageIndex: Int): RectF {
                return Native_getPageSize(pdfHelper, pageIndex)
            }

            override fun init(displayHandle: Long, configurationHandle: Long, aiModelPath: String): Long {
                return Native_init(displayHandle, configurationHandle, aiModelPath)
            }

            override fun lockFile(pdfHelper: Long): Boolean {
                return Native_lockFile(pdfHelper)
            }

            override fun open(pdfHelper: Long, filePath: String?, password: String?, settingFlag: Int): Boolean {
                return Native_open(pdfHelper, filePath, password, settingFlag)
            }

            override fun save(pdfHelper: Long, filePath: String?, checkValid: Boolean): Boolean {
                return Native_save(pdfHelper, filePath, checkValid)
            }

            override fun setOverlayImage(pdfHelper: Long, pageIndex: Int, bitmap: Bitmap?): Boolean {
                return Native_setOverlayImage(pdfHelper, pageIndex, bitmap)
            }

            override fun setOverlayRichText(
                pdfHelper: Long,
                pageIndex: Int,
                pdfParagraphList: ArrayList<SpenPdfParagraphInteropData?>,
                text: String?,
            ) {
                Native_setOverlayRichText(pdfHelper, pageIndex, pdfParagraphList, text)
            }

            override fun setWatermarkString(pdfHelper: Long, text: String?) {
                Native_setWatermarkString(pdfHelper, text)
            }

            override fun unlockFile(pdfHelper: Long): Boolean {
                return Native_unlockFile(pdfHelper)
            }
        }
    }
}
