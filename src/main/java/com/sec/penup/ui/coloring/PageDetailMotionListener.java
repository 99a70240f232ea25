/*
 * Handles pointer scroll-wheel events on detail screens, choosing the behaviour by variant.
 * Variant 0 collapses the app bar for a negative vertical axis value and expands it otherwise.
 * Variant 1 only expands it, for a positive value while the popular feed tab is at its top. Any
 * other variant sets hasMore on a BaseArtworkFragment. Every path returns false, so the event is
 * never reported as consumed.
 */
package com.sec.penup.ui.coloring;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sec.penup.ui.artwork.ArtworkFeedFragment;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.artwork.PageDetailPagerFragment;

public final class PageDetailMotionListener implements View.OnGenericMotionListener {

	public final int variant;
	public final Fragment target;

	public PageDetailMotionListener(Fragment fragment, int variant) {
		super();
		this.variant = variant;
		this.target = fragment;
	}

	@Override
	public final boolean onGenericMotion(View view, MotionEvent event) {
		Fragment target = this.target;
		boolean result;
		// Source class 2 is a pointer device, action 8 is a scroll-wheel event, axis 9 is the vertical scroll
		switch (this.variant) {
		case 0:
			// Variants 0 and 1 require target to be a ColoringPageDetailPagerFragment, or the cast
			// throws.
			ColoringPageDetailPagerFragment coloringPageDetailPagerFragment = (ColoringPageDetailPagerFragment) target;
			if ((event.getSource() & 2) != 0 && event.getAction() == 8) {
				coloringPageDetailPagerFragment.binding.appBarLayout.setExpanded(!(event.getAxisValue(9) < 0.0f), true);
			}
			result = false;
			break;
		case 1:
			ColoringPageDetailPagerFragment coloringPageDetailPagerFragment2 = (ColoringPageDetailPagerFragment) target;
			if ((event.getSource() & 2) != 0 && event.getAction() == 8) {
				final float axisValue = event.getAxisValue(9);
				// The popular tab's fragment is looked up through the pager adapter by the POPULAR
				// ordinal and must be an ArtworkFeedFragment.
				final ArtworkFeedFragment feedFragment = (ArtworkFeedFragment) coloringPageDetailPagerFragment2.pagerAdapter.getItem(PageDetailPagerFragment.TAB.POPULAR.ordinal());
				if (axisValue > 0.0f && feedFragment.isAtTop()) {
					coloringPageDetailPagerFragment2.binding.appBarLayout.setExpanded(true, true);
				}
			}
			result = false;
			break;
		default:
			BaseArtworkFragment baseArtworkFragment = (BaseArtworkFragment) target;
			// Only this branch checks for a null event; the other branches read it directly.
			if (event != null && event.getAction() == 8 && (event.getSource() & 2) != 0) {
				baseArtworkFragment.hasMore = true;
			}
			result = false;
			break;
		}
		return result;
	}
}
