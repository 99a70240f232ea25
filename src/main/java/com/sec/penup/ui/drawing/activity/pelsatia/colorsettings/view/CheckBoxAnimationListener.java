/*
 * Animation listener for a palette item's select check box. When the animation ends and
 * showCheckBox is false, it hides the check box and shows the holder's favorite palette icon in
 * its place.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;
import android.view.animation.Animation;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class CheckBoxAnimationListener implements Animation.AnimationListener {
    public final boolean showCheckBox;
    public final WinsetAnimatedCheckBox $checkBox;
    public final ColorPaletteViewHolder this$0;

    public CheckBoxAnimationListener(boolean z, WinsetAnimatedCheckBox winsetAnimatedCheckBox, ColorPaletteViewHolder colorPaletteViewHolder) {
        this.showCheckBox = z;
        this.$checkBox = winsetAnimatedCheckBox;
        this.this$0 = colorPaletteViewHolder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When showCheckBox is true, the end of the animation changes no visibility.
        if (!this.showCheckBox) {
            this.$checkBox.setVisibility(View.GONE);
            this.this$0.binding.favoritePaletteIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeat and start events need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
