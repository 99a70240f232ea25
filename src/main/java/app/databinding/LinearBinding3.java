/*
 * Concrete binding over a single LinearLayout. The constructor forwards it to LinearBinding, and
 * the three overrides keep a pending-rebind flag in mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class LinearBinding3 extends LinearBinding {

   /**
    * Six view ids mapped to slots 1 to 6. Slot 0 is the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.linear_3_view_1, 1);
      sViewsWithIds.put(R.id.linear_3_view_2, 2);
      sViewsWithIds.put(R.id.linear_3_view_3, 3);
      sViewsWithIds.put(R.id.linear_3_view_4, 4);
      sViewsWithIds.put(R.id.linear_3_view_5, 5);
      sViewsWithIds.put(R.id.linear_3_view_6, 6);
   }

   /**
    * The constructor never calls invalidateAll(), so this stays 0 and hasPendingBindings() returns false until invalidateAll() runs.
    */
   public long mDirtyFlags;

   public LinearBinding3(Object bindingComponent, View root, LinearLayout layout) {
      super(bindingComponent, root, layout);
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

   /**
    * Sets the flag to 1 under the lock, then calls requestRebind() outside it. A later
    * executeBindings() puts it back to 0.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      requestRebind();
   }
}
