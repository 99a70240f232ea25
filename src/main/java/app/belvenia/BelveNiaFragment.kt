/*
 * Shows the brush list for the current tool's category in a RecyclerView, with an empty-state card
 * when the category has no brushes. When the category changes, it can cross-fade from a snapshot
 * of the old list. Choosing a brush stores its configuration and passes it to the drawing surface.
 * BrushCategories.brushCategoryCache is the shared state: loadCategory replaces it,
 * updateEmptyState and refreshSelection read it, and updateBrushOrder saves its order.
 * onCreateView must build the binding and onViewCreated must create the adapter before
 * loadCategory can do more than replace the cache.
 */
package app.belvenia

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.IndexedAnimatorUpdateListener
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.FragmentBelveNiaBinding
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.AccessibilityLayoutManager
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.BelveNiaConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingCallbackAdapter
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.main.DataObserverAdapter
import app.util.AppUtils
import app.callback3.StringConsumer
import app.brush.adapter.BelveNiaAdapter
import compat.ColorResolver as ColorResources
import compose.runtime.node.TextWatcherAdapter

class BelveNiaFragment : Fragment() {
    /**
     * Created in onViewCreated. onDestroy clears its activity reference and host before dropping
     * it, so it keeps no link to a destroyed activity.
     */
    var brushAdapter: BelveNiaAdapter? = null
    /**
     * Set by setupBrushObserver. updateBrushOrder, loadCategory and selectBrush treat null as
     * having no observer and skip their brush model and database updates.
     */
    private var presenter: TextWatcherAdapter? = null
    /**
     * Set in onCreateView and set to null in onDestroyView. Every method that touches views first
     * reads it into a local and stops if it is null.
     */
    var binding: FragmentBelveNiaBinding? = null
    /**
     * Only read in this class. When it is set, selectBrush pushes the stored configuration to the
     * drawing model behind it.
     */
    var paintingView: BelveNiaConsumer? = null
    var drawingController: DrawingCallbackAdapter? = null
    /**
     * When true, the next loadCategory draws the old list into the thumbnail, rebinds underneath
     * it, fades the thumbnail out and resets this flag to false.
     */
    var snapshotPending = false
    var overlayAnimator: ValueAnimator? = null
    private var fadeOutAnimator: ValueAnimator? = null
    var resizeAnimator: ValueAnimator? = null

    /**
     * A cubic Bézier easing curve from (0,0) to (1,1) with control points (0.22, 0.25) and (0, 1).
     */
    val easeInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
    /**
     * Attached to the list through an ItemTouchHelper in onViewCreated.
     */
    private val itemTouchCallback = BrushTouchCallback(this, 1)
    /**
     * Becomes the adapter's host in onViewCreated, after the first category has loaded.
     */
    private val selectionListener = DataObserverAdapter(this, 20)

    /**
     * Because this runs at construction, presenter is already set when onCreate runs, so
     * onCreate's check only matters if presenter has been cleared.
     */
    init {
        setupBrushObserver()
    }

