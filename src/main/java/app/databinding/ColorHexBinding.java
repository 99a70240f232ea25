/*
 * Holds final references to a scroll view, two image views and a hex value input, set once in the
 * constructor. The binding observes no fields and accepts no variables, so subclasses carry the
 * rebind state.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;

public abstract class ColorHexBinding extends ViewDataBinding {

   public final HexValueEditText hexInput;
   public final ImageView preview;
   public final ImageView picker;
   public final ScrollView scroll;

   /**
    * The parameter order is scroll, preview, hexInput, picker, which ColorSettingsBinding4 fills
    * from slots 0, 1, 6 and 2.
    */
   public ColorHexBinding(Object bindingComponent, View root, ScrollView scroll, ImageView preview, HexValueEditText hexInput, ImageView picker) {
      super(bindingComponent, root, 0);
      this.scroll = scroll;
      this.preview = preview;
      this.hexInput = hexInput;
      this.picker = picker;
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
