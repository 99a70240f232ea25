/*
 * Concrete repost binding whose state is one dirty flag, read and written under this object's
 * monitor. invalidateAll() sets it to 1, executeBindings() resets it to 0 and updates no view, and
 * hasPendingBindings() checks whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.social.RepostView;

public final class RepostBindingImpl extends RepostBinding {
  /**
   * Static table mapping two view ids to slots 1 and 2 when the class loads.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(R.id.more_text, 1);
    viewIdToIndex.put(R.id.fragment_container, 2);
  }
  
  public RepostBindingImpl(Object bindingComponent, View root, FrameLayout frameLayout, RepostView repostView) {
    super(bindingComponent, root, frameLayout, repostView);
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
  
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    // requestRebind() is called once the lock is released.
    requestRebind();
  }
}
