/*
 * Click listener tied to one position in a FeedAdapter. On click it calls openArtworkDetail with
 * that position and a second argument chosen by kind: 1 for kind 0, and 3 for any other kind.
 */
package com.sec.penup.ui.feed;

import android.view.View;

public final class FeedItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedAdapter adapter;
    public final int position;

    public FeedItemClickListener(FeedAdapter feedAdapter, int position, int kind) {
        this.kind = kind;
        this.adapter = feedAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        switch (kind) {
            case 0:
                this.adapter.openArtworkDetail(position, 1);
                break;
            default:
                this.adapter.openArtworkDetail(position, 3);
                break;
        }
    }
}
