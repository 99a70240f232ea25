/*
 * Adapter for the category list. It puts a synthetic "All content" row at position 0 ahead of the
 * loaded categories, so every later position maps to list index position - 1. Both click listeners
 * check the network first. When it is down, they show an error dialog whose positive button calls
 * the same onClick with the same view again, so the check repeats until the network is back or the
 * user declines. Otherwise they start CategoryActivity through the owning CategoryFragment and
 * send an analytics event.
 */
package com.sec.penup.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.CategoryViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class CategoryAdapter extends ListRecyclerAdapter {

    private final static String TAG = CategoryAdapter.class.getSimpleName();

    /**
     * Set by casting the constructor's fragment, so passing anything other than a CategoryFragment
     * throws ClassCastException when the adapter is built.
     */
    private CategoryFragment mFragment;

    /**
     * Listener for row 0. The negative button does nothing, which leaves the user on the list.
     */
    private View.OnClickListener mAllContentsClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Open all content category");
            if (!NetworkUtil.isAvailable(mContext)) {
                WinsetBaseAlertDialogFragment.showDialog(
                        (FragmentActivity) mContext,
                        ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0,
                                new OnErrorDialogClickListener() {
                                    @Override
                                    public void onPositiveClick(int token, Intent intent) {
                                        onClick(v);
                                    }

                                    @Override
                                    public void onNegativeClick(int token, Intent intent) {
                                    }
                                }));
            } else {
                openAllContentCategory();
            }
        }
    };

    /**
     * Number of header rows ahead of the data. For example, position 3 binds mList.get(2).
     */
    private final int ALL_CONTENTS_ITEM = 1;


    public CategoryAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
        mFragment = (CategoryFragment) fragment;
    }

    /**
     * Reads the CategoryItem that onBindViewHolder stored as the row layout's tag. A row without a
     * tag passes null, and openCategory then does nothing.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Open content category");
            if (!NetworkUtil.isAvailable(mContext)) {
                WinsetBaseAlertDialogFragment.showDialog(
                        (FragmentActivity) mContext,
                        ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0,
                                new OnErrorDialogClickListener() {
                                    @Override
                                    public void onPositiveClick(int token, Intent intent) {
                                        onClick(v);
                                    }

                                    @Override
                                    public void onNegativeClick(int token, Intent intent) {
                                    }
                                }));
            } else {
                CategoryItem categoryItem = (CategoryItem) (v.getTag());
                openCategory(categoryItem);
            }
        }
    };

    /**
     * Does nothing if the item or the context is null. The analytics event records the item's
     * default name, not the displayed name, so events match across languages.
     */
    public void openCategory(CategoryItem categoryItem) {
        if (categoryItem != null && mContext != null) {
            Intent intent = new Intent(mContext, CategoryActivity.class);
            // Only this path sends category_tag_id; the "All content" path sends just a name, with
            // no id extra.
            intent.putExtra("category_tag_id", categoryItem.getId());
            intent.putExtra("category_tag_name", categoryItem.getCategoryName());
            mFragment.startActivity(intent);
            GoogleAnalyticsSender.sendEventSender("Category", "CLICK_CATEGORY - %s", categoryItem.getCategoryDefaultName());
        }
    }

    /**
     * Opens the unfiltered listing. Unlike openCategory, it has no null check, so a null context
     * throws here.
     */
    public void openAllContentCategory() {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        intent.putExtra("category_tag_name", mContext.getResources().getString(R.string.all_content));
        mFragment.startActivity(intent);
        GoogleAnalyticsSender.sendEventSender("Category", "CLICK_CATEGORY - %s", mContext.getResources().getString(R.string.all_content));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 gets a plain list row. Any other type is built by the base adapter.
        if (viewType == 0) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item, parent, false);
            viewHolder = new CategoryViewHolder(v);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Row 0 gets no tag and uses its own listener, so it never goes through mItemClick.
            if (position == 0) {
                categoryViewHolder.mCategoryName.setText(mContext.getResources().getString(R.string.all_content));
                categoryViewHolder.mListItemLayout.setOnClickListener(mAllContentsClick);
            } else {
                CategoryItem categoryItem = (CategoryItem) mList.get(position - ALL_CONTENTS_ITEM);
                categoryViewHolder.mCategoryName.setText(categoryItem.getCategoryName());
                // The tag is the only way mItemClick learns which category was tapped.
                categoryViewHolder.mListItemLayout.setTag(categoryItem);
                categoryViewHolder.mListItemLayout.setOnClickListener(mItemClick);
            }
        }
        // The base adapter still binds every holder, including category rows, after the work
        // above.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // One more than the base count because of the "All content" row, so that row still shows
        // when the base count is zero.
        return super.getItemCount() + 1;
    }
}
