package com.sec.penup.common

import android.app.Activity
import android.content.Context
import android.media.metrics.LogSessionId
import android.opengl.GLES20
import android.opengl.Matrix
import androidx.compose.foundation.draganddrop.h_2
import androidx.compose.runtime.x2_2
import androidx.compose.ui.graphics.drawscope.b_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.node.x0_2
import androidx.compose.ui.text.font.i0_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.m0_2
import androidx.media3.common.n0_2
import androidx.media3.common.q_2
import androidx.media3.common.r_2
import androidx.media3.common.u_2
import androidx.media3.common.util.GlUtil.GlException
import androidx.media3.effect.n_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.l_2
import androidx.media3.transformer.s_2
import androidx.window.layout.k_2
import callback.Callback
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.model.SurfaceViewCallback
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.beltevan.TaggedHolder
import digest.HashFunction
import drbg.Drbg
import drbg.DrbgUtils
import drbg.HashDrbg
import extractor.TrackProvider
import extractor.TrackSink
import app.util.primitive.DispatchRunnable
import gl.FrameSize
import gl.GlHelper
import gl.ShaderProgram
import prng.DrbgFactory
import prng.EntropyProvider
import stream.BrushPreviewRenderer
import unit.ScreenDensity
import compose.runtime.node.TextWatcherAdapter
import windowinfo.LayoutListener
import windowinfo.LayoutListenerRegistry
import java.io.IOException
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * primary, secondary and tertiary hold different types depending on the constructor and the
 * interface in use. Each method casts them and throws ClassCastException when the holder was built
 * for another role.
 */
class SharedStateHolder : l_2, Callback, SurfaceViewCallback, DrbgFactory {
    companion object {
        @JvmField
        @Volatile
        var instance: SharedStateHolder? = null
    }

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    constructor(modifier: Any?, style: Any?, interactionSource: Any?) {
        secondary = modifier
        tertiary = style
        primary = interactionSource
    }

    constructor() {
        primary = HashMap<Any, Any>()
    }

    /**
     * The array starts all null and is filled by createCaptionTracks.
     */
    constructor(listeners: List<r_2>) {
        this.secondary = listeners
        this.tertiary = arrayOfNulls<TrackSink>(listeners.size)
        this.primary = t1_2(HomeListenerAdapter(this, 27))
    }

    /**
     * primary records the value at construction for the identity comparison in hasPendingState.
     */
    constructor(otherState: i0_2, other: SharedStateHolder?) {
        this.secondary = otherState
        this.tertiary = other
        this.primary = otherState.value
    }

    /**
     * Leaves all three fields null.
     */
    constructor(ignored: Int)

    /**
     * Arguments are passed as secondary, tertiary, primary; all three must be IntArray.
     */
    override fun onSurfaceView(surfaceView: SpenPelsaTiaSurfaceView) {
        surfaceView.updateColorBalance(
            secondary as IntArray,
            tertiary as IntArray,
            primary as IntArray,
            false
        )
    }

    override fun b(): Boolean {
        return (secondary as l_2).b()
    }

    /**
     * Delegates to secondary and keeps the result of c() in primary.
     */
    override fun c(layoutChangeListener: r_2, logSessionId: LogSessionId?): s_2 {
        val callback = (secondary as l_2).c(layoutChangeListener, logSessionId)
        primary = callback.c()
        return callback
    }

    override fun d(): Boolean {
        return (secondary as l_2).d()
    }

