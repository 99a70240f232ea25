/*
 * Holds final references to an auto-scrolling pager, title and subtitle text views and two
 * buttons, set once in the constructor. No fields are observed and no variables accepted.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.penup.ui.widget.AutoScrollViewPager;

public abstract class PagerBinding extends ViewDataBinding {

   public final Button leftButton;
   public final Button rightButton;
   public final AutoScrollViewPager pager;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * Parameter order is pager, title, subtitle, left, right, which PagerChildBinding fills from
    * slots 3, 1, 4, 5 and 6.
    */
   public PagerBinding(Object bindingComponent, View root, AutoScrollViewPager pager, TextView titleText, TextView subtitleText, Button leftButton, Button rightButton) {
      super(bindingComponent, root, 0);
      this.pager = pager;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.leftButton = leftButton;
      this.rightButton = rightButton;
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
