/*
 * Stores each state change reported by an ExpandableAppBarLayout back into that layout's own
 * currentState field.
 */
package app.artwork;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class AppBarOffsetListener implements ExpandableAppBarLayout.AppBarStateChangedListener {
    public final ExpandableAppBarLayout appBar;

    public AppBarOffsetListener(ExpandableAppBarLayout expandableAppBarLayout) {
        this.appBar = expandableAppBarLayout;
    }

    @Override // com.sec.penup.ui.widget.ExpandableAppBarLayout.AppBarStateChangedListener
    public final void onStateChanged(int oldState, int newState) {
        // The old state is ignored; only the new state is kept.
        this.appBar.currentState = newState;
    }
}
