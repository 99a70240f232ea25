/*
 * Binds a banner layout whose views are located but not kept. The public constructor has
 * mapBindings fill a seven-slot array from the root, and the private one casts each slot, tags the
 * root and marks everything dirty. The three overrides share mDirtyFlags under the instance lock.
 * Since nothing is bound, executeBindings() only clears it.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.R;

public final class BannerBinding extends ViewBaseBinding {

   /**
    * Slot numbers for the id-tagged views. Slot 0 is the root, so the highest slot, 6, is why
    * mapBindings is asked for 7.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.consume_window_insets_tag, 1);
      sViewsWithIds.put(R.id.wrapped_composition_tag, 2);
      sViewsWithIds.put(R.id.hex_text, 3);
      sViewsWithIds.put(R.id.clear_color_palette, 4);
      sViewsWithIds.put(R.id.clear_icon, 5);
      sViewsWithIds.put(R.id.select_artwork, 6);
   }

   /**
    * Every bit is set, so hasPendingBindings() reports true from construction. invalidateAll() below replaces it with 1, and
    * executeBindings() clears it.
    */
   public long mDirtyFlags = -1L;

   public BannerBinding(View root) {
      this(root, mapBindings(null, root, 7, null, sViewsWithIds));
   }

   private BannerBinding(
      View root,
      Object[] bindings
   ) {
      // Passes 0 and null in the fieldCount and bindingComponent positions, the same order
      // SimpleChildBinding uses for this base.
      super(0, root, null);
      // the base binding keeps none of these views, they are only type-checked
      ConstraintLayout container = (ConstraintLayout)bindings[1];
      AutoScrollViewPager pager = (AutoScrollViewPager)bindings[2];
      RelativeLayout relativeLayout = (RelativeLayout)bindings[4];
      TextView textView = (TextView)bindings[3];
      Button firstButton = (Button)bindings[5];
      Button secondButton = (Button)bindings[6];
      ((FrameLayout)bindings[0]).setTag(null);
      // Stores this binding on the root view so it can later be looked up from that view.
      setRootTag(root);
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
