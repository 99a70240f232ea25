/*
 * Builds the erase-all submenu by inflating a layout and pinning it bottom-centre with side and
 * bottom margins taken from dimension resources. It also gives the menu a popup background clipped
 * to its outline. Clicked view IDs are translated into the public item constants: the erase-all
 * entry becomes 0, the current-page entry becomes 1, and anything else becomes -1.
 */
package com.samsung.android.sdk.pen.setting.remover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.setting.common.SpenOptionMenu;
import com.samsung.android.spen.R;

/**
 * The SpenEraseAllMenu class provides submenus for the erase menu.
 */
public class SpenEraseAllMenu extends SpenOptionMenu {
    private static final String TAG = "SpenEraseAllMenu";
    /**
     * Erase all pages.
     */
    public static final int ITEM_ID_ALL = 0;
    /**
     * Erase current page.
     */
    public static final int ITEM_ID_CURRENT_PAGE = 1;

    /**
     * Closes the menu.
     */
    public void close() {
        super.close();
    }

    /**
     * Constructs an SpenEraseAllMenu object.
     * @param context The context of the application.
     */
    public SpenEraseAllMenu(Context context) {
        super(context);
    }

    protected ViewGroup initView(Context context) {
        // The layout is inflated with a null parent, so its layout params are supplied below when
        // the view is added.
        LinearLayout rootView = (LinearLayout) View
                .inflate(getContext(), R.layout.setting_erase_all_menu_layout, null);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Bottom alignment plus horizontal centring keep the menu at the bottom middle of its
        // parent.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        int hMarginSide = context.getResources().getDimensionPixelSize(R.dimen.remover_sub_menu_margin_side);
        int hMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.remover_sub_menu_margin_bottom);

        // Start and end margins share one value, so the side gaps stay symmetric in either layout
        // direction.
        rlp.setMarginStart(hMarginSide);
        rlp.bottomMargin = hMarginBottom;
        rlp.setMarginEnd(hMarginSide);

        addView(rootView, rlp);

        setBackgroundResource(R.drawable.remover_erase_all_popup_bg);
        // Clipping to the outline keeps children drawn inside the background's shape.
        setClipToOutline(true);

        return rootView;
    }

    protected int getItemID(int resId) {
        // -1 is returned for any ID other than the two menu entries.
        int itemID = -1;

        if (resId == R.id.erase_all) {
            itemID = ITEM_ID_ALL;
        } else if (resId == R.id.erase_current_page) {
            itemID = ITEM_ID_CURRENT_PAGE;
        }
        return itemID;
    }
}
