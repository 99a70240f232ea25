/*
 * Hosts the floating layer panel of the drawing screen: a RecyclerView of LayerItem rows fed by
 * setLayerList, an add-layer button that asks ProDrawingPresenterImpl for a new layer, and a
 * handle passed to the floating base class. The row count drives the list height:
 * updateRecyclerHeight compares the rows' summed height with the space left inside the layout,
 * then either animates to that height or caps it and turns scrolling on. Dialogs about layers go
 * through a LayerDialogDelegate, which holds the presenter and layer presenter given to
 * setPresenter. That delegate is cleared on detach and rebuilt on the next use. After a state
 * restore or a configuration change, open dialog fragments are found by tag and then re-wired or
 * shown again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.util.AppUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.compose.foundation.gestures.IndexedRoleHolder
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.LayerListLayoutBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.common.dialog.MergeAllDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.dialog.CurvesUiState
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerActionInfo
import com.sec.penup.ui.drawing.dialog.LayerEffectColorBalanceDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectCurvesDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectGeneralDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerMergeDialogFragment
import com.sec.penup.ui.drawing.dialog.PhotoDrawingDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.util.ArrayList
import kotlin.math.max
import app.comment.list.LayerListAdapter
import app.dialog.CallbackDispatcher
import app.view.ViewUtils

class LayerListLayout : FloatingFocusableFrameLayout, LayerListView {
    private val context: Context
    val binding: LayerListLayoutBinding
    /**
     * Created in the constructor. Most methods do nothing while it is null, and its layers list is
     * read with !!, so that list must be set before rows are selected or looked up.
     */
    var adapter: LayerListAdapter? = null
    /**
     * Set to null in onDetachedFromWindow. Reads go through dialogDelegate, which builds a new one
     * when this is null.
     */
    private var dialogLauncher: LayerDialogDelegate? = null
    /**
     * The last button passed to moveNearButton. It is handed to the dialog delegate and to the
     * layer action dialog as their anchor.
     */
    var anchorView: View? = null
    var presenter: DrawingPresenter? = null
        private set
    /**
     * The layer presenter taken from ProDrawingPresenterImpl in setPresenter. It is passed on to
     * the dialog delegate as contentLambda.
     */
    private var layerModel: LayerAndReplyController? = null
    /** The layer presenter this list belongs to (its move is u(from, to)); null before setPresenter. */
    val layerPresenter: LayerAndReplyController? get() = layerModel
    /**
     * The running height animation, or null. updateRecyclerHeight cancels it before starting
     * another one, and its end listener clears this field; that listener also runs on cancel.
     */
    var heightAnimator: ValueAnimator? = null
    var isShowing = false
    // Set when the list's height animation is cancelled, so its end does not resize the list.
    var itemAnimationCancelled = false

    var savedVisibility = View.GONE
        private set
    /**
     * Row count as of the last setLayerList. It starts at 0 because property initializers run
     * before the constructor body creates the adapter. A change in this count is what triggers a
     * height pass.
     */
    private var lastItemCount = itemCount

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val callbackListener = CallbackDispatcher(this, 3)
        // The add button and its row add a layer above the current one.
        val drawingToolClickListener = View.OnClickListener { (presenter as ProDrawingPresenterImpl?)?.addLayer(true) }
        this.context = context
        // Inflated without attaching, so the binding is built first; the root is added by addView
        // below.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layer_list_layout, this, false)
        val binding = LayerListLayoutBinding.bind(view)
        this.binding = binding
        this.dialogLauncher =
            LayerDialogDelegate(context, { this }, { anchorView })
        addView(binding.root)
        // moved belongs to the floating base class, and moveToDefaultPosition sets it back to
        // false.
        if (!moved) {
            moveToDefaultPosition()
        }
        updateLayoutParams()
        // reverseLayout lays out adapter position 0 at the bottom of the list.
        val mLayoutManager = LinearLayoutManager(context).apply {
            reverseLayout = true
            stackFromEnd = true
        }
        this.binding.layerList.layoutManager = mLayoutManager
        if (adapter == null) {
            adapter = LayerListAdapter(context, callbackListener)
            adapter?.layerListView = DrawingCallbackAdapter(this, 3)
        }
        // updateRecyclerHeight detaches this animator and attaches a new one when it refreshes the
        // rows without animation.
        this.binding.layerList.itemAnimator = LayerItemAnimator()
        this.binding.layerList.adapter = adapter
        // Attaches the adapter's ItemTouchHelper so its touch gestures act on this list.
        adapter?.itemTouchHelper?.attachToRecyclerView(this.binding.layerList)
        this.binding.addLayerBtn.setOnClickListener(drawingToolClickListener)
        this.binding.addLayerLayout.setOnClickListener(drawingToolClickListener)
        UiUtils.setTooltipText(
            this.binding.addLayerBtn,
            context.getString(R.string.drawing_tts_for_add_layer)
        )
        applyThemeDrawables()
        // The handle is passed together with the layout it moves, and ViewLayerManager is given
        // the same layout.
        attachFloatingView(actualLayout, this.binding.handle)
        ViewLayerManager.getInstance(context)
            .bindHandle(this, actualLayout)
    }

    /**
     * Returns the delegate. If onDetachedFromWindow cleared it, a new one is built with the
     * current presenter and layer presenter copied in, so callers get a non-null value.
     */
    private val dialogDelegate: LayerDialogDelegate
        get() {
            var launcher = dialogLauncher
            if (launcher == null) {
                launcher = LayerDialogDelegate(context, { this }, { anchorView })
                launcher.presenter = presenter
                launcher.contentLambda = layerModel
                dialogLauncher = launcher
            }
            return launcher
        }

    /**
     * Fits the list height to its rows. Example: 30 rows of 56 px with 2 px dividers need 1738 px.
     * With 1560 px available, scrolling is turned on; any mode except 2 sets 1560 at once, while
     * mode 2 animates from the measured height to 1560 over 400 ms. With 3 rows, needing 172 px,
     * every mode animates to 172.
     */
    fun updateRecyclerHeight(mode: Int) {
        val currentHeight = binding.layerList.measuredHeight
        var targetHeight = getTargetRecyclerViewHeight()
        val maxHeight = getAvailableRecyclerViewHeight()
        val isScrollNeeded = targetHeight > maxHeight
        binding.layerList.isVerticalScrollBarEnabled = isScrollNeeded

        if (mode != 2 && isScrollNeeded) {
            binding.layerList.layoutParams.height = maxHeight
            binding.layerList.requestLayout()
            // Cancelling after the height is set stops any pending update step from overwriting
            // it.
            heightAnimator?.cancel()
            // The item animator is detached during the full refresh so rows run no change
            // animations, then a fresh one is attached.
            binding.layerList.itemAnimator = null
            adapter?.notifyDataSetChanged()
            binding.layerList.itemAnimator = LayerItemAnimator()
            return
        }
        targetHeight = if (isScrollNeeded) maxHeight else targetHeight
        heightAnimator?.cancel()
        // The animation starts from measuredHeight, so a list that has not been measured yet grows
        // from 0.
        val animator = ValueAnimator.ofInt(currentHeight, targetHeight).apply {
            duration = 400L
            interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            addUpdateListener { animation ->
                binding.layerList.layoutParams.height = animation.animatedValue as Int
                binding.layerList.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    heightAnimator = null
                }
            })
        }
        heightAnimator = animator
        animator.start()
    }

    /**
     * Reapplies dimension resources to the panel, the add button, the handle and the handle image.
     * It runs from the constructor and after a configuration change, so sizes follow the current
     * resources and isSmallScreen.
     */
    fun updateLayoutParams() {
        binding.layout.layoutParams.width = layoutWidth
        binding.layout.setMaxHeight(layoutMaxHeight)
        binding.layout.requestLayout()
        (binding.addLayerBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.width = resources.getDimensionPixelSize(R.dimen.pro_drawing_add_layer_btn_size)
            params.height = resources.getDimensionPixelSize(R.dimen.pro_drawing_add_layer_btn_size)
            params.topMargin = resources.getDimensionPixelSize(
                if (isSmallScreen) R.dimen.pro_drawing_add_layer_btn_margin_top_small
                else R.dimen.pro_drawing_add_layer_btn_margin_top
            )
            params.bottomMargin = resources.getDimensionPixelSize(
                if (isSmallScreen) R.dimen.pro_drawing_add_layer_btn_margin_bottom_small
                else R.dimen.pro_drawing_add_layer_btn_margin_bottom
            )
            binding.addLayerBtn.layoutParams = params
        }
        (binding.handle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.width = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_touch_area_width)
            params.height = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_touch_area_height)
            binding.handle.layoutParams = params
        }
        (binding.handleImage.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.width = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_width)
            params.height = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_height)
            params.topMargin = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_margin_top)
            binding.handleImage.layoutParams = params
        }
    }

    private val layoutWidth: Int get() = resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_layout_width)

    /**
     * Screen height minus both margins, but never below the minimum. Example: 2000 - 100 - 200 =
     * 1700 px; if the minimum were 1800, 1800 would be used instead.
     */
    private val layoutMaxHeight: Int get() = max(layoutMinHeight, screenHeight - layoutTopMargin - layoutBottomMargin)

    private val layoutMinHeight: Int get() = resources.getDimensionPixelSize(
        if (isSmallScreen) R.dimen.pro_drawing_layer_list_layout_min_height_small
        else R.dimen.pro_drawing_layer_list_layout_min_height
    )

    private val layoutTopMargin: Int get() = if (UiUtils.isLargeScreen(context)) {
        resources.getDimensionPixelOffset(R.dimen.pro_drawing_layer_list_layout_margin_top_large_screen)
    } else {
        resources.getDimensionPixelOffset(R.dimen.pro_drawing_layer_list_layout_margin_top)
    }

    /**
     * Large screens use the tablet margin. A medium screen in multi-window mode reserves the sub
     * menu height. All other cases use the default margin.
     */
    private val layoutBottomMargin: Int get() = when {
        UiUtils.isLargeScreen(context) -> resources.getDimensionPixelOffset(R.dimen.pro_drawing_layer_list_layout_margin_bottom_tablet)
        (context is Activity && context.isInMultiWindowMode && UiUtils.isMediumScreen(context)) -> resources.getDimensionPixelOffset(R.dimen.drawing_sub_menu_height)
        else -> resources.getDimensionPixelOffset(R.dimen.pro_drawing_layer_list_layout_margin_bottom)
    }

    private val layoutEndMargin: Int get() = if (UiUtils.isLargeScreen(context)) {
        resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_layout_margin_end_tablet)
    } else {
        resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_layout_margin_end)
    }

    /**
     * 0 when there is no adapter or no list.
     */
    private val itemCount: Int get() = adapter?.layers?.size ?: 0

    private val heightLayerItem: Int get() = resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_size)

    private val heightDividerItem: Int get() = resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_divider_height_size)

    /**
     * Rows plus the dividers between them. Example: 3 rows of 56 px and 2 px dividers give 168 + 4
     * = 172. With 0 rows the sum is -2, and max raises it to 0.
     */
    private fun getTargetRecyclerViewHeight() = max(0, itemCount * heightLayerItem + ((itemCount - 1) * heightDividerItem))

    /**
     * Space left for rows inside layoutMaxHeight. Example: 1700 - handle 40 - add row 80 - padding
     * 20 = 1560. It reads measured heights, so before the first measure pass those heights
     * subtract 0.
     */
    private fun getAvailableRecyclerViewHeight(): Int {
        val handleHeight = binding.handle.measuredHeight
        val addLayerBtnHeight = binding.addLayerLayout.measuredHeight
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_layout_padding_bottom)
        return max(0, layoutMaxHeight - handleHeight - addLayerBtnHeight - paddingBottom)
    }

    override val needAutoMoveAnimation: Boolean
        get() = false

    val actualLayout: View
        get() = binding.layout

    /**
     * Takes the screen height minus the sub menu height (counted twice on large screens) and the
     * status bar, converted with UiUtils.pxToDp. A result under 170 counts as small, which
     * switches the min height and the add-button margins to their small variants.
     */
    val isSmallScreen: Boolean
        get() {
            val defaultSubMenuHeight = resources.getDimensionPixelOffset(R.dimen.drawing_sub_menu_height)
            val hScale = if (UiUtils.isLargeScreen(context)) 2 else 1
            val activityHeight = screenHeight - defaultSubMenuHeight * hScale - UiUtils.getStatusBarHeight(context, false)
            return UiUtils.pxToDp(context, activityHeight) < 170f
        }

    /**
     * Places the panel at the trailing edge, below the top margin. Example for left-to-right: a
     * 1080 screen, a 300 width and a 24 margin give x = 756; right-to-left gives x = 24.
     */
    fun moveToDefaultPosition() {
        val x = if (ViewUtils.isRtlLocale()) layoutEndMargin.toFloat() else (screenWidth - layoutWidth - layoutEndMargin).toFloat()
        val y = layoutTopMargin.toFloat()
        moveFloatingView(x, y, binding.layout)
        moved = false
    }

    /**
     * On large screens the panel is centred on the button. Example: a button at x 500 with width
     * 100 has its centre at 550, so a 300-wide panel gets x = 400. That x is used only if 400 +
     * 300 fits the screen width; otherwise, and on other screens, the default position is used.
     */
    fun moveNearButton(buttonView: View) {
        anchorView = buttonView
        if (UiUtils.isLargeScreen(context)) {
            val buttonLocation = IntArray(2)
            buttonView.getLocationInWindow(buttonLocation)
            val buttonCenterX = buttonLocation[0] + (buttonView.width / 2).toFloat()
            val x = buttonCenterX - binding.layout.width / 2
            val y = layoutTopMargin.toFloat()
            if (x + binding.layout.width <= UiUtils.getScreenWidth(context)) {
                moveFloatingView(x, y, binding.layout)
            } else {
                moveToDefaultPosition()
            }
        } else {
            moveToDefaultPosition()
        }
        // moved is reset here as well, because the centred branch does not go through
        // moveToDefaultPosition.
        moved = false
    }

    /**
     * Runs through runOnActivityUiThread, so nothing happens when the context is not an Activity.
     */
    fun postScrollTo(position: Int) {
        runOnActivityUiThread { scrollToPositionIfNeeded(position) }
    }

    // Scrolls only when the list is taller than the layout can show.
    fun scrollToPositionIfNeeded(position: Int) {
        // Compares against the space left for rows inside the layout.
        if (getTargetRecyclerViewHeight() > getAvailableRecyclerViewHeight()) binding.layerList.scrollToPosition(position)
    }

    // Talkback turned on or off: the rows are bound again, since binding sets their accessibility
    // text and tooltips.
    fun refreshAccessibilityState() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Activity.runOnUiThread runs the code at once when already on the UI thread and posts it
     * otherwise. A context that is not an Activity drops the runnable.
     */
    fun runOnActivityUiThread(runnable: Runnable) {
        if (context is Activity) context.runOnUiThread(runnable)
    }

    /**
     * Builds the flags for the current layer. The offset of 1 for special canvas types matches the
     * header set by setHasHeader. Example: on a special canvas with 3 layers at position 1,
     * hasEnoughLayers is true (3 >= 3), but the position - 1 check fails because 1 < 2. With no
     * current layer, info is null and no dialog appears.
     */
    fun showLayerActionDialog(position: Int, canvasType: Int, isLongPress: Boolean) {
        val currentLayer = currentLayerItem
        val info = currentLayer?.let {
            val layersCount = itemCount
            val offset = if (DrawingUtils.isSpecialCanvasType(canvasType)) 1 else 0
            val hasEnoughLayers = adapter?.run { layers!!.size >= offset + 2 } == true
            val hasAbove = adapter?.run { position >= offset + 1 && !(layers!![position - 1] as LayerItem).isLocked } == true
            val hasBelow = adapter?.run { layers!!.size >= offset + 2 } == true
            // canAdd follows the enabled state of the add button.
            val canAdd = binding.addLayerBtn.isEnabled
            LayerActionInfo(
                it,
                layersCount,
                isLongPress,
                hasEnoughLayers,
                hasAbove,
                hasBelow,
                canAdd,
                offset != 0
            )
        }

        info?.let { layerInfo ->
            val delegate = dialogDelegate
            val view = anchorView
            // No dialog is shown without an activity from the delegate. The fragment is shown
            // under its class-name tag, which onRestoreInstanceState uses to find it again.
            delegate.getActivity()?.let { activity ->
                val listener = delegate.layerListener
                val fragment = LayerActionDialogFragment()
                fragment.effectController = listener
                fragment.layerInfo = layerInfo
                fragment.anchorView = view
                // Stored on the delegate so onConfigurationChanged can check isAdded and show the
                // dialog again.
                delegate.layerActionDialog = fragment
                AppUtils.showFragmentIfAbsent("com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment", activity, fragment)
            }
        }
    }

    /**
     * indexOf relies on LayerItem equality, so an item missing from the list refreshes nothing.
     */
    fun notifyLayerChanged(layerItem: LayerItem) {
        runOnActivityUiThread {
            adapter?.let {
                val index = it.layers!!.indexOf(layerItem)
                if (index >= 0) it.notifyItemChanged(index)
            }
        }
    }

    /**
     * Replaces the adapter's list. With no adapter, the given list is dropped.
     */
    fun setLayerList(layerList: ArrayList<LayerItem>) {
        adapter?.let {
            PLog.logInfo("qb.i", PLog.LogCategory.COMMON, "updateLayerList // layerList = $layerList")
            it.layers = layerList
            // Same count: a plain refresh. Changed count: the rows are refreshed, the stored count
            // is updated and the height is recalculated.
            if (lastItemCount == itemCount) {
                it.notifyDataSetChanged()
            } else {
                it.notifyDataSetChanged()
                lastItemCount = itemCount
                updateRecyclerHeight(0)
            }
        }
    }

    /**
     * Special canvas types get a header row; the same check gives the offset of 1 in
     * showLayerActionDialog.
     */
    override fun setHasHeader(canvasType: Int) {
        adapter?.hasHeader = DrawingUtils.isSpecialCanvasType(canvasType)
    }

    /**
     * A null list or an out-of-range selectedLayerIndex throws inside the try block. The exception
     * is printed and null is returned.
     */
    override val currentLayerItem: LayerItem?
        get() {
            return adapter?.let {
                try {
                    it.layers!![it.selectedLayerIndex] as LayerItem
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

    /**
     * Focus is requested 200 ms later on the main looper, after the panel has been shown.
     */
    fun showAddLayerHint() {
        PelsaTiaUtils.showLayout(this, binding.layout, true)
        val addLayerBtn = binding.addLayerBtn
        Handler(Looper.getMainLooper()).postDelayed({
            addLayerBtn.requestFocus()
        }, 200)
    }

    /**
     * With the flag set, layout is suppressed and visible rows fade out over 100 ms; positions
     * with no view holder are skipped. setIsRecyclable(false) keeps a holder from being reused
     * while it animates. At 100 ms each row's transforms and alpha are reset, and at 200 ms the
     * adapter rebinds every row.
     */
    fun animateItemsOut(needAutoMoveAnimation: Boolean) {
        val adapter = adapter ?: return
        if (needAutoMoveAnimation) {
            binding.layerList.suppressLayout(true)
            val delay = 100L
            for (i in adapter.layers!!.indices) {
                val holder = binding.layerList.findViewHolderForAdapterPosition(i) ?: continue
                holder.setIsRecyclable(false)
                holder.itemView.bringToFront()
                holder.itemView.animate().cancel()
                holder.itemView.animate()
                    .setDuration(delay)
                    .alpha(0f)
                    .setInterpolator(LinearInterpolator())
                    .start()

                // Handler() uses the calling thread's looper, so this must run on a thread that
                // has one.
                Handler().postDelayed(Runnable {
                    holder.itemView.scaleX = 1f
                    holder.itemView.scaleY = 1f
                    holder.itemView.translationX = 0f
                    holder.itemView.translationY = 0f
                    holder.itemView.rotation = 0f
                    holder.itemView.alpha = 1f
                }, delay)
            }
            Handler().postDelayed({ adapter.notifyDataSetChanged() }, delay * 2)
        } else {
            // Selects the layer below the current one.
            runOnActivityUiThread(LayerSelectTask(this, adapter.selectedLayerIndex - 1, 2))
        }
    }

    /**
     * A non-null presenter must be a ProDrawingPresenterImpl for the cast. Both values are pushed
     * into dialogDelegate, which rebuilds the delegate first if it was cleared.
     */
    fun setPresenter(drawingPresenter: DrawingPresenter?) {
        presenter = drawingPresenter
        layerModel = if (drawingPresenter != null) (drawingPresenter as ProDrawingPresenterImpl).layerPresenter else null
        dialogDelegate.presenter = drawingPresenter
        dialogDelegate.contentLambda = layerModel
    }

    /**
     * Chooses light or dark drawables by UiUtils.isNightMode and runs again on configuration
     * change. The scrollbar thumb setter exists only from API 29, so older devices keep their
     * default thumb.
     */
    fun applyThemeDrawables() {
        if (UiUtils.isNightMode()) {
            binding.layout.background = ContextCompat.getDrawable(context, R.drawable.pro_drawing_layer_list_bg_dark)
            binding.addLayerBtn.background =
                ContextCompat.getDrawable(context, R.drawable.drawing_layer_list_add_layer_btn_bg_dark)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.layerList.verticalScrollbarThumbDrawable =
                    ContextCompat.getDrawable(context, R.drawable.layer_list_scrollbar_dark)
            }
        } else {
            binding.layout.background = ContextCompat.getDrawable(context, R.drawable.pro_drawing_layer_list_bg)
            binding.addLayerBtn.background =
                ContextCompat.getDrawable(context, R.drawable.drawing_layer_list_add_layer_btn_bg)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.layerList.verticalScrollbarThumbDrawable =
                    ContextCompat.getDrawable(context, R.drawable.layer_list_scrollbar)
            }
        }
    }

    fun showConfirmDialog() {
        dialogDelegate.showConfirmDialog()
    }

    /**
     * Set while the layer presenter moves layers for a merge.
     */
    var layerMovePending = false
        private set

    fun setUpdating(updating: Boolean) {
        layerMovePending = updating
    }

    fun showToastMessage(stringId: Int) {
        if (context is Activity) {
            UiUtils.showSeslSnackbar(context, resources.getString(stringId), -1)
        }
    }

    /**
     * The quantity passed to getQuantityString is fixed at 15, so the chosen plural form does not
     * depend on objects; objects only fill the format arguments.
     */
    fun showLayerLimitToast(vararg objects: Any?) {
        if (context is Activity) {
            UiUtils.showSeslSnackbar(
                context,
                resources.getQuantityString(
                    R.plurals.layer_limit,
                    15,
                    *objects
                ),
                -1
            )
        }
    }

    /**
     * Fragments recreated by the fragment manager come back without the listeners that were set in
     * code. Each open dialog is therefore found by its tag, stored on the delegate and wired again
     * to the delegate's listeners.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        val delegate = dialogDelegate
        val effectListener = delegate.secondaryListener

        delegate.getActivity()?.supportFragmentManager
            ?.let { manager ->
                (manager.findFragmentByTag("com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment") as? LayerActionDialogFragment)?.let {
                    delegate.layerActionDialog = it
                    it.effectController = delegate.layerListener
                }
                (manager.findFragmentByTag("com.sec.penup.ui.common.dialog.y1") as? MergeAllDialog)?.let {
                    delegate.confirmDialog = it
                    it.paintingView = delegate.dialogListener
                }
                (manager.findFragmentByTag(LayerEffectGeneralDialogFragment.TAG) as? LayerEffectGeneralDialogFragment)?.let {
                    delegate.effectDialog = it
                    it.viewModel = effectListener
                }
                (manager.findFragmentByTag(LayerEffectCurvesDialogFragment.TAG) as? LayerEffectCurvesDialogFragment)?.let {
                    delegate.curvesDialog = it
                    it.viewModel = effectListener
                }
                (manager.findFragmentByTag(LayerEffectColorBalanceDialogFragment.TAG) as? LayerEffectColorBalanceDialogFragment)?.let {
                    delegate.colorBalanceDialog = it
                    it.viewModel = effectListener
                }
                (manager.findFragmentByTag(LayerMergeDialogFragment.TAG) as? LayerMergeDialogFragment)?.let {
                    delegate.mergeDialog = it
                    it.itemClickListener = delegate.primaryCallback
                }
                (manager.findFragmentByTag(PhotoDrawingDialogFragment.TAG) as? PhotoDrawingDialogFragment)?.let {
                    delegate.photoDrawingDialog = it
                    it.itemClickListener = delegate.secondaryCallback
                }
            }
    }

    /**
     * Layout params are updated first so the height pass reads the new resources. The move is
     * posted 100 ms later on the current looper.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutParams()
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                moveToDefaultPosition()
            }, 100)
        }
        updateRecyclerHeight(0)

        applyThemeDrawables()

        // Re-show any dialog that was open so it picks up the new configuration.
        val dialogDelegate = dialogDelegate
        val layerItem = currentLayerItem

        // The layer action dialog is shown again for the current layer.
        if (dialogDelegate.layerActionDialog?.isAdded == true && layerItem != null) {
            // Passes the layer's index as position and the model's facade.lastLayerIndex as the
            // canvasType argument.
            dialogDelegate.contentLambda?.let { controller ->
                val model = controller.b as PelsaTiaModel
                showLayerActionDialog(layerItem.layerIndex, model.facade.lastLayerIndex, false)
            }
        }
        (dialogDelegate.confirmDialog)?.takeIf { it.isAdded }?.let {
            dialogDelegate.showConfirmDialog()
        }
        (dialogDelegate.effectDialog)?.takeIf { it.isAdded }?.let {
            it.effectType?.let { type ->
                dialogDelegate.showEffectDialog(type, it.collectSliderValues())
            }
        }
        (dialogDelegate.curvesDialog)?.takeIf { it.isAdded }?.let {
            // The curves state is read from the dialog's curves view; without a binding, null is
            // passed.
            dialogDelegate.showLayerDialog(
                it.binding?.curvesView?.let { curve ->
                    CurvesUiState(curve.activeChannel, curve.masterPoints, curve.redPoints, curve.greenPoints, curve.bluePoints)
                }
            )
        }
        (dialogDelegate.colorBalanceDialog)?.takeIf { it.isAdded }?.let {
            dialogDelegate.showGestureDialog(
                it.let { dialog -> IndexedRoleHolder(dialog.currentTab, dialog.collectSliderValues(), 8) }
            )
        }
        (dialogDelegate.mergeDialog)?.takeIf { it.isAdded }?.let {
            val selected = dialogDelegate.mergeDialog?.isSelected ?: false
            dialogDelegate.getActivity()?.let { activity ->
                val listener = dialogDelegate.primaryCallback
                LayerMergeDialogFragment().apply {
                    this.isSelected = selected
                    itemClickListener = listener
                    dialogDelegate.mergeDialog = this
                    AppUtils.showFragmentIfAbsent(LayerMergeDialogFragment.TAG, activity, this)
                }
            }
        }
        (dialogDelegate.photoDrawingDialog)?.takeIf { it.isAdded }?.let {
            dialogDelegate.getActivity()?.let { activity ->
                val listener = dialogDelegate.secondaryCallback
                PhotoDrawingDialogFragment().apply {
                    itemClickListener = listener
                    dialogDelegate.photoDrawingDialog = this
                    AppUtils.showFragmentIfAbsent(PhotoDrawingDialogFragment.TAG, activity, this)
                }
            }
        }
        // Rows are bound again last, under the new configuration.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears the delegate's context reference, presenter and layer presenter, then drops the
     * delegate. The next dialogDelegate access builds a fresh one from the current fields.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dialogLauncher?.let {
            it.contextRef = null
            it.presenter = null
            it.contentLambda = null
        }
        dialogLauncher = null
    }

    companion object {
        /**
         * Equals the mode 0 that setLayerList and onConfigurationChanged pass to
         * updateRecyclerHeight.
         */
        const val DEFAULT_MODE = 0
    }
}
