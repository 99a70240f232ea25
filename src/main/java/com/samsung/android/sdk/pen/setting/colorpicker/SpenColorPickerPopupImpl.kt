/*
 * Turns a plain Dialog into a color-picker popup. The constructor sets up the window and the
 * forwarding listeners. construct() builds the ColorPickerDataViewCore. onCreate() reads the
 * orientation resource, inflates the layout around the picker view and wires buttons and
 * listeners. Picker events pass through inner listener objects to whichever outer listeners are
 * set at that moment. The Done path and the close-button touch-up path both report the color, with
 * saturation clamped, and save it as a recent color. setOrientationMode rebuilds the views but
 * keeps the color, focus, cursor and keyboard state. construct() must run before anything that
 * touches mColorPicker, and close() drops the context so the guarded methods turn into no-ops.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.samsung.android.sdk.pen.setting.common.SpenShowButtonShapeText
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilEffect
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilSIP
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilText
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilViewEffect
import com.samsung.android.spen.R

/**
 * The dialog owns the window that gets configured here, hosts the inflated layout through
 * setContentView, and is dismissed by Cancel and Done.
 */
internal class SpenColorPickerPopupImpl(context: Context, private val dialog: Dialog) {
    companion object {
        private const val TAG = "SpenSettingColorPickerPopupImpl"
        private const val TYPE_CUSTOMIZE = 0
    }

    /**
     * Set in init and cleared by close(); most entry points return early while it is null.
     */
    private var mContext: Context? = null
    private val mEyedropperButtonClickListener: SpenColorPickerEyedropperListener
    /**
     * Read from a resource in onCreate and setOrientationMode. The value 1 selects the margined
     * content params and the measured picker width, and any other value fills the parent.
     */
    private var mCurrentOrientation: Int = 1
    /**
     * Always true as written. It picks the oneui30 layout with modeType 1 and enables all the
     * soft-keyboard handling.
     */
    private var mIsSupportRGBCode: Boolean = true
    private var mParentLayout: RelativeLayout? = null
    private val mCancelButtonClickListener: View.OnClickListener
    private val mDoneButtonClickListener: View.OnClickListener
    /**
     * Set by initView and nulled again by reconfigureTitleLayout when the close-button layout
     * replaces the bottom buttons, so every use is null-safe.
     */
    private var doneTextView: SpenShowButtonShapeText? = null
    private var cancelTextView: SpenShowButtonShapeText? = null
    private var mCloseButton: View? = null
    private var mPickerView: View? = null
    private var dataChangedListener: SpenColorPickerDataChangedListener? = null
    private var eyedropperListener: SpenColorPickerEyedropperListener? = null
    private var closeButtonClickListener: View.OnClickListener? = null
    private var modeChangedListener: SpenColorPickerViewModeChangedListener? = null
    private var pickerActionListener: SpenColorPickerActionListener? = null
    private val mPickerViewModeChangedListener: SpenColorPickerViewModeChangedListener
    private val mPickerActionListener: SpenColorPickerActionListener
    private val mRGBCodeActionListener: SpenColorPickerView.OnRGBCodeActionListener
    /**
     * Accessing this before construct() has run with a non-null context throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mColorPicker: ColorPickerDataViewCore
    private var mIsSupportBlurEffect: Boolean = false
    private val mColorViewTouchUpListener: SpenColorViewTouchUpListener
    /**
     * A snapshot taken by updateSIPState. reInitView and onAfterWindowFocusChanged use it to bring
     * the keyboard back after views are rebuilt or focus returns.
     */
    private var mIsKeyboardShowing: Boolean = false
    private val mFocusListener: SpenColorPickerFocusListener

