/*
 * Concrete binding for the collapsing toolbar. It forwards the three views to
 * CollapsingToolbarBinding2 unchanged and tracks a pending rebind in mDirtyFlags, guarded by the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class CollapsingToolbarChildBinding extends CollapsingToolbarBinding2 {

   /**
    * Pairs four view ids with slots 1 through 4. Slot 0 belongs to the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.base_toolbar_view_1, 1);
      sViewsWithIds.put(R.id.app_bar_player_view_2, 2);
      sViewsWithIds.put(R.id.toolbar, 3);
      sViewsWithIds.put(R.id.fragment_container, 4);
   }

   /**
    * Stays 0 until invalidateAll() runs, since the constructor never calls it.
    */
   public long mDirtyFlags;

   public CollapsingToolbarChildBinding(Object bindingComponent, View root, CollapsingToolbarLayout appBar, ExpandableAppBarLayout coordinator, CoordinatorLayout toolbar) {
      super(bindingComponent, root, appBar, coordinator, toolbar);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   /**
    * Reads the flags under the lock so that a value written by invalidateAll() on another thread
    * is seen. Any nonzero value counts as pending.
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
