package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarCardBinding extends r_2 {
  public final Toolbar toolbar;
  
  public final CardView firstCard;
  
  public final CardView secondCard;
  
  public final RelativeLayout rootLayout;
  
  public final RecyclerView recyclerView;
  
  /**
   * firstCard and secondCard are both CardView, so swapping them at a call site compiles but binds
   * each field to the other card.
   */
  public ToolbarCardBinding(Object bindingComponent, View root, Toolbar toolbar, CardView firstCard, CardView secondCard, RelativeLayout rootLayout, RecyclerView recyclerView) {
    super(0, root, bindingComponent);
    this.toolbar = toolbar;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }
}
