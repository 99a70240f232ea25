/*
 * Concrete quick settings binding that pairs its own dirty flag with three nested bindings.
 * invalidateAll() marks this object and each nested binding before requesting one rebind, and
 * executeBindings() clears the flag and then runs the nested bindings' pending work.
 * hasPendingBindings() is true if this object or any nested binding has work left. All three
 * methods visit the nested bindings in the same order: fill, show button, then brush.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;
import com.sec.penup.R;

public final class QuickSettingsBindingImpl extends QuickSettingsBinding2 {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  public static final SparseIntArray viewIdToIndex;
  
  /**
   * Starts at 0, so before the first invalidateAll() only the nested bindings can make
   * hasPendingBindings() return true.
   */
  public long dirtyFlags;
  
  static {
    // Table of 10 slots: the includes land in slots 4, 5 and 6 under the views at slots 1, 2 and
    // 3, and the view ids fill slots 7 to 9.
    ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(10);
    includedLayouts = layouts;
    layouts.setIncludes(1, new String[] { "show_button_quick_setting" }, new int[] { 4 }, new int[] { R.layout.setting_brush_pen_item_layout });
    includedLayouts.setIncludes(2, new String[] { "brush_quick_settings_container_layout" }, new int[] { 5 }, new int[] { R.layout.brush_quick_settings_container_layout });
    includedLayouts.setIncludes(3, new String[] { "fill_quick_settings_container_layout" }, new int[] { 6 }, new int[] { R.layout.fill_quick_settings_container_layout });
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(R.id.opacity_layout, 7);
    viewIdToIndex.put(R.id.history_title, 8);
    viewIdToIndex.put(R.id.navigation_drawer_menu_list, 9);
  }
  
  public QuickSettingsBindingImpl(Object bindingComponent, View root, QuickSettingsDetailContainerView firstSettingsView, LinearLayout firstContainer, QuickSettingsBaseBinding showButtonBinding, QuickSettingsDetailContainerView secondSettingsView, QuickSettingsDetailContainerView thirdSettingsView, LinearLayout secondContainer, QuickSettingsBinding4 brushSettingsBinding, FrameLayout toolsFrame, LinearLayout thirdContainer, ImageFrameBinding2 fillSettingsBinding) {
    super(bindingComponent, root, firstSettingsView, firstContainer, showButtonBinding, secondSettingsView, thirdSettingsView, secondContainer, brushSettingsBinding, toolsFrame, thirdContainer, fillSettingsBinding);
  }
  
  /**
   * The flag is reset under the monitor, but the nested bindings run after the monitor is
   * released.
   */
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    this.fillSettingsBinding.executePendingBindings();
    this.showButtonBinding.executePendingBindings();
    this.brushSettingsBinding.executePendingBindings();
  }
  
  /**
   * Stops at the first true. For example, with this flag at 0 and fillSettingsBinding pending, the
   * other two bindings are not asked.
   */
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    } 
    if (this.fillSettingsBinding.hasPendingBindings()) {
      return true;
    }
    if (this.showButtonBinding.hasPendingBindings()) {
      return true;
    }
    if (this.brushSettingsBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  public final void invalidateAll() {
    synchronized (this) {
      // 8 is nonzero, so hasPendingBindings() reports pending until executeBindings() clears it.
      this.dirtyFlags = 8L;
    } 
    // Every nested binding is marked before requestRebind() is called.
    this.fillSettingsBinding.invalidateAll();
    this.showButtonBinding.invalidateAll();
    this.brushSettingsBinding.invalidateAll();
    requestRebind();
  }
}
