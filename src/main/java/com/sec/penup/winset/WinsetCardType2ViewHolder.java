/*
 * Keeps a reference to the card view with id cardtype, looked up once when the holder is created
 * so an adapter can bind it without searching again.
 */
package com.sec.penup.winset;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WinsetCardType2ViewHolder extends RecyclerView.ViewHolder {

    public WinsetCardType mWinsetCardType;

    public WinsetCardType2ViewHolder(View itemView) {
        super(itemView);
        mWinsetCardType = itemView.findViewById(R.id.cardtype);
    }
}
