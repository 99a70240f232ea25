package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public abstract class CheckBoxRowBinding extends androidx.databinding.r_2 {

   public final WinsetAnimatedCheckBox checkBox;
   public final View divider;
   public final View spacer;
   public final TextView subtitle;
   public final TextView title;

   /**
    * Parameter order (title, checkBox, divider, spacer, subtitle) differs from field order.
    * divider and spacer are both plain View, so swapping them still compiles.
    */
   public CheckBoxRowBinding(Object bindingComponent, View root, TextView title, WinsetAnimatedCheckBox checkBox, View divider, View spacer, TextView subtitle) {
      super(0, root, bindingComponent);
      this.title = title;
      this.checkBox = checkBox;
      this.divider = divider;
      this.spacer = spacer;
      this.subtitle = subtitle;
   }
}
