/*
 * Shows one clickable icon that cycles through pen stroke styles: fixed or variable opacity and,
 * when line styles are enabled, fixed dashed and dotted lines. A toggle list of StrokeStyleInfo
 * entries is built in the same order as the StrokeStyle enum, so an enum ordinal doubles as a list
 * index, held in mStrokeStyleIndex. Setters pick the matching entry, store its index and update
 * the icon's image, description and hover text. A click advances the index cyclically, applies the
 * new entry and reports it through OnFixedOpacityChangedListener. onFinishInflate must run before
 * any click, since it wires the icon and fills the list.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.spen.R

class SpenPenFixedOpacityMiniLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * The dash offset is only stored here and passed back unchanged on clicks; this class never
     * computes it.
     */
    private var mDashOffset = 0f
    private var mDataChangedListener: OnFixedOpacityChangedListener? = null
    private var mIcon: ImageView? = null
    private var mIsFixed = false
    private var mLineStyle = 0
    /**
     * Decides whether the toggle list has two or four entries, and which listener callback a click
     * fires.
     */
    var isLineStyleEnabled = false
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        val context = context
        // When the layout XML already supplies children, layoutId 0 skips inflation, and the icon
        // is looked up among the existing children.
        initView(
            context,
            if (childCount == 0) R.layout.setting_pen_fixed_opacity_mini_layout else 0
        )
    }

    private fun setIconInfo(resId: Int, stringId: Int) {
        val icon = mIcon
        // Does nothing when there is no icon, e.g. after close(). The same string serves as both
        // the accessibility description and the hover text.
        if (icon != null) {
            icon.setImageResource(resId)
            val string = icon.getContext().getResources().getString(stringId)
            icon.setContentDescription(string)
            SpenSettingUtilHover.setHoverText(mIcon, string)
        }
    }

    private val LINE_STYLE_DEFAULT: Int = SpenObjectStroke.PenLineType.CONTINUOUS_LINE.ordinal
    private val LINE_STYLE_DASH: Int = SpenObjectStroke.PenLineType.DASHED_LINE.ordinal
    private val LINE_STYLE_DOT: Int = SpenObjectStroke.PenLineType.DOTTED_LINE.ordinal

    /**
     * Index into mStrokeStyleToggleOrder of the entry now shown. It is set by
     * getStrokeStyleToggleByFixedLineStyle and advanced by onIconClick.
     */
    private var mStrokeStyleIndex: Int = 0

    private var mStrokeStyleToggleOrder: MutableList<StrokeStyleInfo> =
        ArrayList<StrokeStyleInfo>()

    /**
     * Updates only mIsFixed and the icon. Unlike setFixedLineStyle, it leaves mStrokeStyleIndex
     * and the stored line style untouched.
     */
    fun setFixed(isFixed: Boolean, needAnimation: Boolean) {
        Log.i(
            TAG,
            "setFixedOpacity() isFixed=" + isFixed + " needAnimation=" + needAnimation
        )
        mIsFixed = isFixed
        if (mIsFixed) {
            setIconInfo(R.drawable.pressure_off, R.string.pen_string_fixed_opacity)
        } else {
            setIconInfo(R.drawable.stroke_icon_dynamic, R.string.pen_string_variable_opacity)
        }
    }

    fun setPenInfo(penName: String?, penType: Int, colorValue: Int) {}

    fun setFixedLineStyle(isFixed: Boolean, lineStyle: Int, dashOffset: Float, needAnimation: Boolean) {
        Log.i(
            TAG, "setFixedOpacityLineStyle() isFixed=" + isFixed
                    + " dashType=" + lineStyle
                    + " dashOffset=" + dashOffset
                    + " needAnimation=" + needAnimation
        )

        mIsFixed = isFixed
        mLineStyle = lineStyle
        mDashOffset = dashOffset

        // This lookup also resets mStrokeStyleIndex, so a later click continues from this entry.
        // Unsupported combinations fall back to the fixed-opacity icon.
        val info: StrokeStyleInfo = getStrokeStyleToggleByFixedLineStyle(isFixed, lineStyle)
        setIconInfo(info.resId, info.stringId)
    }

    fun setLineStyleEnable(enable: Boolean) {
        isLineStyleEnabled = enable
        // Rebuilds the list to match the new setting; mStrokeStyleIndex and the icon are left as
        // they are.
        initStrokeStyleToggleOrder()
    }

    private fun initStrokeStyleToggleOrder() {
        mStrokeStyleToggleOrder.clear()

        val fixed: StrokeStyleInfo = StrokeStyleInfo(
            true,
            LINE_STYLE_DEFAULT,
            R.drawable.pressure_off,
            R.string.pen_string_fixed_opacity
        )
        val variable: StrokeStyleInfo = StrokeStyleInfo(
            false,
            LINE_STYLE_DEFAULT,
            R.drawable.stroke_icon_dynamic,
            R.string.pen_string_variable_opacity
        )
        // Insertion order must match the StrokeStyle ordinals (fix 0, variable 1, dash 2, dot 3),
        // because those ordinals are used as list indices.
        mStrokeStyleToggleOrder.add(fixed)
        mStrokeStyleToggleOrder.add(variable)

        if (isLineStyleEnabled) {
            val dash: StrokeStyleInfo = StrokeStyleInfo(
                true,
                LINE_STYLE_DASH,
                R.drawable.stroke_icon_dash,
                R.string.pen_string_line_dash
            )
            val dot: StrokeStyleInfo = StrokeStyleInfo(
                true,
                LINE_STYLE_DOT,
                R.drawable.stroke_icon_dot,
                R.string.pen_string_line_dot
            )
            mStrokeStyleToggleOrder.add(dash)
            mStrokeStyleToggleOrder.add(dot)
        }
    }

    interface OnFixedOpacityChangedListener {
        fun onFixedOpacityChanged(isFixed: Boolean)
        fun onFixedOpacityLineStyleChanged(isFixed: Boolean, lineStyle: Int, dashOffset: Float)
    }

    fun setDataChangedListener(listener: OnFixedOpacityChangedListener?) {
        mDataChangedListener = listener
    }

    private fun initView(context: Context, layoutId: Int) {
        if (layoutId != 0) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(layoutId, this, true)
        }

        // A view with id fixed_opacity_view must exist, or the non-null assertion below throws.
        mIcon = findViewById<ImageView>(R.id.fixed_opacity_view)

        initStrokeStyleToggleOrder()

        // No line style is passed here, so dashType takes its default of 0.
        val info: StrokeStyleInfo = getStrokeStyleToggleByFixedLineStyle(mIsFixed)
        setIconInfo(info.resId, info.stringId)
        mIcon!!.setOnClickListener { view -> onIconClick(this, view) }
    }

    private fun getStrokeStyleToggleByFixedLineStyle(
        isFixed: Boolean,
        dashType: Int = 0
    ): StrokeStyleInfo {
        // STROKE_STYLE_MAX (ordinal 4) marks an unsupported pair, such as variable opacity with a
        // dash. It is never a valid index, because the list holds at most four entries.
        var styleIndex = StrokeStyle.STROKE_STYLE_MAX.ordinal

        if (dashType == LINE_STYLE_DEFAULT) {
            styleIndex = if (isFixed) {
                StrokeStyle.STROKE_STYLE_FIX.ordinal
            } else {
                StrokeStyle.STROKE_STYLE_VARIABLE.ordinal
            }
        } else if (dashType == LINE_STYLE_DASH) {
            styleIndex = if (isFixed) {
                StrokeStyle.STROKE_STYLE_DASH.ordinal
            } else {
                StrokeStyle.STROKE_STYLE_MAX.ordinal
            }
        } else if (dashType == LINE_STYLE_DOT) {
            styleIndex = if (isFixed) {
                StrokeStyle.STROKE_STYLE_DOT.ordinal
            } else {
                StrokeStyle.STROKE_STYLE_MAX.ordinal
            }
        }

        // The bounds check also catches dash and dot when line styles are disabled. For example,
        // dash gives index 2 but the list has size 2, so the fixed entry at 0 is used instead.
        if (styleIndex >= 0 && styleIndex < mStrokeStyleToggleOrder.size) {
            mStrokeStyleIndex = styleIndex
        } else {
            Log.e(TAG, "Unsupported line style(isFixed : $isFixed, dashType : $dashType")
            mStrokeStyleIndex = StrokeStyle.STROKE_STYLE_FIX.ordinal
        }

        return mStrokeStyleToggleOrder[mStrokeStyleIndex]
    }

    /**
     * Drops the icon and listener references and empties the toggle list; setIconInfo then does
     * nothing.
     */
    fun close() {
        mIcon = null
        mDataChangedListener = null
        mStrokeStyleToggleOrder.clear()
    }

    enum class StrokeStyle {
        STROKE_STYLE_FIX,
        STROKE_STYLE_VARIABLE,
        STROKE_STYLE_DASH,
        STROKE_STYLE_DOT,
        STROKE_STYLE_MAX
    }

    data class StrokeStyleInfo(
        val isFixed: Boolean,
        val lineStyle: Int,
        val resId: Int,
        val stringId: Int
    )
    companion object {
        private const val TAG = "SpenPenFixedOpacityMiniLayout"

        // Advances to the next stroke style in the toggle order and notifies the listener.
        @JvmStatic
        private fun onIconClick(layout: SpenPenFixedOpacityMiniLayout, view: View) {
            // Cyclic advance: with four entries, index 3 (dot) becomes (3+1)%4 = 0, back to fixed;
            // with two entries it alternates between 0 and 1.
            layout.mStrokeStyleIndex =
                (layout.mStrokeStyleIndex + 1) % layout.mStrokeStyleToggleOrder.size

            val info: StrokeStyleInfo =
                layout.mStrokeStyleToggleOrder[layout.mStrokeStyleIndex]

            if (layout.isLineStyleEnabled) {
                // Applying the entry updates the stored state and the icon first, so the listener
                // receives the new values. The current dash offset is carried over.
                layout.setFixedLineStyle(
                    info.isFixed, info.lineStyle, layout.mDashOffset, false
                )
                layout.mDataChangedListener?.onFixedOpacityLineStyleChanged(
                    layout.mIsFixed, layout.mLineStyle, layout.mDashOffset
                )
            } else {
                // Without line styles, the new state is the inverse of mIsFixed rather than the
                // entry's isFixed, and setFixed leaves mStrokeStyleIndex as advanced above.
                layout.setFixed(!layout.mIsFixed, true)
                layout.mDataChangedListener?.onFixedOpacityChanged(layout.mIsFixed)
            }
        }
    }
}
