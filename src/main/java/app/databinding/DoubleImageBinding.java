/*
 * Abstract binding that holds two image views and their relative-layout container from constructor
 * arguments, plus four views it looks up itself under the root. It registers no observable fields,
 * and both overrides return false.
 */
package app.databinding;

import com.sec.penup.R;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class DoubleImageBinding extends ViewDataBinding {
      public final ImageView imageSecond;
   public final ImageView imageFirst;
   public DoubleImageBinding(Object _bindingComponent, View _root,
        RelativeLayout root, ImageView imageSecond, ImageView imageFirst) {
      super(_bindingComponent, _root, 0);
      this.imageSecond = imageSecond;
      this.imageFirst = imageFirst;
      this.root = root;
      // These views are looked up once, during construction, by searching _root and its
      // descendants. A field stays null when its id is absent from the inflated layout, and views
      // added later are not seen.
      this.toolPanelContainer = _root.findViewById(R.id.tool_panel_container);
      this.tipView = _root.findViewById(R.id.tip_view);
      this.penIcon = _root.findViewById(R.id.pen_icon);
      this.penColorOverlay = _root.findViewById(R.id.pen_color_overlay);
   }
   /** The replay tip that follows the stroke: the pen icon with its colour overlay. */
   public final View tipView;
   public final ImageView penIcon;
   public final ImageView penColorOverlay;
   /** The live drawing tool panel, found under the root. */
   public final View toolPanelContainer;
   public final RelativeLayout root;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
