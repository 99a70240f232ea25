/*
 * Supplies the shared row model for a RecyclerView list. A nullable item list sits after
 * headerCount header rows and may be followed by one footer row, and getItemCount and
 * getItemViewType read the same flags, so the row count and row types agree. When the list is null
 * or empty, one row after the headers shows the loading view, or the empty view once
 * setErrorState(true) has been called. Context and fragment are held until release(); after that,
 * notifyLayoutChanged and adjustHeight do nothing. Subclasses build on addItems, view typing and
 * holder creation.
 */
package app.comment.list

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.primitive.DispatchRunnable
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.PagingListController
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.recyclerview.viewholder.CounterViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ContentTypeViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.CreateCollectionViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2
import com.sec.penup.ui.common.recyclerview.viewholder.LoadingViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.PagingProgressViewHolder
import kotlin.math.max

abstract class BaseListAdapter(context: Context, fragment: BaseListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<BaseItem?>? = null
    var headerHolder: EmptyViewHolder2? = null
    /**
     * Number of rows before the first data item; every position is shifted by this amount to reach
     * items. addHeader adds one only while headerAdded is false.
     */
    var headerCount: Int = 0
    @JvmField
    var hasFooter: Boolean = false
    /**
     * Picks the single placeholder row's type when there is no data: 99 while true, 98 while
     * false.
     */
    var isError: Boolean = false
    var hasLeadingHeader: Boolean = false
    var popupHelper: PagingListController? = null
    var headerAdded: Boolean = false
    var hasPromo: Boolean = false
    var context: Context? = null
    var spanCount: Int = 0
    var fragment: BaseListFragment? = null

    @JvmField
    var hasSpecialHeader: Boolean = false
    var hasFooterBanner: Boolean = false

    init {
        this.context = context
        this.fragment = fragment
        this.spanCount = UiUtils.getNavigationBarHeight(context)
    }

    /**
     * After this, fragment-dependent calls such as adjustHeight and notifyLayoutChanged return
     * without effect, and code that dereferences context with !! must not run.
     */
    fun release() {
        this.context = null
        this.fragment = null
    }

    /**
     * Creates the list on first use, so a null argument still leaves items non-null but empty,
     * which getItemViewType treats the same as null; items are appended in order with no duplicate
     * check.
     */
    open fun addItems(items: MutableList<out BaseItem?>?) {
        if (this.items == null) {
            this.items = ArrayList()
        }
        if (items != null) {
            this.items!!.addAll(items)
        }
    }

    fun clear() {
        // Resets the error flag so the next empty state shows the loading row, not the empty view;
        // the list object is kept and only emptied.
        setErrorState(false)
        this.items?.clear()
    }

    fun getDataSize(): Int = items?.size ?: 0

    open fun getDataList(): List<BaseItem?>? = items

    open fun setActivity(activity: FragmentActivity?) {
        this.context = activity
    }

    open fun setErrorState(error: Boolean) {
        this.isError = error
    }

    open fun notifyLayoutChanged() {
        // Nothing is posted unless a header holder, the fragment and its activity are all present;
        // posting to the empty layout queues the runnable on the UI thread to run after the
        // current pass.
        headerHolder?.run {
            fragment?.apply {
                if (activity != null) {
                    val runnable: DispatchRunnable = DispatchRunnable(12, this@BaseListAdapter, activity!!)

                    headerHolder!!.emptyLayout.post(runnable)
                }
            }
        }
    }

    /**
     * Stretches [emptyHolder] so that it fills the screen below the bars and the first [childCount] list children.
     */
    fun adjustHeight(childCount: Int, emptyHolder: View) {
        fragment?.apply {
            if (activity == null) return
            val layoutParams: ViewGroup.LayoutParams = emptyHolder.layoutParams
            val baseActivity: BaseActivity = activity as BaseActivity
            val activityResources: Resources = baseActivity.resources
            val minHeight: Int = activityResources.getDimensionPixelOffset(R.dimen.activity_min_height)
            val topBarHeight: Int = baseActivity.resources.getDimensionPixelOffset(R.dimen.actionbar_height)
            var contentChildrenHeight = 0
            // Adds up the heights of the first childCount children currently laid out; children
            // that are absent count as zero.
            for (index in 0 until childCount) {
                recyclerView?.getChildAt(index)?.let { contentChildrenHeight += it.height }
            }
            val totalHeight: Int =
                topBarHeight + UiUtils.getStatusBarHeight(baseActivity, false) + baseActivity.getFragmentFlags(this) + contentChildrenHeight
            // Example: screen 2000, action bar 150, status bar 60, fragment flags 0 and children
            // 400 give 2000 - 610 = 1390; with a minimum of 1500 the holder gets 1500.
            layoutParams.height = max(minHeight, activityResources.displayMetrics.heightPixels - totalHeight)
            emptyHolder.requestLayout()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null and empty lists are treated alike here and in getItemCount.
        val isSizeEqual: Boolean = (items == null) || items!!.isEmpty()
        // Header positions below headerCount skip this, so the headers keep their own types even
        // with no data.
        if (isSizeEqual && position >= headerCount) {
            // 99 shows the empty view, 98 the loading view
            if (isError) {
                return 99
            }
            return 98
        }
        // The position-0 checks run in this order, so when several flags are set the first match
        // wins.
        if (hasLeadingHeader && position == 0) {
            return 14
        }
        // Example: headerCount 1 and 10 items put the footer at position 11, which getItemCount
        // includes only when hasFooter is true.
        val isDataEnd: Boolean =
            (!isSizeEqual && (items!!.size + headerCount == position) && hasFooter)
        if (isDataEnd) {
            return 15
        }
        else if (hasPromo && position == 0) {
            return 20
        }
        else if (headerAdded && position == 0) {
            return 21
        }
        else if (hasSpecialHeader && position == 0) {
            return 22
        }
        else if (hasFooterBanner && position == 0) {
            return 27
        }
        return 0
    }

    override fun getItemCount(): Int {
        val isSizeEqual: Boolean = (items == null) || items!!.isEmpty()
        if (isSizeEqual) {
            // One extra row for the loading or empty placeholder.
            return headerCount + 1
        }
        else if (hasFooter) {
            return items!!.size + headerCount + 1
        }
        else {
            return items!!.size + headerCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View?
        if (viewType == 14) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.collection_add_new_layout, parent, false)
            return CreateCollectionViewHolder(view)
        }
        else if (viewType == 15) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_paging_progress, parent, false)
            return PagingProgressViewHolder(view)
        }
        else if (viewType == 21) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.profile_header, parent, false)
            return ContentTypeViewHolder(view)
        }
        else if (viewType == 22 || viewType == 23 || viewType == 27) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.counter_header_profile, parent, false)
            return CounterViewHolder(view)
        }
        else if (viewType == 98) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.loading_view, parent, false)
            return LoadingViewHolder(view)
        }
        else {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.empty_recycler_view, parent, false)
            return EmptyViewHolder2(view)
        }
    }

    fun addHeader() {
        // Guarded so that repeated calls raise headerCount only once.
        if (!headerAdded) {
            headerAdded = true
            this.headerCount++
        }
    }
}
