/*
 * Binding for a single placeholder view that performs no view updates. Its only state is a dirty
 * flag, read and written under this object's monitor, and it accepts no variables and ignores
 * observable field changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Extends the base binding directly, with one view and a dirty flag. invalidateAll() sets the flag to 1 and
 * executeBindings() clears it.
 */
public final class PlaceholderBindingImpl extends ViewDataBinding {
  public final View placeholderView;
  
  public long dirtyFlags;
  
  public PlaceholderBindingImpl(Object bindingComponent, View root, View placeholderView) {
    // Zero local observable fields, so no data source can mark this binding dirty; only
    // invalidateAll() does.
    super(bindingComponent, root, 0);
    this.placeholderView = placeholderView;
  }
  
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  /**
   * Reports true after invalidateAll() until executeBindings() runs.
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
    requestRebind();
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
