package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public abstract class PagerIndicatorBinding extends androidx.databinding.r_2 {
      public final PageIndicator indicator;
   /**
    * Takes the pager before the indicator. Both are public final fields set once here.
    */
   public PagerIndicatorBinding(Object _bindingComponent, View _root,
        ViewPager2 pager, PageIndicator indicator) {
      super(0, _root, _bindingComponent);
      this.indicator = indicator;
      this.pager = pager;
   }
   public final ViewPager2 pager;
}
