/*
 * Concrete binding for the check box row. The constructor passes the five views straight to
 * CheckBoxRowBinding, and the three overrides share mDirtyFlags under the instance lock to track
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class CheckBoxRowChildBinding extends CheckBoxRowBinding {

   /**
    * Pairs five view ids with slots 1 through 5, leaving slot 0 for the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.check_box_row_child_view_1, 1);
      sViewsWithIds.put(R.id.check_box_row_child_view_2, 2);
      sViewsWithIds.put(R.id.check_box_row_child_view_3, 3);
      sViewsWithIds.put(R.id.check_box_row_child_view_4, 4);
      sViewsWithIds.put(R.id.check_box_row_child_view_5, 5);
   }

   /**
    * Stays 0 until invalidateAll() runs, since the constructor never calls it.
    */
   public long mDirtyFlags;

   public CheckBoxRowChildBinding(Object bindingComponent, View root, TextView title, WinsetAnimatedCheckBox checkBox, View divider, View spacer, TextView subtitle) {
      super(bindingComponent, root, title, checkBox, divider, spacer, subtitle);
   }

   /**
    * Nothing is bound here, so executing amounts to clearing the flags, after which
    * hasPendingBindings() returns false.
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
