package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;

public final class QuickSettingsBindingImpl extends QuickSettingsBinding2 {
  public static final ComponentHolder includedLayouts;
  
  public static final SparseIntArray viewIdToIndex;
  
  public long dirtyFlags;
  
  static {
    // 10 slots cover indices 0 through 9. The highest, 9, comes from viewIdToIndex.
    ComponentHolder layouts = new ComponentHolder(10);
    includedLayouts = layouts;
    // The included layouts take slots 4, 5 and 6, one for each nested binding field.
    layouts.setLayoutArrays(1, new int[] { 4 }, new String[] { "show_button_quick_setting" }, new int[] { 2131624489 });
    includedLayouts.setLayoutArrays(2, new int[] { 5 }, new String[] { "brush_quick_settings_container_layout" }, new int[] { 2131624018 });
    includedLayouts.setLayoutArrays(3, new int[] { 6 }, new String[] { "fill_quick_settings_container_layout" }, new int[] { 2131624140 });
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(2131427649, 7);
    viewIdToIndex.put(2131427629, 8);
    viewIdToIndex.put(2131428217, 9);
  }
  
  public QuickSettingsBindingImpl(Object bindingComponent, View root, QuickSettingsDetailContainerView firstSettingsView, LinearLayout firstContainer, QuickSettingsBaseBinding showButtonBinding, QuickSettingsDetailContainerView secondSettingsView, QuickSettingsDetailContainerView thirdSettingsView, LinearLayout secondContainer, QuickSettingsBinding4 brushSettingsBinding, FrameLayout toolsFrame, LinearLayout thirdContainer, ImageFrameBinding2 fillSettingsBinding) {
    super(bindingComponent, root, firstSettingsView, firstContainer, showButtonBinding, secondSettingsView, thirdSettingsView, secondContainer, brushSettingsBinding, toolsFrame, thirdContainer, fillSettingsBinding);
  }
  
  public final void a() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    // Nested bindings are handled after the lock is released, in the order fill, show button,
    // brush. All three must be non-null.
    this.fillSettingsBinding.c();
    this.showButtonBinding.c();
    this.brushSettingsBinding.c();
  }
  
  public final boolean e() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    } 
    // Stops at the first pending nested binding, so later ones are not asked.
    if (this.fillSettingsBinding.e()) {
      return true;
    }
    if (this.showButtonBinding.e()) {
      return true;
    }
    if (this.brushSettingsBinding.e()) {
      return true;
    }
    return false;
  }
  
  public final void f() {
    synchronized (this) {
      // 8 is nonzero, so e() reports pending until a() clears it.
      this.dirtyFlags = 8L;
    } 
    this.fillSettingsBinding.f();
    this.showButtonBinding.f();
    this.brushSettingsBinding.f();
    i();
  }
}
