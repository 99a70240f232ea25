/*
 * Tracks with one dirty flag whether the player app bar binding needs a rebind: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it without binding any values, and
 * hasPendingBindings reports it. All three methods read or write the flag under the binding's own
 * lock, so each sees the others' changes from any thread.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.winset.WinsetTabLayout;

public final class AppBarPlayerBindingImpl extends AppBarPlayerBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so clearing the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so the rebind it asks for finds work pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public AppBarPlayerBindingImpl(Object component, View root, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, PlayerView playerView, Button actionButton, CardView card, WinsetTabLayout tabLayout, ViewPager2 pager, FrameLayout frame) {
        // Only forwards the root and child views to the base binding.
        super(component, root, appBar, collapsingToolbar, coordinator, playerView, actionButton, card, tabLayout, pager, frame);
    }
}
