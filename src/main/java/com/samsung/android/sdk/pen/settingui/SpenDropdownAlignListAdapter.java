/*
 * Supplies the four alignment icons for the alignment grid. Each position loads an image by its
 * key through SPenUtilImage and sets a content description from the parallel string array. The
 * icon whose key equals the alignment given at construction is tinted. getItem and getItemId carry
 * no data, so callers work by position. close() releases the image utility, and finalize also
 * calls it.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenDropdownAlignListAdapter extends BaseAdapter {

    public SpenDropdownAlignListAdapter(Context context, String mode, String mAlign, int selectedIconColor) {
        this.mAlign = mAlign;
        mUtilImage = new SPenUtilImage(context, mode, 1.0f);

        Resources res = context.getResources();

        // IMAGE_WIDTH is read with getInteger, so unlike the pixel dimensions below it is not
        // density-scaled.
        IMAGE_WIDTH = res.getInteger(R.integer.text_dropdown_align_image_width);
        LIST_ITEM_HEIGHT = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_item_height);
        IMAGE_PADDING_LEFT = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_item_padding_left);
        IMAGE_PADDING_TOP = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_item_padding_top);
        IMAGE_PADDING_RIGHT = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_item_padding_right);
        IMAGE_PADDING_BOTTOM = res.getDimensionPixelSize(R.dimen.text_dropdown_align_list_item_padding_bottom);
        SELECTED_ICON_COLOR = selectedIconColor;
    }

    public void close() {
        if (mUtilImage != null) {
            mUtilImage.close();
            mUtilImage = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override
    public int getCount() {
        // The count is fixed by imagePath, and description must have the same length and order.
        return imagePath.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgView = null;
        boolean isNew = false;
        Context context = parent.getContext();

        // Only a recycled ImageView is reused; a new view gets its layout params, scaling and
        // padding once, here.
        if (convertView == null || !(convertView instanceof ImageView)) {
            imgView = new ImageView(context);
            imgView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT, LIST_ITEM_HEIGHT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setPadding(IMAGE_PADDING_LEFT, IMAGE_PADDING_TOP, IMAGE_PADDING_RIGHT,
                    IMAGE_PADDING_BOTTOM);
            imgView.setMinimumHeight(LIST_ITEM_HEIGHT);
            isNew = true;
        } else {
            imgView = (ImageView) convertView;
        }

        // The image is requested as a square, IMAGE_WIDTH by IMAGE_WIDTH, from the key appended to
        // mDefaultPath.
        Drawable drawImg = mUtilImage.setDrawableImg(mDefaultPath + imagePath[position],
                IMAGE_WIDTH, IMAGE_WIDTH);

        imgView.setImageDrawable(drawImg);
        // The description is taken by position, so the last key, ALLCENTER, is read as the justify
        // string.
        CharSequence charsequencelabel = context.getResources().getString(description[position]);
        imgView.setContentDescription(charsequencelabel);
        // The matching icon is tinted with SRC_ATOP; a recycled view that doesn't match has its
        // filter cleared because it may carry a tint from an earlier position, while a new view
        // has no filter to clear.
        if (imagePath[position].equals(mAlign)) {
            imgView.setColorFilter(SELECTED_ICON_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            if (isNew == false) {
                imgView.setColorFilter(null);
            }
        }

        return imgView;
    }

    private final String mAlign;

    private SPenUtilImage mUtilImage;

    private int SELECTED_ICON_COLOR;
    private final static String mDefaultPath = "";

    private int IMAGE_WIDTH;
    private int LIST_ITEM_HEIGHT;
    private int IMAGE_PADDING_LEFT;
    private int IMAGE_PADDING_TOP;
    private int IMAGE_PADDING_RIGHT;
    private int IMAGE_PADDING_BOTTOM;

    /**
     * This order must match the label order in SPenDropdownAlign and the description array below.
     */
    private final String[] imagePath = {
            SPenDropdownAlign.TEXT_SETTING_ALIGN_LEFT,
            SPenDropdownAlign.TEXT_SETTING_ALIGN_CENTER,
            SPenDropdownAlign.TEXT_SETTING_ALIGN_RIGHT,
            SPenDropdownAlign.TEXT_SETTING_ALIGN_ALLCENTER
    };

    private final int[] description = {
            R.string.pen_string_align_left,
            R.string.pen_string_align_center,
            R.string.pen_string_align_right,
            R.string.pen_string_align_justify
    };
}
