/*
 * Abstract binding for a tabbed pager screen that stores eight views as public final fields,
 * assigned once from constructor arguments. They include the app bar, collapsing toolbar, tab
 * layout, pager and a loading layout. The parameter order differs from both the field declaration
 * order and the assignment order, so callers must follow the parameter list. No observable fields
 * are registered and no variables are accepted.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class MainPagerBinding extends ViewDataBinding {
      public final TextView titleText;
   public final Button button;
   public final CollapsingToolbarLayout collapsingToolbar;
   public final AppBarLayout appBar;
   public final ViewPager2 pager;
   public final LoadingImageLayout loadingLayout;
   public final WinsetTabLayout tabLayout;
   public MainPagerBinding(Object _bindingComponent, View _root,
        Button button, CoordinatorLayout coordinator, ViewPager2 pager,
        LoadingImageLayout loadingLayout, TextView titleText, AppBarLayout appBar,
        CollapsingToolbarLayout collapsingToolbar, WinsetTabLayout tabLayout) {
      super(_bindingComponent, _root, 0);
      this.button = button;
      this.appBar = appBar;
      this.coordinator = coordinator;
      this.collapsingToolbar = collapsingToolbar;
      this.pager = pager;
      this.loadingLayout = loadingLayout;
      this.tabLayout = tabLayout;
      this.titleText = titleText;
   }
   /**
    * Declared after the constructor but still assigned inside it, as Java requires for every final
    * field.
    */
   public final CoordinatorLayout coordinator;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