    /**
     * Expects the holder from the three-argument constructor: modifier is the HashFunction, style
     * the nonce and interactionSource the personalization bytes.
     */
    override fun instantiate(entropySource: EntropyProvider): Drbg {
        val defaults = HashDrbg.DEFAULT
        val derivationFunction = secondary as HashFunction
        val personalization = primary as ByteArray
        val nonce = tertiary as ByteArray
        val hmacDRBG = HashDrbg()

        // Both checks throw before any field of the new instance is set, so a failed call leaves
        // no partly built generator behind.
        if (256 > DrbgUtils.maxSecurityStrengths["SHA-512"] as Int) {
            throw IllegalArgumentException("Requested security strength is not supported by the derivation function")
        }
        if (entropySource.entropyBits() < 256) {
            throw IllegalArgumentException("Not enough entropy for security strength required")
        }
        hmacDRBG.digest = derivationFunction
        hmacDRBG.entropySource = entropySource
        // security strength in bits
        hmacDRBG.securityStrength = 256
        val seedLength = HashDrbg.seedLengths["SHA-512"] as Int
        hmacDRBG.seedLength = seedLength

        val entropy = entropySource.entropy()
        // (256 + 7) / 8 rounds bits up to whole bytes, so a 256-bit strength needs at least 32
        // bytes from entropy(). This is checked apart from the claimed entropyBits() above.
        if (entropy.size < (256 + 7) / 8) {
            throw IllegalStateException("Insufficient entropy provided by entropy source")
        }
        // The input is entropy, then nonce, then personalization; changing this order changes the
        // derived seed.
        val seed = DrbgUtils.derive(
            derivationFunction,
            org.bouncycastle.util.Arrays.concatenate(entropy, nonce, personalization),
            seedLength
        )
        hmacDRBG.state = seed

        // The constant is derived from the state prefixed with a zero byte
        val pad = ByteArray(seed.size + 1)
        System.arraycopy(seed, 0, pad, 1, seed.size)
        hmacDRBG.stateConstant = DrbgUtils.derive(derivationFunction, pad, seedLength)

        // A freshly instantiated generator starts its reseed count at 1.
        hmacDRBG.reseedCounter = 1L

        return hmacDRBG
    }

    @Throws(ExportException::class)
    override fun f(layoutChangeListener: r_2, logSessionId: LogSessionId?): s_2 {
        val callback = (secondary as l_2).f(layoutChangeListener, logSessionId)
        tertiary = callback.c()
        return callback
    }

    fun isLaunchMode(launchMode: PenUpStatusManager.LaunchMode): Boolean {
        return (this.secondary as PenUpStatusManager.LaunchMode?) == launchMode
    }

    override fun getAlgorithm(): String {
        return "HASH-DRBG-" + TextWatcherAdapter.algorithmName(secondary as HashFunction)
    }

    /**
     * tertiary and secondary must have the same length (the list constructor sizes them together);
     * slot i receives the track for caption entry i.
     */
    fun createCaptionTracks(
        trackProvider: TrackProvider,
        captionRendererFactory: BrushPreviewRenderer,
    ) {
        val tracks = tertiary as Array<TrackSink?>
        for (i in tracks.indices) {
            captionRendererFactory.nextId()
            captionRendererFactory.checkInitialized()
            val track = trackProvider.track(captionRendererFactory.trackId, 3)

            val captionInfo = (secondary as List<*>)[i] as r_2
            val captionMimeType: String? = captionInfo.o
            // Any MIME type other than the two listed throws IllegalArgumentException and stops
            // the loop, leaving later slots unfilled.
            Preconditions.checkArgument(
                "application/cea-608" == captionMimeType || "application/cea-708" == captionMimeType,
                "Invalid closed caption MIME type provided: %s",
                captionMimeType
            )
            var language: String? = captionInfo.a
            // Without a language on the caption entry, the renderer's formatId is used instead.
            if (language == null) {
                captionRendererFactory.checkInitialized()
                language = captionRendererFactory.formatId
            }
            val videoFormatBuilder = q_2()
            captionInfo.let { info ->
                videoFormatBuilder.a = language
                videoFormatBuilder.m = m0_2.h("video/mp2t")
                videoFormatBuilder.n = m0_2.h(captionMimeType)
                videoFormatBuilder.e = info.e
                videoFormatBuilder.d = info.d
                videoFormatBuilder.K = info.L
                videoFormatBuilder.q = info.r
                videoFormatBuilder
            }

            h_2.x(videoFormatBuilder, track)
            tracks[i] = track
        }
    }

