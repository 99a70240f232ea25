/*
 * Abstract binding for a panel that holds a RelativeLayout root, a RecyclerView, a CardView and a
 * Toolbar. It accepts no variables and ignores observable field changes, so the views are only
 * exposed here.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  
  public final RecyclerView recyclerView;
  
  public final CardView cardView;
  
  public final Toolbar toolbar;
  
  public RecyclerPanelBinding(Object bindingComponent, View root, RelativeLayout rootLayout, RecyclerView recyclerView, CardView cardView, Toolbar toolbar) {
    // Zero local observable fields, so ViewDataBinding tracks nothing.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.cardView = cardView;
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