    init {
        SpenSettingUtil.initDialogWindow(dialog, 5376, -1)
        val window = dialog.window
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            // The window starts non-focusable and onAfterShow clears the flag once the dialog is
            // shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // Keeps the keyboard as it was and pans the window instead of resizing it when the
            // keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        mContext = context
        mIsSupportRGBCode = true
        // The inner objects are registered with the picker once, in setListener. They read the
        // nullable outer fields at call time, so the outer listeners can be swapped or cleared
        // without registering again.
        mEyedropperButtonClickListener = object : SpenColorPickerEyedropperListener {
            override fun onEyedropperButtonClicked() {
                eyedropperListener?.let {
                    it.onEyedropperButtonClicked()
                }
            }
        }
        // Dismisses without notifying any listener or saving a recent color.
        mCancelButtonClickListener = View.OnClickListener { dialog.dismiss() }
        mDoneButtonClickListener = View.OnClickListener { doneAction() }
        mPickerViewModeChangedListener = object : SpenColorPickerViewModeChangedListener {
            override fun onViewModeChanged(mode: Int) {
                Log.w(TAG, "onModeChanged() mode=$mode")
                modeChangedListener?.let { it.onViewModeChanged(mode) }
            }
        }
        mPickerActionListener = object : SpenColorPickerActionListener {
            override fun onColorPickerChanged(colorType: Int) {
                pickerActionListener?.let { it.onColorPickerChanged(colorType) }
            }

            override fun onColorSeekBarChanged() {
                pickerActionListener?.let { it.onColorSeekBarChanged() }
            }

            override fun onRecentColorSelected() {
                pickerActionListener?.let { it.onRecentColorSelected() }
            }
        }
        mRGBCodeActionListener = object : SpenColorPickerView.OnRGBCodeActionListener {
            override fun onActionDone() {
                // Hides the keyboard for whichever view has focus in the dialog when the RGB code
                // field reports its done action.
                SpenSettingUtilSIP.forceHideSoftInput(mContext, this@SpenColorPickerPopupImpl.dialog.currentFocus)
            }
        }
        // Installed only in close-button mode, where no Done button exists. Each touch-up reports
        // and saves the color at once, then reloads the recent colors so the one just saved shows
        // up.
        mColorViewTouchUpListener = object : SpenColorViewTouchUpListener {
            override fun onTouchUp() {
                notifyDataChanged()
                notifyPickerUsage()
                saveCurrentColorToRecent()
                mColorPicker.loadRecentColors()
            }
        }
        // When the picker gains focus, this clears the hide-navigation bit on the dialog's decor
        // view and leaves the other visibility bits as they are.
        mFocusListener = object : SpenColorPickerFocusListener {
            override fun onFocused() {
                val window = this@SpenColorPickerPopupImpl.dialog.window
                var decorView: View? = null
                if (window != null) {
                    decorView = window.decorView
                }
                if (decorView != null) {
                    val systemUiVisibility = decorView.systemUiVisibility
                    // check whether the navigation bar is hidden
                    if (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                        // show the navigation bar again for the popup window
                        decorView.systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
                    }
                }
            }
        }
    }

