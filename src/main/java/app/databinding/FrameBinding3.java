package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding3 extends androidx.databinding.r_2 {

   public final FrameLayout frameOne;
   public final FrameLayout frameTwo;

   /**
    * Both parameters are FrameLayout, so swapping frameOne and frameTwo still compiles.
    */
   public FrameBinding3(Object bindingComponent, View root, FrameLayout frameOne, FrameLayout frameTwo) {
      super(0, root, bindingComponent);
      this.frameOne = frameOne;
      this.frameTwo = frameTwo;
   }
}
