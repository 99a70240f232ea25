/*
 * Shows a dialog for picking the size and orientation of a new canvas, then turns that choice into
 * a new drawing. createAlertDialogBuilder builds the orientation buttons in the title and a list
 * backed by CanvasSizeAdapter. The adapter holds the selected option, the custom width and height,
 * the orientation and the focus state. It outlives the views: its values are copied into each new
 * adapter, and its view references are released in onDestroyView. On the positive button, onClick
 * checks the option, stores the size in preferences, and then opens a photo chooser, resets the
 * current canvas or starts a drawing activity.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.ActionDispatcher
import com.sec.penup.common.Enums
import com.sec.penup.common.PredicateAdapter
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.artist.ProfileLayoutListener
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActionRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import java.util.Arrays
import kotlin.reflect.ScreenHelpers

class CanvasSizeDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Passed to DrawingPopupController.onDialogResult whenever the dialog ends without starting a
     * drawing: on cancel, on the negative button, or when the option is out of range.
     */
    var fromDraft: Boolean = false

    var sizeAdapter: CanvasSizeAdapter? = null

    var sizeList: ExRecyclerView? = null

    /**
     * One-shot request to scroll the list to the selection on the next builder pass.
     * createAlertDialogBuilder clears it after reading it, and onConfigurationChanged sets it
     * again.
     */
    var shouldScrollToSelection: Boolean = false

    var portraitButton: ImageButton? = null
    var landscapeButton: ImageButton? = null
    val keyListener = DialogKeyListener(this, 0)
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), false).apply {
            val title = LayoutInflater.from(this@CanvasSizeDialogFragment.context).inflate(R.layout.select_canvas_title_view, null)
            // With no context, the buttons stay null, and the later calls to setPortraitSelected
            // only update the adapter.
            this@CanvasSizeDialogFragment.context?.let { ctx ->
                val buttonTint = ColorStateList.valueOf(ctx.getColor(if (UiUtils.isNightMode()) R.color.text_dark_6_opacity_20 else R.color.bg_light_3))

                portraitButton = title.findViewById<ImageButton>(R.id.select_canvas_portrait)?.apply {
                    setOnClickListener { setPortraitSelected(true) }
                    backgroundTintList = buttonTint
                }
                landscapeButton = title.findViewById<ImageButton>(R.id.select_canvas_landscape)?.apply {
                    setOnClickListener { setPortraitSelected(false) }
                    backgroundTintList = buttonTint
                }
                UiUtils.setTooltipFromDescription(portraitButton)
                UiUtils.setTooltipFromDescription(landscapeButton)
            }
            setCustomTitle(title)
            setPositiveButton(R.string.start_drawing, this@CanvasSizeDialogFragment)
            setNegativeButton(R.string.dialog_cancel, this@CanvasSizeDialogFragment)
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.canvas_select_dialog, null)

            // 어댑터 데이터 설정
            val savedCustomWidth: Int
            val savedCustomHeight: Int
            val selectedSize: Int
            val isFocusOnHeight: Boolean
            var savedIsPortrait: Boolean? = null
            // With no adapter yet, the last custom size and option come from preferences. A
            // missing key reads as 0, and onClick also stores 0 after a preset is chosen.
            // Otherwise the values, including which field had focus, come from the adapter that
            // exists now, for example one made by setupDialogArguments or an earlier build.
            if (sizeAdapter == null) {
                savedCustomWidth = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", 0)
                savedCustomHeight = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", 0)
                selectedSize = DrawingUtils.getLastCanvasOption()
                isFocusOnHeight = false
            } else {
                savedCustomWidth = sizeAdapter!!.customWidth
                savedCustomHeight = sizeAdapter!!.customHeight
                selectedSize = sizeAdapter!!.selectedSize
                isFocusOnHeight = sizeAdapter!!.focusOnHeight
            }
            // Read before the new adapter below replaces the old one. It stays null on a first
            // build, so the new adapter's own orientation is used instead.
            savedIsPortrait = sizeAdapter?.portrait

            // A fresh adapter is made on every build, so the old one's values must be copied into
            // it before the list is bound.
            CanvasSizeAdapter(this@CanvasSizeDialogFragment, selectedSize).also {
                sizeAdapter = it
                it.customWidth = savedCustomWidth
                it.customHeight = savedCustomHeight
                // 포커스 상태 복원
                it.focusOnHeight = isFocusOnHeight

                if (shouldScrollToSelection) {
                    it.refreshTipItem()
                }
            }

            // This also pushes the orientation into the new adapter through setPortrait, so the
            // buttons and the adapter start out in agreement.
            setPortraitSelected(savedIsPortrait ?: (sizeAdapter?.portrait == true))

            sizeAdapter?.run {
                // 리스트 설정
                dialogView.findViewById<ExRecyclerView>(R.id.canvas_size_list)?.apply {
                    sizeList = this
                    adapter = this@run
                    isFocusable = false
                    // A scroll is needed if one was requested or the adapter wants to show its
                    // tip. The flag is cleared at once, so a later rebuild does not scroll again
                    // unless something sets it.
                    val needsScroll = shouldScrollToSelection || shouldShowTip()
                    shouldScrollToSelection = false

                    // 레이아웃이 끝난 뒤 처리하도록 리스너 등록
                    if (needsScroll && this@run.itemCount > 0) {
                        // The listener is added only when there are items, so it acts after layout
                        // has placed the rows and not on an empty list.
                        addOnLayoutChangeListener(ProfileLayoutListener(this, 3, this@run, this@CanvasSizeDialogFragment))
                    }
                }
            }
            setView(dialogView)
            setOnDismissListener(this@CanvasSizeDialogFragment)
        }
        return builder
    }

    /**
     * Portrait/Landscape 선택 상태를 변경하고 버튼 선택/비선택 스타일을 동기화한다.
     */
    fun setPortraitSelected(isPortrait: Boolean) {
        // The two buttons always get opposite tints and opposite selected states, so exactly one
        // of them looks chosen.
        portraitButton?.imageTintList = context?.getColorStateList(
            if (isPortrait) R.color.canvas_portrait_landscape_button_selected_color else R.color.canvas_portrait_landscape_button_unselected_color
        )
        landscapeButton?.imageTintList = context?.getColorStateList(
            if (isPortrait) R.color.canvas_portrait_landscape_button_unselected_color else R.color.canvas_portrait_landscape_button_selected_color
        )
        portraitButton?.isSelected = isPortrait
        landscapeButton?.isSelected = !isPortrait
        sizeAdapter?.setPortrait(isPortrait)
    }

    fun updateOkButtonState() {
        val adapter = sizeAdapter
        // Only the custom option is checked. Both sides must lie within 128 and the device
        // maximum, inclusive. For example, if getMaxCanvasSize returns 4000, then 1920x1080
        // enables the button, while 100x1080 or 4001x1080 disables it. Any preset always enables
        // it.
        if (adapter != null && adapter.selectedSize == CUSTOM_CANVAS_OPTION) {
            val width: Int = adapter.customWidth
            val height: Int = adapter.customHeight
            val maxSizeLimit: Int = CommonUtils.getMaxCanvasSize(context)

            val isValid = width in 128..maxSizeLimit && height in 128..maxSizeLimit
            positiveButton?.isEnabled = isValid
        } else {
            positiveButton?.isEnabled = true
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, whether by back, by an outside touch (allowed in configureDialog) or by the
        // key listener's handling, reports the result to the controller just like the negative
        // button.
        activity?.let { DrawingPopupController.get(it, null).onDialogResult(fromDraft) }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        sizeAdapter?.run {
            // Hides the soft keyboard, for example while a custom size field is being edited,
            // before acting on the button.
            val focus = alertDialog?.currentFocus
            if (focus != null) {
                CommonUtils.hideSoftInput(activity, focus.windowToken)
            }
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // 10: 사진으로 그리기 옵션
                    val isAutoCreatedDialog = selectedSize == 10

                    if (!isAutoCreatedDialog) {
                        val option = selectedSize
                        // Only options 0 through 7 go on to sizing. Any other option, or a missing
                        // activity, reports the result and returns without saving anything or
                        // starting a drawing.
                        if (option !in 0..7 || activity == null) {
                            activity?.let { DrawingPopupController.get(it, null).onDialogResult(fromDraft) }
                            return
                        }

                        var width: Int
                        var height: Int
                        if (option == CUSTOM_CANVAS_OPTION) {
                            width = customWidth
                            height = customHeight
                        } else {
                            // Takes the first CanvasSizePresets entry that passes the filter built
                            // from the option. If none passes, the size becomes 0x0 and is
                            // replaced by the fallback below.
                            val preset = Arrays.stream(Enums.CanvasSizePresets.entries.toTypedArray())
                                .filter(PredicateAdapter(ActionDispatcher(option, 0), 1))
                                .findFirst()
                                .orElse(null)
                            if (preset != null) {
                                width = preset.width
                                height = preset.height
                            } else {
                                width = 0
                                height = 0
                            }
                        }
                        // A custom option that was never filled in (0x0), or a preset that was not
                        // found, falls back to the STANDARD preset size, so the stored size is
                        // never zero or negative.
                        if (width <= 0 || height <= 0) {
                            PLog.e("com.sec.penup.ui.drawing.dialog.h", LogCategory.COMMON, "invalid canvas size")
                            val preset = Enums.CanvasSizePresets.STANDARD
                            width = preset.width
                            height = preset.height
                        }
                        // Custom sizes are kept so the dialog can refill the fields next time.
                        // Choosing a preset writes 0, so the next build starts with empty custom
                        // values.
                        if (option == CUSTOM_CANVAS_OPTION) {
                            PreferenceRegistry.defaultPreferences.putInt(width, "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH")
                            PreferenceRegistry.defaultPreferences.putInt(height, "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT")
                        } else {
                            PreferenceRegistry.defaultPreferences.putInt(0, "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH")
                            PreferenceRegistry.defaultPreferences.putInt(0, "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT")
                        }
                        DrawingUtils.saveLastCanvasOption(option)
                        PreferenceRegistry.defaultPreferences.putInt(width, "KEY_LAST_USED_CANVAS_WIDTH")
                        PreferenceRegistry.defaultPreferences.putInt(height, "KEY_LAST_USED_CANVAS_HEIGHT")
                    }

                    // The controller decides the path. Inside a drawing screen (presenter
                    // present), the current canvas is reset. Elsewhere, a new drawing activity is
                    // started. The photo option always opens a chooser.
                    val dialog = activity?.let {
                        DrawingPopupController.get(it, null)
                    }
                    if (dialog != null) {
                        val presenter = dialog.vm
                        dialog.activity?.run {
                            if (isAutoCreatedDialog) {
                                // "새 사진으로 그리기" 선택 시 바로 사진 선택창을 띄운다
                                if (this is BaseFabActivity) {
                                    showPhotoDrawingChooser(true)
                                } else {
                                    // 다른 액티비티라면 바로 다이얼로그 띄우기
                                    ImageChooserHelper.showChooser(this).show(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING)
                                }
                            } else if (presenter != null) {
                                // The same activity is reused, so its intent loses the draft item
                                // and is switched to DRAWING_MODE 1 before the canvas is reset.
                                // ActionRunnable then runs on the current looper 500 ms later.
                                intent.removeExtra("DRAFT_ITEM")
                                intent.putExtra("DRAWING_MODE", 1)
                                (presenter as ProDrawingPresenterImpl).resetCanvas()
                                Handler(Looper.myLooper()!!).postDelayed(ActionRunnable(dialog, 0), 500)
                            } else {
                                // The controller's pending state is copied onto the intent for the
                                // new activity.
                                val needSaveDialog = dialog.isDialogPending
                                val isTipPending = dialog.isTipPending
                                val pendingTag = dialog.pendingTag
                                val displayMode = dialog.lastSubDisplayMode
                                val savedState = dialog.savedState

                                // If DrawingUtils says the pro drawing tips should appear, the
                                // tips activity opens first. Otherwise the drawing activity opens
                                // directly.
                                val cls = if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                                val intent = Intent(this, cls)
                                if (needSaveDialog) {
                                    intent.putExtra("more_drawing", 2005)
                                }
                                intent.putExtra("isFromOfflineDraftList", isTipPending)
                                intent.putExtra("draft_current_folder", pendingTag)
                                // A saved state switches the intent to the challenge-post action
                                // and merges all of its extras.
                                if (savedState != null) {
                                    intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
                                    intent.putExtras(savedState)
                                }
                                // A display mode of -1 means none is recorded, so the drawing
                                // starts with FLAG_ACTIVITY_CLEAR_TOP. Any other value is passed
                                // to startDrawingForResult.
                                if (displayMode != -1) {
                                    ScreenHelpers.startDrawingForResult(
                                        this,
                                        1,
                                        intent,
                                        displayMode
                                    )
                                } else {
                                    ScreenHelpers.startDrawing(
                                        this,
                                        1,
                                        intent,
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                }
                                // Clears the controller's reference to its dialog once the
                                // activity has been launched.
                                dialog.dialog = null
                            }
                        }
                    }

                    if (!isAutoCreatedDialog) {
                        // Logged only for real canvas sizes, never for the photo option. The
                        // values are the last canvas width and height as reported by DrawingUtils.
                        AnalyticsTracker.sendEvent("CanvasSize", "CREATE_NEW_CANVAS - %s", "${DrawingUtils.getLastCanvasWidth()}:${DrawingUtils.getLastCanvasHeight()}")
                    }
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    activity?.let { DrawingPopupController.get(it, null).onDialogResult(fromDraft) }
                }

                else -> {
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val adapter = sizeAdapter
        // Read before the super call, so the check reflects whether the tip was showing before the
        // change was handled.
        val shouldRefreshTip = adapter?.isTipShowing() == true
        super.onConfigurationChanged(newConfig)

        if (shouldRefreshTip && adapter != null) {
            // Setting the flag makes a later rebuild of the builder scroll as well. The listener
            // added here covers the list that is already on screen.
            shouldScrollToSelection = true
            adapter.refreshTipItem()

            sizeList?.let { recyclerView ->
                if (adapter.itemCount > 0) {
                    recyclerView.addOnLayoutChangeListener(
                        ProfileLayoutListener(
                            recyclerView,
                            3,
                            adapter,
                            this
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is kept after the view is gone, so its tip and EditText reference are
        // dropped here along with the view fields. This keeps the old views from being held.
        sizeAdapter?.let {
            it.dismissTip()
            it.editText = null
        }
        sizeList = null
        portraitButton = null
        landscapeButton = null
        super.onDestroyView()
    }

    override fun onResume() {
        getDialogWindow()?.run {
            // Clearing both flags lets the dialog window take focus and interact with the soft
            // keyboard. ADJUST_RESIZE then shrinks the window so the custom size fields stay
            // visible.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Sets the positive button for the restored selection before the dialog is shown again.
        updateOkButtonState()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sizeAdapter?.let {
            // These keys match the ones read by setupDialogArguments.
            outState.putInt("KEY_SELECTED_CANVAS_OPTION", it.selectedSize)
            outState.putBoolean("KEY_IS_PORTRAIT_SELECTED", it.portrait)
            outState.putInt("KEY_CANVAS_WIDTH", it.customWidth)
            outState.putInt("KEY_CANVAS_HEIGHT", it.customHeight)
        }
    }

    override fun setupDialogArguments(arguments: Bundle?) {
        // 인자가 없으면 즉시 종료
        if (arguments == null) return

        // Missing keys read as defaults: option 0, which is CUSTOM_CANVAS_OPTION, a 0x0 size, and
        // landscape, since getBoolean gives false.
        val selectedOption = arguments.getInt("KEY_SELECTED_CANVAS_OPTION")

        // 어댑터 생성
        if (sizeAdapter == null) {
            // A new adapter is made only if none exists. Otherwise the existing one is overwritten
            // with the argument values.
            sizeAdapter = CanvasSizeAdapter(this@CanvasSizeDialogFragment, selectedOption)
        }

        sizeAdapter?.run {
            // 기본 선택 옵션, 캔버스 크기 및 포트레이트 복원
            selectedSize = selectedOption
            customWidth = arguments.getInt("KEY_CANVAS_WIDTH")
            customHeight = arguments.getInt("KEY_CANVAS_HEIGHT")
            portrait = arguments.getBoolean("KEY_IS_PORTRAIT_SELECTED")
        }
    }

    public override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog
    ) {
        dialog.window?.let { window ->
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(window)
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnKeyListener(keyListener)
    }

    companion object {
        /**
         * Option value for a user-entered size. It is the only option that updateOkButtonState
         * checks and the only one whose width and height are stored as custom values.
         */
        const val CUSTOM_CANVAS_OPTION: Int = 0
    }
}