    /**
     * Returns MATCH_PARENT unless the orientation is 1. A screen narrower than the minimum width
     * gets the minimum width, for example 320 px against 360 gives 360. LTR gets MATCH_PARENT. RTL
     * returns the minimum width for now and registers a one-time layout pass that sets the real
     * width, root width minus the parent margins, for example 1080 - 24 - 24 = 1032.
     */
    private fun getPickerLayoutWidth(): Int {
        if (mCurrentOrientation != 1) {
            return ViewGroup.LayoutParams.MATCH_PARENT
        }
        val r = mContext!!.resources
        val minWidth = r.getDimensionPixelSize(R.dimen.setting_color_picker_color_area_min_width)
        val screenWidth = r.displayMetrics.widthPixels
        val isRTL = r.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (screenWidth < minWidth) {
            return minWidth
        } else {
            if (isRTL) {
                val window = dialog.window
                val dp = screenWidth / r.displayMetrics.density
                Log.i(TAG, "isRTL = TRUE dp=$dp")
                if (window != null) {
                    window.decorView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed first so the resize runs only once, not on every later
                            // layout pass.
                            window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            Log.w(TAG, "[onGlobarlLayout()] rootView width= " + window.decorView.rootView.width)
                            val rootViewWidth = window.decorView.rootView.width
                            val pickerView = mPickerView
                            if (pickerView != null) {
                                val layoutParams = mParentLayout?.layoutParams as FrameLayout.LayoutParams
                                val viewLayoutParams = pickerView.layoutParams
                                viewLayoutParams.width = rootViewWidth - layoutParams.marginStart - layoutParams.marginEnd
                                pickerView.layoutParams = viewLayoutParams
                            }
                        }
                    })
                }
            } else {
                return ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        return minWidth
    }

    /**
     * Tears down the previous picker view and layout so repeated calls from reInitView rebuild
     * from scratch. In orientation 1 the content sits below the status bar with bottom and side
     * margins.
     */
    private fun init(r: Resources) {
        Log.i(TAG, "init()")
        mColorPicker.clearPickerView()
        mPickerView = null
        mParentLayout?.removeAllViews()
        mParentLayout = null
        initView()
        if (mCurrentOrientation == 1) {
            val statusbarHeight = SpenSettingUtil.getStatusBarHeight(mContext)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = statusbarHeight
            params.bottomMargin = r.getDimensionPixelSize(R.dimen.setting_color_picker_popup_margin_bottom)
            params.marginStart = r.getDimensionPixelSize(R.dimen.setting_color_picker_popup_margin_side)
            params.marginEnd = params.marginStart
            mParentLayout?.let {
                dialog.setContentView(
                    it, params
                )
            }
        } else {
            mParentLayout?.let { dialog.setContentView(it) }
        }
        // Must follow initView so the Cancel and Done views exist. reconfigureTitleLayout then
        // runs again because the fresh layout has brought the bottom buttons back.
        setListener()
        if (closeButtonClickListener != null) {
            reconfigureTitleLayout()
            mColorPicker.colorViewTouchUpListener = mColorViewTouchUpListener
        }
        mColorPicker.loadRecentColors()
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun initView() {
        if (mContext == null) {
            return
        }
        val r = mContext!!.resources
        Log.i(TAG, "initView()")

        // The view info collects the layout and dimension resource ids that the core uses to build
        // its picker view.
        val viewInfo = SpenColorPickerViewInfo()
        if (mIsSupportRGBCode) {
            viewInfo.layoutId = R.layout.setting_color_picker_view_oneui30
            viewInfo.modeType = 1
        } else {
            viewInfo.layoutId = R.layout.setting_color_picker_view
            viewInfo.modeType = 0
        }
        viewInfo.itemLayoutId = R.layout.setting_color_swatch_item
        viewInfo.gradientCursorSizeDimen = R.dimen.color_picker_popup_content_point_size
        viewInfo.gradientCursorOutlineDimen = R.dimen.color_picker_popup_content_point_outline
        viewInfo.gradientSelectorRadiusDimen = R.dimen.setting_color_picker_color_swatch_margin_start
        viewInfo.gradientHeightDimen = R.dimen.setting_color_picker_color_gradient_height
        viewInfo.swatchTopMarginDimen = R.dimen.setting_color_picker_color_swatch_margin_top
        viewInfo.swatchStartMarginDimen = R.dimen.setting_color_picker_color_swatch_margin_start
        viewInfo.swatchEndMarginDimen = R.dimen.setting_color_picker_color_swatch_margin_end
        viewInfo.swatchBottomMarginDimen = R.dimen.setting_color_picker_color_swatch_margin_bottom
        viewInfo.gradientModeBtnSize = R.dimen.setting_color_picker_popup_gradient_mode_btn_size
        viewInfo.gradientModeBtnStartMargin = R.dimen.setting_color_picker_popup_gradient_mode_btn_margin_start
        viewInfo.swatchModeBtnSize = R.dimen.setting_color_picker_popup_swatch_mode_btn_size
        viewInfo.swatchModeBtnStartMargin = R.dimen.setting_color_picker_popup_swatch_mode_btn_margin_start
        viewInfo.colorDisplayRadius = R.dimen.setting_color_picker_popup_color_display_radius
        viewInfo.eyedropperBgResourceId = R.drawable.color_picker_recent_eyedropper

        val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.setting_color_picker_layout, null)
        mParentLayout = layout as? RelativeLayout
        val mPickerViewLayout = mParentLayout?.findViewById<View>(R.id.popup_content_view) as FrameLayout
        mPickerView = mColorPicker.initPickerView(mContext!!, viewInfo)
        // Called after mPickerView is assigned, because the RTL layout callback resizes that view.
        val pickerLayoutWidth = getPickerLayoutWidth()
        val param = ViewGroup.LayoutParams(pickerLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPickerViewLayout.addView(mPickerView, param)

        val mCancel = mParentLayout?.findViewById<View>(R.id.color_picker_button_cancel) as? SpenShowButtonShapeText
        cancelTextView = mCancel
        cancelTextView?.let { SpenSettingUtilViewEffect.applyActionButtonEffect(mContext!!, it) }
        val mDone = mParentLayout?.findViewById<View>(R.id.color_picker_button_done) as? SpenShowButtonShapeText
        doneTextView = mDone
        doneTextView?.let { SpenSettingUtilViewEffect.applyActionButtonEffect(mContext!!, it) }
        SpenSettingUtilText.setTypeFace(mContext!!, SpenSettingUtilText.FontName.MEDIUM, cancelTextView, doneTextView)
        SpenSettingUtilText.applyUpToLargeLevel(mContext!!, 18f, cancelTextView, doneTextView)
        // The accessibility text is the action name plus a space plus the button word.
        cancelTextView?.contentDescription = r.getString(R.string.pen_string_cancel) + StringBuilder().append(" ").append(r.getString(R.string.pen_string_button)).toString()
        doneTextView?.contentDescription = r.getString(R.string.pen_string_done) + StringBuilder().append(" ").append(r.getString(R.string.pen_string_button)).toString()
        cancelTextView?.setButtonShapeEnabled(true)
        doneTextView?.setButtonShapeEnabled(true)

        if (mParentLayout != null) {
            val contentView = mParentLayout!!.findViewById<View>(R.id.content_main)
            contentView?.setFocusable(View.NOT_FOCUSABLE)
        }

        // Blur needs both the setBlurEffect request and platform support, and it is only applied
        // while the views are being built.
        if (mIsSupportBlurEffect && SpenSettingUtilEffect.isSupportBackgroundBlur()) {
            SpenSettingUtilEffect.applyBlurPopup(layout.findViewById(R.id.content_root), mContext!!)
        }
    }

    /**
     * Reads the color only when a listener is set. A saturation above 1, such as 1.02, is reported
     * as 1, and the ARGB value is derived from the clamped HSV.
     */
    private fun notifyDataChanged() {
        dataChangedListener?.let {
            val hsv = FloatArray(3)
            getCurrentColor(hsv)
            Log.i(
                TAG,
                String.format("HSV[%f,%f,%f] %08X", hsv[0], hsv[1], hsv[2], SpenSettingUtil.HSVToColor(hsv))
            )

            // saturation must not exceed 1
            if (hsv[1] > 1) {
                Log.i(TAG, "HSV is wrong. current=" + hsv[1] + " change=1")
                hsv[1] = 1f
            }
            val color = SpenSettingUtil.HSVToColor(hsv)
            it.onColorChanged(color, hsv)
        }
    }

    private fun notifyPickerUsage() {
        // Do nothing
    }

    /**
     * Rebuilds the views after an orientation change while keeping state. Saved first are Done's
     * focus, the focused edit field id, a caret position and whether the keyboard is up. Then init
     * runs and everything is restored.
     */
    private fun reInitView() {
        if (mContext == null) {
            return
        }
        var hasFocus = false
        hasFocus = doneTextView?.isFocused ?: false
        var cursorIdx = -1
        var mFocusedEditTextResID = 0
        if (mIsSupportRGBCode) {
            updateSIPState()
            val focusedView: View?
            mFocusedEditTextResID = mColorPicker.viewFocusID
            focusedView = this.mParentLayout?.findViewById(mFocusedEditTextResID)
            if (focusedView != null && focusedView is EditText) {
                // Only a plain caret is kept. With a caret at 3, position 3 is restored, but a
                // selected range is not restored.
                if (focusedView.selectionStart == focusedView.selectionEnd) {
                    cursorIdx = focusedView.selectionEnd
                }
                if (mIsKeyboardShowing) {
                    SpenSettingUtilSIP.showSoftInput(mContext, focusedView, InputMethodManager.SHOW_FORCED)
                }
            }
        }
        // The color is captured before init because init clears the current picker view.
        val hsv = FloatArray(3)
        mColorPicker.getCurrentColor(hsv)
        val r = mContext!!.resources
        init(r)
        mColorPicker.setCurrentColor(hsv)
        if (hasFocus) {
            doneTextView?.requestFocus()
        }
        // An id of 0 means no edit field had focus, so nothing needs restoring.
        if (mIsSupportRGBCode && mFocusedEditTextResID != 0) {
            val focusedView = this.mParentLayout?.findViewById<View>(mFocusedEditTextResID)
            if (focusedView != null && focusedView is EditText) {
                focusedView.isFocusable = true
                focusedView.isFocusableInTouchMode = true
                focusedView.requestFocus()
                if (cursorIdx != -1) {
                    focusedView.setSelection(cursorIdx)
                }
                if (mIsKeyboardShowing) {
                    SpenSettingUtilSIP.showSoftInput(mContext, focusedView, InputMethodManager.SHOW_IMPLICIT)
                }
            } else {
                // If the field no longer exists in the new layout, the keyboard is hidden and the
                // recorded state is refreshed so it is not reopened later.
                Log.i(TAG, "reInitView() - lost focus view")
                SpenSettingUtilSIP.forceHideSoftInput(mContext, focusedView)
                updateSIPState()
            }
        }
    }

    /**
     * Switches to close-button mode. It shows the top bar, hides the Done/Cancel row and nulls
     * those views so later focus checks and listener wiring skip them. It does nothing if any of
     * the three views is missing.
     */
    private fun reconfigureTitleLayout() {
        if (mParentLayout == null || closeButtonClickListener == null) {
            return
        }
        if (mContext == null) {
            return
        }
        val r = mContext!!.resources
        val topButtonLayout = mParentLayout!!.findViewById<ViewGroup>(R.id.color_picker_top_layout)
        val bottomButtonLayout = mParentLayout!!.findViewById<ViewGroup>(R.id.color_picker_button_layout)
        mCloseButton = mParentLayout!!.findViewById(R.id.picker_close_button)
        if (topButtonLayout == null || bottomButtonLayout == null || mCloseButton == null) {
            return
        }
        topButtonLayout.visibility = View.VISIBLE
        bottomButtonLayout.visibility = View.GONE
        doneTextView = null
        cancelTextView = null
        val contentView = mParentLayout!!.findViewById<LinearLayout>(R.id.content_main)
        contentView?.setPadding(0, 0, 0, r.getDimensionPixelSize(R.dimen.setting_color_picker_bottom_padding))
        SpenSettingUtilHover.setHoverText(mCloseButton, r.getString(R.string.pen_string_close))
        // Forwards to the current field at click time, so clearing the listener turns the button
        // into a no-op.
        mCloseButton?.setOnClickListener { closeButtonClickListener?.onClick(it) }
        mCloseButton?.let { SpenSettingUtilViewEffect.applyDefaultButtonEffect(mContext!!, false, it) }
    }

    /**
     * Saves only when the core reports that it could provide a current color.
     */
    private fun saveCurrentColorToRecent() {
        val hsv = floatArrayOf(0f, 0f, 0f)
        if (getCurrentColor(hsv)) {
            mColorPicker.saveRecentColor(hsv)
        }
    }

    /**
     * Attaches the shared inner listeners to the picker that was just rebuilt. This has to run
     * after every init because each rebuild makes a new picker view.
     */
    private fun setListener() {
        mColorPicker.setViewModeChangedListener(mPickerViewModeChangedListener)
        mColorPicker.setPickerActionListener(mPickerActionListener)
        mColorPicker.setPickerEyedropperActionListener(mEyedropperButtonClickListener)
        mColorPicker.setRGBCodeActionListener(mRGBCodeActionListener)
        mColorPicker.setFocusListener(mFocusListener)
        cancelTextView?.setOnClickListener(mCancelButtonClickListener)
        doneTextView?.setOnClickListener(mDoneButtonClickListener)
    }

    /**
     * Records whether the keyboard is showing for this dialog's window.
     */
    private fun updateSIPState() {
        val window = dialog.window
        mIsKeyboardShowing = SpenSettingUtilSIP.isSIPShowing(window)
    }

    /**
     * Behaves exactly like pressing Done.
     */
    fun apply() {
        doneAction()
    }

    /**
     * Drops the outer listeners, the context and the view references. Afterwards construct,
     * onCreate, setOrientationMode and reInitView return early, but mColorPicker itself stays
     * assigned.
     */
    fun close() {
        setEyedropperButtonListener(null)
        setCloseButtonListener(null)
        mContext = null
        mColorPicker.close()
        mCloseButton = null
        mPickerView = null
        cancelTextView = null
        doneTextView = null
        mParentLayout = null
    }

    /**
     * Does nothing when the context is null, which leaves mColorPicker uninitialized if it was
     * never built.
     */
    fun construct(mode: Int, hsvColor: FloatArray, useEyeDropper: Boolean, supportEyedropperTooltip: Boolean) {
        if (mContext != null) {
            mColorPicker = ColorPickerDataViewCore(
                mContext!!,
                mode,
                hsvColor,
                useEyeDropper,
                mIsSupportRGBCode,
                supportEyedropperTooltip
            )
        }
    }

    /**
     * Reports the color, saves it to recent colors and then dismisses. Unlike the touch-up path it
     * does not reload the recent colors, since the dialog closes.
     */
    fun doneAction() {
        notifyDataChanged()
        notifyPickerUsage()
        saveCurrentColorToRecent()
        dialog.dismiss()
    }

    fun getCurrentColor(hsv: FloatArray): Boolean {
        return mColorPicker.getCurrentColor(hsv)
    }

    fun getViewMode(): Int {
        return mColorPicker.viewMode
    }

    fun onAfterShow() {
        val window = dialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * On losing focus it records the keyboard state and hides the keyboard. On regaining focus it
     * refocuses the picker's edit field and reopens the keyboard if it was showing before.
     */
    fun onAfterWindowFocusChanged(hasFocus: Boolean) {
        if (!mIsSupportRGBCode) {
            return
        }
        if (!hasFocus) {
            updateSIPState()
            SpenSettingUtilSIP.forceHideSoftInput(mContext, dialog.currentFocus)
            return
        }
        if (mParentLayout != null) {
            val mFocusedEditTextResID = mColorPicker.viewFocusID
            var focusedView: View? = null
            focusedView = mParentLayout?.findViewById(mFocusedEditTextResID)
            if (focusedView != null && focusedView is EditText) {
                focusedView.isFocusable = true
                focusedView.isFocusableInTouchMode = true
                focusedView.requestFocus()
                if (mIsKeyboardShowing) {
                    SpenSettingUtilSIP.showSoftInput(mContext, focusedView, 0)
                }
            }
        }
    }

    /**
     * Hides the keyboard using the parent layout when RGB code input is in use.
     */
    fun onBeforeDismiss() {
        Log.i(TAG, "onBeforeDismiss")
        if (!mIsSupportRGBCode) {
            return
        }
        SpenSettingUtilSIP.forceHideSoftInput(mContext, mParentLayout)
    }

    /**
     * Hides the keyboard unless it was recorded as showing. If the host Activity has its
     * navigation bar hidden, the dialog hides its own too, and the focus listener clears that
     * again once the picker gains focus.
     */
    fun onBeforeShow() {
        if (mIsSupportRGBCode && !mIsKeyboardShowing) {
            SpenSettingUtilSIP.forceHideSoftInput(mContext, dialog.currentFocus)
        }
        if (mContext is Activity) {
            val decorView = (mContext as Activity).window.decorView
            val navigationHidden = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (navigationHidden != 0) {
                val window = dialog.window
                val contentDecorView = window?.decorView
                if (contentDecorView != null) {
                    val value = contentDecorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    contentDecorView.systemUiVisibility = value
                }
            }
        }
    }

    /**
     * Requires construct() to have run first, because init uses mColorPicker.
     */
    fun onCreate() {
        if (mContext == null) {
            return
        }
        val r = mContext!!.resources
        mCurrentOrientation = r.getInteger(R.integer.setting_color_picker_popup_orientation)
        Log.w(TAG, "onCreate() mCurrentOrientation=$mCurrentOrientation")
        init(r)
    }

    fun setActionListener(listener: SpenColorPickerActionListener?) {
        pickerActionListener = listener
    }

    /**
     * Only affects views built afterwards, so it must be called before onCreate or an orientation
     * rebuild.
     */
    fun setBlurEffect(blurEffect: Boolean) {
        Log.w(TAG, "setBlurEffect() enable=$blurEffect")
        mIsSupportBlurEffect = blurEffect
    }

    /**
     * A non-null listener switches the current layout to close-button mode at once and enables
     * immediate reporting on touch-up. Clearing it leaves the layout as it is until the next init.
     */
    fun setCloseButtonListener(listener: View.OnClickListener?) {
        closeButtonClickListener = listener
        if (closeButtonClickListener != null) {
            reconfigureTitleLayout()
            mColorPicker.colorViewTouchUpListener = mColorViewTouchUpListener
        }
    }

    fun setColorTheme(theme: Int) {
        Log.w(TAG, "setColorTheme() theme=$theme")
        mColorPicker.setColorTheme(theme)
    }

    fun setCurrentColor(hsvColor: FloatArray) {
        mColorPicker.setCurrentColor(hsvColor)
    }

    fun setDataChangedListener(listener: SpenColorPickerDataChangedListener?) {
        dataChangedListener = listener
    }

    fun setEyedropperButtonListener(listener: SpenColorPickerEyedropperListener?) {
        eyedropperListener = listener
    }

    fun setModeChangedListener(listener: SpenColorPickerViewModeChangedListener?) {
        modeChangedListener = listener
    }

    /**
     * The req argument is only logged. The orientation is read again from resources, and the views
     * are rebuilt only if onCreate has already built them.
     */
    fun setOrientationMode(req: Int) {
        if (mContext == null) {
            return
        }
        val r = mContext!!.resources
        val selfChecked = r.getInteger(R.integer.setting_color_picker_popup_orientation)

        Log.i(TAG, "setOrientationMode req=$req, selfChecked=$selfChecked")
        mCurrentOrientation = selfChecked
        if (mParentLayout != null) {
            Log.i(TAG, "parentLayout is not null.")
            reInitView()
        } else {
            Log.i(TAG, "parentLayout is null.")
        }
    }

    /**
     * Passes the packed recent HSV values and the maximum count straight to the core.
     */
    fun setRecentColors(recentColors: FloatArray, maxCount: Int) {
        mColorPicker.setRecentColors(recentColors, maxCount)
    }

    fun setViewMode(mode: Int) {
        mColorPicker.viewMode = mode
    }
}
