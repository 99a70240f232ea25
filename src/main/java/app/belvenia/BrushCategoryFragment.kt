/*
 * Shows the brush categories in a RecyclerView whose rows can be reordered by dragging, using a
 * BrushTouchCallback in category-list mode. onCreate installs the presenter's secondary handler as
 * the listener on the shared BrushCache brush model and subscribes a TaskDispatcher to an
 * Observable built on that model; onDestroy removes that listener. onCreateView builds the
 * binding, onViewCreated creates the adapter and touch helper and then calls refreshView, and
 * onDestroyView drops the adapter, binding and drawing view so the next view gets new ones.
 * notifyBrushChanged and scrollToCurrentCategory turn category names into adapter positions for
 * other callers.
 */
package app.belvenia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.brush.adapter.BrushCategoryAdapter
import app.navigation.ActionHandler
import com.sec.penup.R
import com.sec.penup.databinding.FragmentBrushCategoryBinding
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveNiaCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.AccessibilityLayoutManager
import com.sec.penup.ui.drawing.activity.pelsatia.view.BelveNiaConsumer
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.search.initial.MultiTargetHandler
import compat.ColorResolver
import viewutil.ViewFinder

class BrushCategoryFragment : Fragment() {
    var binding: FragmentBrushCategoryBinding? = null
    /**
     * Built with this fragment and MODE_CATEGORY_LIST because in that mode the callback casts its
     * fragment to BrushCategoryFragment; it is attached to the list in onViewCreated.
     */
    val touchCallback = BrushTouchCallback(
        this,
        BrushTouchCallback.MODE_CATEGORY_LIST
    )
    var presenter: ActionHandler? = null
    val clickListener = MultiTargetHandler(this, 16)

    var adapter: BrushCategoryAdapter? = null
    var drawingView: BelveNiaConsumer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActionHandler(this)
        val toolType = BrushCategories.currentToolType

        val model = BrushCache.executor
        // The cast assumes presenter.secondary is a MultiTargetHandler and throws
        // ClassCastException otherwise; onDestroy compares the model's listener with this same
        // object by identity.
        val listener = presenter!!.secondary as MultiTargetHandler
        model.brushModel.secondaryListener = listener

        val delegate = io.reactivex.Observable.create(BelveNiaCallback(model.brushModel, false))
        delegate.subscribe(TaskDispatcher(21, presenter, toolType))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_brush_category, container, false)
        val layout = view as RelativeLayout
        val recyclerView = ViewFinder.findChildView(R.id.brush_category_item_recycler_view, view) as RecyclerView?
        if (recyclerView == null) {
            // Failing here with the resource name means a layout without the recycler view crashes
            // at inflation, not later through a half-built binding.
            val resourceName = view.resources.getResourceName(R.id.brush_category_item_recycler_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = FragmentBrushCategoryBinding(layout, layout, recyclerView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (adapter != null) {
            // The adapter's context reference is cleared before the adapter is dropped; setting
            // adapter to null makes onViewCreated build a new adapter for the next view.
            adapter?.contextRef?.clear()
        }
        adapter = null
        drawingView = null
        binding = null
    }

    override fun onDestroy() {
        val model = BrushCache.executor
        // Identity check: the listener is cleared only if it is still the one this fragment
        // installed in onCreate, so a listener set later by someone else stays in place.
        if (model.brushModel.secondaryListener === presenter?.secondary) {
            model.brushModel.secondaryListener = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding?.rootLayout != null) {
            // With no categories, the whole panel is hidden instead of showing an empty list.
            binding?.rootLayout?.visibility = if (BrushCategories.categories.isEmpty()) View.GONE else View.VISIBLE
        }

        // The adapter, layout manager and ItemTouchHelper are set up only when no adapter exists,
        // which after onDestroyView is true for every new view.
        if (adapter == null) {
            val context = context
            if (context != null) {
                adapter = BrushCategoryAdapter(context)
                adapter?.host = clickListener
                val category = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
                val currentCategory = category.name
                if (currentCategory != null) {
                    // Called with the current category's name, and skipped when the registry
                    // reports no name for the current tool.
                    adapter?.indexOfCategory(currentCategory)
                }

                binding?.belveNia?.let { list ->
                    list.layoutManager = AccessibilityLayoutManager(context, adapter!!)
                    list.adapter = adapter
                    list.itemAnimator = null
                }
                val touchHelper = ItemTouchHelper(touchCallback)
                touchHelper.attachToRecyclerView(binding?.belveNia)
            }
        }
        refreshView()
    }

    fun refreshView() {
        val context = context
        // Callers may invoke this before the fragment is attached or after it is detached; it then
        // returns without doing anything.
        if (isDetached || context == null) return

        binding?.belveNia?.setBackgroundColor(ColorResolver.getColor(context, R.color.brush_category_item_background))

        if (adapter != null) {
            // Signals a full data change, so every row is rebound rather than only specific
            // positions.
            adapter!!.notifyDataSetChanged()
        }
    }

    fun notifyBrushChanged(brushName: String) {
        if (adapter != null) {
            // Example: a category at list index 2 is refreshed at adapter position 3; a name that
            // matches no category changes nothing.
            BrushCategories.findCategoryByName(brushName)?.let { category ->
                // Position 0 of the adapter precedes the category list
                val index: Int = BrushCategories.categories.indexOf(category)
                adapter?.notifyItemChanged(index + 1)
            }
        }
    }

    fun scrollToCurrentCategory(scroll: Boolean) {
        val name = BrushCategoryRegistry.getCategoryForTool(
            BrushCategories.currentToolType
        ).name

        name?.let { category ->
            adapter?.let { adapter ->
                val index = adapter.indexOfCategory(category)
                // indexOfCategory is called even when scroll is false; the list moves only when
                // scroll is true and the view still exists.
                if (scroll && binding != null) {
                    binding?.belveNia?.scrollToPosition(index)
                }
            }
        }
    }
}
