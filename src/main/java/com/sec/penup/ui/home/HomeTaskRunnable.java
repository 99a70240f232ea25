/*
 * Runnable that asks its HomeFragment to play the visible BelteVan items, making that same call
 * for type 0 and for every other type.
 */
package com.sec.penup.ui.home;

public final class HomeTaskRunnable implements Runnable {
    public final int type;
    public final HomeFragment owner;

    public HomeTaskRunnable(HomeFragment homeFragment, int i) {
        this.type = i;
        this.owner = homeFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.owner.playVisibleBelteVan();
                return;
            default:
                this.owner.playVisibleBelteVan();
                return;
        }
    }
}
