/*
 * Accessibility delegate that, after the default node setup, marks the view's node as a collection
 * with the fixed row and column counts given to the constructor, always non-hierarchical.
 */
package app.util3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoDelegate extends View.AccessibilityDelegate {
    public final boolean hierarchical;
    public final int rowCount;
    public final int columnCount;

    public CollectionInfoDelegate(final int rowCount, final int columnCount) {
        super();
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        hierarchical = false;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        // Default initialization runs first, so the collection info below is added on top of what
        // the view itself reports.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // A new CollectionInfo is obtained on each initialization; with rows 3 and columns 2 the
        // node reports a 3 by 2 flat collection.
        accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical));
    }
}
