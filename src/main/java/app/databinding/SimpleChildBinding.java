/*
 * Binding with one id-mapped view and nothing to bind. It passes its constructor arguments to
 * ViewBaseBinding and tracks a pending rebind in mDirtyFlags, guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class SimpleChildBinding extends ViewBaseBinding {

   /**
    * One id at slot 1, after the root at slot 0.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.simple_child_view_1, 1);
   }

   public long mDirtyFlags;

   /**
    * fieldCount goes straight to the base. Nothing here calls invalidateAll(), so mDirtyFlags stays 0 and hasPendingBindings()
    * returns false until invalidateAll() runs.
    */
   public SimpleChildBinding(int fieldCount, View root, Object bindingComponent) {
      super(fieldCount, root, bindingComponent);
   }

   /**
    * Clearing the flag is the whole execution, since no values are bound.
    */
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
