/*
 * Holds final references to a collapsing toolbar layout, an expandable app bar and a coordinator
 * layout, set once by the constructor for subclasses to use.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class CollapsingToolbarBinding2 extends ViewDataBinding {

   public final CollapsingToolbarLayout appBar;
   public final ExpandableAppBarLayout coordinator;
   public final CoordinatorLayout toolbar;

   public CollapsingToolbarBinding2(Object bindingComponent, View root, CollapsingToolbarLayout appBar, ExpandableAppBarLayout coordinator, CoordinatorLayout toolbar) {
      // The 0 means no observable fields, which is why onFieldChange() below can return false
      // every time.
      super(bindingComponent, root, 0);
      this.appBar = appBar;
      this.coordinator = coordinator;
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
