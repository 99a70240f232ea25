/*
 * Abstract binding for a quick settings panel. It holds three QuickSettingsDetailContainerView
 * views, three LinearLayout containers, a FrameLayout for tools and three nested bindings of
 * included layouts. It accepts no variables and ignores observable field changes, and
 * QuickSettingsBindingImpl drives the nested bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView;

public abstract class QuickSettingsBinding2 extends ViewDataBinding {
  public final QuickSettingsDetailContainerView firstSettingsView;
  
  public final LinearLayout firstContainer;
  
  /**
   * QuickSettingsBindingImpl executes, checks and invalidates showButtonBinding,
   * brushSettingsBinding and fillSettingsBinding together with its own flag.
   */
  public final QuickSettingsBaseBinding showButtonBinding;
  
  public final QuickSettingsDetailContainerView secondSettingsView;
  
  public final QuickSettingsDetailContainerView thirdSettingsView;
  
  public final LinearLayout secondContainer;
  
  public final QuickSettingsBinding4 brushSettingsBinding;
  
  public final FrameLayout toolsFrame;
  
  public final LinearLayout thirdContainer;
  
  public final ImageFrameBinding2 fillSettingsBinding;
  
  /**
   * Three parameters share the QuickSettingsDetailContainerView type and three share LinearLayout,
   * so their order alone decides which field each view lands in.
   */
  public QuickSettingsBinding2(Object bindingComponent, View root, QuickSettingsDetailContainerView firstSettingsView, LinearLayout firstContainer, QuickSettingsBaseBinding showButtonBinding, QuickSettingsDetailContainerView secondSettingsView, QuickSettingsDetailContainerView thirdSettingsView, LinearLayout secondContainer, QuickSettingsBinding4 brushSettingsBinding, FrameLayout toolsFrame, LinearLayout thirdContainer, ImageFrameBinding2 fillSettingsBinding) {
    // ViewDataBinding receives 3 as the local field count, while most bindings in this package
    // pass 0.
    super(bindingComponent, root, 3);
    this.firstSettingsView = firstSettingsView;
    this.firstContainer = firstContainer;
    this.showButtonBinding = showButtonBinding;
    this.secondSettingsView = secondSettingsView;
    this.thirdSettingsView = thirdSettingsView;
    this.secondContainer = secondContainer;
    this.brushSettingsBinding = brushSettingsBinding;
    this.toolsFrame = toolsFrame;
    this.thirdContainer = thirdContainer;
    this.fillSettingsBinding = fillSettingsBinding;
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
