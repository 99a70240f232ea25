/*
 * Stateless helpers for the drawing screen. They cover panel show and hide animations, brush
 * defaults, window coordinates mirrored for right-to-left locales, storage permission requests,
 * and intent and size checks. showLayout and hideLayout delegate to their Animated variants. Those
 * variants build a scale-plus-alpha AnimatorSet through createFadeAnimatorSet and register it with
 * setRunningAnimator, so a view's previous panel animation is cancelled before the next one
 * starts. The only per-view state is that animator, kept under the R.id.tag_animator tag. The
 * brush helpers share createDefaultBrushAttribute, which fills missing shape and grain bitmaps
 * through decodeResourceBitmap.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import app.util.AppUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.fragment.app.FragmentActivity
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.PanelAnimatorListener
import app.view.ViewUtils
import com.sec.penup.ui.common.dialog.PermissionDialog
import permission.PermissionUtils
import compat.ColorResolver

object PelsaTiaUtils {
    /**
     * Slides the view horizontally by setting translationX on every frame. For example, start 0
     * and end 300 moves the view 300 px toward the right over duration ms.
     */
    @JvmStatic
    fun animateValue(target: View, start: Float, end: Float, duration: Long) {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        animator.duration = duration
        animator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                target.translationX = valueAnimator.getAnimatedValue() as Float
            })
        animator.start()
    }

    /** Scales the view from [from] to [to] over [duration] ms (the colour chips' press feedback). */
    @JvmStatic
    fun animateScale(target: View, from: Float, to: Float, duration: Long) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = duration
        // Both axes get the same value, so the view scales uniformly about its pivot.
        animator.addUpdateListener { valueAnimator ->
            val scale = valueAnimator.animatedValue as Float
            target.scaleX = scale
            target.scaleY = scale
        }
        animator.start()
    }

    /**
     * Returns true only when the permission is already held. Otherwise it requests the permission
     * directly when that is allowed, or shows PermissionDialog when a rationale is needed and the
     * activity is a FragmentActivity. In both of those cases, and in any other case, it returns
     * false.
     */
    @JvmStatic
    fun ensureStoragePermission(activity: Activity?, requestCode: Int): Boolean {
        if (PermissionUtils.hasPermission(activity)) {
            return true
        }
        if (PermissionUtils.canRequestDirectly()) {
            // The activity is forced non-null here, so a null activity throws when direct requests
            // are allowed.
            PermissionUtils.requestPermission(activity!!, requestCode)
        } else if (activity != null && PermissionUtils.needsRationale(activity, requestCode) && activity is FragmentActivity) {
            AppUtils.showWinsetFragment(activity, PermissionDialog.newInstance(requestCode))
        }
        return false
    }

    @JvmStatic
    fun decodeResourceBitmap(resId: Int): Bitmap? {
        // Uses the application context, so no activity is needed. The method returns null only
        // when bitmap decoding fails and no drawable is found.
        val context = CommonUtils.getInstance().getApplicationContext()
        val bitmap = BitmapFactory.decodeResource(context.getResources(), resId)
        if (bitmap != null) {
            return bitmap
        }
        // Resources that are not plain bitmaps (e.g. vector drawables) are rendered onto a canvas
        val drawable = ColorResolver.getDrawable(context, resId)
        if (drawable == null) {
            return null
        }
        // The new bitmap takes the drawable's intrinsic size, and the drawable is then stretched
        // to cover the whole canvas.
        val fallback = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(fallback)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return fallback
    }

    /**
     * Builds a fresh attribute on every call. Only the stroke spacing is set explicitly;
     * everything else keeps its SpenSettingBrushAttributeInfo default, apart from the shape and
     * grain bitmaps, which are filled only when they are missing.
     */
    @JvmStatic
    fun createDefaultBrushAttribute(): SpenSettingBrushAttributeInfo {
        val attributeInfo = SpenSettingBrushAttributeInfo()
        attributeInfo.strokePathAttribute.spacing = 0.0f
        // Fall back to the bundled shape and grain bitmaps when none are set
        val shapeAttribute = attributeInfo.shapeAttribute
        if (shapeAttribute.bitmap == null) {
            shapeAttribute.bitmap = decodeResourceBitmap(R.drawable.default_shape_bitmap)
        }
        val grainAttribute = attributeInfo.grainAttribute
        if (grainAttribute.bitmap == null) {
            grainAttribute.bitmap = decodeResourceBitmap(R.drawable.default_grain_bitmap)
        }
        return attributeInfo
    }

    @JvmStatic
    fun createDefaultBrushInfo(): SpenSettingBrushInfo {
        val brushInfo = SpenSettingBrushInfo()
        brushInfo.color = Color.BLACK
        brushInfo.sizeLevel = 20.0f
        brushInfo.colorAlphaLevel = 100.0f
        return brushInfo
    }

    /**
     * Uses the same size level and alpha level as createDefaultBrushInfo, but with a white colour.
     * The brush is wrapped, together with a fresh default attribute, in a BrushConfiguration whose
     * last two arguments are null and false.
     */
    @JvmStatic
    fun createWhiteBrushInfo(): BrushConfiguration {
        val brushInfo = SpenSettingBrushInfo()
        brushInfo.color = Color.WHITE
        brushInfo.sizeLevel = 20.0f
        brushInfo.colorAlphaLevel = 100.0f
        val attributeInfo = createDefaultBrushAttribute()
        return BrushConfiguration(brushInfo, attributeInfo, null, false)
    }

    /**
     * In right-to-left locales, x is measured from the right edge of the window and y is
     * unchanged. For example, a window width of 1080 and a view left edge of 200 returns [880, y];
     * this is the distance to the view's left edge.
     */
    @JvmStatic
    fun getWindowLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        if (ViewUtils.isRtlLocale()) {
            val wm = view.getContext()
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            var windowWidth = 0
            // API 30 and above reads the current window bounds. Older versions read the metrics of
            // the default display instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowWidth = wm.getCurrentWindowMetrics().getBounds().width()
            } else {
                val dm = DisplayMetrics()
                wm.getDefaultDisplay().getMetrics(dm)
                windowWidth = dm.widthPixels
            }
            return intArrayOf(windowWidth - location[0], location[1])
        }
        return location
    }

    /**
     * Scale is applied to both axes by an update listener using the given interpolator. Alpha runs
     * through an ObjectAnimator with a linear interpolator. The two start together and may have
     * different durations, so the set ends when the longer one finishes.
     */
    @JvmStatic
    fun createFadeAnimatorSet(
        target: View?,
        interpolator: PathInterpolator?,
        scaleFrom: Float, scaleTo: Float, scaleDuration: Long,
        alphaFrom: Float, alphaTo: Float, alphaDuration: Long
    ): AnimatorSet {
        val scaleAnim = ValueAnimator.ofFloat(scaleFrom, scaleTo)
        scaleAnim.duration = scaleDuration
        scaleAnim.interpolator = interpolator
        scaleAnim.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val s = valueAnimator.getAnimatedValue() as Float
                target?.scaleX = s
                target?.scaleY = s
            })
        val alphaAnim = ObjectAnimator.ofFloat(target, "alpha", alphaFrom, alphaTo)
        alphaAnim.duration = alphaDuration
        alphaAnim.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleAnim, alphaAnim)
        return animatorSet
    }

    /**
     * Options 0 to 3 map to the lasso, rectangle, circle and auto icons, in their dark or light
     * form. Any other option returns -1, which equals View.NO_ID, so isValid reports it as false.
     */
    @JvmStatic
    fun getSelectionIconRes(option: Int, isDarkTheme: Boolean): Int {
        when (option) {
            0 -> return if (isDarkTheme) R.drawable.drawing_toolbar_selection_lasso_btn_dark else R.drawable.drawing_toolbar_selection_lasso_btn
            1 -> return if (isDarkTheme) R.drawable.drawing_toolbar_selection_rect_btn_dark else R.drawable.drawing_toolbar_selection_rect_btn
            2 -> return if (isDarkTheme) R.drawable.drawing_toolbar_selection_circle_btn_dark else R.drawable.drawing_toolbar_selection_circle_btn
            3 -> return if (isDarkTheme) R.drawable.drawing_toolbar_selection_auto_btn_dark else R.drawable.drawing_toolbar_selection_auto_btn
            else -> {}
        }
        return -1
    }

    @JvmStatic
    fun hideLayout(canvasButtons: View?, layout: View, animate: Boolean) {
        hideLayoutAnimated(canvasButtons, layout, animate, null)
    }

    /**
     * Both branches fade alpha from 1 to 0 in 200 ms with the same interpolator. The animate flag
     * changes only the end scale: 0.95 when true, 0.8 when false.
     */
    @JvmStatic
    fun hideLayoutAnimated(
        canvasButtons: View?,
        layout: View,
        animate: Boolean,
        customListener: Animator.AnimatorListener?
    ) {
        layout.clearAnimation()
        val animatorSet: AnimatorSet
        if (animate) {
            animatorSet = createFadeAnimatorSet(
                layout,
                PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f),
                1.0f, 0.95f, 200,
                1.0f, 0.0f, 200,
            )
        } else {
            animatorSet = createFadeAnimatorSet(
                layout,
                PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f),
                1.0f, 0.8f, 200,
                1.0f, 0.0f, 200,
            )
        }

        // if no listener, hide as default when animation ends
        animatorSet.addListener(
            if (customListener != null) customListener else object :
                AnimatorListenerAdapter() {
                // The default end action shows canvasButtons and sets the layout to GONE. A custom
                // listener replaces this action entirely, so that listener has to hide the layout
                // itself.
                override fun onAnimationEnd(animation: Animator) {
                    if (canvasButtons != null) canvasButtons.setVisibility(View.VISIBLE)
                    layout.visibility = View.GONE
                }
            }
        )

        // Registering the new set cancels any animator still running on this view, such as an
        // unfinished show.
        layout.setRunningAnimator(animatorSet)
        animatorSet.start()
    }

    @JvmStatic
    fun showLayout(canvasButtons: View?, layout: View, animate: Boolean) {
        showLayoutAnimated(canvasButtons, layout, animate, null)
    }

    @JvmStatic
    fun showLayoutAnimated(
        canvasButtons: View?,
        layout: View, animate: Boolean, listener: PanelAnimatorListener?
    ) {
        layout.clearAnimation()
        // A show makes canvasButtons visible as soon as it starts, whereas a hide does so only
        // when it ends.
        canvasButtons?.setVisibility(View.VISIBLE)

        // With animate, the scale runs from 0.95 over 350 ms and the fade lasts 150 ms. Without
        // it, the scale runs from 0.8 over 350 ms and the fade lasts 200 ms, with a different
        // interpolator.
        val animatorSet = if (animate) {
            createFadeAnimatorSet(
                layout, PathInterpolator(0.4f, 0.6f, 0.0f, 1.0f),
                0.95f, 1.0f, 350,
                0f, 1.0f, 150
            )
        } else {
            createFadeAnimatorSet(
                layout, PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f),
                0.8f, 1f, 350,
                0f, 1f, 200,
            )
        }

        if (listener != null) {
            animatorSet.addListener(listener)
        }
        layout.setRunningAnimator(animatorSet)
        animatorSet.start()
        // This runs after setRunningAnimator. Cancelling an unfinished hide fires that hide's
        // onAnimationEnd, which sets the layout to GONE; setting VISIBLE here afterwards overrides
        // that.
        layout.visibility = View.VISIBLE
    }

    /**
     * Each view holds at most one animator in the R.id.tag_animator tag. The old animator is
     * cancelled before it is replaced, and passing null just cancels it and clears the tag.
     */
    @JvmStatic
    fun View.setRunningAnimator(newAnimator: AnimatorSet?) {
        val oldAnimator = getTag(R.id.tag_animator) as? Animator
        oldAnimator?.cancel()

        setTag(R.id.tag_animator, newAnimator)
    }

    /**
     * Returns true only when three things hold: the action is the sketchbook edit action, the data
     * URI authority starts with the sketchbook package, and the support check returns true. Any
     * failure of the check yields false; linkage errors and Exceptions are also logged.
     */
    @JvmStatic
    fun isSketchbookEditIntent(intent: Intent): Boolean {
        if ("com.samsung.android.app.sketchbook.action.EDIT_DRAWING_ASSIST" != intent.getAction()) {
            return false
        }
        val uri = intent.getData()
        val authority = uri?.getAuthority()
        if (authority == null || !authority.startsWith("com.samsung.android.app.sketchbook")) {
            return false
        }
        // A failing support check counts as unsupported
        val isAvailable = runCatching { UiUtils.isAiVersion20271Supported() }
            .onFailure { e ->
                if (e is NoSuchMethodError || e is NoSuchFieldError || e is NoClassDefFoundError || e is Exception) {
                    CommonUtils.logException(UiUtils.TAG, e)
                }
            }
            .getOrNull()
        return isAvailable == true
    }

    @JvmStatic
    fun isShareIntent(intent: Intent): Boolean {
        return android.content.Intent.ACTION_SEND == intent.getAction() || android.content.Intent.ACTION_SEND_MULTIPLE == intent.getAction()
    }

    /**
     * Returns false only for View.NO_ID, which is -1.
     */
    @JvmStatic
    fun isValid(value: Int): Boolean {
        return value != View.NO_ID
    }

    /**
     * An image counts as large when either side is over 2400. For example, 2400x2400 is not large,
     * but 2401x10 is.
     */
    @JvmStatic
    fun isLargeImage(pair: Pair<Int, Int>): Boolean {
        return (pair.first > 2400 || pair.second > 2400)
    }
}
