/*
 * Abstract binding that stores a FrameLayout and a RepostView; it accepts no variables and ignores
 * observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.artwork.social.RepostView;

public abstract class RepostBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;
  
  public final RepostView repostView;
  
  public RepostBinding(Object bindingComponent, View root, FrameLayout frameLayout, RepostView repostView) {
    // No local observable fields are registered.
    super(bindingComponent, root, 0);
    this.frameLayout = frameLayout;
    this.repostView = repostView;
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
