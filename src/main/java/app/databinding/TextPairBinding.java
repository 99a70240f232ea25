/*
 * Concrete binding for two text views. The constructor forwards them to TwoTextBaseBinding, and
 * the three overrides share a pending-rebind flag under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.sec.penup.R;

public final class TextPairBinding extends TwoTextBaseBinding {

   /**
    * Two ids mapped to slots 1 and 2. Slot 0 is the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.badge_text, 1);
      sViewsWithIds.put(R.id.message, 2);
   }

   /**
    * This starts at 0 because the constructor never calls invalidateAll(). Any nonzero value makes hasPendingBindings() return
    * true.
    */
   public long mDirtyFlags;

   public TextPairBinding(Object bindingComponent, View root, TextView firstText, TextView secondText) {
      super(bindingComponent, root, firstText, secondText);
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
    * Writes 1 under the lock, then asks for a rebind outside it. hasPendingBindings() stays true
    * until executeBindings() writes 0.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      requestRebind();
   }
}
