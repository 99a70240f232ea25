/*
 * Concrete panel binding whose only state is a dirty flag guarded by this object's monitor.
 * invalidateAll() sets the flag and requests a rebind, executeBindings() clears it without
 * changing any view, and hasPendingBindings() tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.sec.penup.R;

public final class RecyclerPanelBindingImpl extends RecyclerPanelBinding {
  /**
   * Static table mapping three view ids to slots 1 to 3, filled at class load.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(R.id.recycler_panel_view_1, 1);
    viewIdToIndex.put(R.id.recycler_panel_view_2, 2);
    viewIdToIndex.put(R.id.recycler_panel_view_3, 3);
  }
  
  public RecyclerPanelBindingImpl(Object bindingComponent, View root, RelativeLayout rootLayout, RecyclerView recyclerView, CardView cardView, Toolbar toolbar) {
    super(bindingComponent, root, rootLayout, recyclerView, cardView, toolbar);
  }
  
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  public final boolean hasPendingBindings() {
    synchronized (this) {
      boolean pending;
      // Zero means nothing is pending. invalidateAll() sets 1 and executeBindings() resets it to 0.
      if (this.dirtyFlags == 0L) {
        pending=false;
      }else{
        pending=true;
      }
      return pending;
    } 
  }
  
  /**
   * The flag is set under the monitor, and requestRebind() is called only after the monitor is
   * released.
   */
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
}
