/*
 * Abstract binding that holds seven views of a list screen as public final fields, each assigned
 * once from a constructor argument. The constructor's parameter order differs from the field
 * order, so subclasses must pass views in parameter order. It registers no observable fields and
 * accepts no layout variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public abstract class ArtworkListBinding4 extends ViewDataBinding {
      public final View divider;
   public final TextView titleText;
   public final ImageButton backButton;
   public final ImageButton moreButton;
   public final TextView subtitleText;
   public final ArtworkThumbnailListView thumbnailList;
   public ArtworkListBinding4(Object _bindingComponent, View _root,
        LinearLayout listLayout, ImageButton backButton, TextView titleText, TextView subtitleText,
        View divider, ImageButton moreButton, ArtworkThumbnailListView thumbnailList) {
      // Passes 0 observable local fields, which matches onFieldChange() below never reporting a
      // change.
      super(_bindingComponent, _root, 0);
      this.divider = divider;
      this.listLayout = listLayout;
      this.backButton = backButton;
      this.moreButton = moreButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.thumbnailList = thumbnailList;
   }
   public final LinearLayout listLayout;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so no layout variable is consumed by this binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
