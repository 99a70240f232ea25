/*
 * Binding with three id-mapped views and nothing to bind. Its arguments go straight to
 * ViewBaseBinding, and a pending rebind is tracked in mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class ThreeItemBinding extends ViewBaseBinding {

   /**
    * Three ids in slots 1 to 3. Slot 0 is the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.three_item_view_1, 1);
      sViewsWithIds.put(R.id.three_item_view_2, 2);
      sViewsWithIds.put(R.id.three_item_view_3, 3);
   }

   public long mDirtyFlags;

   /**
    * fieldCount is passed straight to the base. Nothing here sets mDirtyFlags, so hasPendingBindings() returns
    * false until invalidateAll() runs.
    */
   public ThreeItemBinding(int fieldCount, View root, Object bindingComponent) {
      super(fieldCount, root, bindingComponent);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   /**
    * Reads the flag under the lock so that a write from invalidateAll() on another thread is seen.
    * Any nonzero value means pending.
    */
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
