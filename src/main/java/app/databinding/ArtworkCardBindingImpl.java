/*
 * Concrete card binding whose whole binding state is one dirty flag. invalidateAll() raises the
 * flag and asks for a rebind, executeBindings() lowers it, and hasPendingBindings() reports
 * whether it is nonzero, each while holding this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.sec.penup.R;

public final class ArtworkCardBindingImpl extends ArtworkCardBinding {
  /**
   * Static table mapping seven view ids to slots 1 to 7, filled once when the class loads.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  /**
   * Zero means nothing is pending; 1 is the only other value this class writes.
   */
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(R.id.artwork_card_view_1, 1);
    viewIdToIndex.put(R.id.artwork_card_view_2, 2);
    viewIdToIndex.put(R.id.artwork_card_view_3, 3);
    viewIdToIndex.put(R.id.artwork_card_view_4, 4);
    viewIdToIndex.put(R.id.badge_text, 5);
    viewIdToIndex.put(R.id.artwork_card_view_6, 6);
    viewIdToIndex.put(R.id.artwork_card_view_7, 7);
  }
  
  public ArtworkCardBindingImpl(Object bindingComponent, View root, CardView cardView, LinearLayout contentLayout, FrameLayout frameLayout, TextView titleView, ImageView avatarImage, ImageView iconImage, TextView nameText, TextView dateText) {
    super(bindingComponent, root, cardView, contentLayout, frameLayout, titleView, avatarImage, iconImage, nameText, dateText);
  }
  
  /**
   * No view is updated here; a rebind only clears the flag, so hasPendingBindings() returns false
   * until the next invalidateAll().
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
    // requestRebind() is called after the monitor is released.
    requestRebind();
  }
}
