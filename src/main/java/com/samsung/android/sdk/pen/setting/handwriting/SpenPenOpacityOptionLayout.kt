/*
 * Shows two pen previews, one drawn with fixed opacity and one with variable opacity, and lets the
 * user pick one of them like a pair of radio buttons. Clicking an unselected preview calls
 * updateState, which sets both selection flags through setOpacityOption and then tells the
 * listener which mode was chosen. setPenInfo redraws both previews with the same pen and color.
 * Calling setOpacityOption directly changes the selection without notifying the listener.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.samsung.android.sdk.pen.setting.pencommon.SpenPenPreviewV2
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAccessibility
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.spen.R

class SpenPenOpacityOptionLayout(context: Context) : FrameLayout(context), SpenPenOpacityOptionLayoutInterface {
    private var dataChangedListener: SpenPenOpacityOptionLayoutInterface.OnDataChangedListener? = null
    private lateinit var fixedOpacityPreview: SpenPenPreviewV2
    private lateinit var variableOpacityPreview: SpenPenPreviewV2
    private var previewColor = 0

    init {
        this.previewColor = SpenSettingUtil.getColor(context, R.color.component_common)
        // The layout is attached to this FrameLayout, so the findViewById calls below can find its
        // views.
        initView(context, R.layout.setting_pen_width_layout)
    }

    private fun initView(context: Context, layoutRes: Int) {
        (context.getSystemService("layout_inflater") as LayoutInflater).inflate(layoutRes, this, true)
        val resources = context.resources
        // Both items get the same background, and high-contrast mode swaps it for both.
        val itemBackground = if (SpenSettingUtilAccessibility.isHighContrast(context)) R.drawable.setting_item_background_high_contrast else R.drawable.setting_pen_width_item_background
        this.fixedOpacityPreview = findViewById(R.id.fixed_width_view)
        this.fixedOpacityPreview.apply {
            // Selecting an already selected option does nothing
            setOnClickListener {
                if (!it.isSelected) {
                    updateState(true, true)
                }
            }
            setBackgroundResource(itemBackground)
            SpenSettingUtilHover.setHoverText(this, resources.getString(R.string.pen_string_fixed_opacity))
        }
        this.variableOpacityPreview = findViewById(R.id.variable_width_view)
        this.variableOpacityPreview.apply {
            setOnClickListener {
                if (!it.isSelected) {
                    updateState(false, true)
                }
            }
            setBackgroundResource(itemBackground)
            SpenSettingUtilHover.setHoverText(this, resources.getString(R.string.pen_string_variable_opacity))
        }
    }

    /**
     * The listener runs after both flags are updated, so it sees the new selection; with no
     * listener set, only the selection changes.
     */
    private fun updateState(isFixed: Boolean, isCallbackCalled: Boolean) {
        setOpacityOption(isFixed, isCallbackCalled)
        dataChangedListener?.onOpacityOptionChanged(isFixed)
    }

    /**
     * Both previews are assigned in init, so this is valid at any point after construction.
     */
    override fun close() {
        this.fixedOpacityPreview.close()
        this.variableOpacityPreview.close()
    }

    override fun setDataChangedListener(listener: SpenPenOpacityOptionLayoutInterface.OnDataChangedListener?) {
        dataChangedListener = listener
    }

    /**
     * The two flags are always set to opposite values, so exactly one preview is selected after
     * each call; isAnimationUsed is not read here.
     */
    override fun setOpacityOption(isFixed: Boolean, isAnimationUsed: Boolean) {
        Log.i(TAG, "setOpacityOption() isFixed=$isFixed")
        this.fixedOpacityPreview.isSelected = isFixed
        this.variableOpacityPreview.isSelected = isFixed.not()
    }

    /**
     * The two previews share a name and color and differ only in setFixedOpacity; invalidate asks
     * each one to redraw so the new pen shows.
     */
    override fun setPenInfo(penName: String) {
        Log.i(TAG, "setPenInfo() Name=$penName ")
        this.fixedOpacityPreview.setInfo(penName, 100)
        this.fixedOpacityPreview.setPenColor(this.previewColor)
        this.fixedOpacityPreview.setFixedOpacity(true)
        this.fixedOpacityPreview.invalidate()
        this.variableOpacityPreview.setInfo(penName, 100)
        this.variableOpacityPreview.setPenColor(this.previewColor)
        this.variableOpacityPreview.setFixedOpacity(false)
        this.variableOpacityPreview.invalidate()
    }

    companion object {
        private const val TAG = "SpenPenOpacityOptionLayout"
    }
}
