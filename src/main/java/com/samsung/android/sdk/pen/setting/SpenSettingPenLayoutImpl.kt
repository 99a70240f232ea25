/*
 * Builds and runs a pen settings popup. It creates a pen manager, a layout controller and a set of
 * sub-layouts: the pen list, size and palette, plus optional pattern, opacity, stroke-style,
 * dynamic size and straighten views. It wires each one to a listener and places them in a popup
 * managed by SpenPopupLayoutManager. Most listener callbacks follow the same path: they write the
 * new value into the manager's current UI pen info, store it with setCurrentUIPenInfo, and on
 * success call updateView with a bit mask naming the sub-views to refresh. One of the public
 * construct overloads must run after the constructor and before almost every other call, because
 * most views are lateinit and the color control manager is created there. Self-closing works
 * through mCloseType, which is set before a hide animation or picker change and consumed by
 * notifySelfClosed.
 */
package com.samsung.android.sdk.pen.setting

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.setting.color.SpenColorThemeUtil
import com.samsung.android.sdk.pen.setting.colorpalette.ISpenSettingColorSettingManager
import com.samsung.android.sdk.pen.setting.colorpalette.OnActionButtonListener
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorPaletteLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.samsung.android.sdk.pen.setting.colorpicker.ISpenSettingColorPickerManager
import com.samsung.android.sdk.pen.setting.colorspoid.ISpenSettingEyedropperManager
import com.samsung.android.sdk.pen.setting.handwriting.SpenDynamicPenSizeLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenLayoutInterface
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenOpacityLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenOpacityLayoutInterface
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenSizeLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenSizeLayoutInterface
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenStrokeStyleLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenStrokeStyleLayoutInterface
import com.samsung.android.sdk.pen.setting.handwriting.SpenSettingPenManager
import com.samsung.android.sdk.pen.setting.handwriting.SpenStraightenLayout
import com.samsung.android.sdk.pen.setting.patternpalette.SpenMosaicPatternLayout
import com.samsung.android.sdk.pen.setting.pencommon.PenInfoChangedListener
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.spen.R
import java.io.IOException
import java.util.ArrayList

/**
 * The constructor only prepares the popup manager, the theme helper, the root view and the
 * self-close flag, in the init block at the bottom. Because that block is declared last, it runs
 * after every property initializer above. No view exists until construct is called.
 */
