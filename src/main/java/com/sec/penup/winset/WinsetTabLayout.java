/*
 * Hosts a material TabLayout inside an inflated container and keeps the selected tab across saved
 * instance state. The container's height is taken from a dimension resource before it is added.
 * Tab margins are set by replacing the TabLayout's params. onSaveInstanceState stores the selected
 * position in a SavedState, and onRestoreInstanceState casts the incoming state back and selects
 * that tab again.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

public class WinsetTabLayout extends RelativeLayout {
    public final View tabView;
    public final TabLayout tabLayout;

    public WinsetTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.winset_tab_layout, this, false);
        // Params are set before addView, so the container is added with the resource height rather
        // than default params.
        setTabHeight(getResources().getDimensionPixelOffset(R.dimen.winset_tab_layout_height));
        addView(tabView);


        // Looked up after addView because the TabLayout sits inside the inflated container.
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
    }

    public final void setTabHeight(int tabHeight) {
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
        tabView.setLayoutParams(layoutParams);
    }

    public final void setTabMargins(int marginLeft, int marginRight) {
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(marginLeft, 0, marginRight, 0);
        tabLayout.setLayoutParams(layoutParams);
    }

    /**
     * Get tab layout to configure it.
     *
     * @return tab layout
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast is unchecked, so only a state produced by onSaveInstanceState may be passed in.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setTabLayoutPosition(savedState.selectedTab);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Stores -1 when no tab is selected.
        savedState.selectedTab = tabLayout.getSelectedTabPosition();
        return savedState;
    }

    /**
     * Set tab layout selected position
     *
     * @param position
     */
    public void setTabLayoutPosition(int position) {
        // For an out-of-range position, such as the -1 saved when no tab was selected, getTabAt
        // returns null, and that null is passed on to selectTab.
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }


    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TabLayoutSavedStateCreator();
        public int selectedTab;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Read in the same order that writeToParcel writes: superclass state first, then the
            // int.
            selectedTab = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedTab);
        }
    }
}
