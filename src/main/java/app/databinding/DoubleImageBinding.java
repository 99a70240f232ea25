package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class DoubleImageBinding extends androidx.databinding.r_2 {
      public final ImageView imageSecond;
   public final ImageView imageFirst;
   /**
    * imageSecond comes before imageFirst in the parameters. Both are ImageViews, so swapping them
    * compiles silently.
    */
   public DoubleImageBinding(Object _bindingComponent, View _root,
        RelativeLayout root, ImageView imageSecond, ImageView imageFirst) {
      super(0, _root, _bindingComponent);
      this.imageSecond = imageSecond;
      this.imageFirst = imageFirst;
      this.root = root;
   }
   public final RelativeLayout root;
}
