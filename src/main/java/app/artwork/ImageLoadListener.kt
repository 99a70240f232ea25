/*
 * Reports the outcome of a Glide bitmap load to one UI owner, chosen by kind at construction, and
 * each callback branches on kind before casting owner. A failed signature load falls back to
 * decoding the saved signature file through loadSignatureBitmap. A failed image-view load shows
 * the view's default drawable. A failed filter-fragment load ends its applying state and may show
 * an error dialog. Every callback returns false, so Glide still delivers to its target, except a
 * successful signature load, which returns true.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.dalmevia.DalmeViaActivity
import com.sec.penup.ui.dalmevia.DalmeViaFragment
import com.sec.penup.ui.common.SignatureEditor
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.halloffame.HallOfFameLayoutTask
import com.sec.penup.ui.widget.LoadingImageView
import kotlin.math.abs

/**
 * kind picks the owner type: 0 LoadingImageView, 1 DalmeViaFragment, 2 SignatureEditor, any other
 * value HallOfFameActivity (success only). A mismatched owner fails the cast.
 */
class ImageLoadListener(val owner: Any, val kind: Int) :
    RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false after the disk fallback lets Glide still run the target's own failure
        // handling.
        if (kind == 2) {
            loadSignatureBitmap()
            return false
        }
        if (kind == 0) {
            (owner as LoadingImageView).also {
                it.applyDefaultDrawable()

                // The view's own listener, if set, is told after the default drawable is shown,
                // and its return value is ignored.
                it.requestListener?.onLoadFailed(
                    e,
                    model,
                    target,
                    isFirstResource
                )
            }

            return false
        }
        if (kind != 1) {
            return false
        }
        (owner as DalmeViaFragment).also {
            it.applying = false
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(it.activity, false)
            PLog.logError(
                DalmeViaFragment.TAG,
                PLog.LogCategory.NETWORK,
                "[Glide] Can't apply art filter from specific url"
            )
            val activity = it.activity
            // The dialog is skipped when the fragment has no activity or its activity is
            // finishing.
            if (activity != null && !activity.isFinishing) {
                DalmeViaFragment.showLoadErrorDialog(it)
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (kind == 2) {
            val bitmap = resource
            (owner as SignatureEditor).also {
                SignatureEditor.getDecodeExecutor(it).execute(androidx.fragment.app.ViewRefreshRunnable(it, 20, bitmap, this))
            }
            // True tells Glide the listener has handled the bitmap, so the target does not receive
            // it and the editor's decode executor takes it instead.
            return true
        }
        if (kind == 0) {
            val bitmap = resource
            (owner as LoadingImageView).also {
                it.requestListener?.onResourceReady(
                    bitmap,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
                // The view's listener sees the bitmap before it is set on the view.
                it.setImageBitmap(bitmap)
            }
            return false
        } else if (kind != 1) {
            // Kinds other than 0, 1 and 2 hand the banner to the activity, then post a layout task
            // to the main looper after 150 ms.
            (owner as HallOfFameActivity).onBannerLoaded(resource)
            Handler(Looper.getMainLooper()).postDelayed(
                HallOfFameLayoutTask(
                    owner as HallOfFameActivity, 2
                ), 150L
            )
        } else {
            (owner as DalmeViaFragment).apply {
                // Success also clears applying, and it re-enables the next button only when the
                // host activity is a DalmeViaActivity.
                applying = false
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
                (activity as? DalmeViaActivity)?.also { a ->
                    a.setNextButtonEnabled(true)
                }
            }
        }
        return false
    }

    /**
     * Decodes the file at the editor's signature path to exactly signatureWidth by
     * signatureHeight, stores it as signatureBitmap and invalidates the editor. A missing file or
     * a non-positive size ends at the not-found log, and a failed decode ends at the
     * cannot-be-decoded log; both leave the editor's bitmap unchanged.
     */
    fun loadSignatureBitmap() {
        val signatureEditor = owner as SignatureEditor
        val path = SignatureEditor.getSignaturePath(signatureEditor)
        if (androidx.navigation.FileBundleLogHelpers.fileExists(path)) {
            val width = signatureEditor.signatureWidth
            val height = signatureEditor.signatureHeight
            if (width > 0 && height > 0) {
                // Decode with a sample size close to the wanted size, then scale to it exactly
                val bitmap: Bitmap?
                if (width > 0 && height > 0) {
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight,
                    // which calculateInSampleSize and the scale checks below need.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(path, options)
                    options.inSampleSize = com.sec.penup.common.tools.Utility.calculateInSampleSize(options, width, height)
                    // For a 1000 by 500 file wanted at 250 by 125 with sample size 4, every scale
                    // is 0.25 and no rescale follows. Wanted at 300 by 150, widthScale is 0.3, so
                    // the decoded bitmap is scaled.
                    val sampleScale = 1.0 / options.inSampleSize
                    val widthScale = width.toDouble() / options.outWidth
                    val heightScale = height.toDouble() / options.outHeight
                    options.inJustDecodeBounds = false
                    var decoded: Bitmap? = BitmapFactory.decodeFile(path, options)
                    // A rescale happens when either axis differs from the sample scale by 1e-6 or
                    // more, and only if the decode returned a bitmap.
                    if ((!(abs(sampleScale - widthScale) < 1e-06) || !(abs(sampleScale - heightScale) < 1e-06))
                        && decoded != null
                    ) {
                        decoded = Bitmap.createScaledBitmap(decoded, width, height, true)
                    }
                    bitmap = decoded
                } else {
                    PLog.logError(ImageUtils::class.java.canonicalName, PLog.LogCategory.COMMON, "width and height must be > 0")
                    bitmap = null
                }

                if (bitmap == null) {
                    PLog.logInfoEnabled(
                        SignatureEditor::class.java.getName(),
                        PLog.LogCategory.SERVER,
                        "signature can not be decoded $path"
                    )
                    return
                }
                signatureEditor.signatureBitmap = bitmap
                signatureEditor.invalidate()
                return
            }
        }
        PLog.logInfoEnabled(
            SignatureEditor::class.java.getName(),
            PLog.LogCategory.SERVER,
            "signature not found $path"
        )
    }
}
