/*
 * Wraps one int and one target object in a Runnable, and when run, casts the target according to
 * kind and acts on it. Kind 0 hands the int to SpenFavoritePenLayout. Kind 1 treats the int as a
 * brush list position, stores the selection and moves the brush activity to it. Kind 2 passes a
 * non-null SoundPool to a ColorSettingsCallback built from the int. Kind 3 passes the int as a
 * font retrieval failure. Any other kind updates a PenSettingView2 layout. The target must match
 * the cast for its kind, or run throws ClassCastException.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.media.SoundPool;
import android.view.View;

import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BrushCategoryAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsCallback;
import com.sec.penup.ui.main.MainBaseActivity;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.Optional;

import belvevel.BelveVelFragment;

import font.FontRetrievalCallback;

import app.evlatec.PenSettingView2;

// Runs one of several deferred tasks, chosen by kind, with an int argument.
public final class FavoritePenTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 3, including negatives, takes the
     * default PenSettingView2 path.
     */
    public final int $kind;
    public final Object $target;
    /**
     * The int given to the chosen branch; its meaning depends on kind.
     */
    public final int $type;

    /**
     * Argument order differs from field order: type comes first, then kind, then target.
     */
    public FavoritePenTaskRunnable(int type, int kind, Object target) {
        this.$kind = kind;
        this.$target = target;
        this.$type = type;
    }

    @Override
    public final void run() {
        int type = this.$type;
        Object target = this.$target;
        switch (this.$kind) {
            case 0:
                SpenFavoritePenLayout.runOnPostDelay$lambda$7((SpenFavoritePenLayout) target, type);
                return;
            case 1: {
                // The adapter's controller listener must be a BelveVelFragment, and type must be a
                // valid index into its brushes list.
                BelveVelFragment fragment = (BelveVelFragment) ((BrushCategoryAdapter) target).controller.listener;
                fragment.selectedPosition = type;
                String brushId = ((BrushInfo) fragment.brushes.get(type)).id;
                // The selection is stored in BelveVel only while the repository has a current
                // entry.
                if (BrushRepository.getInstance().current != null) {
                    BelveVel.setSelectedBrush(brushId);
                }
                // Without an observer, only the fragment's selection changes and the activity is
                // left as it is.
                DataObserverAdapter observer = fragment.observer;
                if (observer != null) {
                    BelveVelActivity activity = (BelveVelActivity) observer.activity;
                    // When the brush settings fragment is current, back is pressed before the list
                    // and preview are moved to the new position.
                    if ("BRUSH_SETTINGS_FRAGMENT_TAG".equals(activity.currentFragmentTag)) {
                        activity.onBackPressed();
                    }
                    activity.listFragment.setSelectedPosition(type, true, false);
                    activity.previewView.setPosition(type);
                    // This is set after onBackPressed, so the activity ends up marked as showing
                    // the list whichever fragment was current before.
                    activity.currentFragmentTag = "BRUSH_LIST_FRAGMENT_TAG";
                    activity.refreshViews();
                }
                return;
            }
            case 2: {
                // Reads MainBaseActivity's static state before the sound pool is used.
                int tab = MainBaseActivity.currentTab;
                // A null target skips the callback; otherwise the ColorSettingsCallback built from
                // type and 9 receives the SoundPool.
                Optional.ofNullable((SoundPool) target).ifPresent(new ColorSettingsCallback(type, 9));
                return;
            }
            case 3:
                ((FontRetrievalCallback) target).onFontRetrievalFailed(type);
                return;
            default: {
                PenSettingView2 view = (PenSettingView2) target;
                // The layout changes only when the view is expanded and type is 1; onPostDelayed
                // still runs for every type.
                if (!view.isCollapsed && type == 1) {
                    SpenBrushPenLayoutInterface evlaTec = view.brushPenLayout;
                    // Only a SpenBrushPenTypeLayout is switched to view mode 2 and has its overlay
                    // hidden; other layouts go straight to refreshLayout.
                    if (evlaTec != null && evlaTec instanceof SpenBrushPenTypeLayout) {
                        ((SpenBrushPenTypeLayout) evlaTec).setViewMode(2, false);
                        View overlay = view.overlayView;
                        if (overlay != null) {
                            // 8 is View.GONE, so the overlay is hidden and takes no layout space.
                            overlay.setVisibility(8);
                        }
                    }
                    view.refreshLayout();
                }
                // Example: a collapsed view with type 1 skips the block above and only calls
                // onPostDelayed(1).
                view.onPostDelayed(type);
                return;
            }
        }
    }
}
