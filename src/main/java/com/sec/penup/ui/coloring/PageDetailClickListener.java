/*
 * Click listener that starts coloring on its detail fragment. Every variant value leads to
 * startColoring, so the click result does not depend on it.
 */
package com.sec.penup.ui.coloring;

import android.view.View;

public final class PageDetailClickListener implements View.OnClickListener {

	/**
	 * Set once in the constructor; onClick runs the same call for any value.
	 */
	public final int variant;

	public final ColoringPageDetailPagerFragment fragment;

	public PageDetailClickListener(ColoringPageDetailPagerFragment coloringPageFragment, int variant) {
		super();
		this.variant = variant;
		this.fragment = coloringPageFragment;
	}

	@Override
	public final void onClick(View v) {
		ColoringPageDetailPagerFragment coloringPageDetailPagerFragment = this.fragment;
		switch (this.variant) {
		case 0:
			coloringPageDetailPagerFragment.startColoring();
			break;
		default:
			coloringPageDetailPagerFragment.startColoring();
			break;
		}
	}
}
