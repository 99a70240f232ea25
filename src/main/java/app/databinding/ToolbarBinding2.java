/*
 * Concrete binding for a toolbar of nine tool buttons with frames. The constructor forwards the
 * container and all eighteen button and frame views to ToolButtonsBinding unchanged. The three
 * overrides share mDirtyFlags under the instance lock, so hasPendingBindings() is true from
 * invalidateAll() until executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class ToolbarBinding2 extends ToolButtonsBinding {

   /**
    * Eighteen ids mapped to slots 1 through 18. With slot 0 for the root that makes nineteen
    * slots, the same count as the views the constructor takes. The slot is the second argument of
    * each put, whatever number appears in the id's name.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.toolbar_2_view_1, 1);
      sViewsWithIds.put(R.id.toolbar_2_view_2, 2);
      sViewsWithIds.put(R.id.color_settings_2_view_6, 3);
      sViewsWithIds.put(R.id.color_settings_2_view_7, 4);
      sViewsWithIds.put(R.id.color_settings_2_view_12, 5);
      sViewsWithIds.put(R.id.color_settings_2_view_13, 6);
      sViewsWithIds.put(R.id.color_settings_2_view_8, 7);
      sViewsWithIds.put(R.id.color_settings_2_view_9, 8);
      sViewsWithIds.put(R.id.color_settings_2_view_10, 9);
      sViewsWithIds.put(R.id.color_settings_2_view_11, 10);
      sViewsWithIds.put(R.id.toolbar_2_view_11, 11);
      sViewsWithIds.put(R.id.toolbar_2_view_12, 12);
      sViewsWithIds.put(R.id.toolbar_2_view_13, 13);
      sViewsWithIds.put(R.id.toolbar_2_view_14, 14);
      sViewsWithIds.put(R.id.toolbar_2_view_15, 15);
      sViewsWithIds.put(R.id.toolbar_2_view_16, 16);
      sViewsWithIds.put(R.id.toolbar_2_view_17, 17);
      sViewsWithIds.put(R.id.toolbar_2_view_18, 18);
   }

   /**
    * Starts at 0 because the constructor never calls invalidateAll(), so hasPendingBindings() is false until invalidateAll() sets it to 1.
    */
   public long mDirtyFlags;

   public ToolbarBinding2(Object bindingComponent, View root, LinearLayout container, ImageButton button0, FrameLayout frame0, ImageButton button1, FrameLayout frame1, ImageButton button2, FrameLayout frame2, ImageButton button3, FrameLayout frame3, ImageButton button4, FrameLayout frame4, ImageButton button5, FrameLayout frame5, ImageButton button6, FrameLayout frame6, ImageButton button7, FrameLayout frame7, ImageButton button8, FrameLayout frame8) {
      super(bindingComponent, root, container, button0, frame0, button1, frame1, button2, frame2, button3, frame3, button4, frame4, button5, frame5, button6, frame6, button7, frame7, button8, frame8);
   }

   /**
    * No values are bound, so executing only resets the flag to 0.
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

   /**
    * Sets 1 under the lock, then calls requestRebind() outside it so the lock is not held during
    * that call.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      requestRebind();
   }
}
