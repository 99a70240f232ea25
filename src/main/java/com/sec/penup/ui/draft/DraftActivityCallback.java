/*
 * Boolean callback whose mode picks both the activity type and the action. Mode 0 selects or
 * clears every item in a DraftListActivity. Mode 1 shows or hides that activity's action bar
 * title. Any other mode selects or clears all in a DraftManageFoldersActivity. Every branch
 * returns kotlin Unit.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.ui.common.BaseActivity;

import kotlin.jvm.functions.Function1;

/**
 * Boolean callbacks for the draft activities.
 */
public final class DraftActivityCallback implements Function1 {
    public final int mode;
    public final BaseActivity activity;

    public DraftActivityCallback(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The activity passed in must be the type that its mode casts to, or the call throws
        // ClassCastException. A null p1 throws when it is unboxed.
        switch (mode) {
            case 0: {
                DraftListActivity listActivity = (DraftListActivity) this.activity;
                boolean checked = (Boolean) p1;
                listActivity.selectAllItems(checked);
                return unit;
            }
            case 1: {
                DraftListActivity listActivity = (DraftListActivity) this.activity;
                boolean checked = (Boolean) p1;
                androidx.appcompat.app.ActionBar actionBar = listActivity.getSupportActionBar();
                if (actionBar != null) {
                    // The title shows only when the box is unchecked and the list is not in
                    // selection mode. For example, checked=false with selection mode off gives
                    // true, and either condition set gives false.
                    actionBar.setDisplayShowTitleEnabled(!checked && !listActivity.isSelectionMode());
                }
                return unit;
            }
            default: {
                DraftManageFoldersActivity draftManageFoldersActivity = (DraftManageFoldersActivity) this.activity;
                boolean selectAll = (Boolean) p1;
                draftManageFoldersActivity.selectAll(selectAll);
                return unit;
            }
        }
    }
}
