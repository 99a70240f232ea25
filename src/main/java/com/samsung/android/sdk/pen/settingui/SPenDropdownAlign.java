/*
 * Builds the text-alignment dropdown. Four alignment keys are handed to the base dropdown as
 * labels, and a single-column grid shows them as icons. The grid's icons come from
 * SpenDropdownAlignListAdapter, which tints the one whose key equals the alignment passed in. The
 * window width is then set from a separate dimension.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.samsung.android.spen.R;

import java.util.ArrayList;

class SPenDropdownAlign extends SpenDropdownList {

    public SPenDropdownAlign(View anchor, String mAlign, Rect marginRect) {
        super(anchor, marginRect);

        Context mContext = anchor.getContext();

        final int TEXT_DROPDOWN_LIST_WIDTH;
        final int DROPDOWN_WIDTH;

        Resources res = mContext.getResources();

        TEXT_DROPDOWN_LIST_WIDTH = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_width);
        DROPDOWN_WIDTH = res.getDimensionPixelSize(R.dimen.text_dropdown_align_width);

        // This order must match the adapter's imagePath array, so that label i and grid row i
        // refer to the same alignment.
        ArrayList<String> mLabelArray = new ArrayList<String>();
        mLabelArray.add(TEXT_SETTING_ALIGN_LEFT);
        mLabelArray.add(TEXT_SETTING_ALIGN_CENTER);
        mLabelArray.add(TEXT_SETTING_ALIGN_RIGHT);
        mLabelArray.add(TEXT_SETTING_ALIGN_ALLCENTER);

        GridView gridView = new GridView(mContext);

        // The grid's width comes from the list-width dimension and the window's width from a
        // different one, and the grid is centered horizontally inside its parent.
        RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(TEXT_DROPDOWN_LIST_WIDTH,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gridViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gridView.setLayoutParams(gridViewParams);
        gridView.setNumColumns(1);
        // mAlign is compared against each key to choose which icon row gets tinted.
        gridView.setAdapter(new SpenDropdownAlignListAdapter(mContext, "", mAlign, SELECTED_ICON_COLOR));
        setContentInfo(gridView, mLabelArray);
        setWindowWidth(DROPDOWN_WIDTH);
    }

    /**
     * Each key is both a label for the base dropdown and the image-path suffix that
     * SpenDropdownAlignListAdapter loads.
     */
    static protected final String TEXT_SETTING_ALIGN_LEFT = "text_setting_align_left";
    static protected final String TEXT_SETTING_ALIGN_CENTER = "text_setting_align_center";
    static protected final String TEXT_SETTING_ALIGN_RIGHT = "text_setting_align_right";
    static protected final String TEXT_SETTING_ALIGN_ALLCENTER = "text_setting_align_allcenter";
}
