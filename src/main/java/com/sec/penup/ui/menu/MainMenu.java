/*
 * Turns its single LinearLayout child of menu items into a drop-down popup menu. bindItemListeners
 * registers this view as the click listener on the items, showMenu wraps the view in a new
 * PopupWindow placed below an anchor, and onClick forwards the clicked item to the
 * ItemSelectListener and then closes the popup. The popupWindow field is shared by showMenu,
 * hideMenu, onClick and onConfigurationChanged, and each of them clears it after dismissing.
 */
package com.sec.penup.ui.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.sec.penup.R;

public class MainMenu extends ScrollView implements View.OnClickListener {
    /**
     * Receives selections from onClick; while it is null, clicks neither report an item nor close
     * the popup.
     */
    private ItemSelectListener itemSelectListener;
    /**
     * Null whenever no popup is held; set only by showMenu.
     */
    private PopupWindow popupWindow;

    public MainMenu(Context context) {
        super(context);
        initialize(context, null);
    }

    public MainMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MainMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public MainMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void applyStyle(Context context) {
        setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.menu_drop_down_width));
        setBackground(ContextCompat.getDrawable(context, R.drawable.main_menu_rounded_border));
    }

    private void initialize(Context context, AttributeSet attrs) {
        applyStyle(context);
        bindItemListeners();
    }

    /**
     * Searches only the direct children of the first child, which must be a LinearLayout or the
     * cast throws; returns the first MainMenuItem whose view id equals id, or null.
     */
    public MainMenuItem findItem(int id) {
        if (getChildCount() == 0) {
            return null;
        }
        LinearLayout mainLayout = (LinearLayout)getChildAt(0);
        for (int i = 0, count = mainLayout.getChildCount(); i < count; i++) {
            View v = mainLayout.getChildAt(i);
            if (v instanceof MainMenuItem && v.getId() == id) {
                return (MainMenuItem)v;
            }
        }
        return null;
    }

    /**
     * Does nothing while the menu has no child; being public, it can be run again once items
     * exist, and each run resets every NewCountItem's count to 0.
     */
    public void bindItemListeners() {
        if (getChildCount() == 0) {
            return;
        }
        LinearLayout mainLayout = (LinearLayout)getChildAt(0);
        for (int i = 0, count = mainLayout.getChildCount(); i < count; i++) {
            View v = mainLayout.getChildAt(i);
            // A NewCountItem gets the listener whatever its type, while any other view gets it
            // only if it is a MainMenuItem.
            if (!(v instanceof NewCountItem)) {
                if (v instanceof MainMenuItem) {
                    v.setOnClickListener(this);
                }
                continue;
            }

            NewCountItem newCountItem = (NewCountItem)v;
            newCountItem.setNewCount(0);
            newCountItem.setOnClickListener(this);
        }
    }

    public void showMenu(View anchor, int menuOffsetX, int menuOffsetY) {
        // The measured width is read below for the x offset, so the view is measured before any
        // popup shows it.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Any earlier popup is dismissed before the new one is built, so at most one popup is held
        // for this view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(anchor.getContext(), R.drawable.main_menu_rounded_border));
        // Converts 2dp to pixels and truncates, e.g. density 2.625 gives 5.25, stored as 5.
        popupWindow.setElevation((int)(2 * Resources.getSystem().getDisplayMetrics().density));

        // Align the menu with the anchor's end edge, mirrored for right-to-left layouts
        int xOffset = -getMeasuredWidth() + anchor.getWidth() + menuOffsetX;
        // With a measured width of 300, an anchor width of 48 and menuOffsetX 8, the left-to-right
        // offset is -300+48+8 = -244, while right-to-left uses -48-8 = -56.
        if (ViewCompat.getLayoutDirection(anchor) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            xOffset = -anchor.getWidth() - menuOffsetX;
        }

        popupWindow.showAsDropDown(anchor, xOffset, menuOffsetY);
    }

    public void hideMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed only after a listener has received a MainMenuItem; other clicks
        // leave it open.
        if (itemSelectListener != null && v instanceof MainMenuItem) {
            itemSelectListener.onItemSelected((MainMenuItem) v);
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // An open popup is closed on any configuration change, and showMenu must be called again
        // to reopen it.
        hideMenu();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(MainMenuItem item);
    }
}
