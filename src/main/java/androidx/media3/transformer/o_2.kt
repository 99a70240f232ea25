package androidx.media3.transformer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.media.metrics.LogSessionId
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.work.impl.WorkDatabase
import animation.LiveDrawingAnimatorListener
import animation.LiveDrawingUpdateListener
import bitmap.ImageBitmapLoader
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.MoreExecutors
import com.sec.penup.R
import com.sec.penup.common.tools.ViewHelper
import com.sec.penup.databinding.ActivityBelteVanBinding
import com.sec.penup.databinding.BelteVanSubMenuLayoutBinding
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.BlinkAnimatorListener
import media.CodecFactory
import playback.PlayerAssetLoaderFactory
import scheduling.WorkTaskExecutor
import java.util.ArrayList
import java.util.concurrent.Executors

/**
 * Three unrelated constructors share these fields. b() needs the codec constructor, while c(),
 * d(), e(), f() and a() need the live drawing constructor, because they cast a and b to the
 * activity and binding.
 */
class o_2 : b_2 {
    @JvmField
    val a: Context

    @JvmField
    val b: Any?

    @JvmField
    var c: Any? = null

    @JvmField
    var e: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var f: Any? = null

    @JvmField
    var g: Any? = null

    constructor(
        context: SpenBasicPaintingBaseBelteVanActivity,
        binding: ActivityBelteVanBinding
    ) {
        this.a = context
        this.b = binding
    }

