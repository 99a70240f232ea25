/*
 * Abstract binding that exposes an avatar image and a loading layout as public final fields, set
 * once by the constructor. It passes zero observable fields to the parent, and both overrides
 * return false, so it takes no variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public abstract class AvatarImageBinding extends ViewDataBinding {
      public final LoadingImageLayout loadingLayout;
   public AvatarImageBinding(Object _bindingComponent, View _root,
        RoundedAvatarImageView avatarImage, LoadingImageLayout loadingLayout) {
      super(_bindingComponent, _root, 0);
      this.avatarImage = avatarImage;
      this.loadingLayout = loadingLayout;
   }
   public final RoundedAvatarImageView avatarImage;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
