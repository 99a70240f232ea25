package app.databinding;

import android.view.View;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public abstract class AvatarImageBinding extends androidx.databinding.r_2 {
      public final LoadingImageLayout loadingLayout;
   /**
    * Takes avatarImage before loadingLayout. AvatarImageBindingImpl fills them from slots 3 and 2,
    * in that order.
    */
   public AvatarImageBinding(Object _bindingComponent, View _root,
        RoundedAvatarImageView avatarImage, LoadingImageLayout loadingLayout) {
      super(0, _root, _bindingComponent);
      this.avatarImage = avatarImage;
      this.loadingLayout = loadingLayout;
   }
   public final RoundedAvatarImageView avatarImage;
}
