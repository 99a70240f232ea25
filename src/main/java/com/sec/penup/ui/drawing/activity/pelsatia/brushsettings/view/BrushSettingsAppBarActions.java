/*
 * Draws one of two app bar pieces from a BrushSettingsAppBarUiState, picked by the type code. Type
 * 0 passes the reset description string and a color to r3_2.b. Any other type passes a favorite
 * icon, tint and label to c1_2.a. Both branches take the composer and an int flag word as the two
 * invoke arguments. When the O check on those flags is false, both branches call R and draw
 * nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.material3.c1_2;
import androidx.compose.material3.r3_2;

import com.sec.penup.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import compat.ColorResolver;

import app.ui.components.ComposeWidgets;

public final class BrushSettingsAppBarActions implements Function2 {
    public final int type;
    public final BrushSettingsAppBarUiState uiState;

    public BrushSettingsAppBarActions(BrushSettingsAppBarUiState uiState, int type) {
        this.type = type;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        switch (type) {
            case 0: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
                int intValue = ((Number) value2).intValue();
                // shouldCompose is false only when the low two bits equal 2. For example, flags 6
                // (binary 110) give 6 & 3 = 2, so shouldCompose is false, while flags 7 give 3 and
                // it stays true. Bit 0 is passed separately as forceFlag.
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                androidx.compose.runtime.h0_2 composer2 = (androidx.compose.runtime.h0_2) composer;
                // Nothing is built unless O returns true; otherwise R runs and the method still
                // returns Unit.
                if (composer2.O(forceFlag, shouldCompose)) {
                    String description = org.slf4j.helpers.c_2.F(composer, R.string.reset_image_source_description);
                    long color;
                    // Each branch calls W with its own constant, and the single p(false) after the
                    // if runs for both of them.
                    if (uiState.isResetEnabled) {
                        composer2.W(1791501660);
                        color = ComposeWidgets.getHighlightColor(composer);
                    } else {
                        composer2.W(1791502281);
                        // The disabled color is derived from the same highlight color by passing
                        // it with 0.38f to u_2.b, so both states follow one base color.
                        color = androidx.compose.ui.graphics.u_2.b(ComposeWidgets.getHighlightColor(composer), 0.38f);
                    }
                    composer2.p(false);
                    // Only the description, the color and the composer vary here; every other
                    // argument is a fixed constant.
                    r3_2.b(description, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFA);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
                int intValue = ((Number) value2).intValue();
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                androidx.compose.runtime.h0_2 composer2 = (androidx.compose.runtime.h0_2) composer;
                if (composer2.O(forceFlag, shouldCompose)) {
                    // isFavorite is read once and drives three choices: the drawable, the tint and
                    // the label string.
                    boolean isFavorite = uiState.isFavorite;
                    androidx.compose.ui.graphics.painter.c_2 icon = kotlin.reflect.v_2.y0(isFavorite ? R.drawable.favorites
                            : R.drawable.favorites_off, composer, 0);
                    long tint;
                    // Unlike the reset branch, p(false) is called inside each branch. When the
                    // brush is a favorite it runs before the tint is computed; otherwise it runs
                    // after ColorResolver.
                    if (isFavorite) {
                        composer2.W(-2084691104);
                        composer2.p(false);
                        // A favorite gets a fixed tint built by b0_2.e from a literal. A
                        // non-favorite takes its tint from the brush_settings_favorite_off_color
                        // resource, so only the off state follows resources.
                        tint = androidx.compose.ui.graphics.b0_2.e(4294953984L);
                    } else {
                        composer2.W(-2084611527);
                        tint = ColorResolver.getColor(composer, R.color.brush_settings_favorite_off_color);
                        composer2.p(false);
                    }
                    // The label switches between remove_from_favorites and add_to_favorites, so it
                    // matches the current isFavorite value.
                    c1_2.a(icon,
                            org.slf4j.helpers.c_2.F(composer,
                            isFavorite ? R.string.remove_from_favorites : R.string.add_to_favorites), null, tint, composer, 8, 4);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
