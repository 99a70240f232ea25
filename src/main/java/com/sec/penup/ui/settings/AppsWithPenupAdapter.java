/*
 * Lists the client apps linked to the account, and each row can expand to show a description built
 * from the app's scopes. The expanded state lives on the IClient item, so rebinding a row restores
 * it. Remove and header taps go to the listener passed in, which finds the row's item through the
 * remove button's tag.
 */
package com.sec.penup.ui.settings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.IClient;
import com.sec.penup.ui.common.recyclerview.AppsWithPenupViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

import java.util.ArrayList;

public class AppsWithPenupAdapter extends ListRecyclerAdapter {
    private static final String TAG = AppsWithPenupActivity.class.getSimpleName();
    private Context mContext;
    private View.OnClickListener mListener;

    public AppsWithPenupAdapter(Context context, ListRecyclerFragment fragment, View.OnClickListener listener) {
        super(context, fragment);

        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 is an app row; every other type is built by the base adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.apps_content, parent, false);
            holder = new AppsWithPenupViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppsWithPenupViewHolder) {
            AppsWithPenupViewHolder itemHolder = (AppsWithPenupViewHolder) holder;
            // Adapter positions include HEADER_COUNT header slots, so the list index is the
            // position minus that count.
            IClient item = (IClient) mList.get(position - HEADER_COUNT);
            itemHolder.mTitle.setText(item.getmClientName());

            // The expanded and collapsed states differ in title style, arrow icon and description
            // visibility; the arrow tint is the same in both.
            if (item.getExpanded()) {
                TextViewCompat.setTextAppearance(itemHolder.mTitle, R.style.TextAppearance_WinsetExpandableListTitleExpand);
                itemHolder.mDropDown.setImageResource(R.drawable.tw_expander_close_mtrl_alpha);
                itemHolder.mDropDown.setColorFilter(ContextCompat.getColor(mContext, R.color.button_pressed));
                itemHolder.mDesc.setVisibility(View.VISIBLE);
            } else {
                TextViewCompat.setTextAppearance(itemHolder.mTitle, R.style.TextAppearance_WinsetExpandableListTitle);
                itemHolder.mDropDown.setImageResource(R.drawable.tw_expander_open_mtrl_alpha);
                itemHolder.mDropDown.setColorFilter(ContextCompat.getColor(mContext, R.color.button_pressed));
                itemHolder.mDesc.setVisibility(View.GONE);
            }

            ArrayList<String> detailText = item.getmScopeList();
            // With a null or empty scope list the detail text is hidden entirely.
            if (detailText == null || detailText.isEmpty()) {
                itemHolder.mDetail.setVisibility(View.GONE);
            } else {
                PLog.d(TAG, PLog.LogCategory.COMMON, "detail size : " + detailText.size());
                // The text starts with a header naming the app, and each known scope adds one or
                // two "- " lines while unknown scope strings are skipped; for [read_resources,
                // post_resources] this gives the header, a blank line, then three bullet lines.
                StringBuilder buffer = new StringBuilder(mContext.getString(R.string.apps_first, item.getmClientName()));
                buffer.append("\n");

                for (int i = 0; i < detailText.size(); i++) {
                    if (detailText.get(i).equals("read_my_resources")) {
                        buffer.append("\n");
                        buffer.append("- ");
                        buffer.append(mContext.getString(R.string.apps_read_my_resources_1));
                        buffer.append("\n");
                        buffer.append("- ");
                        buffer.append(mContext.getString(R.string.apps_read_my_resources_2));
                    } else if (detailText.get(i).equals("read_resources")) {
                        buffer.append("\n");
                        buffer.append("- ");
                        buffer.append(mContext.getString(R.string.apps_read_resources));
                    } else if (detailText.get(i).equals("post_resources")) {
                        buffer.append("\n");
                        buffer.append("- ");
                        buffer.append(mContext.getString(R.string.apps_post_resources_1));
                        buffer.append("\n");
                        buffer.append("- ");
                        buffer.append(mContext.getString(R.string.apps_post_resources_2));
                    }
                }
                itemHolder.mDetail.setVisibility(View.VISIBLE);
                itemHolder.mDetail.setText(buffer.toString());
                itemHolder.mDetail.invalidate();
            }

            // The fragment reads this tag both to delete the approval and to find the item when
            // toggling expansion.
            itemHolder.mRemoveBtn.setTag(item);
            itemHolder.mRemoveBtn.setOnClickListener(mListener);
            // The header area shares the same listener; the fragment tells the two apart by view
            // id.
            itemHolder.mAppsFirst.setOnClickListener(mListener);
        }
        super.onBindViewHolder(holder, position);
    }
}
