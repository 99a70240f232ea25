/*
 * Concrete player binding that tracks only a dirty flag under this object's monitor.
 * invalidateAll() sets the flag and requests a rebind, executeBindings() clears it without
 * touching any view, and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;

public final class BelteVanPlayerBindingImpl extends BelteVanPlayerBinding {
  /**
   * Static table mapping four view ids to slots 1 to 4, built when the class loads.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(R.id.ex_recycler_view_1, 1);
    viewIdToIndex.put(R.id.ex_recycler_view_2, 2);
    viewIdToIndex.put(R.id.ex_recycler_view_3, 3);
    viewIdToIndex.put(R.id.repeat_slide_show_checkbox, 4);
  }
  
  public BelteVanPlayerBindingImpl(Object bindingComponent, View root, TextView titleView, ConstraintLayout rootLayout, BelteVanPlayerRecyclerView playerList) {
    super(bindingComponent, root, titleView, rootLayout, playerList);
  }
  
  /**
   * Clearing the flag to 0 is the whole rebind; afterwards hasPendingBindings() reports false.
   */
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  public final boolean hasPendingBindings() {
    synchronized (this) {
      boolean pending;
      // Any nonzero value means work is pending. invalidateAll() sets 1 and executeBindings() resets it to 0.
      if (this.dirtyFlags == 0L) {
        pending=false;
      }else{
        pending=true;
      }
      return pending;
    } 
  }
  
  /**
   * Sets the flag under the monitor and calls requestRebind() only after the monitor is released.
   */
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
}
