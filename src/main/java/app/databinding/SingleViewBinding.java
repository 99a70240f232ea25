package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One class serves several layouts, told apart by layoutVariant, which is fixed at construction.
 */
public final class SingleViewBinding extends ViewDataBinding {
  public final View rootView;
  
  public long dirtyFlags;
  
  public final int layoutVariant;
  
  public SingleViewBinding(Object bindingComponent, View root, View rootView, int layoutVariant) {
    super(bindingComponent, root, 0);
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
  }
  
  // every layout variant shares the same binding logic
  public final void executeBindings() {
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
  
  public final boolean hasPendingBindings() {
    switch (this.layoutVariant) {
      case 0:
        synchronized (this) {
          boolean pending;
          // Any nonzero value counts as pending. After invalidateAll() it is 1 until executeBindings() resets it to 0.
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
  
  public final void invalidateAll() {
    switch (this.layoutVariant) {
      case 0:
        synchronized (this) {
          this.dirtyFlags = 1L;
        }
        // requestRebind() is called after the lock is released, so it never runs while holding this object's
        // monitor.
        requestRebind();
        return;
      default:
        synchronized (this) {
          this.dirtyFlags = 1L;
        }
        requestRebind();
        return;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