    @Throws(VideoFrameProcessingException::class, GlException::class)
    fun renderOverlays(
        overlayEffects: ImmutableList<*>,
        outputTexture: u_2,
    ) {
        val matrixState = tertiary as x0_2

        fun initialize() {
            try {
                primary = ShaderProgram(
                    secondary as Context,
                    R.raw.vertex_shader_transformation_es2,
                    R.raw.fragment_shader_alpha_scale_es2
                )
                (primary as ShaderProgram).setVertexPositions(GlHelper.vertexPositions())
                (primary as ShaderProgram).setFloatsUniform("uTexTransformationMatrix", GlHelper.identityMatrix())
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            }
        }

        // The shader program is built on the first call and reused afterwards; an IOException from
        // loading it surfaces as VideoFrameProcessingException.
        if ((primary as ShaderProgram?) == null) {
            initialize()
        }
        val framebufferId = outputTexture.b
        val frameHeight = outputTexture.d
        val frameWidth = outputTexture.c
        GlHelper.focusFramebuffer(framebufferId, frameWidth, frameHeight)
        // Stored before the loop because the per-overlay scaling divides by this size.
        matrixState.k = FrameSize(frameWidth, frameHeight)
        GlHelper.clearBuffers()
        GLES20.glUseProgram(Preconditions.checkNotNull(primary as ShaderProgram?).programId)
        GlHelper.checkError()

        // Blending stays on for every overlay draw and is switched off after the loop.
        GLES20.glEnable(3042)
        GLES20.glBlendFuncSeparate(770, 771, 1, 771)
        GlHelper.checkError()

        // Overlays are drawn from the last one to the first one
        for (i in overlayEffects.size - 1 downTo 0) {
            val overlayEffect = overlayEffects[i] as n_2
            val overlay = overlayEffect.a
            val overlayProgram = Preconditions.checkNotNull(primary as ShaderProgram?)

            overlayProgram.setSamplerTexIdUniform("uTexSampler", overlay.a, 0)
            val overlaySize = FrameSize(overlay.c, overlay.d)
            // Every scratch matrix is reset to identity per overlay so no transform carries over
            // from the previous one.
            val texTransformationMatrix = (matrixState.c as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val transformationMatrix = (matrixState.b as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val rotationInverseMatrix = (matrixState.f as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val scaleMatrix = (matrixState.d as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val scaleInverseMatrix = (matrixState.e as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val rotationMatrix = (matrixState.g as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val aspectRatioMatrix = (matrixState.h as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val aspectRatioInverseMatrix = (matrixState.i as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val tempResultMatrix = (matrixState.j as FloatArray).apply {
                Matrix.setIdentityM(this, 0)
            }
            val transformationMatrixPair = n0_2.a
            Matrix.translateM(
                transformationMatrix,
                0,
                transformationMatrixPair.first as Float,
                transformationMatrixPair.second as Float,
                0f
            )

            Preconditions.checkNotNull(matrixState.k as FrameSize?)
            val outputSize = matrixState.k as FrameSize
            // Sizes the overlay relative to the output frame; a 200x100 overlay on a 1000x500
            // frame scales by 0.2 and 0.2.
            Matrix.scaleM(
                texTransformationMatrix, 0, overlaySize.width.toFloat() / outputSize.width,
                overlaySize.height.toFloat() / outputSize.height, 1f
            )

            val scale = n0_2.c
            Matrix.scaleM(
                scaleMatrix, 0, scale.first as Float,
                scale.second as Float, 1f
            )

            Matrix.invertM(scaleInverseMatrix, 0, scaleMatrix, 0)

            val anchor = n0_2.b
            Matrix.translateM(
                rotationInverseMatrix, 0, -1f * (anchor.first as Float),
                -1f * (anchor.second as Float), 0f
            )

            Matrix.rotateM(matrixState.g as FloatArray, 0, 0f, 0f, 0f, 1f)

            // Width is scaled by height/width; a 200x100 overlay gives 0.5.
            Matrix.scaleM(
                aspectRatioMatrix, 0, overlaySize.height.toFloat() / overlaySize.width.toFloat(), 1f, 1f
            )

            Matrix.invertM(aspectRatioInverseMatrix, 0, aspectRatioMatrix, 0)

            // Each call multiplies on the right, so the result is transformation *
            // texTransformation * scale * rotationInverse * scaleInverse * aspectRatio * rotation
            // * aspectRatioInverse * scale. The rightmost factor acts on the vertices first, and
            // reordering these calls changes the overlay placement.
            Matrix.multiplyMM(
                tempResultMatrix,
                0,
                tempResultMatrix,
                0,
                transformationMatrix,
                0
            )
            Matrix.multiplyMM(
                tempResultMatrix,
                0,
                tempResultMatrix,
                0,
                texTransformationMatrix,
                0
            )
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, scaleMatrix, 0)
            Matrix.multiplyMM(
                tempResultMatrix,
                0,
                tempResultMatrix,
                0,
                rotationInverseMatrix,
                0
            )
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, scaleInverseMatrix, 0)
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, aspectRatioMatrix, 0)
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, rotationMatrix, 0)
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, aspectRatioInverseMatrix, 0)
            Matrix.multiplyMM(tempResultMatrix, 0, tempResultMatrix, 0, scaleMatrix, 0)
            overlayProgram.setFloatsUniform("uTransformationMatrix", tempResultMatrix)
            overlayProgram.setFloatUniform("uAlphaScale", 1f)
            overlayProgram.bind()
            // Draws the four vertex positions set on the program as one quad.
            GLES20.glDrawArrays(5, 0, 4)
            GlHelper.checkError()

        }
        // Restores the blend state so later draws on this context are not blended.
        GLES20.glDisable(3042)
        GlHelper.checkError()

    }

    fun isDeepLink(): Boolean {
        // A null launch mode is none of these, so the result is false.
        val launchMode = secondary as PenUpStatusManager.LaunchMode?
        return launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_ARTWORK ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_COLORING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_LIVE_DRAWING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_NOTICE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE_LIST ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_PROFILE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_HOF
    }

    fun hasPendingState(): Boolean {
        // True once the observed value is no longer the same instance captured in primary, or any
        // holder chained through tertiary reports so. The recursion ends at a null tertiary.
        return (secondary as x2_2<*>).value !== primary || ((tertiary as SharedStateHolder?)?.hasPendingState() ?: false)
    }

    fun updateWindowLayout(activity: Activity, layoutInfo: k_2) {
        // Weak keys let entries for unreferenced activities be dropped without explicit removal.
        val layoutInfoByActivity = (primary as WeakHashMap<Activity, k_2>)
        val reentrantLock = (tertiary as ReentrantLock)
        // Only the map update runs under the lock; listeners are notified after it is released.
        reentrantLock.lock()
        try {
            val lastInfo: k_2? = layoutInfoByActivity[activity]
            // Uses equals, so an equal layout for the same activity returns without notifying
            // anyone.
            if (layoutInfo != lastInfo) {
                layoutInfoByActivity[activity] = layoutInfo
            } else {
                return
            }
        } finally {
            reentrantLock.unlock()
        }

        for (entry in ((secondary as TaggedHolder).registry as LayoutListenerRegistry).listeners) {
            val listener = entry as LayoutListener
            // Only listeners registered for this activity are updated, each on its own executor.
            if (listener.activity == activity) {
                listener.lastInfo = layoutInfo
                listener.executor.execute(
                    DispatchRunnable(
                        9,
                        listener,
                        layoutInfo
                    )
                )
            }
        }
    }

    /**
     * These accessors require primary to be a b_2.
     */
    fun getCanvas(): androidx.compose.ui.graphics.s_2 = (primary as b_2).a.c
    fun getDensity(): ScreenDensity = (primary as b_2).a.a
    fun getLayoutDirection(): LayoutDirection = (primary as b_2).a.b
    fun getSize(): Long = (primary as b_2).a.d

    fun setCanvas(canvas: androidx.compose.ui.graphics.s_2) {
        (primary as b_2).a.c = canvas
    }

    fun setDensity(density: ScreenDensity) {
        (primary as b_2).a.a = density
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        (primary as b_2).a.b = layoutDirection
    }

    fun setSize(size: Long) {
        (primary as b_2).a.d = size
    }
}
