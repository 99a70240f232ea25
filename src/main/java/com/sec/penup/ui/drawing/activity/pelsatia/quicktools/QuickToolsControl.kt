/*
 * Shows and hides a circular quick-tools overlay above the drawing canvas. Hover events with the
 * pen's side button held arm it, and touch events go to a QuickToolsVisibilityState that calls
 * back into showAt and hideDelayed. showAt builds a fresh DraggableQuickToolsLayout at the pen
 * position. It registers one handler per QuickToolsViewType (main, slider, colour dial, colour
 * wheel) in a new QuickToolsViewState. clear updates those handlers and then tears the views down.
 * currentView is non-null exactly while the tools are shown: showAt refuses to run while it is
 * set, so a shown overlay must be cleared before it can be shown again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import android.view.Gravity
import android.view.View
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.picker.widget.IndexedTouchListener
import app.listeners.ColorUtils
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTAttributesLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout.ButtonType
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout.ColorDialItem
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout.DialItemType
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout.FixedItem
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.view.ViewUtils
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * onShow runs inside showAt before the overlay is built. onHide is not called directly here; it is
 * handed to the QuickToolsViewState, which decides when to run it.
 */
class QuickToolsControl(
    val activity: SpenProDrawingActivity,
    rootView: FrameLayout,
    private val presenter: DrawingPresenter,
    private val onHide: () -> Unit,
    private val onShow: () -> Unit
) {
    /**
     * Full-size overlay added to rootView once in init and kept for the life of this object; each
     * shown layout becomes its only child until clear removes it.
     */
    private val container = RelativeLayout(activity)
    /**
     * The visibility state receives showAt and hideDelayed as callbacks. Its timerScheduled flag
     * is set true at the end of showAt and false in clear, so it mirrors whether tools are shown.
     */
    private val touchHandler = QuickToolsVisibilityState(::showAt, ::hideDelayed)
    private var currentView: DraggableQuickToolsLayout? = null
    /**
     * Replaced on every showAt. clear calls update on each handler in its viewMap but does not
     * reset the field.
     */
    private var viewManager: QuickToolsViewState? = null

    /**
     * While true, hideDelayed posts nothing and returns false; the code here only reads this flag.
     */
    var dismissing = false

    /**
     * Posts the dismissal of the visible quick tools, a little later while the slider is shown.
     * Returns false if nothing is shown or it is already being dismissed.
     */
    fun hideDelayed(): Boolean {
        if (dismissing || currentView == null) return false
        // The posted runnable compares the layout it captured with currentView. If clear ran and
        // showAt built a new layout before the delay ran out, the old runnable leaves the new
        // tools alone. The delay is 300 ms while the slider view is current and 0 ms otherwise;
        // even 0 still posts, so the view is removed after this call returns.
        currentView?.let { layout ->
            layout.quickToolsView.postDelayed(
                { if (currentView === layout) clear() },
                if (viewManager?.currentType == QuickToolsViewType.SLIDER) 300L else 0L
            )
        }
        // True means a removal was posted; the tools are still on screen at this point.
        return true
    }

    /**
     * Hovering with the pen's side button held arms the quick tools; letting the button go while
     * still hovering shows them where the pen is (through touchHandler's show callback).
     */
    private val hoverListener = View.OnHoverListener { _, event ->
        if (PreferenceRegistry.defaultPreferences.getBoolean("drawing_quick_tools", true)) {
            // A bit test on buttonState, so the state is set on every hover event while the
            // primary stylus button is held, whatever other buttons are down.
            if ((event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0) {
                touchHandler.touchState = QuickToolsVisibilityHandler.HoverTouchState.HOVERING_WITH_BUTTON_PRESSED
            } else if (touchHandler.touchState == QuickToolsVisibilityHandler.HoverTouchState.HOVERING_WITH_BUTTON_PRESSED) {
                // The state is reset before the show callback, so one press and release shows the
                // tools at most once; showing again needs a new press.
                touchHandler.touchState = QuickToolsVisibilityHandler.HoverTouchState.INIT
                touchHandler.scope.invoke(event.x, event.y, true)
            }
        }
        // Returning false leaves the hover event unconsumed, so the container's normal hover
        // handling still runs.
        false
    }

    init {
        // MATCH_PARENT, so the overlay receives hover and touch events anywhere over
        // rootView.
        rootView.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.setOnHoverListener(hoverListener)
        // Touch events go to the same visibility state through IndexedTouchListener.
        container.setOnTouchListener(IndexedTouchListener(touchHandler, 14))
    }

    fun clear() {
        // Every registered handler gets update while its views still exist, before anything is
        // detached below.
        viewManager?.let { manager ->
            manager.viewMap.values.forEach(QuickToolsHandler::update)
        }
        currentView?.let { view ->
            val quickToolsView = view.quickToolsView
            // quickToolsView is taken out of its draggable parent before close is called on it,
            // and only then is the parent removed from the container.
            view.removeView(quickToolsView)
            quickToolsView.close()
        }
        container.removeView(currentView)
        // Clearing these lets the next showAt build again and tells the visibility state nothing
        // is shown.
        currentView = null
        touchHandler.timerScheduled = false
    }

    /**
     * Last position passed to showAt, kept after clear so relayout can reopen in the same place.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * After a configuration change the shown quick tools close and open again at the same place
     * once the new layout is done.
     */
    fun relayout() {
        if (currentView == null) return
        clear()
        // animate is false, so reopening is not animated. If the new layout is smaller than the
        // minimum, showAt shows the snackbar and the tools stay closed.
        container.post { showAt(lastX, lastY, false) }
    }

    /**
     * Builds and shows the whole quick-tools tree at (x, y). Every refusal (already shown, too
     * small, desktop display) happens before any side effect. After that it leaves the eyedropper,
     * locks tools, calls onShow, may switch tool, and then builds the views. The handlers are
     * registered in the view state only after all of them exist.
     */
    fun showAt(
        x: Float,
        y: Float,
        animate: Boolean,
    ) {
        // Checked before lastX and lastY are stored, so a call while tools are shown keeps the old
        // position. The size and desktop refusals below do update it.
        if (currentView != null) return
        lastX = x
        lastY = y
        val minSize = activity.resources.getDimensionPixelSize(R.dimen.qt_circle_default_size)
        // Both measured sides must be at least the default circle size; otherwise only a snackbar
        // appears and no view is added.
        if (container.measuredWidth < minSize || container.measuredHeight < minSize) {
            UiUtils.showSeslSnackbar(activity, activity.getString(R.string.quick_tools_size_error_toast), -1)
            return
        }
        // On a desktop display the method returns silently, with no snackbar.
        if (UiUtils.isDesktopDisplay(activity.resources.configuration)) return

        // showAt needs the presenter to be a ProDrawingPresenterImpl; any other DrawingPresenter
        // makes this cast throw.
        val presenter = presenter as ProDrawingPresenterImpl
        if (presenter.presenterContext.model.isEyedropperSelected()) {
            presenter.callbackDispatcher.leaveEyedropper(true)
        }
        // From here on the call has side effects, which is why all the early returns come before
        // this point.
        presenter.lockTools(true)
        onShow()

        // Quick tools only work with brush, smudge and eraser; any other tool falls back to the last drawing tool
        val toolType = BrushCategories.currentToolType
        // indexOfFirst yields 0, 1 or 2 for brush, smudge or eraser and -1 for any other type;
        // only the sign is used. Example: eraser gives 2 and keeps the tool.
        val toolIndex = sequenceOf(
            ProDrawingConstants.TOOL_TYPE.BRUSH,
            ProDrawingConstants.TOOL_TYPE.SMUDGE,
            ProDrawingConstants.TOOL_TYPE.ERASER
        ).indexOfFirst { toolType == it }
        if (toolIndex < 0) {
            val toolContext = presenter.presenterContext
            val model = toolContext.model
            val facade = model.facade
            val lastToolType = facade.lastBrushTool
            // facade.currentTool is assigned first because the next calls read it back.
            // BrushCategories is updated too, so the colour button's visibility below sees the
            // fallback tool.
            facade.currentTool = lastToolType
            BrushCategories.currentToolType = lastToolType
            facade.applyToolTypeAction(facade.currentTool.toolTypeAction)
            facade.setTool(facade.currentTool)
            // The activity is told about the fallback type so its own tool UI matches the facade.
            toolContext.activity.onToolTypeChanged(lastToolType)
        }

        val draggableView = DraggableQuickToolsLayout(activity, container, x, y)
        container.addView(draggableView)
        ViewLayerManager.getInstance(activity).elevateView(container, false)
        val quickToolsView = draggableView.quickToolsView

        // Starting at MAIN matters for hideDelayed, which reads currentType to choose its delay.
        val viewManager = QuickToolsViewState(8)
        viewManager.currentType = QuickToolsViewType.MAIN
        // Nothing runs on hide until the tools are built (the placeholder j6_2(1) stands nowhere).
        viewManager.onHide = null

        // Filled with four handlers below: MAIN, SLIDER, COLOR_PALETTE and COLOR_WHEEL. It is
        // handed to the view state only once all of them are built.
        val viewMap = EnumMap<QuickToolsViewType, QuickToolsHandler>(QuickToolsViewType::class.java)

        // 1. Center item
        val centerMenu = LayerAndReplyController()
        centerMenu.a = activity
        centerMenu.b = viewManager
        val resources = activity.resources
        val centerView = quickToolsView.addCenterView(
            R.layout.pen_center_item,
            resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_width),
            resources.getDimensionPixelSize(R.dimen.quick_tools_center_brush_view_height)
        )
        centerView.setOnClickListener(IndexedOnClickListener(centerMenu, 21))
        centerMenu.c = centerView.findViewById(R.id.center_item)
        centerMenu.y()
        centerMenu.animateQuickTools(true, true)

        // 2. Color / Size Quick Tool
        val colorSizeTool = ColorSizeQuickTool(activity, presenter, quickToolsView, viewManager, centerMenu)
        // Color & Size
        colorSizeTool.colorView = ImageView(activity).apply {
            background = colorSizeTool.createColorBackground()
            // COLOR_PALETTE is served by the colour dial handler registered further down, and
            // SLIDER by the attributes handler.
            setOnClickListener { colorSizeTool.toggleView(QuickToolsViewType.COLOR_PALETTE) }
            // Example: with smudge or eraser current, including after the fallback above, the
            // colour button is GONE; only brush shows it.
            visibility = if (BrushCategories.currentToolType == ProDrawingConstants.TOOL_TYPE.BRUSH) View.VISIBLE else View.GONE
        }
        UiUtils.setTooltipText(colorSizeTool.colorView, activity.getString(R.string.quick_tools_pen_color))
        quickToolsView.addEdgeView(
            colorSizeTool.colorView,
            activity.resources.getDimensionPixelSize(R.dimen.qt_circle_color_item_size),
            activity.resources.getDimensionPixelSize(R.dimen.qt_circle_color_item_size),
            0,
            2
        )

        colorSizeTool.sizeView = ImageView(activity).apply {
            background = colorSizeTool.createSizeBackground()
            setOnClickListener { colorSizeTool.toggleView(QuickToolsViewType.SLIDER) }
        }
        UiUtils.setTooltipText(colorSizeTool.sizeView, activity.getString(R.string.quick_tools_pen_thickness))
        colorSizeTool.drawSizeDot()
        quickToolsView.addEdgeView(colorSizeTool.sizeView, 180, 2)

        // Undo / Redo
        val undoRedoBgSize = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_undo_redo_btn_bg_size)
        val undoButton = ImageView(activity).apply {
            setImageResource(R.drawable.penup_toolbar_undo_enabled)
            setOnClickListener { colorSizeTool.undo() }
            setOnLongClickListener { colorSizeTool.undoLongClick() }
            background = context.getDrawable(R.drawable.spen_round_ripple)
            contentDescription = context.getString(R.string.drawing_tool_undo)
            val padding = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_undo_redo_btn_padding)
            setPadding(padding, padding, padding, padding)
            UiUtils.setTooltipFromContentDescription(this)
        }
        colorSizeTool.undoButton = undoButton
        // The position values of undo and redo are swapped in right-to-left locales, so the two
        // buttons trade places.
        quickToolsView.addEdgeView(
            undoButton,
            undoRedoBgSize,
            undoRedoBgSize,
            if (ViewUtils.isRtlLocale()) 290 else 250
        )
        val redoButton = ImageView(activity).apply {
            setImageResource(R.drawable.penup_toolbar_redo_enabled)
            setOnClickListener { colorSizeTool.redo() }
            setOnLongClickListener { colorSizeTool.redoLongClick() }
            background = context.getDrawable(R.drawable.spen_round_ripple)
            contentDescription = context.getString(R.string.drawing_tool_redo)
            val padding = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_undo_redo_btn_padding)
            setPadding(padding, padding, padding, padding)
            UiUtils.setTooltipFromContentDescription(this)
        }
        colorSizeTool.redoButton = redoButton
        quickToolsView.addEdgeView(
            redoButton,
            undoRedoBgSize,
            undoRedoBgSize,
            if (ViewUtils.isRtlLocale()) 250 else 290
        )
        // Runs only after both undoButton and redoButton have been set on colorSizeTool.
        colorSizeTool.updateUndoRedo()

        val switchView = CurvedSwitchView(activity).apply {
            setOnModeChangedListener { colorSizeTool.onModeChanged(it) }
        }
        colorSizeTool.switchView = switchView
        // The mode switch is centred in quickToolsView with a plain addView, not placed on the
        // edge like the buttons.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
        quickToolsView.addView(colorSizeTool.switchView, layoutParams)

        viewMap[QuickToolsViewType.MAIN] = colorSizeTool

        // 3. Attributes Tool
        val slider = AttributesQuickTool(activity, presenter, quickToolsView, viewManager, centerMenu)
        val attributesView = SpenSettingQTAttributesLayout(activity, 3).apply {
            // The slider starts with the brush colour combined with the stored alpha level, and
            // with the stored size level.
            setColor(QuickToolsSettings.combineAlphaColor(QuickToolsSettings.getBrushColor(), QuickToolsSettings.getAlphaLevel()))
            setSizeLevel(QuickToolsSettings.getSizeLevel())
            setVisibility(View.GONE, false)
            setDataChangedListener(QuickToolsAttributesListener(slider))
        }
        slider.attributesView = attributesView
        // Added to the slider handler's own root layout, hidden until that view type is toggled.
        slider.rootLayout.addView(attributesView)
        viewMap[QuickToolsViewType.SLIDER] = slider

        // 4. Color Dial Tool
        val colorDialTool = ColorDialQuickTool(activity, presenter, quickToolsView, viewManager, centerMenu)
        val dialItems = ArrayList<ColorDialItem>()
        // The handler holds this same list object, so the items added below are what
        // colorDialTool.dialItems contains when the dial is filled.
        colorDialTool.dialItems = dialItems
        val colorDial = SpenSettingQTColorDialLayout(activity).apply {
            setFixedItems(
                arrayListOf(
                    FixedItem(R.drawable.note_handwriting_setting_color_01, R.drawable.color_picker_icon_selector, context.getString(R.string.color_picker)),
                    FixedItem(R.drawable.ic_spoid, 0, context.getString(R.string.eyedropper_tool))
                )
            )
            setSelected(ButtonType.DIALED, 0, true, false)
            visibility = View.GONE
            setActionListener(QuickToolsColorDialListener(colorDialTool))
        }
        colorDialTool.colorDial = colorDial
        colorDialTool.rootLayout.addView(colorDial)

        // Shared counter. createRecentColorItem receives it, each enabled palette chip advances it
        // by one, and its value then feeds the empty-slot count.
        val bgCustomIndex = AtomicInteger(0)

        dialItems.clear()
        // 1. Current color
        dialItems.add(colorDialTool.createRecentColorItem(bgCustomIndex, QuickToolsSettings.getBrushColor()))
        // A divider separates the current colour from the palette colours.
        dialItems.add(ColorDialItem(DialItemType.DIVIDER, 0, "divider1"))

        // 2. Pre-made Color Palette
        val paletteItems = ArrayList<ColorDialItem>()
        // Takes at most the first four favourite palettes; empty chip slots are left out.
        @Suppress("UNCHECKED_CAST")
        (ColorPaletteDatabase.getInstance().getAllPalettes().paletteList as ArrayList<ColorPaletteItem>).take(4).let { palettes ->
            for (palette in palettes) {
                // Disabled chips are skipped and do not advance the counter, so the custom-colour
                // numbers stay consecutive.
                val chips = palette.colorChipList.filter { it.isEnabled }
                for (chip in chips) {
                    // getAndIncrement returns the value before adding one, so each chip is
                    // numbered with the counter as it stood.
                    val description = activity.getString(R.string.custom_color, bgCustomIndex.getAndIncrement()) +
                        activity.getString(R.string.comma) + " " + ColorUtils.getColorName(chip.color)
                    paletteItems.add(ColorDialItem(DialItemType.COLOR, chip.color, description))
                }
            }
        }
        dialItems.addAll(paletteItems)

        // 3. Empty Items, so that the dial shows at least ten slots
        val emptyItems = ArrayList<ColorDialItem>()
        // Read before the recent-colours loop advances the counter, so it covers only the
        // current-colour item and the palette chips.
        val usedCount = bgCustomIndex.get()
        // The history is read from the preferences on each call, so it is always current.
        // The -1 offsets the first recent colour, which step 4 leaves out. Example: 3 recent
        // colours and a count of 4 give 3 + 4 - 1 = 6, so 4 empty items are added. A count of 20
        // gives 22, so none are added.
        val filledCount = ColorSettingsModel.getInstance().getColorHistoryList().size + usedCount - 1
        // With 10 or more filled slots, no empty items are added.
        if (filledCount < 10) {
            val emptyCount = 10 - filledCount
            for (i in 0 until emptyCount) {
                emptyItems.add(ColorDialItem(DialItemType.EMPTY, 0, "empty$i"))
            }
        }
        dialItems.addAll(emptyItems)

        // 4. Recent Colors, skipping the current one
        val recentItems = ArrayList<ColorDialItem>()
        val recentColors = ColorSettingsModel.getInstance().getColorHistoryList()
        // An empty history adds nothing, and a one-entry history adds nothing either, since
        // subList(1, 1) is empty.
        if (recentColors.isNotEmpty()) {
            val size = recentColors.size
            val recentIndex = AtomicInteger()
            // Index 0 is skipped and the rest are added in reverse. Example: history [A, B, C, D]
            // adds D, C, B.
            for (color in recentColors.subList(1, size).reversed()) {
                // The label counts down from size, so it equals each colour's history index plus
                // one. With four entries, D, C and B get 4, 3 and 2.
                val description = activity.getString(R.string.recent_color_num, size - recentIndex.getAndIncrement()) +
                    ", " + ColorUtils.getColorName(color)
                recentItems.add(ColorDialItem(DialItemType.COLOR, color, description))
                bgCustomIndex.getAndIncrement()
            }
        }
        // Final order: current colour, divider, palette chips, empty slots, recent colours.
        dialItems.addAll(recentItems)

        // Finally, reapply the complete dial items
        colorDialTool.colorDial?.setDialItems(colorDialTool.dialItems)
        viewMap[QuickToolsViewType.COLOR_PALETTE] = colorDialTool

        // 5. Color Picker Tool
        val colorPicker = ColorPickerQuickTool(activity, presenter, quickToolsView, viewManager).apply {
            hsv = floatArrayOf(0f, 100.0f, 100.0f)
            createColorPicker()
        }
        viewMap[QuickToolsViewType.COLOR_WHEEL] = colorPicker

        // The map is attached and the real hide callback replaces the null only now, after every
        // handler has been built.
        viewManager.viewMap = viewMap
        viewManager.onHide = { onHide() }
        this.viewManager = viewManager
        draggableView.viewManager = viewManager
        // relayout passes false, so a reopen after a configuration change appears without
        // animation.
        if (animate) {
            draggableView.quickToolsView.setVisibilityWithAnimation(View.VISIBLE, null)
        } else {
            draggableView.quickToolsView.visibility = View.VISIBLE
        }
        // Set last, so until the tree is complete hideDelayed still sees nothing shown, and a new
        // showAt would not be blocked.
        currentView = draggableView
        touchHandler.timerScheduled = true
    }
}