class SpenSettingPenLayoutImpl(
    context: Context,
    rootView: RelativeLayout,
    selfClose: Boolean = true
) {
    /**
     * Content top margin in pixels, read from resources in initView. setHeaderVisibility restores
     * it when the header is shown and uses 0 while the header is hidden.
     */
    private var mBaseContentTopMargin = 0
    /**
     * Created in initColorControl and set to null in close. Every public forwarder checks for
     * null, so color calls made before construct or after close are dropped silently.
     */
    private var mColorControlManager: SpenColorControlManager? = null
    /**
     * This and the other lateinit views are assigned in initView. Reading one before construct
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mColorLayout: SpenColorPaletteLayout
    private var mDynamicSizeLayout: SpenDynamicPenSizeLayout? = null
    /**
     * Copied from the layout info in construct. updateView only asks the manager about dynamic
     * size when this is true.
     */
    private var mIsSupportDynamicPenSize = false
    /**
     * Must be set before initView, because the palette layout is built with it.
     * setEyedropperEnabled later keeps this flag, the manager and the palette in step.
     */
    private var mIsSupportEyedropper = false
    /**
     * Chooses the stroke-style layout modes in initView and, in updateView, whether line type and
     * dash offset are pushed along with the fixed flags.
     */
    private var mIsSupportLineStyle = false
    private var mIsSupportStraighten = false
    /**
     * Arranges the content views, shows or hides the optional attribute rows, and owns the title
     * buttons that the setters below create only once.
     */
    private lateinit var mLayoutControl: SpenPenLayoutControl
    private var mOpacityLayout: SpenPenOpacityLayout? = null
    private var mOpacityOptionLayout: SpenPenStrokeStyleLayout? = null
    /**
     * Present only when the pen manager reports a pen with particle size. updateView skips the
     * pattern section when it is null.
     */
    private var mPatternControl: SpenPatternControl? = null
    private var mPatternLayout: SpenMosaicPatternLayout? = null
    private lateinit var mPenLayout: SpenPenLayout
    private lateinit var mPenManager: SpenSettingPenManager
    /**
     * Receives the close type from notifySelfClosed. close() clears it first, so nothing is
     * reported once teardown starts.
     */
    private var mSelfCloseListener: SelfCloseListener? = null
    private lateinit var mSizeLayout: SpenPenSizeLayout
    private var mStraightenLayout: SpenStraightenLayout? = null
    private lateinit var mWidthLayout: SpenPenStrokeStyleLayout
    private var mPenContext: Context
    private var mPopupLayoutManager: SpenPopupLayoutManager
    private var mColorThemeUtil: SpenColorThemeUtil
    /**
     * Starts true; construct replaces it with the layout info's value before any view is built.
     */
    private var mIsSupportFixedOpacity = true
    /**
     * While true, the size preview shows the pen colour at full opacity for pens whose alpha can
     * change.
     */
    private var mEnableOpacityChange = true
    /**
     * Moved vertically by updatePositionY and used as the starting point for finding the opacity
     * scene root.
     */
    private var mRootView: RelativeLayout?
    private var mSelfClose = false
    /**
     * The pending self-close reason. NONE means there is nothing to report, and notifySelfClosed
     * resets it to NONE after reporting.
     */
    private var mCloseType: SelfCloseListener.CloseType
    /**
     * Attached to the popup's hide animation by the close button and the eyedropper path. The
     * report happens only once the animation ends, with whatever mCloseType was set just before
     * the animation started.
     */
    private val buttonCloseAnimator: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            notifySelfClosed()
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {}
    }
    /**
     * Silent clicks are ignored. A real click switches the manager's current pen and then
     * refreshes every section with animation, because the new pen can support a different set of
     * attributes.
     */
    private val mPenActionListener: SpenPenLayoutInterface.OnActionListener = object : SpenPenLayoutInterface.OnActionListener {
        override fun onPenClicked(name: String?, silent: Boolean) {
            if (!silent) {
                Log.i(TAG, "SpenPenLayout.onPenChanged() name=$name")
                mPenManager.currentPen = name
                // Has to run before updateView, so the opacity scene root is in place when
                // attribute visibility changes.
                checkOpacitySceneRoot()
                updateView(UPDATE_ALL, true)
            }
        }
    }
    /**
     * Stores both the level and the size value on the current pen. Only the pen preview is
     * refreshed, since the size layout itself produced the change.
     */
    private val mSizeChangeListener: SpenPenSizeLayoutInterface.ActionListener = object : SpenPenSizeLayoutInterface.ActionListener {
        override fun onSizeChanged(sizeLevel: Int, size: Float) {
            Log.i(TAG, "SpenPenSizeLayout.onSizeChanged() level=$sizeLevel dpSize=$size")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.size = size
                info.sizeLevel = sizeLevel
                // Views refresh only when the manager accepts the info; a false return leaves
                // every sub-view as it was.
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }
    }
    /**
     * Handles palette changes. The solid and gradient variants differ only in which copy helper
     * writes the colour into the pen info.
     */
    private val mColorChangeListener: SpenColorControlManager.OnColorChangeListener = object : SpenColorControlManager.OnColorChangeListener {
        override fun onColorChanged(colorUIInfo: Int, hsvColor: FloatArray, animate: Boolean) {
            Log.i(TAG, "SpenColorControlManager.onColorChanged() info=$colorUIInfo color[${hsvColor[0]}, ${hsvColor[1]}, ${hsvColor[2]}]")
            val penInfo = mPenManager.currentUIPenInfo
            if (penInfo != null) {
                penInfo.colorUIInfo = colorUIInfo
                SpenCopyHelper.copyToSolidColor(hsvColor, penInfo, animate)
                val isSetInfo = mPenManager.setCurrentUIPenInfo(penInfo)
                if (isSetInfo) {
                    // The mask is SIZE|PEN|OPACITY = 1|2|16 = 19, so the size preview, the pen
                    // preview and the opacity slider's colours follow the new colour. The palette
                    // is left alone because it is the source.
                    updateView(UPDATE_SIZE or UPDATE_PEN or UPDATE_OPACITY, false)
                }
            }
        }

        // Gradient variant: the colour array is copied into the pen info by the gradient helper,
        // and the same mask of 19 is refreshed afterwards.
        override fun onColorChanged(colorUIInfo: Int, gradientColor: IntArray, animate: Boolean) {
            Log.i(TAG, "SpenColorControlManager.onColorChanged() info=$colorUIInfo gradientColorSize=${gradientColor.size}")
            val penInfo = mPenManager.currentUIPenInfo
            if (penInfo != null) {
                penInfo.colorUIInfo = colorUIInfo
                SpenCopyHelper.copyToGradientColor(gradientColor, penInfo, animate)
                val isSetInfo = mPenManager.setCurrentUIPenInfo(penInfo)
                if (isSetInfo) {
                    updateView(UPDATE_SIZE or UPDATE_PEN or UPDATE_OPACITY, false)
                }
            }
        }
    }
    /**
     * Only the particle size is stored; the resource name is used just for logging.
     */
    private val mPatternChangedListener = object : SpenPatternControl.OnPatternChangeListener {
        override fun onPatternChanged(resourceName: String?, particleSize: Float) {
            Log.i(TAG, "onPatternChanged() resourceName=[$resourceName] size=$particleSize")
            val penInfo = mPenManager.currentUIPenInfo
            if (penInfo != null) {
                penInfo.particleSize = particleSize
                val isSetInfo = mPenManager.setCurrentUIPenInfo(penInfo)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }
    }
    /**
     * Replaces only the alpha byte of the pen colour and keeps its RGB part.
     */
    private val mOpacityChangedListener: SpenPenOpacityLayoutInterface.OnDataChangedListener = object : SpenPenOpacityLayoutInterface.OnDataChangedListener {
        override fun onAlphaChanged(alphaLevel: Int, setGradientEnd: Boolean) {
            Log.i(TAG, "onAlphaChanged() alpha=$alphaLevel, notify=$setGradientEnd")
            val penInfo = mPenManager.currentUIPenInfo
            if (penInfo != null) {
                // `shl`, `and` and `or` are infix calls evaluated left to right, so this is
                // ((alphaLevel shl 24) and 0xFF000000) or (color and 0xFFFFFF). For example, level
                // 0x80 on colour 0xFF336699 gives 0x80336699.
                penInfo.color = alphaLevel shl 24 and -0x1000000 or (penInfo.color and 0xFFFFFF)
                val isSetInfo = mPenManager.setCurrentUIPenInfo(penInfo)
                if (isSetInfo) {
                    // The opacity flag is not in the mask, so the slider that raised the change is
                    // not pushed back to itself.
                    updateView(UPDATE_SIZE or UPDATE_PEN, false)
                }
            }
        }
    }
    /**
     * Stores the straighten choice and refreshes only the pen preview.
     */
    private val mStraightenChangedListener: SpenStraightenLayout.OnDataChangedListener = object : SpenStraightenLayout.OnDataChangedListener {
        override fun onStraightenChanged(isStraighten: Boolean) {
            Log.i(TAG, "onStraightenChanged() enable=$isStraighten")
            val penInfo = mPenManager.currentUIPenInfo
            if (penInfo != null) {
                penInfo.isStraighten = isStraighten
                val isSetInfo = mPenManager.setCurrentUIPenInfo(penInfo)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }
    }
    /**
     * Shared by mWidthLayout and mOpacityOptionLayout, so line type and dash offset from either
     * layout end up in the same pen info fields.
     */
    private val mPenStrokeStyleChangedListener: SpenPenStrokeStyleLayoutInterface.OnDataChangedListener = object : SpenPenStrokeStyleLayoutInterface.OnDataChangedListener {
        override fun onFixedOpacityChanged(isFixed: Boolean) {
            Log.i(TAG, "onOpacityOptionChanged() isFixedOpacity=$isFixed")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.isFixedOpacity = isFixed
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }

        // Line-style variant: along with the fixed-opacity flag it also stores line type and dash
        // offset.
        override fun onFixedOpacityLineStyleChanged(isFixed: Boolean, lineType: Int, dashOffset: Float) {
            Log.i(TAG, "onOpacityOptionChanged() isFixedOpacity=$isFixed lineType=$lineType dashOffset=$dashOffset")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.isFixedOpacity = isFixed
                info.lineType = lineType
                info.dashOffset = dashOffset
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }

        // Toggles fixed width and refreshes only the pen preview; the width layout already shows
        // its own state.
        override fun onFixedWidthChanged(isFixed: Boolean) {
            Log.i(TAG, "onPenWidthChanged() isFixed=$isFixed")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.isFixedWidth = isFixed
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }

        // Line-style variant of the width change: it writes the shared line type and dash offset
        // as well.
        override fun onFixedWidthLineStyleChanged(isFixed: Boolean, lineType: Int, dashOffset: Float) {
            Log.i(TAG, "onPenWidthChanged() isFixed=$isFixed, lineType=$lineType dashOffset=$dashOffset")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.isFixedWidth = isFixed
                info.lineType = lineType
                info.dashOffset = dashOffset
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_PEN, false)
                }
            }
        }
    }
    /**
     * Changes from the dynamic pen size layout. Both callbacks refresh only the DYNAMIC_SIZE
     * section.
     */
    private val mDynamicSizeChangedListener: SpenDynamicPenSizeLayout.OnDataChangedListener = object : SpenDynamicPenSizeLayout.OnDataChangedListener {
        override fun onAutoThicknessChanged(isAutoSizeEnabled: Boolean) {
            Log.i(TAG, "onAutoThicknessChanged() enable=$isAutoSizeEnabled")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                info.isAutoSizeEnabled = isAutoSizeEnabled
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    // Animation is on here because toggling auto thickness can change which range
                    // controls are shown.
                    updateView(UPDATE_DYNAMIC_SIZE, true)
                }
            }
        }

        override fun onRangeChanged(range: SpenDynamicPenSizeLayout.CoverRange) {
            Log.i(TAG, "onRangeChanged() range=$range")
            val info = mPenManager.currentUIPenInfo
            if (info != null) {
                // The layout turns the chosen range into a ratio. If the layout is gone, 0 is
                // stored instead.
                info.fitRatio = if (mDynamicSizeLayout == null) 0f else mDynamicSizeLayout!!.getRatioByRange(range)
                val isSetInfo = mPenManager.setCurrentUIPenInfo(info)
                if (isSetInfo) {
                    updateView(UPDATE_DYNAMIC_SIZE, false)
                }
            }
        }
    }
    /**
     * Lets sub-view visibility changes close the popup when self-close is on.
     */
    private val mCheckVisibilityChangedListener = object : SpenColorControlManager.OnBeforeVisibilityChangeListener {
        override fun onBeforeColorPickerVisibilityChange(visibility: Int, beforeVisibility: Int) {
            // The popup closes only when the popup has no action buttons and the picker was not
            // visible before the change. In that case the root is hidden at once, with no
            // animation, and the close is reported straight away.
            if (mSelfClose && mLayoutControl.actionButtonCount == 0 && beforeVisibility != View.VISIBLE) {
                rootView.visibility = View.GONE
                mCloseType = SelfCloseListener.CloseType.CLOSE_BY_PICKER
                notifySelfClosed()
            }
        }

        override fun onBeforeColorSettingVisibilityChange(visibility: Int, beforeVisibility: Int) {
            // Nothing to do for the color setting view
            if (mSelfClose) {}
        }

        // When the eyedropper was visible before the change, the popup is closed through the hide
        // animation. The close is reported from buttonCloseAnimator when the animation ends.
        override fun onBeforeEyedropperVisibilityChange(visibility: Int, beforeVisibility: Int) {
            if (mSelfClose && beforeVisibility == View.VISIBLE) {
                mCloseType = SelfCloseListener.CloseType.CLOSE_BY_EYEDROPPER
                mPopupLayoutManager.hideAnimation(buttonCloseAnimator)
            }
        }
    }

    /**
     * Uses the root view's grandparent as the opacity scene root, but only once. It waits until
     * the root is attached at least two levels deep, and does nothing while a root is already set.
     */
    private fun checkOpacitySceneRoot() {
        val rootView = mRootView
        if (rootView == null || mLayoutControl.opacitySceneRoot != null || rootView.parent == null || rootView.parent.parent == null) {
            return
        }
        mLayoutControl.opacitySceneRoot = rootView.parent.parent as ViewGroup
    }

    /**
     * Returns the manager's list untouched unless the theme value is 1. For theme 1 it returns new
     * entries, each built from the original, with the colour mapped through the theme helper.
     */
    private val themePenInfoList: List<SpenSettingPenInfo>
        get() {
            val orgList = mPenManager.penInfoList
            if (mColorThemeUtil.colorTheme != 1) {
                return orgList
            }
            val themeList: MutableList<SpenSettingPenInfo> = ArrayList()
            for (info in orgList) {
                // Entries are built fresh, so the theme colour goes to the pen view without being
                // assigned to the manager's entries.
                val themeInfo = SpenSettingPenInfo(info)
                themeInfo.color = mColorThemeUtil.getColor(info.color)
                themeList.add(themeInfo)
            }
            return themeList
        }

    /**
     * Adds a button to the layout control. The listener is attached only if the control returned a
     * button.
     */
    fun addActionButton(label: CharSequence?, listener: View.OnClickListener?) {
        val button = mLayoutControl.addActionButton(label)
        if (button != null) {
            button.setOnClickListener(listener)
        }
        // The close button is hidden when the first action button appears. While any action button
        // exists, the picker path in mCheckVisibilityChangedListener does not self-close.
        if (mLayoutControl.actionButtonCount == 1) {
            mPopupLayoutManager.setCloseButtonVisibility(View.GONE)
        }
    }

    /**
     * Wraps the HSV triple in a solid colour style and forwards it to addRecentColorStyle.
     */
    fun addRecentColor(hsvColor: FloatArray) {
        addRecentColorStyle(SpenColorStyle(hsvColor))
    }

    fun addRecentColorStyle(color: SpenColorStyle) {
        Log.i(TAG, "addRecentColorStyle() isSolid=${color.isSolidColor()} isGradient=${color.isGradientColor()}")
        if (mColorControlManager != null) {
            mColorControlManager!!.addRecentColorStyle(color)
        }
    }

    /**
     * Tears down the sub-layouts, the controllers, the pen manager, the theme helper and the popup
     * manager, in that order. Optional references are set to null; lateinit views cannot be, so
     * they keep pointing at closed objects.
     */
    fun close() {
        Log.i(TAG, "close()")
        // Cleared first, so any animation or visibility callback fired during teardown has no
        // listener to report to.
        mSelfCloseListener = null
        mPenLayout.close()
        mSizeLayout.close()
        mColorLayout.close()
        mWidthLayout.close()
        if (mPatternLayout != null) {
            mPatternLayout!!.close()
        }
        mPatternLayout = null
        if (mPatternControl != null) {
            mPatternControl!!.close()
        }
        mPatternControl = null
        if (mOpacityLayout != null) {
            mOpacityLayout!!.close()
        }
        mOpacityLayout = null
        if (mDynamicSizeLayout != null) {
            mDynamicSizeLayout!!.close()
        }
        mDynamicSizeLayout = null
        if (mOpacityOptionLayout != null) {
            mOpacityOptionLayout!!.close()
        }
        mOpacityOptionLayout = null
        if (mStraightenLayout != null) {
            mStraightenLayout!!.close()
        }
        mStraightenLayout = null
        // The layout control is closed after all the views it arranged.
        mLayoutControl.close()
        mPenManager.close()
        mColorThemeUtil.close()
        mPopupLayoutManager.close()
        if (mColorControlManager != null) {
            mColorControlManager!!.close()
        }
        mColorControlManager = null
        Log.i(TAG, "close()-end")
    }

    /**
     * Sets the eyedropper and line style flags before building views, because initView reads both.
     * The color control comes last, since it needs mColorLayout to exist.
     */
    fun construct(layoutInfo: SpenPenLayoutInfo) {
        Log.i(TAG, "SpenSettingPenLayoutImpl() - construct()")
        mIsSupportEyedropper = layoutInfo.supportEyedropper
        mIsSupportLineStyle = layoutInfo.supportLineStyle
        construct(mPenContext, layoutInfo)
        // This overload passes no root group and no setting info to the color control.
        initColorControl(mPenContext, null, layoutInfo.paletteList, layoutInfo.recentColorStyleList, null)
    }

    /**
     * Creates the pen manager and layout control, reads support flags, builds the views and
     * installs a default self-close listener. The color control is left to the public callers.
     */
    private fun construct(context: Context, info: SpenPenLayoutInfo) {
        // --------------------------------------------------
        // Init members
        // --------------------------------------------------
        mPenManager = SpenSettingPenManager(context, info.customizedPenList)
        mLayoutControl = SpenPenLayoutControl(context)
        // Shares the popup's change-bounds scene root with the layout control, which uses it for
        // its transitions.
        mLayoutControl.setChangeBoundsSceneRoot(mPopupLayoutManager.changeBoundsSceneRoot)
        // The height change is applied to the root's Y position through updatePositionY.
        mLayoutControl.setLayoutListener(object : SpenPenLayoutControl.LayoutListener {
            override fun onLayoutChanged(oldHeight: Float, newHeight: Float) {
                updatePositionY(newHeight - oldHeight)
            }
        })
        // Starts in portrait. setLayoutOrientation later switches only when the requested value
        // differs.
        mLayoutControl.setLayoutOrientation(Configuration.ORIENTATION_PORTRAIT)

        // Setting flag
        mIsSupportDynamicPenSize = info.supportDynamicPenWeightByTextSize
        mIsSupportFixedOpacity = info.supportFixedOpacity
        mIsSupportStraighten = info.supportStraighten

        // Support options
        val supportParticle = mPenManager.containsParticleSizePen()
        val alphaChange = mPenManager.containsAlphaChangeablePen()
        // The alpha-change ability is pushed into the manager as well as used to decide whether
        // the opacity layout is built.
        mPenManager.isEnableAlphaChange = alphaChange
        val fixedOpacityChange = if (mIsSupportFixedOpacity) mPenManager.containsFixedOpacityChangeablePen() else false
        Log.i(TAG, "construct() alphaChange=$alphaChange fixedOpacityChange=$fixedOpacityChange " +
                "dynamicPenWeightChange=$mIsSupportDynamicPenSize straighten=$mIsSupportStraighten")

        // Init view
        val fixedWidthChange = info.supportDynamicPenWeightByTextSize
        // The opacity-option layout is built only when the class flag allows it and the manager
        // holds at least one pen whose fixed opacity can change.
        val dynamicFixedOpacityChange = if (mIsSupportFixedOpacity) mPenManager.containsFixedOpacityChangeablePen() else false
        initView(context, supportParticle, alphaChange, fixedWidthChange, dynamicFixedOpacityChange, info.supportStraighten)
        // Must follow initView, which creates mPatternLayout under the same condition.
        if (supportParticle) {
            initPatternControl()
        }
        // Installs a default listener that logs the close type; a later setSelfClosedListener call
        // replaces it. The identity check stops the default from forwarding to itself.
        setSelfClosedListener(object : SelfCloseListener {
            override fun onSelfClosed(type: SelfCloseListener.CloseType) {
                Log.i(TAG, "onSelfClose() type=$type")
                if (mSelfCloseListener != null && mSelfCloseListener !== this) {
                    mSelfCloseListener!!.onSelfClosed(type)
                }
                when (type) {
                    SelfCloseListener.CloseType.CLOSE_BY_BUTTON -> Log.i(TAG, " ### [SelfClose] By Close Button")
                    SelfCloseListener.CloseType.CLOSE_BY_PICKER -> Log.i(TAG, " ### [SelfClose] By Picker")
                    SelfCloseListener.CloseType.CLOSE_BY_EYEDROPPER -> Log.i(TAG, " ### [SelfClose] By Eyedropper")
                    else -> {}
                }
            }
        })
    }

    /**
     * Same order as the other overload, but the color control also gets a root group and color
     * setting info.
     */
    fun construct(layoutInfo: SpenPenLayoutInfo, group: ViewGroup?, colorSettingInfo: SpenColorSettingInfo) {
        Log.i(TAG, "SpenSettingPenLayoutImpl() - construct()")
        mIsSupportEyedropper = layoutInfo.supportEyedropper
        mIsSupportLineStyle = layoutInfo.supportLineStyle
        construct(mPenContext, layoutInfo)
        initColorControl(mPenContext, group, layoutInfo.paletteList, layoutInfo.recentColorStyleList, colorSettingInfo)
    }

    /**
     * Reads through to the manager each time, so it is null whenever the manager has no current
     * pen.
     */
    val info: SpenSettingUIPenInfo?
        get() = mPenManager.currentUIPenInfo

    val popupLayoutManager: SpenPopupLayoutManager
        get() = mPopupLayoutManager

    /**
     * This getter and the three after it return the same color control manager, each typed as a
     * different interface. All four are null before construct and after close.
     */
    fun getSettingColorPickerManager(): ISpenSettingColorPickerManager? {
        return mColorControlManager
    }

    fun getSettingColorSettingManager(): ISpenSettingColorSettingManager? {
        return mColorControlManager
    }

    fun getSettingEyedropperManager(): ISpenSettingEyedropperManager? {
        return mColorControlManager
    }

    fun getSettingPaletteManager(): ISpenSettingPalette? {
        return mColorControlManager
    }

    /**
     * Only hides the close button; the close listener set in initView stays attached.
     */
    fun hideCloseButton() {
        mPopupLayoutManager.setCloseButtonVisibility(View.GONE)
    }

    fun needAnimation(): Boolean {
        return mPopupLayoutManager.needAnimation()
    }

    /**
     * Creates the color control around mColorLayout, then registers the colour listener and the
     * visibility listener that drives the picker and eyedropper self-close paths.
     */
    private fun initColorControl(context: Context, rootView: ViewGroup?, paletteList: List<Int>, recentColorStyleList: List<SpenColorStyle>, settingInfo: SpenColorSettingInfo?) {
        Log.i(TAG, "initColorControl()")
        mColorControlManager = SpenColorControlManager()
        mColorControlManager!!.initColorControl(context, rootView, mColorLayout, mIsSupportEyedropper, paletteList, recentColorStyleList, settingInfo)
        mColorControlManager!!.setOnColorChangedListener(mColorChangeListener)
        mColorControlManager!!.setOnSubViewStateChangedListener(mCheckVisibilityChangedListener)
    }

    /**
     * Called only when particle pens exist. By then initView has assigned mPatternLayout, so the
     * control receives that layout.
     */
    private fun initPatternControl() {
        mPatternControl = SpenPatternControl()
        mPatternControl!!.setPatternLayout(mPatternLayout)
        if (mPatternControl != null) {
            mPatternControl!!.setOnPatternChangedListener(mPatternChangedListener)
        }
    }

    /**
     * Builds every sub-layout and hands them to the layout control. Optional layouts stay null
     * when their support flag is false, so the layout control receives nulls in those places.
     */
    private fun initView(
        context: Context,
        supportParticle: Boolean,
        supportAlphaChange: Boolean,
        supportFixedWidthChange: Boolean,
        supportFixedOpacityChange: Boolean,
        supportStraighten: Boolean = false
    ) {
        // Content base view
        val contentView = LinearLayout(context)
        contentView.setOrientation(LinearLayout.VERTICAL)
        // The vertical container is given to the popup before the sub-views are added to it
        // through the layout control.
        mPopupLayoutManager.setContentView(contentView)
        val r = context.resources
        // Also kept in mBaseContentTopMargin, so it can be restored when the header is shown
        // again.
        mBaseContentTopMargin = r.getDimensionPixelSize(R.dimen.setting_pen_layout_content_margin_top)
        mPopupLayoutManager.setContentTopMargin(mBaseContentTopMargin)
        mSizeLayout = SpenPenSizeLayout(context)

        // Size changed listener
        mSizeLayout.setActionListener(mSizeChangeListener)

        // Pen layout - add a pen list from manager
        mPenLayout = SpenPenLayout(context, true)
        // The pen list shows the names held by the manager that construct created just before.
        mPenLayout.setPenList(mPenManager.penNameList)

        // Pen view select listener
        mPenLayout.setActionListener(mPenActionListener)

        // Create a color layout
        mColorLayout = SpenColorPaletteLayout(context, null, mIsSupportEyedropper)

        // Pattern initialization
        if (supportParticle) {
            mPatternLayout = SpenMosaicPatternLayout(context)
        }

        // Opacity setting
        if (supportAlphaChange) {
            // Built only when some pen can change alpha; otherwise updateView skips the opacity
            // section.
            mOpacityLayout = SpenPenOpacityLayout(context)

            // Setting opacity change listener
            mOpacityLayout!!.setDataChangedListener(mOpacityChangedListener)
            if (mOpacityLayout != null) {
                // While the opacity slider is being dragged, the size layout's thumb plays a scale
                // animation, which stops when the drag ends.
                mOpacityLayout!!.setSliderTrackListener(object : SpenPenOpacityLayout.OnSliderTrackListener {
                    override fun onStartTrackingTouch() {
                        mSizeLayout.setThumbScaleAnimation(true)
                    }

                    override fun onStopTrackingTouch() {
                        mSizeLayout.setThumbScaleAnimation(false)
                    }
                })
            }
        }

        // Width setting (mode 3 with line style, else 2)
        val mode = if (mIsSupportLineStyle) 3 else 2
        // The same stroke-style class serves both width and opacity options, with different modes,
        // and both share mPenStrokeStyleChangedListener.
        mWidthLayout = SpenPenStrokeStyleLayout(context, mode)

        // Width-setting change listener
        mWidthLayout.setDataChangedListener(mPenStrokeStyleChangedListener)

        // Dynamic pen size setting
        if (supportFixedWidthChange) {
            // Uses the popup's change-bounds scene root as its transition target, so range changes
            // animate within the popup.
            mDynamicSizeLayout = SpenDynamicPenSizeLayout(context)

            // Dynamic pen size setting change listener
            mDynamicSizeLayout!!.setOnDataChangedListener(mDynamicSizeChangedListener)

            // Set transition target view
            mDynamicSizeLayout!!.setTransitionTargetView(mPopupLayoutManager.changeBoundsSceneRoot)
        }

        // OpacityOption setting (mode 5 with line style, else 4)
        if (supportFixedOpacityChange) {
            // The line style flag picks the mode the same way as for the width layout.
            val optionMode = if (mIsSupportLineStyle) 5 else 4
            mOpacityOptionLayout = SpenPenStrokeStyleLayout(context, optionMode)

            // Opacity Option changed listener
            mOpacityOptionLayout!!.setDataChangedListener(mPenStrokeStyleChangedListener)
        }

        // Straighten setting (Line pen)
        if (supportStraighten) {
            // Created only when the layout info asks for straighten support.
            mStraightenLayout = SpenStraightenLayout(context)

            // Straighten changed listener
            mStraightenLayout!!.setDataChangedListener(mStraightenChangedListener)
        }

        // Add a view
        mLayoutControl.setContentView(
            contentView,
            mSizeLayout,
            mPenLayout,
            mColorLayout,
            mPatternLayout,
            mOpacityLayout,
            mWidthLayout,
            mDynamicSizeLayout,
            mOpacityOptionLayout,
            mStraightenLayout
        )

        // Set description
        val description = r.getString(R.string.pen_string_close_any, r.getString(R.string.pen_string_close_pen_settings))
        // Builds the close-button accessibility text from two string resources.
        mPopupLayoutManager.setCloseButtonDescription(description)

        // Close button listener
        mPopupLayoutManager.setCloseButtonInfo(View.OnClickListener {
            // The type is set before the animation starts, so buttonCloseAnimator can report it
            // once the popup is hidden.
            mCloseType = SelfCloseListener.CloseType.CLOSE_BY_BUTTON
            mPopupLayoutManager.hideAnimation(buttonCloseAnimator)
        })

        // Display metrics log
        val metrics = mPenContext.resources.displayMetrics
        // The display metrics are only logged.
        Log.i(TAG, "initView density = ${metrics.density}")
        Log.i(TAG, "initView densityDpi = ${metrics.densityDpi}")
        Log.i(TAG, "initView widthPixels = ${metrics.widthPixels}")
        Log.i(TAG, "initView heightPixels = ${metrics.heightPixels}")
    }

    /**
     * Reports the pending close type once. It does nothing while the type is NONE and resets the
     * type afterwards, so a second animation end has nothing to report.
     */
    private fun notifySelfClosed() {
        Log.i(TAG, "notifySelfClosed() type=$mCloseType")
        if (mCloseType == SelfCloseListener.CloseType.NONE) {
            return
        }
        if (mSelfCloseListener != null) {
            mSelfCloseListener!!.onSelfClosed(mCloseType)
        }
        // Reset even when no listener is registered, so an old reason cannot leak into a later
        // close.
        mCloseType = SelfCloseListener.CloseType.NONE
    }

    /**
     * Creates the minimize button in the title on first use, when a listener is given. Later calls
     * only replace its click listener; passing null clears it.
     */
    fun setChangeUIModeButtonListener(listener: View.OnClickListener?) {
        var button = mLayoutControl.uIModeButton
        if (button == null && listener != null) {
            button = mPopupLayoutManager.addButtonInTitle(
                    R.drawable.setting_btn_minimized,
                    R.string.pen_string_shrink_pen_settings,
                    listener,
                    false
            )
            mLayoutControl.setUIModeButton(button)
        }
        if (button != null) {
            button.setOnClickListener(listener)
        }
    }

    /**
     * Same once-only creation as the UI mode button, but in the header. The new button starts
     * unselected.
     */
    fun setChangeViewModeButtonListener(listener: View.OnClickListener?) {
        var button = mLayoutControl.favoriteChangeButton
        if (button == null && listener != null) {
            button = mPopupLayoutManager.addHeaderButtonInTitle(
                    R.drawable.favorite_off_line,
                    listener,
                    R.string.pen_string_change_to_mode,
                    mPenContext.resources.getString(R.string.pen_string_favorite_pen)
            )
            mLayoutControl.setFavoriteChangeButton(button)
            mLayoutControl.isFavoriteChangeButtonSelected = false
        }
        if (button != null) {
            button.setOnClickListener(listener)
        }
    }

    fun setCloseButtonDescription(description: String?) {
        mPopupLayoutManager.setCloseButtonDescription(description)
    }

    /**
     * Forwards only while a color control manager exists.
     */
    fun setColorLoggingListener(listener: SpenColorSAListener?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setColorLogListener(listener)
        }
    }

    /**
     * Updates the manager and the theme helper, then refreshes size, pen and opacity so they show
     * theme-mapped colours. The palette section is not in the mask.
     */
    fun setColorTheme(theme: Int) {
        Log.i(TAG, "setColorTheme() - $theme ")
        if (mColorControlManager != null) {
            mColorControlManager!!.setColorTheme(theme)
        }
        mColorThemeUtil.colorTheme = theme
        updateView(UPDATE_SIZE or UPDATE_PEN or UPDATE_OPACITY, false)
    }

    /**
     * Type 1 sends the colour to the picker. Type 2 sends it to the eyedropper as a packed colour,
     * and only while eyedropper support is on. Any other type returns false. True is returned even
     * when no manager exists to receive the colour.
     */
    fun setCurrentColor(type: Int, hsvColor: FloatArray): Boolean {
        Log.i(TAG, "setCurrentColor() from=$type [${hsvColor[0]}, ${hsvColor[1]}, ${hsvColor[2]}]")
        if (type == 1) {
            if (mColorControlManager != null) {
                mColorControlManager!!.setColorPickerColor(hsvColor)
            }
        } else {
            // Reached for every type other than 1. A type of 2 with the eyedropper disabled fails
            // just like an unknown type.
            if (type != 2 || !mIsSupportEyedropper) {
                return false
            }
            val color = SpenSettingUtil.HSVToColor(hsvColor)
            if (mColorControlManager != null) {
                mColorControlManager!!.setEyedropperColor(color)
            }
        }
        return true
    }

    /**
     * Forwards only while a color control manager exists.
     */
    fun setCurrentPalette(paletteIndex: Int) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setCurrentPalette(paletteIndex)
        }
    }

    /**
     * Returns false when no pattern control exists, that is, when no pen supports particle size.
     */
    fun setCustomPatternSizes(penName: String, patternSizes: List<Float>): Boolean {
        return mPatternControl != null && mPatternControl!!.setPatternSizeList(penName, patternSizes)
    }

    /**
     * A no-op when the value is unchanged. Otherwise the flag, the manager and the palette layout
     * are updated together.
     */
    fun setEyedropperEnabled(enable: Boolean) {
        if (mIsSupportEyedropper == enable) {
            return
        }
        mIsSupportEyedropper = enable
        if (mColorControlManager != null) {
            mColorControlManager!!.setEyedropperEnabled(mIsSupportEyedropper)
        }
        mColorLayout.setEyedropperEnabled(mIsSupportEyedropper)
    }

    /**
     * Creates the favorite button once, in the header or in the title depending on isHeaderView,
     * and stores it in the layout control. Returns whether a button exists after the call.
     */
    @JvmOverloads
    fun setFavoriteButton(listener: View.OnClickListener?, isHeaderView: Boolean = false): Boolean {
        var button = mLayoutControl.favoriteButton
        if (button == null && listener != null) {
            if (isHeaderView) {
                button = mPopupLayoutManager.addHeaderButtonInTitle(
                        R.drawable.note_setting_ic_favorite_off,
                        listener,
                        R.string.pen_string_add_favorite_pen
                ) as ImageView?
            } else {
                button = mPopupLayoutManager.addButtonInTitle(
                        R.drawable.note_setting_ic_favorite_off,
                        R.string.pen_string_add_favorite_pen,
                        listener,
                        false
                ) as ImageView?
            }
            mLayoutControl.setFavoriteButton(button)
        }
        if (button != null) {
            button.setOnClickListener(listener)
            return true
        }
        return false
    }

    /**
     * Always returns true, even when no button could be created because the listener is null.
     */
    fun setFavoriteListButton(listener: View.OnClickListener?): Boolean {
        setChangeViewModeButtonListener(listener)
        return true
    }

    /**
     * Forwards to the layout control, which owns the favorite button.
     */
    @JvmOverloads
    fun setFavoriteButtonChecked(checked: Boolean, animate: Boolean = false) {
        mLayoutControl.setFavoriteButtonChecked(checked, animate)
    }

    /**
     * Hiding the header also drops the content top margin to 0, so the content moves up into the
     * freed space.
     */
    fun setHeaderVisibility(visible: Boolean) {
        val visibleBool = visible
        mPopupLayoutManager.setTitleVisibility(if (visible) View.VISIBLE else View.GONE)
        mLayoutControl.isTitleVisibilityChanged = visibleBool
        mPopupLayoutManager.setContentTopMargin(if (visible) mBaseContentTopMargin else 0)
    }

    /**
     * Logs the incoming info, then refreshes every section only if the manager accepts it.
     */
    fun setInfo(uiPenInfo: SpenSettingUIPenInfo) {
        Log.i(TAG, "setInfo()")
        mPenManager.printInfo("SpenSettingPenLayout::setInfo()", uiPenInfo, false)
        if (mPenManager.setCurrentUIPenInfo(uiPenInfo)) {
            updateView(UPDATE_ALL, false)
        }
    }

    fun setLayoutAnimation(animation: Boolean) {
        mPopupLayoutManager.setAnimation(animation)
    }

    /**
     * Changes orientation on the popup and the layout control only when it differs from the
     * current one.
     */
    fun setLayoutOrientation(orientation: Int) {
        Log.i(TAG, "setLayoutOrientation() orientation=$orientation")
        if (mLayoutControl.layoutOrientation != orientation) {
            mPopupLayoutManager.setOrientation(orientation)
            mLayoutControl.setLayoutOrientation(orientation)
        }
    }

    /**
     * After the palette is replaced, the current pen's colour is applied again so the palette
     * shows the pen's colour. Skipped when there is no current pen.
     */
    fun setPalette(paletteList: List<Int>?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setPalette(paletteList)
        }
        val penInfo = info
        if (penInfo != null) {
            mColorLayout.setColor(penInfo.colorUIInfo, penInfo.hsv)
        }
    }

    fun setPaletteActionButtonListener(listener: OnActionButtonListener?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setPaletteActionButtonListener(listener)
        }
    }

    fun setPaletteActionListener(listener: SpenPaletteActionListener?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setPaletteActionListener(listener)
        }
    }

    fun setPenInfoChangedListener(listener: PenInfoChangedListener?) {
        mPenManager.setPenInfoChangedListener(listener)
    }

    /**
     * Loads new pen infos into the manager, then shows the theme-adjusted list in the pen view. A
     * full refresh follows only if the manager then has a current pen.
     */
    fun setPenInfoList(infoList: List<SpenSettingUIPenInfo>?) {
        Log.i(TAG, "setPenInfoList() in SpenSettingPenLayout()")
        mPenManager.setUIPenInfoList(infoList)

        // Pen view update
        mPenLayout.setPenInfoList(themePenInfoList)

        // Current Pen
        if (mPenManager.currentUIPenInfo == null) {
            return
        }

        updateView(UPDATE_ALL, false)
    }

    /**
     * Converts the HSV list into colour styles and passes them to setRecentColorStyle.
     */
    @Throws(IOException::class)
    fun setRecentColor(colorList: List<SpenHSVColor>?) {
        setRecentColorStyle(SpenCopyHelper.convertToColorStyle(colorList))
    }

    fun setRecentColorChangedListener(listener: SpenRecentColorChangedListener?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setRecentColorChangedListener(listener)
        }
    }

    /**
     * Forwards the list to the manager, then logs each entry with its index. A null list is
     * forwarded too but nothing is logged for it.
     */
    @Throws(IOException::class)
    fun setRecentColorStyle(colorStyleList: List<SpenColorStyle>?) {
        Log.i(TAG, "setRecentColorStyle() recentList=${colorStyleList?.size ?: "NULL"}")
        if (mColorControlManager != null) {
            mColorControlManager!!.setRecentColorStyle(colorStyleList)
        }
        if (colorStyleList != null) {
            for ((i, colorStyle) in colorStyleList.withIndex()) {
                showColorStyle("[" + i + "]", colorStyle)
            }
        }
    }

    fun setRecentColorStyleChangedListener(listener: SpenRecentColorStyleChangedListener?) {
        if (mColorControlManager != null) {
            mColorControlManager!!.setRecentColorStyleChangedListener(listener)
        }
    }

    /**
     * The flag is also forwarded to the manager so it can act on self-close by itself.
     */
    fun setSelfClose(selfClose: Boolean) {
        mSelfClose = selfClose
        if (mColorControlManager != null) {
            mColorControlManager!!.setSelfClose(mSelfClose)
        }
    }

    fun setSelfClosedListener(listener: SelfCloseListener?) {
        mSelfCloseListener = listener
    }

    /**
     * Has no effect when no straighten layout was built.
     */
    fun setStraightenEnable(enable: Boolean) {
        if (mStraightenLayout != null) {
            mStraightenLayout!!.setStraightenEnabled(enable)
        }
    }

    fun setTitle(text: CharSequence) {
        Log.i(TAG, "setTitle() [$text]")
        mPopupLayoutManager.setTitleText(text)
    }

    /**
     * Logs a solid style as its HSV triple and a gradient style as its colour list. A style that
     * is neither is not logged.
     */
    @Throws(IOException::class)
    private fun showColorStyle(label: String, colorStyle: SpenColorStyle) {
        if (colorStyle.isSolidColor()) {
            // Filled in place by getColor.
            val hsv = floatArrayOf(0f, 0f, 0f)
            colorStyle.getColor(hsv)
            Log.i(TAG, "$label [SOLID] HSV[${hsv.contentToString()}]")
        } else if (colorStyle.isGradientColor()) {
            val colors = colorStyle.getGradientColor()
            Log.i(TAG, "$label [GRADIENT] HSV[${colors?.joinToString()}]")
        }
    }

    /**
     * Subtracts the height change from Y. When the content grows from 400 to 520, Y drops by 120,
     * so the bottom edge stays where it was.
     */
    private fun updatePositionY(pos: Float) {
        val rootView = mRootView
        if (rootView != null) {
            rootView.y = rootView.y - pos
        }
    }

    /**
     * Refreshes the sub-views whose flags are set in updateInfo, using the current pen. It returns
     * early when there is no current pen.
     */
    private fun updateView(updateInfo: Int, animation: Boolean) {
        Log.i(TAG, "updateView() info=$updateInfo animation=$animation")
        val info = mPenManager.currentUIPenInfo
        if (info == null) {
            Log.i(TAG, "current info is null")
            return
        }
        // Support answers are taken per pen name. Dynamic size and fixed opacity also need their
        // class-level flags, and straighten depends only on the class flag. Attribute visibility
        // is pushed on every call, whatever the mask.
        val supportAlphaChange = mPenManager.isSupportAlphaChange(info.name)
        val supportFixedWidthChange = mPenManager.isSupportFixedWidthChange(info.name)
        val supportDynamicSize = if (mIsSupportDynamicPenSize) mPenManager.isSupportDynamicSize(info.name) else false
        val supportFixedOpacityChange = if (mIsSupportFixedOpacity) mPenManager.isSupportFixedOpacity(info.name) else false
        val supportStraighten = mIsSupportStraighten
        Log.i(TAG, String.format("[BEFORE] updateView() pen=%s, sizeLevel=%d, color=%08X lineType=%d, dashOffset=%f", info.name, info.sizeLevel, info.color, info.lineType, info.dashOffset))
        // Every section below sees the colour after it has been mapped through the theme helper.
        info.color = mColorThemeUtil.getColor(info.color)
        Log.i(TAG, String.format("[AFTER] updateView() pen=%s, sizeLevel=%d, color=%08X", info.name, info.sizeLevel, info.color))

        // Pen view update
        if (updateInfo and UPDATE_PEN == UPDATE_PEN) {
            // Tests read (updateInfo and FLAG) == FLAG, because the infix `and` binds tighter than
            // `==`.
            mPenLayout.setPenInfo(info)
        }

        // Size view update
        if (updateInfo and UPDATE_SIZE == UPDATE_SIZE) {
            Log.i(TAG, "updateView() -- SIZE")
            var colorWithAlpha = info.color
            if (mEnableOpacityChange) {
                if (supportAlphaChange) {
                    // Keeps the RGB bits and forces the alpha byte to 0xFF; for example,
                    // 0x80336699 becomes 0xFF336699.
                    colorWithAlpha = colorWithAlpha and 0xFFFFFF or -0x1000000
                }
            }
            // The opaque colour goes into a new info object, so the info held here keeps its
            // alpha.
            val newInfo = SpenSettingUIPenInfo(info)
            newInfo.color = colorWithAlpha
            mSizeLayout.setPenInfo(newInfo)
        }

        // (Opacity layout)
        if (mOpacityLayout != null) {
            // Skipped whenever the opacity layout was never built, whatever the mask says.
            if (updateInfo and UPDATE_OPACITY == UPDATE_OPACITY) {
                Log.i(TAG, "updateView() -- ALPHA")
                if (supportAlphaChange) {
                    when (info.colorType) {
                        SpenSettingPenInfo.ColorType.COLOR -> if (mOpacityLayout != null) mOpacityLayout!!.setColor(info.color)
                        // The gradient form passes the alpha byte separately from the gradient
                        // colours.
                        SpenSettingPenInfo.ColorType.GRADIENT -> if (mOpacityLayout != null) mOpacityLayout!!.setColors(Color.alpha(info.color), info.gradientColors)
                        else -> Log.i(TAG, "Not allowed type")
                    }
                }
            }
        }

        // Width layout update
        if (updateInfo and UPDATE_WIDTH == UPDATE_WIDTH) {
            Log.i(TAG, "updateView() -- WIDTH")
            if (supportFixedWidthChange) {
                // The width layout is told the pen name before receiving its fixed state.
                mWidthLayout.setPenInfo(info.name)

                // LineStyle모드에 따라 값 적용 분기
                if (mIsSupportLineStyle) {
                    mWidthLayout.setFixedWidthLineStyle(info.isFixedWidth, info.lineType, info.dashOffset, true)
                } else {
                    mWidthLayout.setFixedWidth(info.isFixedWidth, false)
                }
            }
        }

        // Dynamic pen size view update
        if (updateInfo and UPDATE_DYNAMIC_SIZE == UPDATE_DYNAMIC_SIZE) {
            // Both the auto-thickness flag and the range are applied, and only for pens that
            // support dynamic size.
            Log.i(TAG, "updateView() -- DYNAMIC_SIZE")
            if (mDynamicSizeLayout != null) {
                if (supportDynamicSize) {
                    mDynamicSizeLayout!!.setAutoThicknessEnabled(info.isAutoSizeEnabled)
                    mDynamicSizeLayout!!.setRangeByRatio(info.fitRatio)
                }
            }
        }

        // Fixed opacity layout update
        if (updateInfo and UPDATE_FIXED_OPACITY == UPDATE_FIXED_OPACITY) {
            val isFixed = info.isFixedOpacity
            val lineType = info.lineType
            val dashOffset = info.dashOffset
            Log.i(TAG, "updateView() -- UPDATE_FIXED_OPACITY isFixed=$isFixed lineType=$lineType offset=$dashOffset")
            // Also needs the layout to exist, since it is built only when some pen could use it.
            if (supportFixedOpacityChange && mOpacityOptionLayout != null) {
                mOpacityOptionLayout!!.setPenInfo(info.name)

                // LineStyle모드에 따라 값 적용 분기
                if (mIsSupportLineStyle) {
                    mOpacityOptionLayout!!.setFixedOpacityLineStyle(info.isFixedOpacity, info.lineType, info.dashOffset, true)
                } else {
                    mOpacityOptionLayout!!.setFixedOpacity(info.isFixedOpacity, true)
                }
            }
        }

        // Straighten view update
        if (updateInfo and UPDATE_STRAIGHTEN == UPDATE_STRAIGHTEN) {
            Log.i(TAG, "updateView() -- UPDATE_STRAIGHTEN")

            // 펜설정영역의 스트레이튼 세팅 ui 업데이트
            if (supportStraighten && mStraightenLayout != null) {
                // Shows the pen's stored straighten state in the check box.
                mStraightenLayout!!.setStraightenChecked(info.isStraighten)
            }
        }

        // Notify view update
        mLayoutControl.setAttributeVisibility(supportAlphaChange, supportFixedWidthChange, supportDynamicSize, supportFixedOpacityChange, supportStraighten, animation)

        // Color(palette) view update
        if (updateInfo and UPDATE_COLOR == UPDATE_COLOR) {
            // Runs after attribute visibility is set, so the palette is updated with the rows
            // already shown or hidden.
            Log.i(TAG, "updateView() -- COLOR")
            when (info.colorType) {
                SpenSettingPenInfo.ColorType.COLOR -> mColorLayout.setColor(info.colorUIInfo, info.hsv)
                SpenSettingPenInfo.ColorType.GRADIENT -> mColorLayout.setColor(info.colorUIInfo, info.gradientColors)
                else -> Log.i(TAG, "Invalid ColorType")
            }
        }

        // Pattern view update
        if (updateInfo and UPDATE_PATTERN == UPDATE_PATTERN && mPatternControl != null) {
            Log.i(TAG, "updateView() -- PATTERN")
            // The pattern view is shown or hidden per pen. Pattern and size are applied only when
            // it is shown.
            val showPatternView = mPenManager.isSupportParticleSize(info.name)
            if (showPatternView) {
                mPatternControl!!.setPattern(info.name)
                mPatternControl!!.setSize(info.particleSize, false)
            }
            mLayoutControl.setPatternViewVisibility(showPatternView)
        }
    }

    /**
     * A fun interface, so callers can pass a lambda that receives the close type.
     */
    fun interface SelfCloseListener {
        fun onSelfClosed(type: CloseType)

        /**
         * NONE marks that there is nothing to report; the other values are the reasons set before
         * a close.
         */
        enum class CloseType {
            NONE,
            CLOSE_BY_BUTTON,
            CLOSE_BY_PICKER,
            CLOSE_BY_EYEDROPPER
        }
    }

    companion object {
        private const val TAG = "SpenSettingPenLayoutImpl"

        /**
         * One bit per section. A mask combines bits with `or`, and updateView tests each bit
         * separately.
         */
        private const val UPDATE_SIZE = 1
        private const val UPDATE_PEN = 1 shl 1
        private const val UPDATE_COLOR = 1 shl 2
        private const val UPDATE_PATTERN = 1 shl 3
        private const val UPDATE_OPACITY = 1 shl 4
        private const val UPDATE_WIDTH = 1 shl 5
        private const val UPDATE_DYNAMIC_SIZE = 1 shl 6
        private const val UPDATE_FIXED_OPACITY = 1 shl 7
        private const val UPDATE_STRAIGHTEN = 1 shl 8
        /**
         * All nine bits set, 0x1FF = 511.
         */
        private const val UPDATE_ALL = UPDATE_SIZE or UPDATE_PEN or UPDATE_COLOR or UPDATE_PATTERN or
                UPDATE_OPACITY or UPDATE_WIDTH or UPDATE_DYNAMIC_SIZE or UPDATE_FIXED_OPACITY or UPDATE_STRAIGHTEN
    }

    /**
     * Runs after every property initializer above, so the listener objects already exist here. The
     * lateinit views are still unset until construct runs.
     */
    init {
        mPenContext = context
        // The popup manager wraps the given root view and is used by initView, so it must exist
        // before construct.
        mPopupLayoutManager = SpenPopupLayoutManager(context, rootView)
        mColorThemeUtil = SpenColorThemeUtil(context)
        mIsSupportFixedOpacity = true
        mEnableOpacityChange = true
        mPenContext = context
        mRootView = rootView
        // Self close starts from the constructor argument. setSelfClose changes it and forwards
        // the value to the color control manager.
        mSelfClose = selfClose
        // No close is pending at start.
        mCloseType = SelfCloseListener.CloseType.NONE
    }
}
