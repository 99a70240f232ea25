package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends r_2 {
  public final RelativeLayout rootLayout;
  
  public final RecyclerView recyclerView;
  
  public final CardView cardView;
  
  public final Toolbar toolbar;
  
  /**
   * All four views are of distinct types, so a misordered argument fails to compile instead of
   * binding the wrong view.
   */
  public RecyclerPanelBinding(Object bindingComponent, View root, RelativeLayout rootLayout, RecyclerView recyclerView, CardView cardView, Toolbar toolbar) {
    super(0, root, bindingComponent);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.cardView = cardView;
    this.toolbar = toolbar;
  }
}
