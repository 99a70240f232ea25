/*
 * Declares a dialog listener that receives the category list in its new order.
 */
package com.sec.penup.ui.common.dialog.listener;

import com.sec.penup.model.CategoryItem;

import java.util.ArrayList;

public interface OnCategoryReorderListener extends BaseDialogListener {
    void onOrderChanged(ArrayList<CategoryItem> items);
}
