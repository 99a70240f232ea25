/*
 * Abstract binding that stores a Toolbar, two CardViews, a RelativeLayout root and a RecyclerView;
 * it accepts no variables and ignores observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarCardBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  
  public final CardView firstCard;
  
  public final CardView secondCard;
  
  public final RelativeLayout rootLayout;
  
  public final RecyclerView recyclerView;
  
  /**
   * firstCard and secondCard share a type, so their order in the call decides which field gets
   * which card.
   */
  public ToolbarCardBinding(Object bindingComponent, View root, Toolbar toolbar, CardView firstCard, CardView secondCard, RelativeLayout rootLayout, RecyclerView recyclerView) {
    // Zero local observable fields are registered with ViewDataBinding.
    super(bindingComponent, root, 0);
    this.toolbar = toolbar;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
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
