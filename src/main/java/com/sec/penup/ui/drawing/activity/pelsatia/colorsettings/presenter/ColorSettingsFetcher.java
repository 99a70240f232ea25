/*
 * Loads palettes from a ColorPaletteManager and delivers them to the callback passed to accept.
 * Action 0 targets an OnColorChangedListener, action 1 a ColorPaletteListener, and anything else a
 * ColorTabsCallback. Each target is wrapped in a ColorListConsumer with the matching action 0, 1
 * or 2 and subscribed with Functions.ON_ERROR_MISSING as the error handler. ColorSettingsLoader
 * builds one fetcher per call and runs it only when its target is present.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;

import io.reactivex.internal.functions.Functions;

import reactive.ReactiveSingle;
import util.async.ResultConsumer;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener;
import colorcallbacks.ColorTabsCallback;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangedListener;

import java.util.function.Consumer;

public final class ColorSettingsFetcher implements Consumer {
    public final int action;
    public final ColorPaletteManager model;

    public ColorSettingsFetcher(ColorPaletteManager model, int action) {
        this.action = action;
        this.model = model;
    }

    @Override
    public final void accept(Object target) {
        ReactiveSingle loadPalettes;
        ResultConsumer callback;
        switch (this.action) {
            case 0:
                OnColorChangedListener onColorChangedListener = (OnColorChangedListener) target;
                loadPalettes = this.model.loadPalettes();
                // getClass() here just makes a null target throw NullPointerException before any
                // subscription is made.
                onColorChangedListener.getClass();
                callback = new ColorListConsumer(onColorChangedListener, 0);
                break;
            case 1:
                ColorPaletteListener colorPaletteCallback = (ColorPaletteListener) target;
                loadPalettes = this.model.loadPalettes();
                colorPaletteCallback.getClass();
                callback = new ColorListConsumer(colorPaletteCallback, 1);
                break;
            default:
                ColorTabsCallback tabsCallback = (ColorTabsCallback) target;
                // The default case subscribes directly and returns. The effect matches the shared
                // subscribe below with action 2.
                this.model.loadPalettes().subscribe(new ColorListConsumer(tabsCallback, 2), Functions.ON_ERROR_MISSING);
                return;
        }
        loadPalettes.subscribe(callback, Functions.ON_ERROR_MISSING);
    }
}
