/*
 * Keeps an ordered list of tab views and tracks one selected tab in mSelectView, giving TextView
 * tabs a medium font when selected and a regular font otherwise. Tabs join through addTab, which
 * also installs a shared click listener. A click routes through selectTab into select with isPush
 * true, so the listener hears unselect, select or reselect events, while select(int) and addTab
 * change the selection silently. close drops the list, the selection and the listener, after which
 * adding tabs and selecting by id do nothing.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilText;

import java.util.ArrayList;
import java.util.List;

public class SpenTabGroup {

    private static final String TAG = "TabGroup";

    /**
     * Null only after close; every method that reads it checks for that first.
     */
    private List<View> mTabs;
    private View mSelectView;
    private SpenSettingUtilText.FontName mSelectedFontName =
            SpenSettingUtilText.FontName.MEDIUM;
    private SpenSettingUtilText.FontName mUnSelectedFontName =
            SpenSettingUtilText.FontName.REGULAR;

    private OnTabSelectedListener mSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(View tab);
        void onTabReselected(View tab);
        void onTabUnselected(View tab);
    }

    /**
     * Inserts at idx without selecting the tab; idx must lie in 0..size or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addTab(View tab, int idx) {
        addTab(tab, idx, false);
    }

    /**
     * Selects the first tab whose view id equals childId, with no listener callback; an unknown id
     * leaves the selection as it was.
     */
    public void select(int childId) {
        View view = getChild(childId);
        if (view != null) {
            select(view, false);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListener = listener;
    }

    /**
     * Passes isPush true, so user clicks on any added tab notify the listener.
     */
    private View.OnClickListener mChildClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectTab(SpenTabGroup.this, view, true);
        }
    };

    public SpenTabGroup() {
        mTabs = new ArrayList<>();
        mSelectView = null;
    }

    /**
     * With tab A selected, clicking B clears A's selected state and font, reports
     * onTabUnselected(A), then selects B and reports onTabSelected(B); clicking B again only
     * reports onTabReselected(B) and changes nothing.
     */
    private void select(View view, boolean isPush) {
        if (view == null) {
            return;
        }
        if (mSelectView != null) {
            if (mSelectView == view) {
                Log.i(TAG, "Already Selected");

                if (isPush && mSelectedListener != null) {
                    mSelectedListener.onTabReselected(mSelectView);
                }
                return;
            }
            mSelectView.setSelected(false);
            applyFont(mSelectView, false);

            if (isPush && mSelectedListener != null) {
                mSelectedListener.onTabUnselected(mSelectView);
            }
        }
        view.setSelected(true);
        applyFont(view, true);

        if (isPush && mSelectedListener != null) {
            mSelectedListener.onTabSelected(view);
        }
        // Assigned after onTabSelected runs, so getSelectId still returns the previous tab's id
        // inside that callback.
        mSelectView = view;
    }

    public void addTab(View view) {
        if (view != null) {
            addTab(view, false);
        }
    }

    public void addTab(View view, boolean isSelect) {
        if (mTabs != null) {
            addTab(view, mTabs.size(), isSelect);
        }
    }

    private void addTab(View view, int idx, boolean isSelect) {
        if (mTabs == null || view == null) {
            return;
        }
        mTabs.add(idx, view);

        // Selecting through addTab swaps the current tab without notifying the listener.
        if (isSelect) {
            if (mSelectView != null) {
                mSelectView.setSelected(false);
                applyFont(mSelectView, false);
            }
            mSelectView = view;
        }
        // Also runs when isSelect is false, so a tab added unselected gets the regular font and a
        // cleared selected state.
        view.setSelected(isSelect);
        applyFont(view, isSelect);
        // Replaces any click listener the view already had.
        view.setOnClickListener(mChildClickListener);
    }

    public static void selectTab(SpenTabGroup group, View view, boolean isPush) {
        group.select(view, isPush);
    }

    private void applyFont(View view, boolean isSelect) {
        // Tabs that are not TextViews still toggle their selected state; only the typeface change
        // is skipped.
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        SpenSettingUtilText.setTypeFace(view.getContext(),
                isSelect ? mSelectedFontName : mUnSelectedFontName, (TextView)view);
    }

    private View getChild(int childId) {
        if (mTabs == null) {
            return null;
        }
        for (View child : mTabs) {
            // With duplicate ids, the earliest tab in list order wins.
            if (child.getId() == childId) {
                return child;
            }
        }
        return null;
    }

    /**
     * Views keep the shared click listener after this, so a later click can still mark a tab
     * selected, but no callback fires.
     */
    public void close() {
        mTabs = null;
        mSelectView = null;
        mSelectedListener = null;
    }

    /**
     * Returns 0 when no tab is selected, including after close.
     */
    public int getSelectId() {
        if (mSelectView != null) {
            return mSelectView.getId();
        }
        return 0;
    }

}
