/*
 * Re-lays out the colour popup and the favourite colour palette against the quick settings panel,
 * then republishes the pop-over placement. Kind 0 only posts a kind 1 copy of itself 50 ms later;
 * any other kind does the work. That work moves the popup and the palette to the panel's positions
 * unless the user has dragged them. It then refreshes the palette's adapter, page indicator, empty
 * text and card colour, and resets the handle and root sizes from resources. Finally it stores new
 * pop-over points and flags on PopOverHelper and broadcasts update_popover_position locally.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.common.PopOverHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter2;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import compat.ColorResolver;
import kotlin.Pair;

public final class PaletteLayoutUpdater implements Runnable {
    public final int kind;
    public final ProDrawingViewController state;

    public PaletteLayoutUpdater(int kind, ProDrawingViewController proDrawingViewController) {
        this.kind = kind;
        this.state = proDrawingViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Pair<Float, Float> pair;
        Pair<Float, Float> pair2;
        switch (this.kind) {
            case 0:
                // new Handler() binds to the calling thread's Looper, so kind 0 must run on a
                // thread that has one. The 50 ms delay pushes the re-layout behind the messages
                // already queued.
                new Handler().postDelayed(new PaletteLayoutUpdater(1, this.state), 50L);
                return;
            default:
                // With no quick settings panel, both target positions fall back to (0, 0).
                float origin = 0.0f;
                ProDrawingViewController proDrawingViewController = this.state;
                ColorPopup colorPopup = proDrawingViewController.colorPopup;
                QuickSettingsPanel quickSettingsController = proDrawingViewController.toolSettings;
                if (quickSettingsController != null) {
                    pair = quickSettingsController.getPopupPosition();
                } else {
                    pair = new Pair<>(Float.valueOf(origin), Float.valueOf(origin));
                }
                // A popup the user has dragged keeps its own place; only one that has not been
                // moved follows the panel.
                if (!colorPopup.moved) {
                    colorPopup.setPosition(pair);
                }
                androidx.compose.runtime.tooling.FavoriteColorPalette favoritePalette = proDrawingViewController.favoritePalette;
                QuickSettingsPanel quickSettingsController2 = proDrawingViewController.toolSettings;
                if (quickSettingsController2 != null) {
                    pair2 = quickSettingsController2.getFloatingPosition();
                } else {
                    pair2 = new Pair<>(Float.valueOf(origin), Float.valueOf(origin));
                }
                // These casts require a SpenProDrawingActivity, a
                // FavoriteColorPaletteLayoutBinding and a ColorPaletteAdapter2; any other type
                // throws ClassCastException here.
                SpenProDrawingActivity spenProDrawingActivity = (SpenProDrawingActivity) favoritePalette.activity;
                FavoriteColorPaletteLayoutBinding favoriteColorPaletteLayoutBinding = (FavoriteColorPaletteLayoutBinding) favoritePalette.layoutBinding;
                ColorPaletteAdapter2 colorPaletteAdapter2 = (ColorPaletteAdapter2) favoritePalette.adapter;
                // The adapter may not exist yet. Only when it does are the pages re-bound and the
                // indicator synced to the pager's current page.
                if (colorPaletteAdapter2 != null) {
                    colorPaletteAdapter2.notifyDataSetChanged();
                    favoriteColorPaletteLayoutBinding.pageIndicator.selectPage(favoriteColorPaletteLayoutBinding.favoriteColorPaletteViewPager.getCurrentItem());
                }
                // The text and card colour are read again from the activity, so they follow its
                // current resources.
                favoriteColorPaletteLayoutBinding.emptyText.setText(spenProDrawingActivity.getText(R.string.empty_favorites_palette_title));
                View rootView = favoriteColorPaletteLayoutBinding.rootView;
                favoriteColorPaletteLayoutBinding.innerLayout.setCardBackgroundColor(ColorResolver.getColor(spenProDrawingActivity, R.color.color_panel_bg));
                if (!favoriteColorPaletteLayoutBinding.paletteLayout.moved) {
                    favoritePalette.setPosition(pair2);
                }
                Resources resources = spenProDrawingActivity.getResources();
                if (resources != null) {
                    // Each layout-params block is applied only when the params have the expected
                    // parent type; otherwise that view keeps its current size.
                    ViewGroup.LayoutParams layoutParams = favoriteColorPaletteLayoutBinding.handle.getLayoutParams();
                    LinearLayout.LayoutParams touchAreaParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
                    if (touchAreaParams != null) {
                        touchAreaParams.width = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_touch_area_width);
                        touchAreaParams.height = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_touch_area_height);
                        touchAreaParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.floating_color_palette_handle_bottom_margin);
                    }
                    ViewGroup.LayoutParams handleLayoutParams = favoriteColorPaletteLayoutBinding.handleImage.getLayoutParams();
                    FrameLayout.LayoutParams handleParams = handleLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) handleLayoutParams : null;
                    if (handleParams != null) {
                        handleParams.width = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_width);
                        handleParams.height = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_height);
                        handleParams.topMargin = resources.getDimensionPixelSize(R.dimen.pro_drawing_floating_handle_margin_top);
                    }
                    ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
                    LinearLayout.LayoutParams rootParams = rootLayoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) rootLayoutParams : null;
                    if (rootParams != null) {
                        rootParams.width = resources.getDimensionPixelSize(R.dimen.floating_color_palette_width);
                        rootParams.height = resources.getDimensionPixelSize(R.dimen.floating_color_palette_height);
                    }
                    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.floating_color_palette_padding_horizontal);
                    // The same horizontal padding goes on the left and right, while the existing
                    // top and bottom padding are kept.
                    rootView.setPadding(dimensionPixelSize, rootView.getPaddingTop(), dimensionPixelSize, rootView.getPaddingBottom());
                }
                // The pop-over step needs the activity behind activityRef. If that activity has
                // been cleared, the method returns without touching PopOverHelper.
                BaseActivity baseActivity = (BaseActivity) proDrawingViewController.activityRef.get();
                if (baseActivity != null) {
                    QuickSettingsPanel quickSettingsController3 = proDrawingViewController.toolSettings;
                    // The local names do not match the getters: offsetX holds the panel's centre Y
                    // and offsetY its popup X offset, and they go to computePopOverPoints in that
                    // order. Without a panel, both are 0 and the side flag is true.
                    int offsetX = quickSettingsController3 != null ? quickSettingsController3.getQuickSettingsCenterY() : 0;
                    QuickSettingsPanel quickSettingsController4 = proDrawingViewController.toolSettings;
                    int offsetY = quickSettingsController4 != null ? quickSettingsController4.getPopupXOffset() : 0;
                    QuickSettingsPanel quickSettingsController5 = proDrawingViewController.toolSettings;
                    boolean flagSet = quickSettingsController5 != null ? quickSettingsController5.isOnLeftSide() : true;
                    // The points and flags are static, so every reader of PopOverHelper shares
                    // them. They are set before the broadcast so that receivers of
                    // update_popover_position find the new values.
                    PopOverHelper.popOverPoints = PopOverHelper.INSTANCE.computePopOverPoints(baseActivity, offsetX, offsetY);
                    PopOverHelper.popOverFlags = PopOverHelper.INSTANCE.buildPopOverFlags(flagSet);
                    LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(new Intent("update_popover_position"));
                    return;
                }
                return;
        }
    }
}
