package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanelListener;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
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
     * Toggles the favourite palette. When favoritePalette.shown is false, show() is called. Otherwise a
     * is reset and the layout is hidden.
     */
    public void refreshPalette() {
        Pair<Float, Float> palettePosition;
        ProDrawingViewController proDrawingViewController = this.viewState;
        androidx.compose.runtime.tooling.FavoriteColorPalette favoritePalette = proDrawingViewController.favoritePalette;
        DrawingPresenter drawingPresenter = proDrawingViewController.presenter;
        // Tools are locked on every call, on both the show path and the hide path, whenever a
        // presenter exists.
        if (drawingPresenter != null) {
            ((ProDrawingPresenterImpl) drawingPresenter).lockTools(true);
        }
        // The default position applies only to a palette the user has not dragged, and only on the
        // h() path.
        if (!((FavoriteColorPaletteLayoutBinding) favoritePalette.layoutBinding).paletteLayout.moved && !favoritePalette.shown) {
            float origin = 0.0f;
            QuickSettingsPanel quickSettingsController = proDrawingViewController.toolSettings;
            if (quickSettingsController != null) {
                palettePosition = quickSettingsController.getFloatingPosition();
            } else {
                palettePosition = new Pair<>(Float.valueOf(origin), Float.valueOf(origin));
            }
            favoritePalette.setPosition(palettePosition);
        }
        if (!favoritePalette.shown) {
            favoritePalette.show();
            return;
        }
        // a is cleared before hiding, so the next call takes the h() path.
        favoritePalette.shown = false;
        FavoriteColorPaletteLayoutBinding favoriteColorPaletteLayoutBinding = (FavoriteColorPaletteLayoutBinding) favoritePalette.layoutBinding;
        PelsaTiaUtils.hideLayout(favoriteColorPaletteLayoutBinding.paletteLayout, favoriteColorPaletteLayoutBinding.paletteCard, false);
    }

    /** The colour panel's palette button shows or hides the favourite palette. */
    @Override
    public void onColorPaletteClick() {
        refreshPalette();
    }

    /**
     * Opens colour settings on its colour tabs (menu type 0) with the pen's colour, as a pop-over beside the quick
     * settings (the place PaletteLayoutUpdater keeps it at); its result (6006) comes back to the pen.
     */
    public void onNewColorImport() {
        SpenProDrawingActivity activity = this.viewState.activityRef.get();
        QuickSettingsPanel quickSettings = this.viewState.toolSettings;
        if (activity != null) {
            activity.getActivityLauncher().launchColorSettings(0, ColorSettingsModel.getInstance().getCurrentColor(),
                    quickSettings != null ? quickSettings.getQuickSettingsCenterY() : 0,
                    quickSettings != null ? quickSettings.getPopupXOffset() : 0,
                    quickSettings == null || quickSettings.isOnLeftSide());
        }
    }

    /** The recent colours: colour settings, whose colour tabs show them. */
    @Override
    public void onColorHistoryClick() {
        onNewColorImport();
    }

    /** The panel button: colour settings with the pen's colour, the eyedropper left and the colour popup hidden first. */
    @Override
    public void onPanelButtonClick() {
        ProDrawingViewController.showToolPopup(ColorSettingsModel.getInstance().getCurrentColor(), this.viewState);
    }

    /** The current colour's chip opens colour settings with that colour. */
    @Override
    public void onColorChipClick() {
        onNewColorImport();
    }

    /**
     * Shows the colour popup (the picker that colorPickerRequested keeps over tool changes) beside the quick settings
     * with the pen's colour, as colour settings' minimize does; a second tap closes it.
     */
    @Override
    public void onColorPickerClick() {
        ColorPopup popup = this.viewState.colorPopup;
        if (popup.getShown()) {
            popup.dismiss(true);
            return;
        }
        QuickSettingsPanel quickSettings = this.viewState.toolSettings;
        if (!popup.moved) {
            popup.setPosition(quickSettings != null ? quickSettings.getPopupPosition() : new Pair<>(0.0f, 0.0f));
        }
        popup.updateColorInfo(ColorSettingsModel.getInstance().getCurrentColor());
        this.viewState.setPopupVisible(true);
    }
}
