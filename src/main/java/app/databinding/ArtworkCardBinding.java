/*
 * Abstract binding for a card layout that holds direct references to eight views: a card, a linear
 * layout, a frame, an avatar image, an icon image and three text views. It accepts no variables
 * and ignores observable field changes, so any concrete subclass supplies the pending-binding
 * bookkeeping itself.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ArtworkCardBinding extends ViewDataBinding {
  public final CardView cardView;
  
  public final LinearLayout contentLayout;
  
  public final FrameLayout frameLayout;
  
  public final TextView titleView;
  
  public final ImageView avatarImage;
  
  public final ImageView iconImage;
  
  public final TextView nameText;
  
  public final TextView dateText;
  
  public ArtworkCardBinding(Object bindingComponent, View root, CardView cardView, LinearLayout contentLayout, FrameLayout frameLayout, TextView titleView, ImageView avatarImage, ImageView iconImage, TextView nameText, TextView dateText) {
    // Passing 0 tells ViewDataBinding there are no local observable fields to track, so no data
    // source can trigger a rebind.
    super(bindingComponent, root, 0);
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.titleView = titleView;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.dateText = dateText;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, whatever value is passed; returning false reports that the id
    // does not belong to this binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
