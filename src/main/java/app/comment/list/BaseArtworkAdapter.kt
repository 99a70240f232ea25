/*
 * Backs a RecyclerView list of artwork items that sits after headerCount header rows and can end
 * with a progress footer. getItemViewType picks a view type from the flags and the position,
 * onCreateViewHolder inflates the matching holder, and getItemCount adds headers and footer to the
 * item count. When the list is empty, one extra row follows the headers, and adjustItemHeight can
 * stretch that row to fill the screen space left below the headers. Items are always reached at
 * adapter position minus headerCount.
 */
package app.comment.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.controller.PagingListController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.common.BaseActivity
import ui.viewholder.ArtworkHolder
import ui.viewholder.CaptionViewHolder
import ui.viewholder.IconButtonViewHolder
import ui.viewholder.ProgressViewHolder
import ui.viewholder.TextItemViewHolder
import ui.viewholder.ThreeRowViewHolder

/**
 * Subclasses bind rows and fill items; this class owns the position layout and the empty-row
 * sizing.
 */
abstract class BaseArtworkAdapter(
    @JvmField var context: Context,
    @JvmField var fragment: ControllerListFragment<*>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: ArrayList<Any> = ArrayList()
    @JvmField
    var footerHolder: TextItemViewHolder? = null
    @JvmField
    var controller: PagingListController? = null

    /**
     * Number of rows before the first item; items[0] sits at adapter position headerCount.
     */
    @JvmField
    var headerCount = 0

    /** Set by addHeader; the guard keeps headerCount from counting the same header twice. */
    var headerAdded: Boolean = false
    var hasLeadingBanner = false
    /**
     * Adds a progress row after the items, but only while items is non-empty (see getItemCount).
     */
    var hasFooter = false
    var hasPromotion = false
    var hasNotice = false
    var hasBadge = false
    @JvmField
    var showingEmpty = false

    /** Space kept free below the stretched empty row (the comment box's bottom padding). */
    var footerHeight = 0

    /** Set by setError: the last page request failed. */
    @JvmField
    var isError: Boolean = false

    override fun getItemViewType(position: Int): Int {

        // With no items, every position from headerCount on is the single empty row: 99 while
        // showingEmpty, otherwise 98, the text row.
        return if (items == null || items!!.isEmpty()) {

            // 오로지 space만 있는 경우
            if (position >= headerCount) {
                if (showingEmpty) 99 else 98
            } else {
                // Header rows resolve by the first matching flag, so a leading banner wins over
                // promotion, notice and badge at position 0.
                when {
                    hasLeadingBanner && position == 0 -> 14
                    (items != null && items!!.size + headerCount == position)
                    && hasFooter -> 15
                    hasPromotion && position == 0 -> 21
                    hasNotice && position == 0 -> 22
                    hasBadge && position == 0 -> 27
                    else -> 0
                }
            }
        } else {
            // Example: headerCount 1, hasPromotion, 3 items and hasFooter give position 0 → 21,
            // positions 1 to 3 → 0 (artwork), position 4 (3 + 1) → 15, the progress row.
            when {
                hasLeadingBanner && position == 0 -> 14
                (items != null && items!!.size + headerCount == position)
                && hasFooter -> 15
                hasPromotion && position == 0 -> 21
                hasNotice && position == 0 -> 22
                hasBadge && position == 0 -> 27
                else -> 0
            }
        }
    }

    // 뷰 타입 값은 getItemViewType()의 값과 같음
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            14 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.icon_button_item, parent, false)
                IconButtonViewHolder(view)
            }
            15 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false)
                ProgressViewHolder(view)
            }
            21 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.threerow_item, parent, false)
                ThreeRowViewHolder(view)
            }
            // Notice and badge rows, and type 23, share the caption layout.
            22, 23, 27 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.caption_item, parent, false)
                CaptionViewHolder(view)
            }
            98 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false)
                TextItemViewHolder(view)
            }
            else -> {
                // Type 0 and every type not listed above, 99 included, get the artwork thumbnail
                // layout.
                val view = LayoutInflater.from(context).inflate(R.layout.artwork_threumbnail_item, parent, false)
                ArtworkHolder(view)
            }
        }

    override fun getItemCount(): Int {

        // An empty list still shows one row after the headers, e.g. headerCount 1 gives 2 rows; 3
        // items, 1 header and a footer give 5.
        if (items == null || items!!.isEmpty()) {
            return headerCount + 1
        }
        return if (hasFooter) {
            items!!.size + headerCount + 1
        } else {
            items!!.size + headerCount
        }
    }

    /**
     * Sets the row's height to the screen height minus what sits above it (category bar, status
     * bar, the activity's per-fragment offset and the first count laid-out children) minus
     * footerHeight, never below common_item_height. Example: screen 2000, fixed parts 300,
     * children 500, footerHeight 100 give 1100. Returns unchanged once the fragment or its
     * activity is gone.
     */
    fun adjustItemHeight(count: Int, view: View?) {
        val fragment = fragment ?: return
        val activity = fragment.activity ?: return

        // view must not be null; the !! throws otherwise.
        val params = view!!.layoutParams

        val minHeight = context.resources.getDimensionPixelOffset(R.dimen.common_item_height)
        // The hosting activity must be a BaseActivity; the cast throws otherwise.
        val baseActivity = activity as BaseActivity
        val screenHeight = context.resources.displayMetrics.heightPixels

        var headerHeight = activity.resources.getDimensionPixelOffset(R.dimen.category_list_view_height)
        headerHeight += DisplayUtils.getStatusBarHeight(activity)
        headerHeight += baseActivity.getFragmentFlags(fragment)

        for (i in 0 until count) {
            // A child that is not laid out adds nothing to the height above the row.
            fragment.recyclerView.getChildAt(i)?.let {
                headerHeight += it.height
            }
        }

        params.height = Math.max(minHeight, screenHeight - headerHeight - footerHeight)


        // Needed so the new height is applied in the next layout pass.
        view.requestLayout()
    }


    /**
     * Re-fits the stretched footer row once the list has laid out again: posted to the row, so
     * it runs after the current layout pass.
     */
    open fun notifyLayoutChanged() {
        val holder = footerHolder ?: return
        holder.itemView.post { adjustItemHeight(headerCount, holder.itemView) }
    }

    /**
     * Drops the fragment reference when the list's view goes; calls that reach the fragment through
     * ?. do nothing afterwards.
     */
    fun release() {
        fragment = null
    }

    open fun setActivity(activity: FragmentActivity) {
        context = activity
    }

    /**
     * Returns the adapter's own list, so changes through it change the rows.
     */
    open fun getDataList(): List<Any>? = items

    /**
     * Returns null for header and footer positions, out-of-range positions and non-ArtworkItem
     * entries. Example: headerCount 1, position 1 → items[0]; position 0 → null.
     */
    fun getArtworkItem(position: Int): ArtworkItem? {
        return if (items != null && items!!.size > position - headerCount
            && position - headerCount >= 0
            && items!![position - headerCount] is ArtworkItem
        ) {
            items!![position - headerCount] as ArtworkItem
        } else null
    }

    /**
     * Appends only; a null argument adds nothing, and no notify call is made here.
     */
    open fun addItems(items: List<Any>?) {
        if (this.items == null) {
            this.items = ArrayList()
        }
        items?.let { this.items!!.addAll(it) }
    }

    open fun setShowingEmpty(isShowingEmpty: Boolean) {
        showingEmpty = isShowingEmpty
    }

    /**
     * Also turns off the empty-state flag, so an empty list then shows type 98 rather than 99.
     */
    fun clearItems() {
        setShowingEmpty(false)
        items?.clear()
    }

    /**
     * Removes the first equal entry only and sends no notification.
     */
    fun removeItem(item: Any?) {
        items?.remove(item)
    }

    /**
     * Counts items only, without header or footer rows.
     */
    val dataSize: Int
        get() = if (items == null) 0 else items!!.size


    /**
     * Only records the flag; nothing here rebinds rows.
     */
    open fun setError(error: Boolean) {
        this.isError = error
    }

    /**
     * Only the first call adds a row; later calls leave headerCount unchanged.
     */
    fun addHeader() {
        if (!headerAdded) {
            headerAdded = true
            // The added header is the row of type 21 at position 0 (getItemViewType).
            hasPromotion = true
            this.headerCount++
        }
    }
}
