/*
 * Given a ColorPaletteManager, takes an optional target from the source and, if one is present,
 * loads palettes for it through a ColorSettingsFetcher with the same action. Action 0 and the
 * default read a DispatchHolder's first field, as an OnColorChangedListener or a
 * ColorTabsCallback. Action 1 reads an ArtworkSocialHandler's target as a ColorPaletteListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;

import app.dispatch3.DispatchHolder;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener;
import colorcallbacks.ColorTabsCallback;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangedListener;

import java.util.Optional;
import java.util.function.Consumer;

public final class ColorSettingsLoader implements Consumer {
    public final int action;
    public final Object source;

    public ColorSettingsLoader(Object target, int action) {
        this.action = action;
        this.source = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        Optional optional;
        Consumer consumer;
        // obj is cast before the switch, so anything other than a ColorPaletteManager fails for
        // every action.
        ColorPaletteManager colorPaletteManager = (ColorPaletteManager) obj;
        switch (i) {
            case 0:
                // ofNullable turns a null target into an empty Optional, so ifPresent below skips
                // the fetch and the fetcher's getClass null check is never reached.
                optional = Optional.ofNullable((OnColorChangedListener) ((DispatchHolder) this.source).first);
                consumer = new ColorSettingsFetcher(colorPaletteManager, 0);
                break;
            case 1:
                optional = Optional.ofNullable((ColorPaletteListener) ((ArtworkSocialHandler) this.source).target);
                consumer = new ColorSettingsFetcher(colorPaletteManager, 1);
                break;
            default:
                optional = Optional.ofNullable((ColorTabsCallback) ((DispatchHolder) this.source).first);
                consumer = new ColorSettingsFetcher(colorPaletteManager, 2);
                break;
        }
        optional.ifPresent(consumer);
    }
}
