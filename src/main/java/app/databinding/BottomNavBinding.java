package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class BottomNavBinding extends androidx.databinding.r_2 {

   public final BottomNavigationView bottomNav;
   public final Button actionButton;
   public final ExRecyclerView recyclerView;
   public final LinearLayout emptyContainer;

   /**
    * Parameter order (bottomNav, actionButton, emptyContainer, recyclerView) differs from field
    * order. Each has its own type, so a swap fails to compile.
    */
   public BottomNavBinding(Object bindingComponent, View root, BottomNavigationView bottomNav, Button actionButton, LinearLayout emptyContainer, ExRecyclerView recyclerView) {
      super(0, root, bindingComponent);
      this.bottomNav = bottomNav;
      this.actionButton = actionButton;
      this.emptyContainer = emptyContainer;
      this.recyclerView = recyclerView;
   }
}
