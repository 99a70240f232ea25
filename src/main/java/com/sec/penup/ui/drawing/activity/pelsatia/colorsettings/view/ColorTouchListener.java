/*
 * Shared touch listener whose classId chooses the target held in $tmp0: a ColorChipView (0), a
 * ColorPaletteAdapter (1), a ColorPanel (2), or a ScrollView (any other value). The first three
 * play a press-scale animation through PelsaTiaUtils. The last asks the ScrollView's ancestors not
 * to intercept touches. Every branch returns false, so the event is not consumed and the touched
 * view still runs its own touch handling.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.listeners.ColorUtils;

import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils;

public final class ColorTouchListener implements View.OnTouchListener {
    public final int classId;
    /**
     * Untyped target that each branch casts to the type its classId expects, so a mismatch throws
     * ClassCastException.
     */
    public final Object $tmp0;

    public ColorTouchListener(Object obj, int i) {
        this.classId = i;
        this.$tmp0 = obj;
    }

    // Shrinks the touched view on press and restores it on release or cancel.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.classId) {
            case 0:
                // No animation runs while the chip is disabled or when view or event is null.
                if (((ColorChipView) this.$tmp0).getColorChipEnabled() && view != null && event != null) {
                    int action = event.getAction();
                    // ACTION_DOWN scales from 1.0 to 0.83. ACTION_UP or ACTION_CANCEL
                    // scales back to 1.0. Other actions are ignored.
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            PelsaTiaUtils.animateScale(view, 0.83F, 1.0F, ColorUtils.animationDuration);
                        }
                    } else {
                        PelsaTiaUtils.animateScale(view, 1.0F, 0.83F, ColorUtils.animationDuration);
                    }
                }
                return false;
            case 1:
                // Edit mode in the adapter turns the press animation off.
                if (!((ColorPaletteAdapter) this.$tmp0).getEditMode() && view != null && event != null) {
                    int action = event.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            PelsaTiaUtils.animateScale(view, 0.83F, 1.0F, ColorUtils.animationDuration);
                        }
                    } else {
                        PelsaTiaUtils.animateScale(view, 1.0F, 0.83F, ColorUtils.animationDuration);
                    }
                }
                return false;
            case 2:
                {
                    // Animates the panel's button layout rather than the touched view, so view may
                    // be null here.
                    FrameLayout buttonLayout = ((ColorPanel) this.$tmp0).getBinding().colorPanelButton;
                    // Sets the shared static ColorUtils.animationDuration to 100 on each touch.
                    // The chip and adapter branches read this same value, so their duration
                    // depends on whether this branch has run.
                    ColorUtils.animationDuration = 100L;
                    if (event != null) {
                        int action = event.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                                PelsaTiaUtils.animateScale(buttonLayout, 0.83F, 1.0F, ColorUtils.animationDuration);
                            }
                        } else {
                            PelsaTiaUtils.animateScale(buttonLayout, 1.0F, 0.83F, ColorUtils.animationDuration);
                        }
                    }
                    return false;
                }
            // Runs on every event, not only on ACTION_DOWN.
            default:
                ((ScrollView) this.$tmp0).requestDisallowInterceptTouchEvent(true);
                return false;
        }
    }
}
