/*
 * Shows a row of pen-preview tabs for choosing fixed or variable width or opacity, and optionally
 * a dashed or dotted line, and reports the choice to a listener. The constructor's supportType
 * bitmask picks the layout and decides which previews are looked up and added to one SpenTabGroup.
 * A user tap flows from onTabSelected to changeType, which rewrites isFixed, lineType and
 * dashOffset and then calls notifyDataChanged to pick one listener callback from the support
 * flags. The public setters go the other way: they turn a state into a view id and select that
 * tab. setPenInfo pushes the pen name and per-tab flags into each preview, and close releases the
 * previews and the tab group.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.setting.common.SpenTabGroup
import com.samsung.android.sdk.pen.setting.pencommon.SpenPenPreviewV2
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilViewEffect
import com.samsung.android.spen.R

/**
 * supportType is a bitmask of the SUPPORT_ flags below. For example, 5 (SUPPORT_LINE_STYLE or
 * SUPPORT_FIXED_OPACITY) gives the line-type layout with opacity and dash/dot tabs but no width
 * tabs.
 */
class SpenPenStrokeStyleLayout(context: Context, supportType: Int) : FrameLayout(context),
    SpenPenStrokeStyleLayoutInterface {

    companion object {
        private const val TAG = "SpenPenStrokeStyleLayout"
        const val SUPPORT_LINE_STYLE = 1
        const val SUPPORT_FIXED_WIDTH = 1 shl 1
        const val SUPPORT_FIXED_OPACITY = 1 shl 2
        private const val DEFAULT_SIZE_LEVEL = 100
        /**
         * The previews get level 50 when line styles are shown and 100 otherwise; see
         * setPenInfoToView.
         */
        private const val SUPPORT_LINE_STYLE_SIZE_LEVEL = DEFAULT_SIZE_LEVEL / 2
    }

    private val supportType: Int
    /**
     * These hold the PenLineType ordinals, so lineType and the listener callbacks carry plain Ints
     * that match SpenObjectStroke's enum order.
     */
    private val LINE_STYLE_DEFAULT: Int
    private val LINE_STYLE_DASH: Int
    private val LINE_STYLE_DOT: Int

    private val previewColor: Int

    private var fixedWidthPreview: SpenPenPreviewV2? = null
    private var variableWidthPreview: SpenPenPreviewV2? = null
    private var fixedOpacityPreview: SpenPenPreviewV2? = null
    private var variableOpacityPreview: SpenPenPreviewV2? = null
    private var dashTypePreview: SpenPenPreviewV2? = null
    private var dotTypePreview: SpenPenPreviewV2? = null
    private lateinit var mTabGroup: SpenTabGroup

    /**
     * This is the current selection, changed only by changeType and by the setters. dashOffset is
     * reset to 0 on every user tab change.
     */
    private var isFixed = false
    private var lineType: Int = 0
    private var dashOffset = 0f

    private var dataChangedListener: SpenPenStrokeStyleLayoutInterface.OnDataChangedListener? = null

    init {
        // 3 types. Line style, Fixed width, Fixed opacity
        this.supportType = supportType
        LINE_STYLE_DEFAULT = SpenObjectStroke.PenLineType.CONTINUOUS_LINE.ordinal
        LINE_STYLE_DASH = SpenObjectStroke.PenLineType.DASHED_LINE.ordinal
        LINE_STYLE_DOT = SpenObjectStroke.PenLineType.DOTTED_LINE.ordinal
        lineType = LINE_STYLE_DEFAULT

        previewColor = SpenSettingUtil.getColor(context, R.color.component_common)

        // Only the line-type layout holds the dash and dot views. Both layouts are used with the
        // fixed_width_view and variable_width_view ids.
        val layout: Int = if (isTypeSupported(SUPPORT_LINE_STYLE)) {
            R.layout.setting_pen_line_type_layout
        } else {
            R.layout.setting_pen_width_layout
        }
        initView(context, layout)
    }

    /**
     * Ids that are not among the four tabs return early, so the listener is not called for them.
     * Every known id resets dashOffset to 0, and the dash and dot tabs always force isFixed to
     * true.
     */
    private fun changeType(viewId: Int) {
        when (viewId) {
            R.id.fixed_width_view -> {
                isFixed = true
                lineType = LINE_STYLE_DEFAULT
                dashOffset = 0f
            }
            R.id.variable_width_view -> {
                isFixed = false
                lineType = LINE_STYLE_DEFAULT
                dashOffset = 0f
            }
            R.id.line_type_dash_view -> {
                isFixed = true
                lineType = LINE_STYLE_DASH
                dashOffset = 0f
            }
            R.id.line_type_dot_view -> {
                isFixed = true
                lineType = LINE_STYLE_DOT
                dashOffset = 0f
            }
            else -> return
        }
        notifyDataChanged()
    }

    /**
     * The two width tabs are chosen whenever line styles are unsupported or the style is
     * continuous. A dash or dot style maps to a tab only when it is fixed. For example,
     * (fixed=false, DASH) with line styles supported falls through to -1.
     */
    private fun getSelectedViewId(fixed: Boolean, lineType: Int, dashOffset: Float): Int {
        if (!isTypeSupported(SUPPORT_LINE_STYLE) || lineType == LINE_STYLE_DEFAULT) {
            return if (fixed) {
                R.id.fixed_width_view
            } else {
                R.id.variable_width_view
            }
        } else if (fixed) {
            when (lineType) {
                LINE_STYLE_DASH -> {
                    return R.id.line_type_dash_view
                }
                LINE_STYLE_DOT -> {
                    return R.id.line_type_dot_view
                }
            }
        }
        // -1 means no tab matches. setFixedLineValue treats it as invalid input.
        return -1
    }

    /**
     * The cast assumes the inflated layout holds a SpenPenPreviewV2 under this id. If it does not,
     * the cast throws.
     */
    private fun initItemView(viewId: Int, itemString: CharSequence): SpenPenPreviewV2 {
        val itemView = findViewById<View>(viewId) as SpenPenPreviewV2
        SpenSettingUtilHover.setHoverText(itemView, itemString)
        SpenSettingUtilViewEffect.applyTabButtonForegroundEffect(context, itemView)
        return itemView
    }

    private fun initView(context: Context, layout: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            layout, this, true
        )
        val res = context.resources
        mTabGroup = SpenTabGroup()
        if (isTypeSupported(SUPPORT_FIXED_WIDTH)) {
            fixedWidthPreview = initItemView(
                R.id.fixed_width_view,
                res.getString(R.string.pen_string_fixed_thickness)
            )
            variableWidthPreview = initItemView(
                R.id.variable_width_view,
                res.getString(R.string.pen_string_variable_thickness)
            )
            mTabGroup.addTab(fixedWidthPreview)
            mTabGroup.addTab(variableWidthPreview)
        }
        // The opacity previews reuse the width view ids with opacity hover text. If both width and
        // opacity flags are set, the same two views are added to the tab group twice.
        if (isTypeSupported(SUPPORT_FIXED_OPACITY)) {
            fixedOpacityPreview = initItemView(
                R.id.fixed_width_view,
                res.getString(R.string.pen_string_fixed_opacity)
            )
            variableOpacityPreview = initItemView(
                R.id.variable_width_view,
                res.getString(R.string.pen_string_variable_opacity)
            )
            mTabGroup.addTab(fixedOpacityPreview)
            mTabGroup.addTab(variableOpacityPreview)
        }
        if (isTypeSupported(SUPPORT_LINE_STYLE)) {
            dashTypePreview = initItemView(
                R.id.line_type_dash_view,
                res.getString(R.string.pen_string_line_dash)
            )
            dotTypePreview = initItemView(
                R.id.line_type_dot_view,
                res.getString(R.string.pen_string_line_dot)
            )
            mTabGroup.addTab(dashTypePreview)
            mTabGroup.addTab(dotTypePreview)
        }
        mTabGroup.setOnTabSelectedListener(
            object : SpenTabGroup.OnTabSelectedListener {
                override fun onTabSelected(view: View?) {
                    Log.i(TAG, "onTabSelected()")
                    // The clicked view's id drives changeType, so the id is the only link between
                    // a tab and the state it sets.
                    view?.let { changeType(it.id) }
                }

                override fun onTabUnselected(view: View?) {}
                override fun onTabReselected(view: View?) {}
            }
        )
    }

    /**
     * A mask test: for supportType 3, isTypeSupported(2) gives 3 and 2 = 2, which is true.
     * isTypeSupported(4) gives 0, which is false.
     */
    private fun isTypeSupported(type: Int): Boolean {
        return supportType and type == type
    }

    /**
     * With withLineStyle true, this needs both the width and line-style flags. With false, it
     * needs only the width flag, so supportType 3 passes both checks.
     */
    private fun isSupportFixedWidth(withLineStyle: Boolean): Boolean {
        return isTypeSupported(SUPPORT_FIXED_WIDTH) && (withLineStyle && isTypeSupported(
            SUPPORT_LINE_STYLE
        ) || !withLineStyle)
    }

    private fun isSupportFixedOpacity(withLineStyle: Boolean): Boolean {
        return isTypeSupported(SUPPORT_FIXED_OPACITY) && (withLineStyle && isTypeSupported(
            SUPPORT_LINE_STYLE
        ) || !withLineStyle)
    }

    /**
     * Only the first matching branch fires, in this order: width with style, opacity with style,
     * width, opacity. So supportType 3 reports onFixedWidthLineStyleChanged and never
     * onFixedWidthChanged. Without a listener, nothing happens.
     */
    private fun notifyDataChanged() {
        val listener = dataChangedListener
        if (listener != null) {
            if (isSupportFixedWidth(true)) {
                listener.onFixedWidthLineStyleChanged(isFixed, lineType, dashOffset)
            } else if (isSupportFixedOpacity(true)) {
                listener.onFixedOpacityLineStyleChanged(isFixed, lineType, dashOffset)
            } else if (isSupportFixedWidth(false)) {
                listener.onFixedWidthChanged(isFixed)
            } else if (isSupportFixedOpacity(false)) {
                listener.onFixedOpacityChanged(isFixed)
            }
        }
    }

    /**
     * The fields are stored only after the id check, so bad input leaves the previous state and
     * selection untouched.
     */
    private fun setFixedLineValue(isFixed: Boolean, lineType: Int, dashOffset: Float, animation: Boolean) {
        val viewId = getSelectedViewId(isFixed, lineType, dashOffset)
        Log.w(TAG, "setFixedLineValue=$viewId")
        if (viewId == -1) {
            Log.d(TAG, "Invalid input value. isFixed=$isFixed, lineType=$lineType, dashOffset=$dashOffset")
            return
        }
        this.isFixed = isFixed
        this.lineType = lineType
        this.dashOffset = dashOffset
        mTabGroup.select(viewId)
    }

    /**
     * No validation is done here. The caller's support check is the only guard, and both opacity
     * and width map to the width view ids.
     */
    private fun setFixedValue(isFixed: Boolean, animation: Boolean) {
        this.isFixed = isFixed
        val viewId = if (isFixed) {
            R.id.fixed_width_view
        } else {
            R.id.variable_width_view
        }
        mTabGroup.select(viewId)
    }

    /**
     * The defaults describe a plain continuous, variable preview, so a caller sets only the flag
     * that its tab stands for.
     */
    private fun setPenInfoToView(
        preview: SpenPenPreviewV2?,
        penName: String,
        fixedWidth: Boolean = false,
        fixedOpacity: Boolean = false,
        lineStyle: Int = SpenObjectStroke.PenLineType.CONTINUOUS_LINE.ordinal,
        dashOffset: Float = 0f
    ) {
        if (preview != null) {
            preview.setInfo(
                penName,
                if (isTypeSupported(SUPPORT_LINE_STYLE)) SUPPORT_LINE_STYLE_SIZE_LEVEL else DEFAULT_SIZE_LEVEL
            )
            // Every preview is drawn in the shared component_common color, not the pen's own
            // color.
            preview.setPenColor(previewColor)
            preview.setFixedWidth(fixedWidth)
            preview.setFixedOpacity(fixedOpacity)
            preview.setLineStyle(lineStyle, dashOffset)
            preview.invalidate()
        }
    }

    /**
     * Each preview is closed and then nulled, so a later setPenInfo skips it through the null
     * check in setPenInfoToView. mTabGroup is lateinit and is always set in initView.
     */
    override fun close() {
        fixedWidthPreview?.close()
        fixedWidthPreview = null
        variableWidthPreview?.close()
        variableWidthPreview = null
        fixedOpacityPreview?.close()
        fixedOpacityPreview = null
        variableOpacityPreview?.close()
        variableOpacityPreview = null
        dashTypePreview?.close()
        dashTypePreview = null
        dotTypePreview?.close()
        dotTypePreview = null
        mTabGroup.close()
    }

    override fun setDataChangedListener(listener: SpenPenStrokeStyleLayoutInterface.OnDataChangedListener) {
        dataChangedListener = listener
    }

    /**
     * This is ignored unless the opacity flag is set. It does not require the line-style flag to
     * be absent.
     */
    override fun setFixedOpacity(isFixed: Boolean, animation: Boolean) {
        if (!isSupportFixedOpacity(false)) {
            return
        }
        setFixedValue(isFixed, animation)
    }

    /**
     * This is ignored unless both the opacity and line-style flags are set. dashType is a
     * PenLineType ordinal.
     */
    override fun setFixedOpacityLineStyle(isFixed: Boolean, dashType: Int, dashOffset: Float, animation: Boolean) {
        Log.d(TAG, "setFixedOpacityLineStyle() isFixed=$isFixed dashType=$dashType dashOffset=$dashOffset")
        if (!isSupportFixedOpacity(true)) {
            return
        }
        setFixedLineValue(isFixed, dashType, dashOffset, animation)
    }

    /**
     * This is ignored when the width flag is missing. As with setFixedOpacity, a line-style flag
     * does not block it.
     */
    override fun setFixedWidth(isFixed: Boolean, animation: Boolean) {
        if (!isSupportFixedWidth(false)) {
            return
        }
        setFixedValue(isFixed, animation)
    }

    /**
     * This is ignored unless both the width and line-style flags are set. Invalid style
     * combinations are then rejected in setFixedLineValue.
     */
    override fun setFixedWidthLineStyle(isFixed: Boolean, dashType: Int, dashOffset: Float, animation: Boolean) {
        Log.d(TAG, "setFixedWidthLineStyle() isFixed=$isFixed dashType=$dashType dashOffset=$dashOffset")
        if (!isSupportFixedWidth(true)) {
            return
        }
        setFixedLineValue(isFixed, dashType, dashOffset, animation)
    }

    override fun setPenInfo(penName: String) {
        Log.i(TAG, "setPenInfo() Name=$penName ")
        if (isTypeSupported(SUPPORT_FIXED_WIDTH)) {
            setPenInfoToView(fixedWidthPreview, penName, fixedWidth = true)
            setPenInfoToView(variableWidthPreview, penName, fixedWidth = false)
        }
        if (isTypeSupported(SUPPORT_FIXED_OPACITY)) {
            setPenInfoToView(fixedOpacityPreview, penName, fixedOpacity = true)
            setPenInfoToView(variableOpacityPreview, penName, fixedOpacity = false)
        }
        // The dash and dot previews show fixed width or fixed opacity according to which flag is
        // supported, since a dashed or dotted choice always sets isFixed to true in changeType.
        if (isTypeSupported(SUPPORT_LINE_STYLE)) {
            val fixedWidth = isTypeSupported(SUPPORT_FIXED_WIDTH)
            val fixedOpacity = isTypeSupported(SUPPORT_FIXED_OPACITY)
            setPenInfoToView(dashTypePreview, penName, fixedWidth, fixedOpacity, LINE_STYLE_DASH)
            setPenInfoToView(dotTypePreview, penName, fixedWidth, fixedOpacity, LINE_STYLE_DOT)
        }
    }
}
