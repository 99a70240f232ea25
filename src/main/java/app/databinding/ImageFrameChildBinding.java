/*
 * Concrete binding for the image frame. It passes both views through to ImageFrameBinding2 and
 * keeps a one-word dirty flag, read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sec.penup.R;

public final class ImageFrameChildBinding extends ImageFrameBinding2 {

   /**
    * A single id mapped to slot 1. Slot 0 is the root.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.image_frame_child_view_1, 1);
   }

   /**
    * The constructor leaves this at 0, so hasPendingBindings() is false until invalidateAll() sets it to 1. It stays true only
    * until executeBindings() clears it.
    */
   public long mDirtyFlags;

   public ImageFrameChildBinding(Object bindingComponent, View root, ImageView image, FrameLayout frame) {
      super(bindingComponent, root, image, frame);
   }

   /**
    * With no expressions to evaluate, executing is just clearing the flag.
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
