package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanelListener;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopupCallback;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMarker;
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import kotlin.Pair;

public final class PaletteChangeListener implements ColorSettingsMarker, ColorPopupCallback, ColorPanelListener {
    public final ProDrawingViewController viewState;

    public PaletteChangeListener(ProDrawingViewController proDrawingViewController) {
        this.viewState = proDrawingViewController;
    }

    /**
     * Toggles the favourite palette. When favoritePalette.a is false, h() is called. Otherwise a
     * is reset and the layout is hidden.
     */
    public void refreshPalette() {
        Pair<Float, Float> palettePosition;
        ProDrawingViewController proDrawingViewController = this.viewState;
        androidx.compose.runtime.tooling.l_2 favoritePalette = proDrawingViewController.favoritePalette;
        DrawingPresenter drawingPresenter = proDrawingViewController.presenter;
        // Tools are locked on every call, on both the show path and the hide path, whenever a
        // presenter exists.
        if (drawingPresenter != null) {
            ((ProDrawingPresenterImpl) drawingPresenter).lockTools(true);
        }
        // The default position applies only to a palette the user has not dragged, and only on the
        // h() path.
        if (!((FavoriteColorPaletteLayoutBinding) favoritePalette.c).paletteLayout.moved && !favoritePalette.a) {
            float origin = 0.0f;
            QuickSettingsPanel quickSettingsController = proDrawingViewController.toolSettings;
            if (quickSettingsController != null) {
                palettePosition = quickSettingsController.getFloatingPosition();
            } else {
                palettePosition = new Pair<>(Float.valueOf(origin), Float.valueOf(origin));
            }
            favoritePalette.f(palettePosition);
        }
        if (!favoritePalette.a) {
            favoritePalette.h();
            return;
        }
        // a is cleared before hiding, so the next call takes the h() path.
        favoritePalette.a = false;
        FavoriteColorPaletteLayoutBinding favoriteColorPaletteLayoutBinding = (FavoriteColorPaletteLayoutBinding) favoritePalette.c;
        PelsaTiaUtils.hideLayout(favoriteColorPaletteLayoutBinding.paletteLayout, favoriteColorPaletteLayoutBinding.paletteCard, false);
    }

    /** The colour panel's palette button shows or hides the favourite palette. */
    @Override
    public void onColorPaletteClick() {
        refreshPalette();
    }

    // The panel's other buttons: this version names no action for them here.
    @Override
    public void onColorHistoryClick() {
    }

    @Override
    public void onPanelButtonClick() {
    }

    @Override
    public void onColorChipClick() {
    }

    @Override
    public void onColorPickerClick() {
    }
}
