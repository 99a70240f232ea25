/*
 * Relays seek bar changes to a ColorSliderFragment. Kind 0 marks an HSB bar and any other value an
 * RGB bar. A user change on one model sets that bar's progress, then refreshes the bars of the
 * other model.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.widget.SeekBar;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
   public final int kind;
   public final ColorSliderFragment owner;

   public SeekBarChangeListener(ColorSliderFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   private void onHsvTrackingStopped(SeekBar seekBar) {
   }

   private void onRgbTrackingStopped(SeekBar seekBar) {
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      switch (kind) {
         case 0:
            // Only user drags are handled here. Progress set from code arrives with fromUser false
            // and is ignored.
            if (fromUser) {
               owner.setHsbProgress(seekBar, progress, false, true);
               owner.updateRgbSeekBars();
            }
            break;
         default:
            if (fromUser) {
               owner.setRgbProgress(seekBar, progress, false, true);
               owner.updateHsbSeekBars();
            }
            break;
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      // Both kinds make the same call when a touch starts.
      switch (kind) {
         case 0:
            androidx.databinding.SharedUtils.h0(owner.getContext(), seekBar);
            break;
         default:
            androidx.databinding.SharedUtils.h0(owner.getContext(), seekBar);
            break;
      }
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }

}
