/*
 * Holds final references to a bottom navigation view, an action button, a recycler list and a
 * container, assigned once in the constructor for concrete subclasses. The 0 passed up means no
 * observable fields are tracked.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class BottomNavBinding extends ViewDataBinding {

   public final BottomNavigationView bottomNav;
   public final Button actionButton;
   public final ExRecyclerView recyclerView;
   public final LinearLayout emptyContainer;

   public BottomNavBinding(Object bindingComponent, View root, BottomNavigationView bottomNav, Button actionButton, LinearLayout emptyContainer, ExRecyclerView recyclerView) {
      super(bindingComponent, root, 0);
      this.bottomNav = bottomNav;
      this.actionButton = actionButton;
      this.emptyContainer = emptyContainer;
      this.recyclerView = recyclerView;
   }

  /**
   * False tells the binding library that the variable id is unknown, so any variable set on this
   * binding is ignored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
