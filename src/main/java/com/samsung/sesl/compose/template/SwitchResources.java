/*
 * Two helpers for switch images. The first turns a painter's intrinsic size into a packed size,
 * passing each dimension through density.h0. The second loads eight track and thumb painters from
 * the current context once and keeps them in the composition's remembered slot.
 */
package com.samsung.sesl.compose.template;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.sec.penup.R;

import app.drawable.DrawableUtils;

public final class SwitchResources {
    public static final long intrinsicSizeOf(l1.c_2 density, Painter painter) {
        long intrinsicSize = painter.i();
        // The packed long holds the width's float bits in the high 32 bits and the height's in the
        // low 32 bits.
        int widthBits = (int) (intrinsicSize >> 32);
        // Only a strictly positive width and height are converted. Zero, negative or NaN
        // dimensions fail the comparison and fall through to the unspecified-size constant.
        if (Float.intBitsToFloat(widthBits) > 0.0f) {
            int heightBits = (int) (intrinsicSize & 4294967295L);
            if (Float.intBitsToFloat(heightBits) > 0.0f) {
                return a.a_2.a(density.h0(Float.intBitsToFloat(widthBits)), density.h0(Float.intBitsToFloat(heightBits)));
            }
        }
        // Packed NaN width and height: unspecified size
        return 9205357640488583168L;
    }

    public static final SwitchIconSet rememberSwitchImages(Composer composer) {
        Composer composerImpl = (Composer) composer;
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object rememberedValue = composerImpl.rememberedValue();
        // On first composition the slot is empty, so the painters are loaded and stored. Later
        // recompositions return the stored set without reloading it from resources.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new SwitchIconSet(DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_track_on), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_track_disabled_on), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_track_off), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_track_disabled_off), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_thumb_on), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_thumb_disabled_on), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_thumb_off), DrawableUtils.INSTANCE.getPainter(context, R.drawable.sesl_switch_thumb_disabled_off));
            composerImpl.updateRememberedValue(rememberedValue);
        }
        return (SwitchIconSet) rememberedValue;
    }
}
