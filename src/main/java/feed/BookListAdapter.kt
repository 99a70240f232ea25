/*
 * Adapts one list to three kinds of rows, chosen by mode2. Mode 1 shows ColoringBookItem cards,
 * mode 0 shows CategoryItem rows led by an extra fixed "Categories" row, and any other mode shows
 * BelteVanBookItem cards. getItemViewType, getItemCount, onCreateViewHolder and onBindViewHolder
 * must agree on this layout: in mode 0 the count grows by one, position 0 gets view type 0x21, and
 * each later position binds items[position - 1]. View types not handled here fall through to
 * BaseListAdapter, and each bind ends with the base bind. openCategories and openCategory start
 * CategoryActivity through the host fragment and log an analytics event.
 */
package feed

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListAdapter
import app.comment.list.ControllerListFragment
import app.databinding.ImageTextBinding
import app.dialogs.ClickDispatcher
import app.dialogs.ViewClickListener
import app.util2.AppUtils
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.ColoringBookItem
import com.sec.penup.model.BelteVanBookItem
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.widget.LoadingImageView
import com.sec.penup.ui.search.SearchClickHandler
import ui.viewholder.BindingViewHolder
import ui.viewholder.DataBindingViewHolder
import ui.viewholder.LoadingImageViewHolder

/**
 * mode2 is fixed for the adapter's life, and the third base constructor argument is 0 whatever
 * mode2 is.
 */
class BookListAdapter(
    context: Context, controllerFragment: ControllerListFragment<*>, val mode2: Int
) : BaseListAdapter(context, controllerFragment, 0) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode2) {
            1 -> {
                // Only view type 0 gets the image_text card. The holder class differs by mode
                // (BindingViewHolder here, DataBindingViewHolder in the default branch), and
                // onBindViewHolder checks for that exact class.
                if (viewType == 0) {
                    BindingViewHolder(
                        DataBindingUtil.inflate<ImageTextBinding>(
                            LayoutInflater.from(context),
                            R.layout.image_text, parent, false
                        )
                    )
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            0 -> {
                // Plain category rows (0x00) and the header row (0x21, from getItemViewType) share
                // the list_item_category layout and differ only in how they are bound.
                if (viewType == 0x00 || viewType == 0x21) {
                    val view = LayoutInflater.from(context).inflate(R.layout.list_item_category, parent, false)
                    LoadingImageViewHolder(view)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            else -> {
                if (viewType == 0) {
                    DataBindingViewHolder(
                        DataBindingUtil.inflate<ImageTextBinding>(
                            LayoutInflater.from(context),
                            R.layout.image_text, parent, false
                        )
                    )
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode2) {
            0 -> {
                when (position) {
                    // Position 0 in mode 0 is the added header row; every other position keeps the
                    // base view type.
                    0 -> 0x21
                    else -> super.getItemViewType(position)
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return when (mode2) {
            // Example: with 3 categories loaded the count is 4, position 0 is the header, and
            // position 3 binds items[2].
            0 -> super.getItemCount() + 1
            else -> super.getItemCount()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode2) {
            1 -> {
                if (holder is BindingViewHolder) {
                    val binding = holder.binding
                    // The cast throws ClassCastException if the mode 1 list holds anything other
                    // than ColoringBookItem.
                    val coloringBookItem = items[position] as ColoringBookItem
                    binding.root.setOnClickListener(
                        SearchClickHandler(6, context, coloringBookItem)
                    )

                    binding.text.text = coloringBookItem.bookName
                    binding.image.imageView.dimEffectEnabled = true
                    // Mode 1 loads the medium-size name derived from fileUrl, while the default
                    // mode loads coverImageUrl unchanged; both use ratio 1.0 with center crop.
                    binding.image.imageView.loadWithRatio(
                        context, AppUtils.toMediumSizeName(coloringBookItem.fileUrl),
                        null, 1.0, ImageView.ScaleType.CENTER_CROP, true
                    )
                    binding.title.text = coloringBookItem.pageCount
                    // The imageChecker view is hidden in dark mode and shown otherwise, and this
                    // is rechecked on every bind.
                    binding.imageChecker.setVisibility(if (DisplayUtils.isDarkMode()) View.GONE else View.VISIBLE)
                }

                // The base bind runs for every holder, including holders of types not handled
                // above.
                super.onBindViewHolder(holder, position)
            }

            0 -> {
                if (holder is LoadingImageViewHolder) {
                    if (position == 0) {
                        holder.title.text = context.resources.getString(R.string.categories)
                        val drawable = context.getDrawable(R.drawable.list_ic_all)
                        holder.image.setImageDrawable(drawable)
                        // The header gets a ClickDispatcher on this adapter with code 7, whereas
                        // category rows get a ViewClickListener with code 4 and their own item.
                        holder.itemLayout.setOnClickListener(ClickDispatcher(this, 7))
                    } else {
                        // Shifted by one because position 0 is the header row, matching the extra
                        // count added in getItemCount.
                        val categoryItem = items[position - 1] as CategoryItem
                        holder.title.text = categoryItem.categoryName
                        val url = categoryItem.categoryImageUrl
                        LoadingImageView.loadImage(holder.image, context, url, null, ImageView.ScaleType.CENTER_CROP)
                        holder.itemLayout.setOnClickListener(ViewClickListener(4, this, categoryItem))
                    }
                }

                super.onBindViewHolder(holder, position)
            }

            else -> {
                if (holder is DataBindingViewHolder) {
                    val binding = holder.binding
                    val belteVanBookItem = items[position] as BelteVanBookItem
                    // The default mode passes code 7 to SearchClickHandler where mode 1 passes 6,
                    // each with the bound item.
                    binding.root.setOnClickListener(
                        SearchClickHandler(7, context, belteVanBookItem)
                    )

                    binding.text.text = belteVanBookItem.bookName
                    binding.image.imageView.dimEffectEnabled = true
                    binding.image.imageView.loadWithRatio(
                        context, belteVanBookItem.coverImageUrl, null,
                        1.0, ImageView.ScaleType.CENTER_CROP, true
                    )
                    binding.title.text = belteVanBookItem.pageCount
                    binding.imageChecker.setVisibility(if (DisplayUtils.isDarkMode()) View.GONE else View.VISIBLE)
                }

                super.onBindViewHolder(holder, position)
            }
        }
    }

    fun openCategories() {
        val intent = Intent(context, CategoryActivity::class.java)
        // No category_tag_id extra is passed, only the localized "Categories" title as
        // category_tag_name.
        intent.putExtra("category_tag_name", context.resources.getString(R.string.categories))
        // Without an attached fragment no activity starts, but the analytics event below is still
        // sent.
        fragment?.startActivity(intent)
        AnalyticsTracker.sendEvent("Category", "CLICK_CATEGORY - %s", context.resources.getString(R.string.categories))
    }

    fun openCategory(item: CategoryItem?) {
        // A null item makes the call do nothing: no activity is started and no analytics event is
        // sent.
        if (item != null && null != context) {
            val intent = Intent(context, CategoryActivity::class.java)
            intent.putExtra("category_tag_id", item.id)
            intent.putExtra("category_tag_name", item.categoryName)
            fragment?.startActivity(intent)
            // Analytics logs categoryDefaultName, while the category_tag_name extra carries the
            // displayed categoryName.
            AnalyticsTracker.sendEvent("Category", "CLICK_CATEGORY - %s", item.categoryDefaultName)
        }
    }
}
