/*
 * Shows one artwork full screen with zoom and pan, loading its thumbnail, signature and full image
 * in parallel through Glide and drawing the signature onto each picture before it is displayed.
 * onCreate reads the ArtworkItem from the intent, sets window flags and edge-to-edge layout, then
 * launches one IO coroutine that starts three async loads. The signed thumbnail appears first and
 * is then replaced by the signed full artwork; hasSignature is the shared flag that keeps a late
 * thumbnail from overwriting it. Each loader turns Glide's callback into a suspending call through
 * awaitBitmap and returns null on a missing URL or any exception.
 */
package com.sec.penup.ui.artwork

import app.analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.databinding.ActivityArtworkFullBinding
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.SignatureEditor
import app.artwork.ZoomPanTouchListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ArtworkFullActivity : BaseActivity() {
    companion object {
        private val TAG = ArtworkFullActivity::class.java.canonicalName ?: "ArtworkFullActivity"
    }

    internal var artworkItem: ArtworkItem? = null
    /**
     * Set only at the end of addSignatureToArtwork; addSignatureToThumbnail shows its bitmap only
     * while this is still false.
     */
    private var hasSignature: Boolean = false

    /**
     * Inflated in onCreate; applyWindowPadding and both image setters use it, so they rely on
     * onCreate having run first.
     */
    internal lateinit var binding: ActivityArtworkFullBinding

    /**
     * These overrides tell BaseActivity to skip top and bottom padding and to treat the screen as
     * full screen.
     */
    override fun shouldPadTop(): Boolean {
        return false
    }

    override fun isFullScreenView(): Boolean {
        return true
    }

    public override fun shouldPadBottom(): Boolean {
        return false
    }

    public override fun applyWindowPadding(view: View, insets: WindowInsetsCompat?) {
        super.applyWindowPadding(view, insets)
        // Same condition as the edge-to-edge switch in onCreate, so the inset padding is added
        // only when the window draws behind the system bars.
        if (!isInMultiWindowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The window lies edge to edge (onCreate): pad the image at the bottom by the window inset.
            binding.artwork.setPadding(0, 0, 0, insets?.systemWindowInsetBottom ?: 0)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is cleared only when isSketchbookVersionLoaded returns true; otherwise it is
        // set, which blocks screenshots of the artwork.
        if (SketchbookInstallChecker.isSketchbookVersionLoaded()) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityArtworkFullBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge to edge once here: set from applyWindowPadding (the insets listener), it asked for
        // the insets again and the listener never settled.
        if (!isInMultiWindowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        // The item sits in a nested bundle under "artwork", key "artworkItemInfoFull"; setting the
        // class loader first lets the bundle unparcel ArtworkItem.
        val bundle = intent.getBundleExtra("artwork")
        if (bundle != null) {
            bundle.classLoader = ArtworkItem::class.java.classLoader
            artworkItem = bundle.getParcelable("artworkItemInfoFull")

            // The listener sits on the container view and moves binding.artwork, so zoom and pan
            // apply to whichever bitmap is set later.
            binding.view.setOnTouchListener(ZoomPanTouchListener(
                binding.artwork, binding.view))

            val artwork = artworkItem
            if (artwork == null) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "artwork is null !!!")
                return
            }

            // lifecycleScope cancels this job when the activity is destroyed; the pending awaits
            // are then cancelled and awaitBitmap clears their Glide targets.
            lifecycleScope.launch(Dispatchers.IO) {
                var thumbnailDeferred: Deferred<Bitmap?>? = null
                var signatureDeferred: Deferred<Bitmap?>? = null
                var artworkDeferred: Deferred<Bitmap?>? = null
                try {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Loading images // Start")
                    // All three start at once, so the full artwork keeps downloading while the
                    // thumbnail is shown.
                    thumbnailDeferred = async { loadThumbnail(artwork) }
                    signatureDeferred = async { loadSignature(artwork) }
                    artworkDeferred = async { loadArtwork(artwork) }
                    // As soon as the thumbnail and signature are loaded, show the thumbnail with the signature
                    awaitAll(thumbnailDeferred, signatureDeferred).let {
                        // awaitAll keeps argument order, so index 0 is the thumbnail and 1 the
                        // signature; either may be null.
                        val thumbnailBitmap = it[0]
                        val signatureBitmap = it[1]

                        addSignatureToThumbnail(thumbnailBitmap, signatureBitmap)

                        // Runs only after the thumbnail step, so the full artwork replaces the
                        // thumbnail, reusing the same signature bitmap.
                        addSignatureToArtwork(artworkDeferred.await(), signatureBitmap)
                    }

                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Loading images // Done")
                } finally {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Loading images // Release resources")
                    // Cancel any deferred that is still running
                    thumbnailDeferred?.cancel()
                    signatureDeferred?.cancel()
                    artworkDeferred?.cancel()
                }

            }
        } else {
            artworkItem = null
            PLog.logWarning(TAG, PLog.LogCategory.COMMON, "artwork is null !!!")
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Removes the insets listener from the decor view as the activity ends.
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, "com.sec.penup.ui.artwork.ArtworkFullActivity".trim(), null)
    }

    /**
     * If either bitmap is null the thumbnail is shown unsigned, or nothing is set if it is null
     * too; the progress dialog is hidden in every case.
     */
    private suspend fun addSignatureToThumbnail(thumbnailBitmap: Bitmap?, signatureBitmap: Bitmap?) {
        val combinedBitmap = withContext(Dispatchers.Default) {
            // Example: thumbnail present and signature null gives the inner let null, so the elvis
            // falls back to the plain thumbnail.
            thumbnailBitmap?.let { thumbIt ->
                signatureBitmap?.let { sigIt ->
                    SignatureEditor.drawSignature(thumbIt, sigIt)
                }
            } ?: thumbnailBitmap
        }

        withContext(Dispatchers.Main) {
            showProgressDialog(false)
            // If we already have the artwork applied with the signature, ignore the thumbnail version
            if (!hasSignature) {
                binding.artwork.setImageBitmap(combinedBitmap)
            }
        }
    }

    /**
     * Same combination as for the thumbnail, but a null result leaves the current image, usually
     * the thumbnail, on screen instead of clearing it.
     */
    private suspend fun addSignatureToArtwork(artworkBitmap: Bitmap?, signatureBitmap: Bitmap?) {
        val combinedBitmap = withContext(Dispatchers.Default) {
            artworkBitmap?.let { artIt ->
                signatureBitmap?.let { sigIt ->
                    SignatureEditor.drawSignature(artIt, sigIt)
                }
            } ?: artworkBitmap
        }

        withContext(Dispatchers.Main) {
            if (combinedBitmap != null) {
                binding.artwork.setImageBitmap(combinedBitmap)
            }
        }

        // At this point, even if another thread tries to add
        // a thumbnail with signature, we should ignore it.
        hasSignature = true
    }

    /**
     * DiskCacheStrategy.RESOURCE keeps the decoded result on disk and DownsampleStrategy.AT_MOST
     * decodes the image no larger than the target size.
     */
    private suspend fun loadArtwork(artworkItem: ArtworkItem): Bitmap? {
        try {
            artworkItem.url?.let { url ->
                var artworkBitmap: Bitmap? = Glide.with(this@ArtworkFullActivity)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .awaitBitmap(this@ArtworkFullActivity)

                artworkBitmap?.apply {
                    // An empty, null or literal "null" orientation becomes "0"; "90" gives 90
                    // degrees for rotateByExifOrientation. A non-numeric value makes toInt throw,
                    // which the catch below turns into a null result.
                    val orientationStr = if (TextUtils.isEmpty(artworkItem.orientation) ||
                        "null" == artworkItem.orientation) "0" else artworkItem.orientation
                    val degrees = orientationStr!!.toInt()
                    artworkBitmap  = ImageUtils.rotateByExifOrientation(this, degrees)

                    // The rotated bitmap is then limited to the size reported by getMaxTextureSize
                    // before it is returned.
                    val maxSize = ImageUtils.getMaxTextureSize()
                    artworkBitmap = ImageUtils.limitBitmapSize(
                        artworkBitmap, maxSize)

                    // This return leaves loadArtwork from inside let and apply; a null bitmap from
                    // Glide falls through to the final null.
                    return artworkBitmap
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
        }
        return null
    }

    private suspend fun loadSignature(artworkItem: ArtworkItem): Bitmap? {
        try {
            // skipMemoryCache keeps the signature out of Glide's memory cache, and it is decoded
            // without a downsample strategy.
            artworkItem.signatureUrl?.let { signatureUrl ->
                return Glide.with(this)
                    .asBitmap()
                    .load(signatureUrl)
                    .skipMemoryCache(true)
                    .awaitBitmap(this)
            }
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
        }

        return null
    }

    /**
     * Same caching and downsampling as the full artwork, but without rotation or the texture-size
     * limit.
     */
    private suspend fun loadThumbnail(artworkItem: ArtworkItem): Bitmap? {
        try {
            artworkItem.thumbnailUrl?.let { thumbnailUrl ->
                return Glide.with(this)
                    .asBitmap()
                    .load(thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .awaitBitmap(this)
            }
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
        }

        return null
    }

    // Suspends until Glide delivers the bitmap to the target.
    private suspend fun RequestBuilder<Bitmap>.awaitBitmap(activity: ArtworkFullActivity): Bitmap? {
        // The continuation is handed to BitmapContinuationTarget, so the coroutine resumes only
        // through that target.
        return suspendCancellableCoroutine { cont ->
            val target = BitmapContinuationTarget(cont)

            // Registered before into starts the request, so cancelling at any point clears the
            // target through Glide and cancels its request.
            cont.invokeOnCancellation { com.bumptech.glide.Glide.with(activity).clear(target) }

            into(target)
        }
    }
}
