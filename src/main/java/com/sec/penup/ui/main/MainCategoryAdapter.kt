/*
 * Binds a list in one of three modes chosen by viewType: coloring-book cards (0), live drawing
 * book cards (1), or category rows (any other value). In mode 2 an all-content row also comes
 * before the items. onCreateViewHolder picks the holder from the mode and the row type.
 * onBindViewHolder fills that holder from items and then mostly hands it on to the base adapter's
 * binding. A category row's click runs openCategory or openAllCategories, which start
 * CategoryActivity through the fragment and send an analytics event. getItemCount and
 * getItemViewType count the extra row so that row positions stay in step with the items.
 */
package com.sec.penup.ui.main

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.BookLayoutBinding
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.ColoringBookItem
import com.sec.penup.model.BelteVanBookItem
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.common.recyclerview.viewholder.BookItemAltViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.CategoryViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.BookItemViewHolder
import com.sec.penup.ui.widget.LoadingImageView
import com.sec.penup.controller.request.content.ImageUrl
import com.sec.penup.ui.search.SearchClickHandler
import app.comment.list.BaseListFragment
import app.comment.list.ExtraItemAdapter

class MainCategoryAdapter(
    context: Context,
    fragment: BaseListFragment,
    val viewType: Int,
) : ExtraItemAdapter(context, fragment, 0) {

    /**
     * In mode 2 one extra row is counted for the all-content row, so 5 items give 6 rows. Other
     * modes report the base count.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            2 -> super.getItemCount() + 1
            else -> super.getItemCount()
        }
    }

    /**
     * In mode 2, position 0 gets row type 33, which onCreateViewHolder turns into a
     * CategoryViewHolder. Other positions go to the base class as they are.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            2 -> if (position == 0) 33 else super.getItemViewType(position)
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> { // coloring book
                // With a null context, nothing is bound, not even the base binding.
                context?.let { context ->
                    if (holder is BookItemAltViewHolder) {
                        // A row whose item is not a ColoringBookItem gets no card binding here and
                        // only gets the base binding below.
                        val item = items[position] as? ColoringBookItem
                        item?.let {
                            val binding = holder.binding
                            val rootCardView = binding.rootCardView
                            val coverImageLayout = binding.coverImageLayout
                            // Opens the coloring book (SearchClickHandler kind 6).
                            rootCardView.setOnClickListener(SearchClickHandler(6, context, item))
                            binding.titleView.text = item.bookName
                            // Setting square with a 1.0 ratio and CENTER_CROP makes the thumbnail
                            // a centre-cropped square.
                            coverImageLayout.imageView.apply {
                                square = true
                                loadWithRatio(
                                    context,
                                    ImageUrl.getThumbnailUrl(item.fileUrl),
                                    null,
                                    1.0,
                                    ImageView.ScaleType.CENTER_CROP,
                                    true
                                )
                            }
                            binding.countView.text = item.pageCount
                            // The divider is set on both branches at every bind, so a recycled
                            // holder never keeps the visibility from its previous row.
                            binding.dividerView.visibility = if (UiUtils.isNightMode()) View.GONE else View.VISIBLE
                        }
                    }

                    // The base binding runs after the card is filled, and only inside the
                    // null-context guard.
                    super.onBindViewHolder(holder, position)
                }
            }
            1 -> { // live drawing book
                if (holder is BookItemViewHolder) {
                    val item = items[position] as? BelteVanBookItem
                    item?.let {
                        // Unlike mode 0, context is not checked here and is passed on as it is.
                        val context = this.context
                        val binding = holder.binding
                        val rootCardView = binding.rootCardView
                        val coverImageLayout = binding.coverImageLayout
                        // Opens the live drawing book (SearchClickHandler kind 7).
                        rootCardView.setOnClickListener(SearchClickHandler(7, context, item))
                        binding.titleView.text = item.bookName
                        coverImageLayout.imageView.apply {
                            square = true
                            // The cover URL is used directly, where mode 0 first derives a
                            // thumbnail URL from the file URL.
                            loadWithRatio(
                                context,
                                item.coverImageUrl,
                                null,
                                1.0,
                                ImageView.ScaleType.CENTER_CROP,
                                true
                            )
                        }
                        binding.countView.text = item.pageCount
                        binding.dividerView.visibility = if (UiUtils.isNightMode()) View.GONE else View.VISIBLE
                    }
                }

                super.onBindViewHolder(holder, position)
            }
            else -> {

                if (holder is CategoryViewHolder) {
                    // In mode 2, position 0 is the all-content row. Item rows are shifted by one,
                    // so row n shows items[n - 1].
                    if (viewType == 2 && position == 0) {
                        // context must be non-null here, since the !! throws otherwise.
                        holder.categoryNameView.text =
                            context!!.resources.getString(R.string.all_content)

                        val drawable = context!!.getDrawable(R.drawable.categories_all_contents)
                        holder.categoryIconView.setImageDrawable(drawable)

                        holder.rootView.setOnClickListener {
                            openAllCategories()
                        }
                    } else {
                        // Example: in mode 2, position 3 reads items[2], while in other modes it
                        // reads items[3]. If the item is not a CategoryItem, the method returns
                        // here and the base binding is skipped.
                        val item = items[if (viewType == 2) position - 1 else position] as? CategoryItem ?: return

                        holder.categoryNameView.text = item.categoryName
                        LoadingImageView.loadImage(
                            holder.categoryIconView,
                            context,
                            item.categoryImageUrl,
                            null,
                            ImageView.ScaleType.CENTER_CROP
                        )

                        holder.rootView.setOnClickListener {
                            openCategory(item)
                        }
                    }
                }

                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * this.viewType is the adapter mode and viewType is the row type from getItemViewType. Only
     * row type 0, plus 33 outside modes 0 and 1, gets a holder built here. Every other row type
     * comes from the base class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(this.viewType) {
            0 -> {
                if (viewType == 0) {
                    val binding = BookLayoutBinding.inflate(LayoutInflater.from(context!!), parent)
                    BookItemAltViewHolder(binding)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
            1 -> {
                if (viewType == 0) {
                    val binding = BookLayoutBinding.inflate(LayoutInflater.from(context!!), parent)
                    BookItemViewHolder(binding)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
            else -> {
                // Normal category rows and the mode-2 all-content row share the
                // search_category_item layout, inflated without attaching to parent as
                // RecyclerView requires.
                if (viewType == 0 || viewType == 33) {
                    val view =
                        LayoutInflater.from(context!!).inflate(R.layout.search_category_item, parent, false)
                    CategoryViewHolder(view)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
        }
    }

    // === CATEGORY ===
    fun openAllCategories() {
        val intent = Intent(context, CategoryActivity::class.java)
        // Only a tag name is passed, with no tag id, so CategoryActivity receives the localized
        // all-content label.
        intent.putExtra("category_tag_name", context!!.resources.getString(R.string.all_content))
        // fragment and context must be non-null, since unlike openCategory there is no null check.
        fragment!!.startActivity(intent)
        AnalyticsTracker.sendEvent("Category", "CLICK_CATEGORY - %s", context!!.resources.getString(R.string.all_content))
    }

    fun openCategory(item: CategoryItem) {
        // Without a context, no screen is opened and no event is sent.
        if (context == null) {
            return
        }

        val intent = Intent(context, CategoryActivity::class.java)
        intent.putExtra("category_tag_id", item.id)
        intent.putExtra("category_tag_name", item.categoryName)
        fragment!!.startActivity(intent)
        // The analytics event carries categoryDefaultName, while the screen receives the displayed
        // categoryName.
        AnalyticsTracker.sendEvent("Category", "CLICK_CATEGORY - %s", item.categoryDefaultName)
    }
}
