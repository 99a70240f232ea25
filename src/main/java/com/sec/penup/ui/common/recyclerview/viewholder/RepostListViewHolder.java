/*
 * Passes R.layout.repost_list_item to BaseCommentViewHolder and also keeps the row's
 * secondaryContent view as secondaryText.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.view.View;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetListSecondaryText;

public final class RepostListViewHolder extends BaseCommentViewHolder {

    public final WinsetListSecondaryText secondaryText;

    public RepostListViewHolder(View view) {
        super(view, R.layout.repost_list_item);
        secondaryText = view.findViewById(R.id.secondaryContent);
    }
}
