/*
 * Abstract binding that pairs a ViewPager2 with a page indicator, both held as public final fields
 * from the constructor. The constructor takes the pager first, while the indicator field is
 * declared and assigned first. It registers no observable fields and handles no variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public abstract class PagerIndicatorBinding extends ViewDataBinding {
      public final PageIndicator indicator;
   public PagerIndicatorBinding(Object _bindingComponent, View _root,
        ViewPager2 pager, PageIndicator indicator) {
      super(_bindingComponent, _root, 0);
      this.indicator = indicator;
      this.pager = pager;
   }
   public final ViewPager2 pager;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
