/*
 * Concrete image frame binding whose whole state is a dirty flag guarded by this object's monitor.
 * invalidateAll() sets the flag to 1, executeBindings() resets it to 0 without updating any view,
 * and hasPendingBindings() reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sec.penup.R;

public final class ImageFrameBindingImpl extends ImageFrameBinding {
  /**
   * Static table mapping three view ids to slots 1 to 3, filled at class load.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(R.id.image_frame_view_1, 1);
    viewIdToIndex.put(R.id.image_frame_view_2, 2);
    viewIdToIndex.put(R.id.image_frame_view_3, 3);
  }
  
  public ImageFrameBindingImpl(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
    super(bindingComponent, root, imageView, frameLayout);
  }
  
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  /**
   * The flag is nonzero only between an invalidateAll() and the next executeBindings().
   */
  public final boolean hasPendingBindings() {
    synchronized (this) {
      boolean pending;
      if (this.dirtyFlags == 0L) {
        pending=false;
      }else{
        pending=true;
      }
      return pending;
    } 
  }
  
  /**
   * Sets 1 under the lock, then calls requestRebind() outside it.
   */
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
}
