/*
 * Abstract binding for a collapsing app bar screen. It holds an AppBarLayout, a
 * CollapsingToolbarLayout, a CoordinatorLayout, a Toolbar, two FrameLayouts and two nested
 * bindings of included layouts. It accepts no variables and ignores observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class HallOfFameBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  
  /**
   * HallOfFameBindingImpl executes, checks and invalidates this nested binding, together with
   * hallOfFameBlockedBinding, alongside its own flag.
   */
  public final AvatarImageBinding hofBannerBinding;
  
  public final FrameLayout contentFrame;
  
  public final SingleButtonBinding2 hallOfFameBlockedBinding;
  
  public final CollapsingToolbarLayout collapsingToolbar;
  
  public final CoordinatorLayout coordinator;
  
  public final FrameLayout bottomFrame;
  
  public final Toolbar toolbar;
  
  public HallOfFameBinding(Object bindingComponent, View root, AppBarLayout appBar, AvatarImageBinding hofBannerBinding, FrameLayout contentFrame, SingleButtonBinding2 hallOfFameBlockedBinding, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, FrameLayout bottomFrame, Toolbar toolbar) {
    // ViewDataBinding receives 2 as the local field count, where the plain view bindings pass 0.
    super(bindingComponent, root, 2);
    this.appBar = appBar;
    this.hofBannerBinding = hofBannerBinding;
    this.contentFrame = contentFrame;
    this.hallOfFameBlockedBinding = hallOfFameBlockedBinding;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.bottomFrame = bottomFrame;
    this.toolbar = toolbar;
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