    /**
     * Writes each cached item's position as its orderNo, both in memory and through the DAO. For
     * example, after a drag leaves the list as [C, A, B], C gets 0, A gets 1 and B gets 2. An
     * empty cache writes nothing, and a null presenter skips the whole save.
     */
    fun updateBrushOrder() {
        presenter ?: return
        for (i in BrushCategories.brushCategoryCache.indices) {
            BrushCategories.brushCategoryCache[i].orderNo = i
            val b = BrushCategories.brushCategoryCache[i]
            val brushId = b.id
            BrushCache.executor.brushModel
            BrushDbModel.defaultHelper.dao().updateBrushOrder(i, brushId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setupBrushObserver()
        }
    }

    /**
     * Checks each required view in turn. missingId always holds the ID being checked, so the
     * exception names the first view that is absent. For example, if the list is missing, the
     * message names R.id.list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_brush_list, container, false)

        var missingId = R.id.empty_brush_item_layout
        val emptyLayout = AppUtils.findViewByIdDeep(R.id.empty_brush_item_layout, root) as CardView?
        if (emptyLayout != null) {
            missingId = R.id.empty_brush_text
            val emptyText = AppUtils.findViewByIdDeep(R.id.empty_brush_text, root) as TextView?
            if (emptyText != null) {
                // The root must be a RelativeLayout or this cast throws. It is passed both as the
                // binding root and as belveNiaLayout.
                val relativeLayout = root as RelativeLayout
                missingId = R.id.list
                val recyclerView = AppUtils.findViewByIdDeep(R.id.list, root) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.thumbnail_brush_list
                    val thumbnailView = AppUtils.findViewByIdDeep(R.id.thumbnail_brush_list, root) as ImageView?
                    if (thumbnailView != null) {
                        // The root layout fills two binding slots, so belveNiaLayout and the root
                        // are the same view.
                        val bBinding = FragmentBelveNiaBinding(
                            relativeLayout,
                            emptyLayout,
                            emptyText,
                            relativeLayout,
                            recyclerView,
                            thumbnailView
                        )
                        binding = bBinding
                        return relativeLayout
                    }
                }
            }
        }
        // Reached only when one of the four finds returned null.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The adapter's references are cleared before the field is dropped, so a holder that still has
     * the adapter cannot reach the activity or the selection host.
     */
    override fun onDestroy() {
        super.onDestroy()
        brushAdapter?.apply {
            activityRef.clear()
            host = null
        }
        brushAdapter = null
        drawingController = null
    }

    /**
     * The animators are cancelled while binding is still set. Cancelling also ends them, so the
     * fade-out's end listener can still hide the thumbnail and clear its own field before binding
     * becomes null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        overlayAnimator?.cancel()
        fadeOutAnimator?.cancel()
        resizeAnimator?.cancel()
        binding = null
    }

    /**
     * Nothing here runs without both the list and an attached activity, and then brushAdapter
     * stays null and loadCategory stops after replacing the cache.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rec = binding?.list
        val currentActivity = activity
        if (rec != null && currentActivity != null) {
            val adapter = BelveNiaAdapter(currentActivity)
            brushAdapter = adapter
            val layoutManager = AccessibilityLayoutManager(currentActivity, adapter)
            rec.layoutManager = layoutManager
            rec.adapter = brushAdapter

            val initialToolType = BrushCategories.currentToolType
            // The first load passes forcePreview false, so selectBrush stores the initial brush's
            // configuration for the current tool.
            val initialCategory = BrushCategoryRegistry.getCategoryForTool(initialToolType).name
            if (initialCategory != null) {
                loadCategory(initialCategory, false)
            }

            // The host is assigned after loadCategory, so it does not receive the first load's
            // selection.
            brushAdapter!!.host = selectionListener
            val helper = ItemTouchHelper(itemTouchCallback)
            helper.attachToRecyclerView(rec)
        }
        // Runs even when the list setup was skipped. It checks context, view and binding itself.
        applyBackgroundColors()
    }

    /**
     * The root gets the empty-item background. The list gets a day or night unselected background,
     * chosen by UiUtils.isNightMode.
     */
    fun applyBackgroundColors() {
        val currentContext = context
        if (isDetached || currentContext == null) return
        if (view == null) return
        val currentBinding = binding ?: return

        val recyclerView = currentBinding.list
        val emptyLayout = currentBinding.belveNiaLayout

        emptyLayout.setBackgroundColor(ColorResources.getColor(currentContext, R.color.brush_item_empty_background))

        val bgColor = if (UiUtils.isNightMode()) {
            R.color.brush_item_background_unselected_dark
        } else {
            R.color.brush_item_background_unselected
        }
        recyclerView.setBackgroundColor(ColorResources.getColor(currentContext, bgColor))

        // RecyclerView.setVerticalScrollbarThumbDrawable exists only from API 29 (Q), so older
        // devices keep the default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val thumbRes = if (UiUtils.isNightMode()) {
                R.drawable.layer_list_scrollbar_dark
            } else {
                R.drawable.layer_list_scrollbar
            }
            recyclerView.verticalScrollbarThumbDrawable = ColorResources.getDrawable(currentContext, thumbRes)
        }
    }

    /**
     * Subscribes a new TextWatcherAdapter to BRUSH tool changes from the shared brush model and
     * makes its data observer the model's primary listener.
     */
    private fun setupBrushObserver() {
        val p = TextWatcherAdapter(this)
        presenter = p

        val brushCache = BrushCache.executor
        val model = brushCache.brushModel
        model.observeTool(TOOL_TYPE.BRUSH).subscribe(StringConsumer(p, 0))
        brushCache.brushModel.primaryListener = p.dataObserver as DataObserverAdapter?
    }

    /**
     * Does nothing while detached, without a view, or for an empty category. Otherwise it replaces
     * the cache, updates the empty state, rebinds the list, selects the adapter's initial brush,
     * scrolls to it, and sets a default preview.
     */
    fun loadCategory(category: String, forcePreview: Boolean) {
        if (!isDetached && !TextUtils.isEmpty(category) && view != null) {
            val found = BrushCategories.findCategoryByName(category)
            @Suppress("UNCHECKED_CAST")
            val items = (found?.items as ArrayList<BrushItem>?) ?: ArrayList<BrushItem>()
            BrushCategories.brushCategoryCache = items
            updateEmptyState()

            // Without an adapter the cache has still been replaced, but no rebinding, selection or
            // animation takes place.
            val adapter = brushAdapter ?: return

            // Cancelling stops an earlier fade-out from hiding the thumbnail while this load sets
            // it up again.
            overlayAnimator?.cancel()
            fadeOutAnimator?.cancel()
            resizeAnimator?.cancel()

            if (snapshotPending) {
                val currentBinding = binding
                if (currentBinding != null) {
                    val recyclerView = currentBinding.list
                    val emptyLayout = currentBinding.belveNiaLayout
                    // The bitmap is the size of the root but shows only the list, and it is
                    // skipped if the layout has not been measured yet (zero width or height).
                    if (emptyLayout.width > 0 && emptyLayout.height > 0) {
                        val bitmap = Bitmap.createBitmap(
                            emptyLayout.width,
                            emptyLayout.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        recyclerView.draw(canvas)
                        val thumbnailView = currentBinding.thumbnailBelveNia
                        thumbnailView.setImageBitmap(bitmap)
                        thumbnailView.visibility = View.VISIBLE
                        thumbnailView.alpha = 1f
                        // Hiding the list stops the rebind below from showing through the
                        // snapshot.
                        recyclerView.alpha = 0f
                    }
                }
            }

            // Both holder lookup maps are emptied so that no stale holder mapping survives the
            // full rebind.
            adapter.holdersById.clear()
            adapter.idsByHolder.clear()
            adapter.notifyDataSetChanged()

            val selectedBrush = BelveNiaAdapter.initialBrush
            selectBrush(selectedBrush, forcePreview)

            val currentBinding = binding
            if (currentBinding != null) {
                val lm = currentBinding.list.layoutManager
                if (lm is LinearLayoutManager && brushAdapter != null) {
                    // Chooses the row to scroll to. A brush that is not found goes to 0. On a
                    // screen taller than 523 dp, an index below 2 also becomes 0. For example,
                    // index 1 on a 600 dp screen scrolls to 0, while index 5 scrolls to 5.
                    var index = BrushCategories.brushCategoryCache.indexOf(BelveNiaAdapter.initialBrush)
                    if (index < 0) index = 0
                    if (index < 2) {
                        // On tall screens the first items stay at the top of the list
                        if (UiUtils.getScreenHeightDp(activity) > 523) index = 0
                    }
                    lm.scrollToPositionWithOffset(index, 0)
                }
            }

            // The list is shown again right away, and the snapshot above it fades from 1 to 0
            // linearly over 100 ms.
            if (snapshotPending) {
                val currentBinding = binding
                if (currentBinding != null) {
                    snapshotPending = false
                    currentBinding.list.alpha = 1f
                    val thumbnailView = currentBinding.thumbnailBelveNia
                    val interpolator = LinearInterpolator()
                    val fadeOut = ValueAnimator.ofFloat(1f, 0f)
                    fadeOut.addUpdateListener(IndexedAnimatorUpdateListener(thumbnailView, 8))
                    fadeOut.duration = 100
                    fadeOut.interpolator = interpolator
                    fadeOut.addListener(object : android.animation.AnimatorListenerAdapter() {
                        // Once faded out, the snapshot is hidden and the animator dropped.
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            binding?.thumbnailBelveNia?.visibility = android.view.View.GONE
                            fadeOutAnimator = null
                        }
                    })
                    fadeOutAnimator = fadeOut
                    fadeOut.start()
                }
            }

            // A preview index of -1 means the category has none yet, so the first brush is set as
            // the preview and the preview is refreshed.
            if (presenter != null && !TextUtils.isEmpty(category)) {
                val selectedIndex = BrushCache.executor.brushModel.getPreviewIndex(category)
                if (selectedIndex == -1) {
                    BrushCache.executor.brushModel.setPreviewIndex(0, category)
                    BrushCache.executor.brushModel.updateBelveNiaPreview(category)
                }
            }
        }
    }

    /**
     * When the cache is empty, shows the empty-favorites card with its text, size and colors,
     * hides the list and turns off go-to-top. Otherwise it hides the card and shows the list.
     */
    private fun updateEmptyState() {
        val currentContext = context
        if (isDetached || currentContext == null) return
        if (view == null) return

        val currentBinding = binding ?: return
        val emptyLayout = currentBinding.emptyBrushItemLayout
        val recyclerView = currentBinding.list

        if (BrushCategories.brushCategoryCache.isEmpty()) {
            val tagText = currentBinding.emptyBrushText

            tagText.setText(R.string.empty_favorites_brush_title)
            tagText.setTextColor(ColorResources.getColor(currentContext, R.color.brush_list_no_favorite_text_color))

            val textSize = currentContext.resources.getDimensionPixelSize(R.dimen.brush_list_no_favorite_text_size)
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            emptyLayout.setCardBackgroundColor(ColorResources.getColor(currentContext, R.color.brush_item_empty_background))

            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            // Go-to-top is drawn by ExRecyclerView (the served RecyclerView has none).
            (recyclerView as? com.sec.penup.ui.common.recyclerview.ExRecyclerView)?.seslSetGoToTopEnabled(false)
        } else {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            (recyclerView as? com.sec.penup.ui.common.recyclerview.ExRecyclerView)?.seslSetGoToTopEnabled(true)
        }
    }

    /**
     * A null brush does nothing. With forcePreview true, the brush's configuration is neither
     * stored nor selected in the model, but the configuration already stored for the tool is still
     * pushed to the drawing surface.
     */
    fun selectBrush(brush: BrushItem?, forcePreview: Boolean) {
        if (brush == null) return

        val toolType = BrushCategories.currentToolType
        if (!forcePreview) {
            val config = BrushConfiguration(
                brush.brushInfo,
                brush.attributeInfo,
                brush.secondaryAttributeInfo,
                brush.isCustom
            )
            BrushConfigStore.setBrushConfiguration(config, toolType)

            if (presenter != null) {
                BrushCache.executor.brushModel.selectBrush(toolType, brush)
            }
        }

        val currentPaintingView = paintingView
        if (currentPaintingView != null) {
            val presenterImpl = currentPaintingView.presenter
            val controller = presenterImpl.presenter

            if (controller != null) {
                // The cast assumes the painting view's controller is a ProDrawingPresenterImpl
                // whose listener state is a PelsaTiaPresenterContext. Any other type throws.
                val presenterListener = (controller as ProDrawingPresenterImpl).listener
                val presenterContext = presenterListener.state as PelsaTiaPresenterContext
                val model = presenterContext.model
                val type = model.getToolType()

                val toolTypes = sequenceOf(TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER)
                // The index is at least 0 only for BRUSH, SMUDGE or ERASER. For any other tool
                // type, no stored configuration is applied.
                val index = toolTypes.indexOf(type)

                if (index >= 0) {
                    val storedConfig = BrushConfigStore.getBrushConfiguration(type)
                    if (type == TOOL_TYPE.BRUSH) {
                        // The brush info itself reaches the surface through applyBrushConfig below.
                        presenterListener.updateBrushColor(storedConfig.brushInfo)
                    }
                    model.applyBrushConfig(storedConfig, type)
                }
            }

            // The sliders are updated from the chosen brush's own info, even when forcePreview
            // skipped storing it.
            if (controller != null) {
                val info = brush.brushInfo
                val sheetContext = ((controller as ProDrawingPresenterImpl).listener.state as PelsaTiaPresenterContext).sheetView
                sheetContext?.syncSliderProgress(info)
            }

            // On tablets, the preset list is also scrolled to the current category, with false
            // passed as its argument.
            if (presenterImpl.isTablet) {
                val listener = presenterImpl.presetListener
                if (listener != null) {
                    listener.scrollToCurrentCategory(false)
                }
            }
        }
    }

    companion object {
        /**
         * Marks the list's rows selected as the current tool's category has them (after the list
         * scrolled to a brush, BelveNiaAdapter.scrollToBrush).
         */
        @JvmStatic
        fun refreshSelection(fragment: BelveNiaFragment) {
            // Without an adapter nothing changes. Each cached index is marked by whether the
            // current tool's category reports that brush as selected, and an empty cache marks
            // nothing.
            val adapter = fragment.brushAdapter ?: return
            val category = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
            for (i in BrushCategories.brushCategoryCache.indices) {
                adapter.setItemSelected(i, category.isSelected(BrushCategories.brushCategoryCache[i]))
            }
        }
    }
}
