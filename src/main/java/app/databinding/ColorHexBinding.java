package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;

public abstract class ColorHexBinding extends androidx.databinding.r_2 {

   public final HexValueEditText hexInput;
   public final ImageView preview;
   public final ImageView picker;
   public final ScrollView scroll;

   /**
    * Parameter order (scroll, preview, hexInput, picker) differs from field order, so subclasses
    * must pass views in this order.
    */
   public ColorHexBinding(Object bindingComponent, View root, ScrollView scroll, ImageView preview, HexValueEditText hexInput, ImageView picker) {
      super(0, root, bindingComponent);
      this.scroll = scroll;
      this.preview = preview;
      this.hexInput = hexInput;
      this.picker = picker;
   }
}
