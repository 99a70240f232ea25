/*
 * Holds the rows of a drop-down menu and shows them in a PopupWindow next to an anchor view.
 * inflateMenu inflates a menu layout whose root is this class, then initItems sets this view as
 * the click handler of each item row, and findItem looks rows up by view id. show builds a fresh
 * popup each time. An item click, a dismiss call or a configuration change closes it, and item
 * clicks are passed to the ItemSelectListener.
 */
package com.sec.penup.winset.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.sec.penup.R;

/**
 * <p>
 * This is one of the UI components in WINSET.<br/>
 * </p>
 */
public class WinsetMoreMenu extends ScrollView implements View.OnClickListener {
    private ItemSelectListener itemSelectListener;
    private PopupWindow popupWindow;

    public WinsetMoreMenu(Context context) {
        super(context);
        init(context);
    }

    public WinsetMoreMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WinsetMoreMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WinsetMoreMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public static WinsetMoreMenu inflateMenu(Context context, int menuRes) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the menu layout's root to be a WinsetMoreMenu. Items are wired here
        // and not in the constructors because the children are added only after the root has been
        // constructed.
        WinsetMoreMenu winsetMoreMenu = (WinsetMoreMenu) inflater.inflate(menuRes, null);

        winsetMoreMenu.initItems();

        return winsetMoreMenu;
    }

    private void init(Context context) {
        setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.more_menu_min_width));
        setBackground(ContextCompat.getDrawable(context, R.drawable.winset_more_menu_border));

    }

    public WinsetMoreMenuItem findItem(int itemId) {
        if (getChildCount() == 0) {
            return null;
        }

        WinsetMoreMenuItem item = null;
        // Rows are expected inside a LinearLayout that is the first child. Other child types are
        // skipped and the first row with a matching id wins, so null comes back when there are no
        // children or no match.
        LinearLayout contentLayout = (LinearLayout) getChildAt(0);
        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = contentLayout.getChildAt(i);

            if (!(child instanceof WinsetMoreMenuItem)) {
                continue;
            }

            if (child.getId() == itemId) {
                item = (WinsetMoreMenuItem) child;
                break;
            }
        }

        return item;
    }

    public void initItems() {
        if (getChildCount() == 0) {
            return;
        }

        LinearLayout contentLayout = (LinearLayout) getChildAt(0);
        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = contentLayout.getChildAt(i);

            // Count items have their count reset to zero before they are wired.
            if (child instanceof WinsetMoreMenuCountItem) {
                ((WinsetMoreMenuCountItem) child).setCount(0);
                child.setOnClickListener(this);
            } else if (child instanceof WinsetMoreMenuItem) {
                child.setOnClickListener(this);
            }
        }
    }

    public void show(View attachedView) {
        // Measuring first makes getMeasuredWidth valid for the offset below. Any earlier popup is
        // dismissed, so the field holds at most one.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        dismiss();
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        float density = Resources.getSystem().getDisplayMetrics().density;
        // Density comes from the system display metrics, and the elevation is 2 dp truncated to
        // whole pixels.
        popupWindow.setElevation((int) (density * 2));

        // the popup overlaps the anchor and is aligned to its end edge
        int yOffset = -attachedView.getHeight() + (int) (density * 8);
        int xOffset;

        // With density 3 and an anchor 144 px high, yOffset is -144 + 24 = -120, which puts the
        // popup's top 24 px below the anchor's top. In left-to-right layout, a 600 px menu gets
        // xOffset -600 + 144 - 24 = -480. The right-to-left branch uses only the anchor width and
        // 8 dp.
        if (ViewCompat.getLayoutDirection(attachedView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            xOffset = -attachedView.getWidth() + (int) (density * 8);
        } else {
            xOffset = -getMeasuredWidth() + attachedView.getWidth() - (int) (density * 8);
        }

        popupWindow.showAsDropDown(attachedView, xOffset, yOffset);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The popup stays open when no listener is set; when one is set, it runs before the popup
        // closes.
        if (itemSelectListener != null && view instanceof WinsetMoreMenuItem) {

            itemSelectListener.onItemSelected((WinsetMoreMenuItem) view);
            dismiss();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The popup's position was worked out from the old anchor size, so the popup is closed
        // rather than left in a stale place.
        dismiss();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(WinsetMoreMenuItem item);
    }
}
