/*
 * Click handler for a coloring page grid item. Type 0 toggles the item's favorite state. Any other
 * type opens the item's detail page. For user-design adapters it first counts taps through
 * ColoringDelayedTask to tell a single tap from a double tap. For other adapters it opens the
 * detail page at once.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageViewHolder;

public final class ColoringItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final ColoringPageAdapter2 holder;
    public final Context context;
    public final ColoringPageItem item;
    public final RecyclerView.ViewHolder viewHolder;

    public ColoringItemClickListener(ColoringPageAdapter2 adapter, Context context, ColoringPageItem item, RecyclerView.ViewHolder viewHolder, int clickType) {
        this.clickType = clickType;
        this.holder = adapter;
        this.context = context;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                // The holder must be a ColoringPageViewHolder, or the cast throws
                // ClassCastException.
                ColoringPageViewHolder viewHolder2 = (ColoringPageViewHolder) viewHolder;
                holder.toggleFavorite(context, item, viewHolder2);
                break;
            default:
                ColoringPageAdapter2 adapter = holder;
                ColoringPageItem coloringPageItem = item;
                RecyclerView.ViewHolder recyclerHolder = viewHolder;

                if (adapter.isUserDesign) {
                    ColoringPageViewHolder viewHolder = (ColoringPageViewHolder) recyclerHolder;
                    // Counts taps: a single tap opens the page after the delay, a second tap within it toggles favorite
                    adapter.spanCount3++;
                    // A task is posted on every tap, before the count check. The main-looper
                    // handler runs it on the same thread as the click, so the count is read and
                    // written on one thread. Example: the first tap sets the count to 1; a second
                    // tap within 250 ms makes it 2, resets it to 0 and toggles favorite; both
                    // delayed tasks then see 0 and open nothing.
                    new Handler(Looper.getMainLooper()).postDelayed(new ColoringDelayedTask(adapter, viewHolder, coloringPageItem), 250L);
                    if (adapter.spanCount3 == 2) {
                        adapter.spanCount3 = 0;
                        adapter.toggleFavorite(context, coloringPageItem, viewHolder);
                    }
                } else {
                    // Adapters that are not user-design skip the delay and open the page on the
                    // first tap.
                    adapter.openDetail((ColoringPageViewHolder) recyclerHolder, coloringPageItem);
                }
                break;
        }
    }
}
