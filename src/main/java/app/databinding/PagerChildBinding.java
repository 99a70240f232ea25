/*
 * Binds a pager layout rooted at a ConstraintLayout. The public constructor has mapBindings fill
 * seven slots, and the private one passes slots 3, 1, 4, 5 and 6 to PagerBinding as pager, title,
 * subtitle and the two buttons. Slot 2 is cast and dropped. Then the root tag is cleared, the
 * binding is stored on the root and marked dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.R;

public final class PagerChildBinding extends PagerBinding {

   /**
    * Slot numbers belong to this table alone: ex_recycler_view_2 sits at slot 1 here but at slot 2
    * in ListItemBinding.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.ex_recycler_view_2, 1);
      sViewsWithIds.put(R.id.consume_window_insets_tag, 2);
      sViewsWithIds.put(R.id.wrapped_composition_tag, 3);
      sViewsWithIds.put(R.id.hex_text, 4);
      sViewsWithIds.put(R.id.clear_icon, 5);
      sViewsWithIds.put(R.id.select_artwork, 6);
   }

   public long mDirtyFlags = -1L;

   public PagerChildBinding(View root) {
      this(root, mapBindings(null, root, 7, null, sViewsWithIds));
   }

   private PagerChildBinding(
      View root,
      Object[] bindings
   ) {
      super(null, root, (AutoScrollViewPager)bindings[3], (TextView)bindings[1], (TextView)bindings[4], (Button)bindings[5], (Button)bindings[6]);
      // the base binding does not keep this view, it is only type-checked
      ConstraintLayout innerLayout = (ConstraintLayout)bindings[2];
      ((ConstraintLayout)bindings[0]).setTag(null);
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
