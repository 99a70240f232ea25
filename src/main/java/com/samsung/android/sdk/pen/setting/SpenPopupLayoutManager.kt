package com.samsung.android.sdk.pen.setting

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.samsung.android.sdk.pen.setting.common.SpenCommonTitleLayout
import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener
import com.samsung.android.sdk.pen.setting.common.SpenPopupInOutAnimation
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilDrawable
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilEffect
import com.samsung.android.sdk.pen.setting.widget.SpenHorizontalScrollView
import com.samsung.android.sdk.pen.setting.widget.SpenNestedScrollView
import com.samsung.android.spen.R

import java.lang.reflect.InvocationTargetException

/**
 * Builds the popup inside rootView: a title, a scrolling content body under it, and a background
 * on the total layout. supportBlurEffect only allows blur; it is applied only when the device also
 * supports background blur.
 */
class SpenPopupLayoutManager(
    private val context: Context,
    private val rootView: RelativeLayout,
    private val supportBlurEffect: Boolean = true
) {
    private lateinit var mContentBody: NestedScrollView
    private lateinit var mTitle: SpenCommonTitleLayout
    private lateinit var mChild: ViewGroup
    private lateinit var mConsumedListener: SpenConsumedListener

    private var mOrientationChangedListener: OrientationChangedListener? = null
    interface OrientationChangedListener {
        fun onOrientationChanged(orientation: Int)
    }

    private var hasAnimation = false
    private lateinit var mPopupAnimation: SpenPopupInOutAnimation
    private var mHideAnimationListener: Animation.AnimationListener? = null

    var orientation: Int = ORIENTATION_PORTRAIT
        set(orientation) {
            // Setting the same value again does nothing, so the width update and the listener run
            // only on a real change.
            if (field != orientation) {
                field = orientation
                // Resource Ids are not constants
                val id = if (field == ORIENTATION_PORTRAIT)
                    R.dimen.setting_common_popup_width_v60
                else
                    R.dimen.setting_common_popup_landscape_width

                setContentWidth(context.resources.getDimensionPixelSize(id))
                // Called after the new width is set on the title and the body, so the listener
                // sees the updated layout params.
                mOrientationChangedListener?.onOrientationChanged(orientation)
            }
        }

    private var mRadius = 0

    private var mScrollBarThumbOffset: IntArray? = null

    /**
     * Get the width of the child.
     */
    val childWidth: Int
        get() = mChild.width

    /**
     * Get the height of the child.
     */
    val childHeight: Int
        get() = mChild.height

    /**
     * Returns a reference to the scene root in order to use the [Scene][android.transition.Scene].
     *
     * @return A reference to the scene root
     */
    val changeBoundsSceneRoot: ViewGroup
        get() = rootView.getChildAt(0) as ViewGroup

    /**
     * Returns the title view.
     */
    val titleView: View
        get() = mTitle

    init {
        initView(context)
        // Must run after initView, because rootView has no child 0 until the popup layout has been
        // inflated into it.
        mPopupAnimation = SpenPopupInOutAnimation(rootView.getChildAt(0))
    }

    fun showAnimation(): Boolean {
        Log.i(TAG, "showAnimation()")
        // No listener is passed for the show animation, unlike hideAnimation.
        return mPopupAnimation.showAnimation(null)
    }

    fun hideAnimation(listener: Animation.AnimationListener?): Boolean {
        // Kept in a field rather than captured, so close() can drop it even while a hide animation
        // is still running.
        mHideAnimationListener = listener
        return mPopupAnimation.hideAnimation(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mHideAnimationListener?.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                // hasAnimation is cleared while the root is hidden, so anything that reads
                // needAnimation() during that visibility change sees false. The caller's value is
                // then restored, so the setting survives each hide.
                val tempHasAnimation = hasAnimation
                hasAnimation = false
                rootView.visibility = View.GONE
                hasAnimation = tempHasAnimation
                mHideAnimationListener?.onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                mHideAnimationListener?.onAnimationRepeat(animation)
            }
        })
    }

    /**
     * Set the offset of the scroll bar's thumb by whether the title show or hide.
     *
     * @param normalOffset 'Title Visibility is VISIBLE'  normal offset.
     * @param noTitleOffset 'Title Visibility is GONE' offset.
     */
    fun setScrollBarThumbOffset(normalOffset: Int, noTitleOffset: Int) {
        if (mScrollBarThumbOffset == null) {
            mScrollBarThumbOffset = IntArray(2)
        }
        mScrollBarThumbOffset!![NORMAL_SCROLL_BAR_THUMB_INDEX] = normalOffset
        mScrollBarThumbOffset!![NO_TITLE_SCROLL_BAR_THUMB_INDEX] = noTitleOffset
    }

    fun needAnimation(): Boolean {
        return hasAnimation
    }

    fun setAnimation(hasAnimation: Boolean) {
        this.hasAnimation = hasAnimation
    }

    /**
     * Cancel animation.
     */
    fun cancelAnimation() {
        mPopupAnimation.cancelAnimation()
    }

    /**
     * Set the window title text.
     *
     * @param title The title text.
     * @return TextView instance of the title text.
     */
    fun setTitleText(title: CharSequence?): TextView {
        // Takes the title TextView from setText(0) and then puts the given text on it directly. A
        // null title clears the text.
        val textView: TextView = mTitle.setText(0)
        textView.text = title
        return textView
    }

    /**
     * Set the window title text.
     *
     * @param resId The title text coming from the resources.
     * @return TextView instance of the title text.
     */
    fun setTitleText(resId: Int): TextView {
        return mTitle.setText(resId)
    }

    /**
     * Changes the visibility of the title.<br></br>
     * You can pass one of the [View.VISIBLE], [View.INVISIBLE], or [View.GONE]
     * values as the parameter.
     *
     * @param visibility A value defining one of the
     * [View.VISIBLE], [View.INVISIBLE], or
     * [View.GONE]
     * values to be used as the visible state of the title.
     */
    fun setTitleVisibility(visibility: Int) {
        mTitle.visibility = visibility
        // INVISIBLE still takes up space above the body, so only GONE switches to a radius on all
        // corners.
        setRadiusInScrollView(
            /* view = */ mContentBody,
            /* isChangeBottomRadius = */ visibility != View.GONE
        )
    }

    /**
     * Adds a button to the '[Title][SpenCommonTitleLayout]'.
     *
     * @param resId Drawable Resource id for button background.
     * @param viewId View id of button.
     * @param l Click listener for button.
     * @param enabled Set a button enable or not.
     * @return The button view.
     */
    fun addButtonInTitle(resId: Int, viewId: Int, l: View.OnClickListener?, enabled: Boolean): View {
        return mTitle.addButton(resId, viewId, l, enabled)
    }

    /**
     * Adds a text button on the header.
     *
     * @param viewId View id of button.
     * @param l Click listener for button.
     * @param resId String resource id for button text.
     * @return The button view.
     */
    fun addHeaderButtonInTitle(viewId: Int, l: View.OnClickListener?, resId: Int, vararg formatArgs: Any?): View {
        return mTitle.addHeaderButton(viewId, l, resId, *formatArgs)
    }

    /**
     * Adds a button next to the '[Close][SpenCommonTitleLayout.setOnCloseButtonClickListener]'.
     *
     * @param resId Drawable Resource id for button background.
     * @param viewId View id of button.
     * @param l Click listener for button.
     * @return The button view.
     */
    fun addButtonNextToCloseInTitle(resId: Int, viewId: Int, l: View.OnClickListener?): View {
        return mTitle.addButtonNextToClose(resId, viewId, l)
    }

    /**
     * Set the description for the close button.
     *
     * @param contentDescription The close button description.
     */
    fun setCloseButtonDescription(contentDescription: String?) {
        mTitle.setCloseButtonDescription(contentDescription)
    }

    /**
     * Close and release the window.
     */
    fun close() {
        mConsumedListener.close()
        mPopupAnimation.close()
        mHideAnimationListener = null
        mOrientationChangedListener = null
        mTitle.setOnCloseButtonClickListener(null)
        mTitle.close()
        // The body is a child of mChild, so it is detached first and then emptied of its own
        // content.
        mChild.removeAllViews()
        mContentBody.removeAllViews()
    }

    /**
     * Sets the content of the popup.
     *
     * @param contentView The desired content to display.
     */
    @JvmOverloads
    fun setContentView(contentView: View, params: FrameLayout.LayoutParams? = null) {
        when (params) {
            null -> {
                // With no params, the content gets the body's default layout params.
                mContentBody.addView(/* child = */ contentView)
            }
            else -> {
                mContentBody.addView(/* child = */ contentView, /* layoutParams = */ params)
            }
        }

    }

    /**
     * Adds a header view in the top of the popup.
     *
     * @param contentView The desired content to display.
     */
    fun addViewInTop(contentView: View?, params: ViewGroup.LayoutParams?) {
        mChild.addView(/* child = */ contentView, /* params = */ params)
    }

    /**
     * Set a rounded background of the popup.
     *
     * @param color Background color
     * @param cornerRadius Background corner radius
     * @param strokeWidth Background stroke width(Pixel)
     * @param strokeColor Background stroke color
     */
    fun setRoundedBackground(cornerRadius: Float, color: Int, strokeWidth: Int, strokeColor: Int) {
        val gradient = mChild.background
        // Any background that is not a GradientDrawable is left unchanged, and so are the other
        // arguments.
        if (gradient !is GradientDrawable) {
            return
        }

        // Mutated so the colour, radius and stroke changes do not reach other drawables created
        // from the same resource.
        gradient.mutate()
        gradient.cornerRadius = cornerRadius
        gradient.setColor(color)
        gradient.setStroke(strokeWidth, strokeColor)
        mChild.background = gradient
    }

    /**
     * Adds a View in front of the end area of the title.
     *
     * @param view The new View to add to the title.
     * @return It returns TRUE if the view is successfully added to the title, FALSE otherwise.
     */
    fun addViewFrontOfEndAreaInTitle(view: View): Boolean {
        return mTitle.addViewFrontOfEndArea(view)
    }

    /**
     * Removes a view from the front of the end area of the title.
     *
     * @param view The View to remove from the title.
     */
    fun removeViewFrontOfEndAreaInTitle(view: View) {
        mTitle.removeViewFrontOfEndArea(view)
    }

    /**
     * Set the state to change the button.
     *
     * @param v View to set the status.
     * @param activate true/ false for activate.
     */
    fun setButtonStateChanged(v: View, activate: Boolean) {
        mTitle.setButtonStateChanged(v, activate)
    }

    /**
     * Hide the close button.
     */
    fun hideCloseButton() {
        setCloseButtonVisibility(View.GONE)
    }

    /**
     * Set the visibility of the close button.
     *
     * @param visibility Visibility state. View.VISIBLE/ INVISIBLE/ GONE.
     * @return Always true.
     */
    fun setCloseButtonVisibility(visibility: Int): Boolean {
        mTitle.setCloseButtonVisibility(visibility)
        return true
    }

    /**
     * Set the close button click listener.
     *
     * @param l Click listener.
     * @return Always true.
     */
    fun setCloseButtonInfo(l: View.OnClickListener?): Boolean {
        mTitle.setOnCloseButtonClickListener(l)
        return true
    }

    /**
     * Enable or disable the vertical scrollbar
     */
    fun setContentVerticalScrollBarEnable(enable: Boolean) {
        if (mContentBody.isVerticalScrollBarEnabled == enable) {
            return
        }
        mContentBody.isVerticalScrollBarEnabled = enable
    }

    fun scrollContentToPosition(l: Int, t: Int) {
        mContentBody.scrollTo(l, t)
    }

    /**
     * Set the top margin of the content view that is located below the title.
     */
    fun setContentTopMargin(topMargin: Int) {
        val contentBodyLayoutParams: ViewGroup.LayoutParams = mContentBody.layoutParams
        (contentBodyLayoutParams as RelativeLayout.LayoutParams).topMargin = topMargin
        mContentBody.layoutParams = contentBodyLayoutParams
    }

    /**
     * Change the layout rule of the content view relative to the title.
     *
     * @param isChangeBottomRadius whether the content view is placed below the title.
     */
    fun changeContentRule(isChangeBottomRadius: Boolean) {
        if (isChangeBottomRadius) {
            (mContentBody.layoutParams as RelativeLayout.LayoutParams).apply {
                // Cleared here as well, because a margin set through setContentTopMargin would
                // otherwise stay after the rule changes.
                addRule(RelativeLayout.BELOW, mTitle.id)
                topMargin = 0
                mContentBody.layoutParams = this
            }
        } else {
            (mContentBody.layoutParams as RelativeLayout.LayoutParams).apply {
                // An anchor of 0 removes the BELOW rule, so the body starts at the top and
                // overlaps the title area.
                addRule(RelativeLayout.BELOW, 0)
                topMargin = 0
                mContentBody.layoutParams = this
            }
            // Once the body overlaps the title, the title is moved to the end of the child order
            // so it is drawn above the body.
            mChild.bringChildToFront(mTitle)
        }
        mScrollBarThumbOffset?.let {
            updateScrollBarThumb(
                /* view = */ mContentBody,
                /* scrollBarOffset = */ it[if (isChangeBottomRadius) NORMAL_SCROLL_BAR_THUMB_INDEX else NO_TITLE_SCROLL_BAR_THUMB_INDEX],
            )
        }
    }

    private fun initBackground(context: Context, background: ViewGroup?) {
        if (background == null) {
            return
        }
        when {
            // The blurred background is redrawn whenever the horizontal popup root scrolls. This
            // requires popup_root in the inflated layout to be a SpenHorizontalScrollView.
            supportBlurEffect && SpenSettingUtilEffect.isSupportBackgroundBlur -> {
                SpenSettingUtilEffect.applyBlur(background, context)
                // Redraw the blurred background whenever the popup root scrolls
                (rootView.findViewById<View>(R.id.popup_root) as SpenHorizontalScrollView)
                    .setOnScrollChangeListener { _, _, _, _, _ -> background.invalidate() }
            }
            else -> {
                background.setBackgroundResource(R.drawable.dialog_bg)
            }
        }
        // Elevation and the shadow alpha are applied on both the blur path and the plain
        // background path.
        background.elevation = context.resources.getDimensionPixelSize(R.dimen.setting_popup_bg_elevation).toFloat()
        SpenSettingUtil.setShadowAlpha(background, 0.5f)
    }

    private fun initView(context: Context) {
        // Both entries start with the same normal offset, so until a caller sets a distinct
        // no-title offset, changeContentRule uses one thumb inset for both layouts. This also
        // leaves the array non-null, so changeContentRule always updates the thumb.
        setScrollBarThumbOffset(
            context.resources.getDimensionPixelSize(R.dimen.setting_favorite_scrollbar_offset_top_normal),
            context.resources.getDimensionPixelSize(R.dimen.setting_favorite_scrollbar_offset_top_normal),
        )
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With attachToRoot true, the inflated layout becomes rootView's child 0.
        // changeBoundsSceneRoot and the in/out animation both depend on that position.
        inflater.inflate(R.layout.setting_popup_layout, /* root = */ rootView, /* attachToRoot = */ true)
        // Turning off focus on the root child keeps the popup container itself from taking focus.
        rootView.getChildAt(0)?.isFocusable = false
        mTitle = rootView.findViewById<SpenCommonTitleLayout>(R.id.popup_title)
        mChild = rootView.findViewById<ViewGroup>(R.id.total_layout)

        mConsumedListener = SpenConsumedListener().also {
            it.setConsumedListener(/* parent = */ rootView, /* child = */ mChild)
        }
        Log.i(TAG, "useDynamicLoading() = ${SpenSettingUiPolicy.useDynamicLoading}")
        // Both branches leave a body with id popup_body under mChild. Only the dynamic branch is
        // certain to create a SpenNestedScrollView. For any other type, setRadiusInScrollView
        // returns false and sets no radius.
        if (!SpenSettingUiPolicy.useDynamicLoading) {
            inflater.inflate(
                R.layout.setting_popup_conent_body,
                /* root = */ mChild,
                /* attachToRoot = */ true,
            )
            mContentBody = rootView.findViewById(R.id.popup_body)
        } else {
            mContentBody = SpenNestedScrollView(context).apply {
                id = R.id.popup_body
                isVerticalScrollBarEnabled = true
                isScrollbarFadingEnabled = true
                verticalScrollbarPosition = View.SCROLLBAR_POSITION_DEFAULT
                // verticalScrollbarThumbDrawable exists only from API 29, so older devices keep
                // the default thumb here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    verticalScrollbarThumbDrawable = SpenSettingUtilDrawable.getDrawable(
                        context,
                        R.drawable.setting_scrollbar_thumb,
                    )
                }
            }

            // The starting width is the portrait width, which matches the initial orientation
            // value. Because of that, the orientation setter does nothing until landscape is set.
            val layoutParams = RelativeLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.setting_common_popup_width_v60),
                RelativeLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.BELOW, mTitle.id)
            }
            mChild.addView(mContentBody, layoutParams)
        }
        mRadius = context.resources.getDimensionPixelSize(R.dimen.common_setting_layout_radius)
        setRadiusInScrollView(mContentBody, /* isChangeBottomRadius = */ true)

        initBackground(context, mChild)
    }

    /**
     * The title and the body always get the same width, so their edges stay aligned.
     */
    private fun setContentWidth(contentWidth: Int) {
        (mTitle.layoutParams as RelativeLayout.LayoutParams).apply {
            width = contentWidth
        }.let {
            mTitle.layoutParams = it
        }

        (mContentBody.layoutParams as RelativeLayout.LayoutParams).apply {
            width = contentWidth
        }.let {
            mContentBody.layoutParams = it
        }
    }

    companion object {
        private const val TAG = "SpenPopupLayoutManager"
        private const val NORMAL_SCROLL_BAR_THUMB_INDEX = 0
        private const val NO_TITLE_SCROLL_BAR_THUMB_INDEX = 1

        const val ORIENTATION_PORTRAIT = 1
        const val ORIENTATION_LANDSCAPE = 2
    }

    private fun setRadiusInScrollView(view: View, isChangeBottomRadius: Boolean): Boolean {
        return when (view) {
            is SpenNestedScrollView -> {
                when {
                    isChangeBottomRadius -> {
                        val radius = mRadius.toFloat()
                        // Eight values, as x,y pairs from the top-left corner clockwise. With
                        // mRadius 20 this is {0,0,0,0,20,20,20,20}, which rounds only the two
                        // lower corners and leaves the top square against the title.
                        val radii = floatArrayOf(
                            0f, 0f, 0f, 0f,
                            radius, radius, radius, radius,
                        )
                        view.setRadii(radii)
                    }
                    else -> {
                        // With no title above the body, all four corners get the same radius.
                        view.setRadius(mRadius)
                    }
                }
                true
            }
            else -> {
                false
            }
        }
    }

    private fun updateScrollBarThumb(view: View, scrollBarOffset: Int) {
        // Drawables loaded from the same resource share state. mutate() makes sure the inset below
        // changes only this copy.
        val drawable: LayerDrawable = view.context.resources.getDrawable(
            R.drawable.setting_scrollbar_thumb,
        ).let {
            it as LayerDrawable
        }.also {
            it.mutate()
        }
        val apiVersion = Build.VERSION.SDK_INT
        drawable.setLayerInsetTop(/* index = */ 0, /* inset = */ scrollBarOffset)

        // Before API 29 there is no public setter, so the thumb is replaced through View's
        // internal scroll cache. If any of the four reflection exceptions occurs, it is printed
        // and the previous thumb stays.
        if (apiVersion >= Build.VERSION_CODES.Q) {
            view.verticalScrollbarThumbDrawable = drawable
        } else {
            try {
                val fieldScrollCache = View::class.java.getDeclaredField("mScrollCache")
                fieldScrollCache.isAccessible = true

                val objectScrollCache = fieldScrollCache.get(view)

                val fieldScrollBar = objectScrollCache.javaClass.getDeclaredField("scrollBar")
                fieldScrollBar.isAccessible = true

                val objectScrollBar = fieldScrollBar.get(objectScrollCache)

                val methodSetDrawable = objectScrollBar.javaClass.getDeclaredMethod(
                    /* name = */ "setVerticalThumbDrawable",
                    /* ...parameterTypes = */ Drawable::class.java,
                ).also {
                    it.isAccessible = true
                }

                methodSetDrawable.invoke(objectScrollBar, drawable)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }
}
