/*
 * Abstract binding that holds a tab screen's pager, app bar, done button and tab layout as public
 * final fields, set once by the constructor. The constructor takes them as pager, app bar, button
 * and tabs, an order that differs from the field declarations. It registers no observable fields
 * and handles neither variables nor field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {
      public TabPagerBinding2(Object _bindingComponent, View _root,
        ViewPager2 pager, AppBarLayout appBar, Button doneButton, WinsetTabLayout tabLayout) {
      super(_bindingComponent, _root, 0);
      this.pager = pager;
      this.doneButton = doneButton;
      this.tabLayout = tabLayout;
      this.appBar = appBar;
   }
   public final WinsetTabLayout tabLayout;
   public final ViewPager2 pager;
   public final Button doneButton;
   public final AppBarLayout appBar;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
