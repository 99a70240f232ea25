package app.databinding;

import android.view.View;
import android.widget.Button;

/**
 * Binding that exposes only actionButton. The base receives 0 and the root view.
 */
public abstract class SingleButtonBinding2 extends androidx.databinding.r_2 {
      public final Button actionButton;
   public SingleButtonBinding2(Object _bindingComponent, View _root,
        Button actionButton) {
      super(0, _root, _bindingComponent);
      this.actionButton = actionButton;
   }
}
