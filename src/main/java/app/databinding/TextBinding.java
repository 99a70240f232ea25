package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Binding that exposes one TextView. The base receives 0 and the root view.
 */
public abstract class TextBinding extends androidx.databinding.r_2 {
      public TextBinding(Object _bindingComponent, View _root,
        TextView textView) {
      super(0, _root, _bindingComponent);
      this.textView = textView;
   }
   public final TextView textView;
}
