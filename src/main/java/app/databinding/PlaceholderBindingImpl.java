package app.databinding;

import android.view.View;

import androidx.databinding.r_2;

/**
 * Extends the base binding directly, with one view and a dirty flag. f() sets the flag to 1 and
 * a() clears it.
 */
public final class PlaceholderBindingImpl extends r_2 {
  public final View placeholderView;
  
  public long dirtyFlags;
  
  public PlaceholderBindingImpl(Object bindingComponent, View root, View placeholderView) {
    super(0, root, bindingComponent);
    this.placeholderView = placeholderView;
  }
  
  public final void a() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  public final boolean e() {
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
  
  public final void f() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    i();
  }
}