    constructor(context: Context, listener: t_2?, factory: CodecFactory?, logSessionId: LogSessionId?) {
        // Keeps the application context, so the loader does not hold on to the passed context.
        a = context.applicationContext
        b = listener
        c = factory
        e = logSessionId
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Decoded bitmaps are requested in sRGB.
        options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        val loaderConfig = androidx.media3.exoplayer.b1_2(context, 2)
        // Image decoding runs on one background thread, one bitmap at a time.
        loaderConfig.c = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor())
        loaderConfig.d = options
        loaderConfig.a = 4096
        d = ImageBitmapLoader(loaderConfig)
    }

    constructor(
        context: Context,
        config: androidx.work.b_2?,
        executor: WorkTaskExecutor?,
        launcher: androidx.work.impl.f_2?,
        database: WorkDatabase?,
        spec: androidx.work.impl.model.p_2?,
        tags: ArrayList<*>?
    ) {
        b = config
        c = executor
        d = launcher
        e = database
        f = spec
        g = tags
        a = context.applicationContext
        androidx.work.impl.model.c_2(10)
    }

    override fun b(item: e0_2, looper: Looper, listener: c_2?, settings: a_2?): d_2 {
        val mediaItem = item.a
        val context = a
        val mimeType: String? = e2_2.a(context, mediaItem)
        // -9223372036854775807 is Long.MIN_VALUE + 1. The image path needs mediaItem.b to be
        // non-null, and checkNotNull throws if it is null.
        if (mimeType != null && androidx.media3.common.m0_2.f(mimeType) &&
            Preconditions.checkNotNull(mediaItem.b).g != -9223372036854775807L
        ) {
            // Created on first use and reused for later items.
            if ((f as y_2?) == null) {
                f = y_2(1, context, d as ImageBitmapLoader?)
            }
            return (f as y_2).b(item, looper, listener, settings)
        }
        // Any item not taken by the image path falls back to this factory, which is also created
        // once and reused.
        if ((g as PlayerAssetLoaderFactory?) == null) {
            g = PlayerAssetLoaderFactory(
                context,
                b as t_2?,
                c as CodecFactory?,
                e as LogSessionId?,
                3
            )
        }
        return (g as PlayerAssetLoaderFactory).b(item, looper, listener, settings)
    }

    fun c(resId: Int): Int {
        return (a as SpenBasicPaintingBaseBelteVanActivity).resources.getDimensionPixelSize(
            resId
        )
    }

    /**
     * Running animators are cancelled first, so an old set never keeps driving the same views.
     */
    fun d(show: Boolean) {
        (e as ValueAnimator?)?.cancel()
        (f as ObjectAnimator?)?.cancel()
        (g as ValueAnimator?)?.cancel()

        // Showing uses 400 ms here and 300 ms for outAnimator. Hiding swaps them to 300 ms and 400
        // ms.
        val duration = if (show) 400L else 300L
        val inAnimator = ValueAnimator.ofFloat(if (show) 0.0f else 1.0f, if (show) 1.0f else 0.0f)
        inAnimator.duration = duration
        inAnimator.interpolator = PathInterpolator(
            0.22f,
            0.25f,
            0.0f,
            1.0f
        )
        inAnimator.addUpdateListener(LiveDrawingUpdateListener(this, 2))
        inAnimator.addListener(LiveDrawingAnimatorListener(show, this, 2))
        e = inAnimator

        // When showing, the sub menu container fades from 1 to 0 in 100 ms. When hiding, it fades
        // from 0 to 1 in 200 ms.
        val alphaFrom = if (show) 1.0f else 0.0f
        val alphaTo = if (show) 0.0f else 1.0f
        val alphaDuration = if (show) 100L else 200L
        val alphaAnimator = ObjectAnimator.ofFloat(
            (b as ActivityBelteVanBinding).subMenuLayout.subMenuContainer,
            View.ALPHA,
            alphaFrom,
            alphaTo
        )
        alphaAnimator.duration = alphaDuration
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.addListener(LiveDrawingAnimatorListener(show, this, 0))
        f = alphaAnimator

        val outDuration = if (show) 300L else 400L
        // Runs the opposite direction to inAnimator: 1 to 0 when showing, 0 to 1 when hiding.
        val outAnimator = ValueAnimator.ofFloat(if (show) 1.0f else 0.0f, if (show) 0.0f else 1.0f)
        outAnimator.duration = outDuration
        outAnimator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        outAnimator.addUpdateListener(LiveDrawingUpdateListener(this, 1))
        outAnimator.addListener(LiveDrawingAnimatorListener(show, this, 1))
        g = outAnimator

        (e as ValueAnimator?)?.start()
        (f as ObjectAnimator?)?.start()
        (g as ValueAnimator?)?.start()
    }

    fun e(resId: Int) {
        (d as ValueAnimator?)?.cancel()
        // Cancels any earlier blink first. The value goes 1 to 0 in 200 ms and then back, 400 ms
        // in total.
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.duration = 200L
        animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        animator.addUpdateListener(LiveDrawingUpdateListener(this, 0))
        // Runs from 1 to 0 and back once.
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = 1
        // The listener receives resId, which is used when the blink ends.
        animator.addListener(BlinkAnimatorListener(this, resId))
        d = animator
        animator.start()
    }

    fun f(isPlaying: Boolean) {
        val context: Context = this.a as SpenBasicPaintingBaseBelteVanActivity
        val subMenuBinding: BelteVanSubMenuLayoutBinding =
            (this.b as ActivityBelteVanBinding).subMenuLayout
        // The icon shows the action a tap will take: pause while playing, play otherwise. The
        // content description is kept in step with the icon.
        if (isPlaying) {
            subMenuBinding.playPauseButton.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause)
            subMenuBinding.playPauseButton.setContentDescription(context.getString(R.string.pause))
        } else {
            subMenuBinding.playPauseButton.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play)
            subMenuBinding.playPauseButton.setContentDescription(context.getString(R.string.play))
        }
    }

    companion object {
        @JvmStatic
        fun a(animator: o_2, visibility: Int) {
            val binding = animator.b as ActivityBelteVanBinding
            val subMenu: BelteVanSubMenuLayoutBinding = binding.subMenuLayout
            // Refreshes the timeline view, then gives the controller container and the sub menu
            // container the same visibility.
            ViewHelper.updateView(subMenu.timelineView)
            binding.controllerLayout.container.visibility = visibility
            subMenu.subMenuContainer.visibility = visibility
        }
    }
}
