/*
 * Abstract binding that holds four views of a collapsing app bar screen as public final fields,
 * set once in the constructor: the collapsing toolbar, its coordinator, the expandable app bar and
 * a content frame. It registers zero observable fields, and both overrides return false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class CollapsingAppBarBinding extends ViewDataBinding {
      public final FrameLayout contentFrame;
   public CollapsingAppBarBinding(Object _bindingComponent, View _root,
        CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
        ExpandableAppBarLayout expandableAppBar, FrameLayout contentFrame) {
      // Zero here means no local observable field is ever tracked, which is why onFieldChange()
      // can simply return false.
      super(_bindingComponent, _root, 0);
      this.collapsingToolbar = collapsingToolbar;
      this.expandableAppBar = expandableAppBar;
      this.coordinator = coordinator;
      this.contentFrame = contentFrame;
   }
   public final CollapsingToolbarLayout collapsingToolbar;
   public final CoordinatorLayout coordinator;
   public final ExpandableAppBarLayout expandableAppBar;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
