/*
 * Shows a popup list of string choices beside an anchor view and reports the chosen entry to one
 * listener. setContentInfo must run first: it wraps the caller's list view in a frame used as the
 * popup content, copies the strings and registers this object for item clicks. show then
 * highlights the current value and opens the popup. A click passes the clicked position and its
 * string to the listener, then dismisses. close drops the listener and list state before the base
 * class releases the popup.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;

class SpenDropdownList extends SPenDropdownView implements AdapterView.OnItemClickListener {

    private int mSelectIndex;
    private ArrayList<String> mItemList;
    private AbsListView mListView;

    public interface OnItemSelectListener {
        void onItemSelect(int index, String value);
    }

    public boolean VISIBLE = false;

    private OnItemSelectListener mActionListener;
    static int SELECTED_ICON_COLOR = 0xfffe4702;

    public SpenDropdownList(View anchorView, Rect rect) {
        super(anchorView, rect);
    }

    /**
     * Returns -1 before setContentInfo or when the value is absent; with duplicate strings the
     * first match wins, e.g. ["A","B","A"] gives 0 for "A".
     */
    private int getItemIndex(String value) {
        int result = -1;
        if (mItemList != null) {
            result = mItemList.indexOf(value);
        }
        return result;
    }

    /**
     * The index must lie within the copied list, since ArrayList.get is not bounds-checked here;
     * returns null only before setContentInfo.
     */
    private String getItemValue(int index) {
        String result = null;
        if (mItemList != null) {
            result = mItemList.get(index);
        }
        return result;
    }

    /**
     * Resets to the state before setContentInfo, so a later show does nothing until content is set
     * again.
     */
    private void init() {
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
        mListView = null;
        mSelectIndex = -1;
    }

    public void changeOrientation(Configuration config) {
        dismiss();
    }

    @Override
    public void close() {
        Log.d("SpenDropdownList", " close()");

        // Cleared first so no item callback can reach the old listener during teardown.
        mActionListener = null;
        init();

        super.close();
    }

    protected int getSelectedIndex() {
        return mSelectIndex;
    }

    /**
     * The listener gets the value for the same position the list view reported, so the list view's
     * order must match the copied strings.
     */
    protected void itemClick(int index) {
        if (mActionListener != null) {
            mActionListener.onItemSelect(index, getItemValue(index));
        }
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        itemClick(position);
    }

    public void setActionListener(OnItemSelectListener listener) {
        mActionListener = listener;
    }

    protected void setContentInfo(@NonNull AbsListView listView, @NonNull ArrayList<String> itemList) {
        FrameLayout frameLayout = new FrameLayout(listView.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(listView);
        setContentView(frameLayout);

        // A private copy, so later changes to the caller's list do not shift index-to-value
        // lookups.
        mItemList = new ArrayList<String>();
        mItemList.addAll(itemList);
        mListView = listView;
        mListView.setOnItemClickListener(this);
    }

    /**
     * Does nothing until setContentInfo has supplied a list view. An unknown or null selectedItem
     * leaves the list's selection unchanged and still opens the popup.
     */
    public void show(View anchor, String selectedItem) {
        if (mListView != null) {
            mSelectIndex = getItemIndex(selectedItem);
            if (mSelectIndex != -1) {
                mListView.setSelection(mSelectIndex);
            }
            super.show(anchor);
        }
    }
}
