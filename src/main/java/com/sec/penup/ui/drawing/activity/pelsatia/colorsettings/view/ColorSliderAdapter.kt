/*
 * Serves a RecyclerView in one of two modes fixed at construction. With kind 0 it inflates exactly
 * two slider pages, HSB at position 0 and RGB at position 1, and keeps each created holder in
 * hsbHolder or rgbHolder so callers can reach the slider views. With any other kind it lists
 * localeTagsItems as keyword chips. In that mode localeTagsItems must be assigned, directly or
 * through content, before the RecyclerView first asks for the count, and rgbHolder must hold the
 * SearchRelatedKeywordFragment whose listener handles clicks.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.databinding.ColorSliderHsbLayoutBinding
import com.sec.penup.databinding.ColorSliderRgbLayoutBinding
import com.sec.penup.databinding.SearchRelatedKeywordViewholderBinding
import androidx.compose.ui.node.SearchScreenController
import colorscheme.FeatureFlags
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordFragment
import com.sec.penup.ui.search.relatedkeyword.RelatedKeywordViewHolder
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordItem

/**
 * A kind of 0 shows the HSB and RGB slider pages, any other kind the related keywords.
 */
internal class ColorSliderAdapter(private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder when the HSB page is created, and null until then.
     */
    var hsbHolder: ColorSliderViewHolder? = null
    // Kind 0: the RGB slider row's ColorSliderViewHolder; kind 1: the SearchRelatedKeywordFragment.
    var rgbHolder: Any? = null

    /**
     * Because this is lateinit, reading it in keyword mode before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localeTagsItems: ArrayList<SearchRelatedKeywordItem>

    /** The keywords shown (nonzero kind): the same list as localeTagsItems. */
    var content: ArrayList<SearchRelatedKeywordItem>
        get() = localeTagsItems
        set(value) {
            localeTagsItems = value
        }

    /** The screen that handles a keyword click (nonzero kind). */
    var keywordHost: Any? = null

    override fun getItemCount(): Int {
        return when (kind) {
            // Fixed count of two pages, so localeTagsItems is never read in this mode.
            0 -> 2
            else -> localeTagsItems.size
        }
    }

    override fun getItemViewType(position: Int) : Int {
        return when (kind) {
            0 -> {
                // The position doubles as the view type, so onCreateViewHolder receives 0 for the
                // HSB page and 1 for the RGB page.
                position
            }
            else -> super.getItemViewType(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Nothing to bind
            }
            else -> {
                val viewHolder = holder as RelatedKeywordViewHolder
                val binding = viewHolder.binding
                // A null or empty localeTagName falls through to the run block below, which clears
                // the text and the click listener so a recycled view does not keep the previous
                // keyword.
                localeTagsItems[position].localeTagName
                    ?.let { it.ifEmpty { null } }
                ?.let {
                    binding.subText.setText(it)
                    // A keyword runs its search through the fragment's search controller.
                    binding.subText.setOnClickListener { _ ->
                        (rgbHolder as SearchRelatedKeywordFragment?)?.listener?.let { listener ->
                            SearchScreenController.searchWithMask(listener.target as SearchScreenController, it, false, FeatureFlags.isEnabled(), null, 24)
                        }
                    }
                } ?: run {
                    binding.subText.setText("")
                    binding.subText.setOnClickListener(null)
                }

                // Only the last chip gets the end margin, and every other position resets it to 0,
                // because a recycled view may still carry the margin from an earlier last
                // position. With 5 items, position 4 gets marginSize and positions 0 to 3 get 0.
                val params = binding.subText.layoutParams as RecyclerView.LayoutParams
                val marginSize = viewHolder.itemView.context.resources.getDimension(R.dimen.search_related_keyword_first_last_item_margin).toInt()
                if (position == localeTagsItems.size - 1) {
                    params.marginEnd = marginSize
                } else {
                    params.marginEnd = 0
                }
                binding.subText.layoutParams = params
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                var binding: ColorSliderViewHolder
                binding = when (viewType) {
                    0 -> {
                        val binding = ColorSliderHsbLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.color_slider_hsb_layout, parent,false))

                        val viewHolder = ColorSliderViewHolder(binding)
                        hsbHolder = viewHolder
                        viewHolder
                    }
                    1 -> {
                        val binding = ColorSliderRgbLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.color_slider_rgb_layout, parent,false))

                        val viewHolder = ColorSliderViewHolder(binding)
                        rgbHolder = viewHolder
                        viewHolder
                    }
                    else -> {
                        // Not reached through getItemViewType, which in this mode only returns 0
                        // or 1 because the count is 2.
                        throw IllegalArgumentException("Invalid view type")
                    }
                }
                return binding
            }
            else -> {
                return RelatedKeywordViewHolder(SearchRelatedKeywordViewholderBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.search_related_keyword_viewholder, parent,false)))
            }
        }
    }


}
