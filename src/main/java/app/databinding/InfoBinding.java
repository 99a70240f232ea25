/*
 * Holds final references to fifteen views: a close button, title, name and footer texts, a badge
 * frame, and five text views each paired with a LinearLayout row. All are set once in the
 * constructor. The binding observes no fields and accepts no variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InfoBinding extends ViewDataBinding {

   public final ImageButton closeButton;
   public final FrameLayout badgeFrame;
   public final LinearLayout badgeRow;
   public final LinearLayout detailRow;
   public final LinearLayout extraRow;
   public final LinearLayout labelRow;
   public final LinearLayout valueRow;
   public final TextView badgeText;
   public final TextView detailView;
   public final TextView extraText;
   public final TextView footerText;
   public final TextView labelView;
   public final TextView nameView;
   public final TextView titleView;
   public final TextView valueView;

   /**
    * Parameters arrive in a different order from the field declarations, and each is stored in the
    * field of the same name. Adding a view therefore means changing this list and any super call
    * to match.
    */
   public InfoBinding(
      Object bindingComponent,
      View root,
      ImageButton closeButton,
      TextView titleView,
      TextView nameView,
      TextView valueView,
      LinearLayout valueRow,
      TextView labelView,
      LinearLayout labelRow,
      TextView detailView,
      LinearLayout detailRow,
      FrameLayout badgeFrame,
      TextView badgeText,
      LinearLayout badgeRow,
      TextView extraText,
      LinearLayout extraRow,
      TextView footerText
   ) {
      super(bindingComponent, root, 0);
      this.closeButton = closeButton;
      this.titleView = titleView;
      this.nameView = nameView;
      this.valueView = valueView;
      this.valueRow = valueRow;
      this.labelView = labelView;
      this.labelRow = labelRow;
      this.detailView = detailView;
      this.detailRow = detailRow;
      this.badgeFrame = badgeFrame;
      this.badgeText = badgeText;
      this.badgeRow = badgeRow;
      this.extraText = extraText;
      this.extraRow = extraRow;
      this.footerText = footerText;
   }

  /**
   * False for every id, so no variable can be bound to these views.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
