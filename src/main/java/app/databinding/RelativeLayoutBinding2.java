package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding holding only the RelativeLayout root. The base receives 0 and the root view.
 */
public abstract class RelativeLayoutBinding2 extends androidx.databinding.r_2 {
      public RelativeLayoutBinding2(Object _bindingComponent, View _root,
        RelativeLayout relativeRoot) {
      super(0, _root, _bindingComponent);
      this.relativeRoot = relativeRoot;
   }
   public final RelativeLayout relativeRoot;
}
