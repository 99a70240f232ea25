/*
 * Single-method callback that passes a selected CollectionItem back to its listener.
 */
package com.sec.penup.ui.common.dialog;

import com.sec.penup.model.CollectionItem;

public interface CommonDialogCallback {
    void onCollectionItemSelected(CollectionItem item);
}
