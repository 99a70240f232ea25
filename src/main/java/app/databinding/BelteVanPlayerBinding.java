/*
 * Abstract binding for a player screen that holds a title text view, a constraint root layout and
 * a BelteVanPlayerRecyclerView list. It accepts no variables and ignores observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;

public abstract class BelteVanPlayerBinding extends ViewDataBinding {
  public final TextView titleView;
  
  public final ConstraintLayout rootLayout;
  
  public final BelteVanPlayerRecyclerView playerList;
  
  public BelteVanPlayerBinding(Object bindingComponent, View root, TextView titleView, ConstraintLayout rootLayout, BelteVanPlayerRecyclerView playerList) {
    // Zero local observable fields, so ViewDataBinding registers nothing to watch.
    super(bindingComponent, root, 0);
    this.titleView = titleView;
    this.rootLayout = rootLayout;
    this.playerList = playerList;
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
