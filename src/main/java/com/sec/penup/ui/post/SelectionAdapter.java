/*
 * Binds the radio rows for category or collection selection. feedType decides how each item is
 * cast and which preselected item marks a row as checked. headerCount shifts list positions to
 * make room for the "all" category row. A click on a radio button unchecks the remembered button,
 * puts the chosen item into the result Intent and finishes the activity.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.comment.list.BaseListAdapter;
import app.comment.list.ControllerListFragment;
import ui.viewholder.RadioViewHolder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.sec.penup.R;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;

public final class SelectionAdapter extends BaseListAdapter implements View.OnClickListener {
    public Activity activity;
    public String feedType;
    public CategoryItem category;
    public CollectionItem collection;
    /**
     * The remembered checked button, so that the next click can uncheck it.
     */
    public MaterialRadioButton selectedBtn;

    public SelectionAdapter(Context context, ControllerListFragment controllerListFragment, int i) {
        super(context, controllerListFragment, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
        if (holder != null && (holder instanceof RadioViewHolder)) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            String str = this.feedType;
            // 65535 is the char maximum, used here to mean that feedType matched neither type,
            // which leads to the default branch.
            char c = 65535;
            switch (str.hashCode()) {
                case -784121640:
                    if (str.equals("post_select_category")) {
                        c = 0;
                        break;
                    }
                    break;
                case -551204813:
                    if (str.equals("post_select_collection")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // The "all" row has a null tag, so picking it returns a null category_item.
                    if (this.category == null && i == 0) {
                        radioViewHolder.label.setText(R.string.category_all);
                        this.selectedBtn = radioViewHolder.radioBtn;
                        this.selectedBtn.setChecked(true);
                        this.selectedBtn.setTag(null);
                    } else if (this.items == null || i - this.headerCount < 0 || this.items.size() < (i - this.headerCount) + 1) {
                        return;
                    } else {
                        if (this.items != null) {
                            CategoryItem categoryItem = (CategoryItem) this.items.get(i - this.headerCount);
                            radioViewHolder.label.setText(categoryItem.getCategoryName());
                            MaterialRadioButton button = radioViewHolder.radioBtn;
                            // A row is checked only when its id equals the preselected category's
                            // id.
                            if (this.category == null || !((BaseItem) this.category).getId().equals(categoryItem.getId())) {
                                button.setChecked(false);
                            } else {
                                button.setChecked(true);
                                this.selectedBtn = button;
                            }
                            // The tag carries the item to onClick, which puts it into the result.
                            button.setTag(categoryItem);
                        }
                    }
                    MaterialRadioButton button2 = radioViewHolder.radioBtn;
                    button2.setOnClickListener(this);
                    com.samsung.android.sdk.pen.setting.common.g_2 onClickDispatcher =
                            new com.samsung.android.sdk.pen.setting.common.g_2(radioViewHolder, 29);
                    radioViewHolder.itemView.setOnClickListener(onClickDispatcher);
                    return;
                case 1:
                    if (this.items == null || i - this.headerCount < 0 || this.items.size() < (i - this.headerCount) + 1) {
                        return;
                    }
                    if (this.items != null) {
                        CollectionItem collectionItem = (CollectionItem) this.items.get(i - this.headerCount);
                        radioViewHolder.label.setText(collectionItem.getName());
                        MaterialRadioButton button3 = radioViewHolder.radioBtn;
                        if (this.collection == null || !collectionItem.getId().equals(this.collection.getId())) {
                            button3.setChecked(false);
                        } else {
                            button3.setChecked(true);
                            this.selectedBtn = button3;
                        }
                        button3.setTag(collectionItem);
                    }
                    MaterialRadioButton button22 = radioViewHolder.radioBtn;
                    button22.setOnClickListener(this);
                    com.samsung.android.sdk.pen.setting.common.g_2 onClickDispatcher2 =
                            new com.samsung.android.sdk.pen.setting.common.g_2(radioViewHolder, 29);
                    radioViewHolder.itemView.setOnClickListener(onClickDispatcher2);
                    return;
                default:
                    MaterialRadioButton button222 = radioViewHolder.radioBtn;
                    button222.setOnClickListener(this);
                    com.samsung.android.sdk.pen.setting.common.g_2 onClickDispatcher22 =
                            new com.samsung.android.sdk.pen.setting.common.g_2(radioViewHolder, 29);
                    radioViewHolder.itemView.setOnClickListener(onClickDispatcher22);
                    return;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Only clicks from the radio button itself produce a result.
        if (view.getId() == R.id.my_tag_radio_btn) {
            // The previous button is muted and unchecked only while it is on screen.
            if (this.selectedBtn != null && this.selectedBtn.isShown()) {
                this.selectedBtn.setSoundEffectsEnabled(false);
                this.selectedBtn.setChecked(false);
            }
            Intent intent = new Intent();
            if (this.feedType.equals("post_select_category")) {
                intent.putExtra("category_item", (CategoryItem) view.getTag());
            } else if (this.feedType.equals("post_select_collection")) {
                intent.putExtra("collection_item", (CollectionItem) view.getTag());
            }
            // -1 is Activity.RESULT_OK.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 is the radio row; every other type is left to the base adapter.
        if (i == 0) {
            return new RadioViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_tag_select_list_radio_item, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, i);
    }
}
