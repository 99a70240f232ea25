package com.sec.penup.ui.widget;

import android.view.View;

/**
 * Declares hooks for layout, header, scrolling, touch mode, paging, column count, edge effect,
 * click handling and data-set observer decisions, which an implementing view exposes to the code
 * that drives it.
 */
public interface ISgvExtension {

	/**
	 * Every interface method is implicitly public and abstract, so the abstract modifiers change
	 * nothing.
	 */
	abstract int getHeadersHeight();
	abstract boolean conditionContentFits(int heightRemaining, int i);
	abstract int synclayoutChildren(int topChildIndex);
	abstract int syncFillDown(int heightRemaining);
	abstract void setHeaderVisible(boolean bVisible);
	abstract void invokeOnItemScrollListener(int action);
	abstract void setTouchMode(int touchmode);
	abstract void reportScrollStateChange(int scrollState);
	abstract boolean detectOverScroll(int amount);
	abstract boolean isPagingRequested();
	abstract void setColumnCount(int column);
	abstract boolean isGestureOnScaling();
	abstract void syncLayoutTopArea(boolean requestLayout);
	abstract boolean isEdgeEffectEnabled();
	abstract boolean checkPerformClick(View view, boolean isEventOnChild);
	abstract void setEdgeEffectEnable(boolean enable);
	abstract boolean conditionDataSetObserverForLayout();
	abstract boolean conditionrDataSetObserverForReset();
	abstract void setForceRefreshState(boolean mIsSpenSelectionMode);
}
