/*
 * Click listener for a BannerViewHolder's banner navigation. Kind 0 moves the pager to
 * getWrappedPosition(-1), and any other kind to getWrappedPosition(1).
 */
package com.sec.penup.ui.home;

import android.view.View;

public final class HomeNavClickListener implements View.OnClickListener {
    public final BannerViewHolder owner;
    public final int kind;

    public HomeNavClickListener(BannerViewHolder bannerViewHolder, int kind) {
        this.kind = kind;
        this.owner = bannerViewHolder;
    }

    // Moves the banner pager one page back or forward.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        BannerViewHolder bannerViewHolder = this.owner;
        switch (kind) {
            case 0:
                // Passing true makes the page change animate. The target comes from the holder's
                // getWrappedPosition, so what happens past either end is decided there.
                bannerViewHolder.getBinding().bannerPager.setCurrentItem(bannerViewHolder.getWrappedPosition(-1), true);
                break;
            default:
                bannerViewHolder.getBinding().bannerPager.setCurrentItem(bannerViewHolder.getWrappedPosition(1), true);
                break;
        }
    }
}
