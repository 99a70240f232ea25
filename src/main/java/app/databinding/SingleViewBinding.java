package app.databinding;

import android.view.View;

import androidx.databinding.r_2;

/**
 * One class serves several layouts, told apart by layoutVariant, which is fixed at construction.
 */
public final class SingleViewBinding extends r_2 {
  public final View rootView;
  
  public long dirtyFlags;
  
  public final int layoutVariant;
  
  public SingleViewBinding(Object bindingComponent, View root, View rootView, int layoutVariant) {
    super(0, root, bindingComponent);
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
  }
  
  // every layout variant shares the same binding logic
  public final void a() {
    // Any value other than 0, including a negative one, takes the default branch.
    switch (this.layoutVariant) {
      case 0:
        synchronized (this) {
          this.dirtyFlags = 0L;
          return;
        }
      default:
        synchronized (this) {
          this.dirtyFlags = 0L;
          return;
        }
    }
  }
  
  public final boolean e() {
    switch (this.layoutVariant) {
      case 0:
        synchronized (this) {
          boolean pending;
          // Any nonzero value counts as pending. After f() it is 1 until a() resets it to 0.
          if (this.dirtyFlags != 0L) {
            pending=true;
          }else{
            pending=false;
          }
          return pending;
        }
      default:
        synchronized (this) {
          boolean pending;
          if (this.dirtyFlags != 0L) {
            pending=true;
          }else{
            pending=false;
          }
          return pending;
        }
    }
  }
  
  public final void f() {
    switch (this.layoutVariant) {
      case 0:
        synchronized (this) {
          this.dirtyFlags = 1L;
        }
        // i() is called after the lock is released, so it never runs while holding this object's
        // monitor.
        i();
        return;
      default:
        synchronized (this) {
          this.dirtyFlags = 1L;
        }
        i();
        return;
    }
  }
}
