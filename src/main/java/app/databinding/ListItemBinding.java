/*
 * Binds a list layout rooted at a ConstraintLayout. The public constructor has mapBindings fill
 * five slots. The private one passes the text view at slot 2, the layout at slot 1 and the
 * recycler at slot 4 to ExRecyclerLayoutBaseBinding, with null for its last argument. It then
 * clears the root tag, stores itself on the root and marks itself dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.R;

public final class ListItemBinding extends ExRecyclerLayoutBaseBinding {

   /**
    * Four ids in slot order. Slot 0 is the root, giving the 5 passed to mapBindings.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.ex_recycler_view_1, 1);
      sViewsWithIds.put(R.id.ex_recycler_view_2, 2);
      sViewsWithIds.put(R.id.ex_recycler_view_3, 3);
      sViewsWithIds.put(R.id.main_bottom_bar_icon, 4);
   }

   public long mDirtyFlags = -1L;

   public ListItemBinding(View root) {
      this(root, mapBindings(null, root, 5, null, sViewsWithIds));
   }

   private ListItemBinding(
      View root,
      Object[] bindings
   ) {
      super(root, (TextView)bindings[2], (ConstraintLayout)bindings[1], (ExRecyclerView)bindings[4], null);
      // the base binding does not keep this view, it is only type-checked
      ImageView image = (ImageView)bindings[3];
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
