/*
 * Lists categories or collections with radio buttons so the user can pick one for a post, and
 * returns the pick to the hosting activity. selectType chooses the mode, and selectedCategory or
 * selectedCollection marks which row binds as checked. onBindViewHolder records the checked row's
 * radio button and stores the bound item in the button's tag. onClick unchecks that recorded
 * button, places the clicked button's tag in a result intent and finishes the activity.
 */
package com.sec.penup.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.common.recyclerview.viewholder.PostSelectViewHolder
import app.comment.list.BaseListFragment
import app.comment.list.ExtraItemAdapter

class PostSelectAdapter(
    context: Context,
    fragment: BaseListFragment,
    spanCount: Int,
) : ExtraItemAdapter(context, fragment, spanCount),
    View.OnClickListener {
    /**
     * Expected to be "post_select_category" or "post_select_collection"; any other value skips
     * both binding branches but still attaches click listeners.
     */
    @JvmField
    var selectType: String? = null
    // The setter must not take the JVM name of BaseArtworkAdapter.setActivity (the adapter's context).
    @set:JvmName("setResultActivity")
    var activity: FragmentActivity? = null
    var selectedCollection: CollectionItem? = null
    var selectedCategory: CategoryItem? = null
    /**
     * The radio button last bound as checked; onClick unchecks it before returning the new choice.
     */
    var selectedRadioButton: MaterialRadioButton? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val view =
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.winset_list_item_avatar, parent, false)
            PostSelectViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The base class binds first, and then the row is filled in.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder is PostSelectViewHolder) {
            var item: BaseItem?
            if (selectType == "post_select_category") {
                val category = selectedCategory
                // With no category chosen, position 0 becomes a checked "not selected" row whose
                // null tag makes a click return a null category.
                if (category == null && position == 0) {
                    viewHolder.nameText.setText(R.string.not_selected)
                    viewHolder.radioButton.tag = null
                    viewHolder.updateSelection(context, true)
                    selectedRadioButton = viewHolder.radioButton
                } else if (items != null && position - headerCount >= 0 && items!!.size >= position - headerCount + 1) {
                    item = items?.get(position - headerCount) as BaseItem?
                    val categoryItem = if (item is CategoryItem) item else null
                    if (categoryItem != null) {
                        val categoryItem1 = categoryItem

                        val radioButton = viewHolder.radioButton
                        viewHolder.nameText.text = categoryItem1.categoryName
                        // A selected category with a null id never matches, so every row binds
                        // unchecked.
                        if (selectedCategory != null && selectedCategory!!.id != null) {
                            if (selectedCategory!!.id == categoryItem1.id) {
                                viewHolder.updateSelection(context, true)
                                selectedRadioButton = radioButton
                            } else {
                                viewHolder.updateSelection(context, false)
                            }
                        } else {
                            viewHolder.updateSelection(context, false)
                        }
                        radioButton.tag = categoryItem1
                    } else {
                        // Non-category items return early, before any click listeners are set.
                        return
                    }
                } else {
                    return
                }
            } else if (selectType == "post_select_collection") {
                if (items != null && position - headerCount >= 0 && items!!.size >= position - headerCount + 1) {
                    item = items?.get(position - headerCount) as BaseItem?
                    val collectionItem = if (item is CollectionItem) item else null
                    if (collectionItem != null) {
                        val collectionItem1 = collectionItem

                        val radioButton = viewHolder.radioButton

                        viewHolder.nameText.text = collectionItem1.name
                        // A collection matches only when its id is non-null and equal to the
                        // selected collection's id.
                        if (selectedCollection != null && collectionItem1.id != null && collectionItem1.id == selectedCollection!!.id) {
                            viewHolder.updateSelection(context, true)
                            selectedRadioButton = radioButton
                        } else {
                            viewHolder.updateSelection(context, false)
                        }
                        radioButton.tag = collectionItem1
                    } else {
                        return
                    }
                } else {
                    return
                }
            }
            // Radio clicks come back to this adapter's onClick; row clicks go through
            // IndexedOnClickListener with the holder.
            viewHolder.radioButton.setOnClickListener(this)
            viewHolder.itemView.setOnClickListener(
                IndexedOnClickListener(
                    viewHolder,
                    16,
                ),
            )
        }
    }

    override fun onClick(v: View) {
        // Only clicks on the radio button are handled here.
        if (v.id == R.id.selected_radio) {
            val oldSelected = selectedRadioButton
            // The old button is unchecked only while it is on screen, with sound effects turned
            // off first.
            if (oldSelected != null && oldSelected.isShown) {
                oldSelected.setSoundEffectsEnabled(false)
                oldSelected.isChecked = false
            }
            val intent = Intent()
            // The extra key follows the mode; a tag of the wrong type gives a null extra.
            if (selectType == "post_select_category") {
                intent.putExtra(
                    "category_item",
                    if (v.tag is CategoryItem) v.tag as CategoryItem? else null,
                )
            } else if (selectType == "post_select_collection") {
                intent.putExtra(
                    "collection_item",
                    if (v.tag is CollectionItem) v.tag as CollectionItem? else null,
                )
            }
            val activity = activity
            // Without an activity the old radio button is still unchecked, but no result is
            // delivered.
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
