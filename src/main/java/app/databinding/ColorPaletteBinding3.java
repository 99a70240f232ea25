/*
 * Binds a grid of eight color chips. The public constructor has mapBindings fill a nine-slot array
 * from the root, and the private one hands slots 1 to 8 to ColorChipsBinding as ColorChipView. It
 * then clears the grid's tag, stores itself on the root and marks itself dirty. The overrides
 * share mDirtyFlags under the instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.R;

public final class ColorPaletteBinding3 extends ColorChipsBinding {

   /**
    * Chip ids in slot order. The largest slot, 8, plus the root at slot 0 gives the 9 passed to
    * mapBindings.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.color_chip_view_1, 1);
      sViewsWithIds.put(R.id.color_chip_view_2, 2);
      sViewsWithIds.put(R.id.color_chip_view_3, 3);
      sViewsWithIds.put(R.id.color_chip_view_4, 4);
      sViewsWithIds.put(R.id.color_chip_view_5, 5);
      sViewsWithIds.put(R.id.color_chip_view_6, 6);
      sViewsWithIds.put(R.id.color_chip_view_7, 7);
      sViewsWithIds.put(R.id.color_chip_view_8, 8);
   }

   /**
    * Every bit is set, so hasPendingBindings() reports true until executeBindings() clears it.
    */
   public long mDirtyFlags = -1L;

   public ColorPaletteBinding3(View root) {
      this(root, mapBindings(null, root, 9, null, sViewsWithIds));
   }

   private ColorPaletteBinding3(
      View root,
      Object[] bindings
   ) {
      super(null, root, (ColorChipView)bindings[1], (ColorChipView)bindings[2], (ColorChipView)bindings[3], (ColorChipView)bindings[4], (ColorChipView)bindings[5], (ColorChipView)bindings[6], (ColorChipView)bindings[7], (ColorChipView)bindings[8]);
      ((GridLayout)bindings[0]).setTag(null);
      setRootTag(root);
      // Runs after the -1 initializer, so a new palette ends its constructor with mDirtyFlags at 1
      // and a rebind requested.
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      requestRebind();
   }
}
