/*
 * One delayed Runnable that serves three jobs, chosen by the constructor used. Type 0 lays out the
 * detail page content again, but only if the fragment still shows the same binding and item. Type
 * 1 loads an image url into the page's artwork view. Type 2 settles a tap count kept on
 * ColoringPageAdapter2, which ColoringItemClickListener posts 250 ms after each tap. All four
 * fields are Object, and run casts them back to the types the chosen constructor stored.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.databinding.ColoringPageDetailScrollviewBinding;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageViewHolder;

public final class ColoringDelayedTask implements Runnable {
    public final int taskType;
    public final Object view;
    public final Object target;
    public final Object data;

    /**
     * Type 1: data is the image url and view is the binding whose artwork view receives the image.
     */
    public ColoringDelayedTask(ColoringPageDetailScrollviewBinding binding, ColoringPageDetailPagerFragment fragment, String str) {
        taskType = 1;
        view = binding;
        target = fragment;
        data = str;
    }

    /**
     * Type 0: the binding and item are captured so run can tell whether the fragment has since
     * moved to other content.
     */
    public ColoringDelayedTask(ColoringPageDetailPagerFragment fragment, ColoringPageItem item, ColoringPageDetailScrollviewBinding view) {
        taskType = 0;
        target = fragment;
        data = item;
        this.view = view;
    }

    /**
     * Type 2: view is the tapped holder and data the tapped item, both passed to openDetail.
     */
    public ColoringDelayedTask(ColoringPageAdapter2 adapter, ColoringPageViewHolder viewHolder, ColoringPageItem item) {
        taskType = 2;
        target = adapter;
        view = viewHolder;
        data = item;
    }

    @Override
    public final void run() {
        int type = taskType;
        Object data = this.data;
        Object view = this.view;
        Object target = this.target;
        switch (type) {
            case 0: {
                ColoringPageDetailPagerFragment f = (ColoringPageDetailPagerFragment) target;
                ColoringPageItem item = (ColoringPageItem) data;
                ColoringPageDetailScrollviewBinding binding = (ColoringPageDetailScrollviewBinding) view;
                // Posted after the layout pass: the page is laid out again, which sizes the
                // artwork card to the space it now has (the item and binding are the ones shown).
                if (f.getBinding() == binding && f.coloringPageItem == item) {
                    f.layoutContent();
                }
                break;
            }
            // Covers type 2 and any other unmatched value; the case 1 label below still catches
            // type 1, because label order does not affect matching.
            default: {
                ColoringPageAdapter2 adapter = (ColoringPageAdapter2) target;
                ColoringPageViewHolder viewHolder = (ColoringPageViewHolder) view;
                ColoringPageItem item = (ColoringPageItem) data;
                // Only a count of exactly 1 opens the page. A double tap resets the count to 0
                // before either posted task runs, so neither of them opens it.
                if (adapter.spanCount3 == 1) {
                    adapter.openDetail(viewHolder, item);
                }
                // Reset on every run, so the next tap sequence counts from zero.
                adapter.spanCount3 = 0;
                break;
            }
            case 1:
                // The page image at the given url goes into the artwork view.
                ((ColoringPageDetailScrollviewBinding) view).artwork.loadImage(
                        ((ColoringPageDetailPagerFragment) target).requireContext(), (String) data, null, android.widget.ImageView.ScaleType.FIT_CENTER);
                return;
        }
    }
}
