/*
 * Abstract binding for a drawing tool panel that receives fifteen views as constructor arguments
 * and finds fourteen more itself under the root with findViewById(). All twenty-nine are kept as
 * public final fields. The passed views arrive in an order unrelated to either the assignment
 * order or the field declaration order, so subclasses must follow the parameter list exactly. The
 * lookups happen once, in the constructor; no observable fields are registered, and neither
 * variables nor field changes are handled.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import com.sec.penup.R;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

public abstract class ToolPanelBinding extends ViewDataBinding {
      public final FrameLayout toolFrame;
   public final TextView valueText;
   public final SeslSeekBar sizeSeekBar;
   public final ImageButton toolButton;
   public final ImageView toolImage;
   public final FrameLayout previewFrame;
   public ToolPanelBinding(Object _bindingComponent, View _root,
        FrameLayout toolFrame, ImageView toolIcon, TextView toolTitle,
        PenupHorizontalScrollView toolScroll, ImageButton closeButton, FrameLayout previewFrame,
        ImageView toolImage, FrameLayout overlayFrame, FrameLayout toolPanel, SeslSeekBar sizeSeekBar,
        LinearLayout bottomLayout, ImageButton toolButton, FrameLayout colorFrame, FrameLayout sizeFrame,
        TextView valueText) {
      super(_bindingComponent, _root, 0);
      // Six FrameLayout parameters (toolFrame, previewFrame, overlayFrame, toolPanel, colorFrame,
      // sizeFrame) share one type, so swapping any two of them in a call compiles but binds the
      // wrong views.
      this.toolFrame = toolFrame;
      this.toolIcon = toolIcon;
      this.bottomLayout = bottomLayout;
      this.previewFrame = previewFrame;
      this.toolTitle = toolTitle;
      this.valueText = valueText;
      this.sizeSeekBar = sizeSeekBar;
      this.overlayFrame = overlayFrame;
      this.closeButton = closeButton;
      this.toolPanel = toolPanel;
      this.toolScroll = toolScroll;
      this.toolButton = toolButton;
      this.toolImage = toolImage;
      this.colorFrame = colorFrame;
      this.sizeFrame = sizeFrame;
      // The live drawing controls of the panel (the BelteVan screens), found under the root.
      this.toggleButton = _root.findViewById(R.id.toggle_button);
      this.speedButton = _root.findViewById(R.id.speed_button);
      this.speedIcon = _root.findViewById(R.id.speed_icon);
      this.colorWheelFrame = _root.findViewById(R.id.color_wheel_frame);
      this.redoIcon = _root.findViewById(R.id.redo_icon);
      this.undoIcon = _root.findViewById(R.id.undo_icon);
      this.hexText = _root.findViewById(R.id.hex_text);
      this.hsvText = _root.findViewById(R.id.hsv_text);
      this.eyedropperToggle = _root.findViewById(R.id.eyedropper_toggle);
      this.eyedropperToggleBackground = _root.findViewById(R.id.eyedropper_toggle_background);
      this.colorSliderLayout = _root.findViewById(R.id.color_slider_layout);
      this.penPanelButton = _root.findViewById(R.id.pen_panel_button);
      this.penPanelBackground = _root.findViewById(R.id.pen_panel_background);
      this.penPanelToggle = _root.findViewById(R.id.pen_panel_toggle);
   }
   /**
    * Filled by the lookups in the constructor rather than by arguments, so each of these may be
    * null when its id is absent from the inflated layout.
    */
   public final ImageButton toggleButton;
   public final FrameLayout speedButton;
   public final ImageView speedIcon;
   public final FrameLayout colorWheelFrame;
   public final ImageView redoIcon;
   public final ImageView undoIcon;
   public final TextView hexText;
   public final TextView hsvText;
   public final ImageButton eyedropperToggle;
   public final View eyedropperToggleBackground;
   public final View colorSliderLayout;
   public final ImageButton penPanelButton;
   public final View penPanelBackground;
   public final View penPanelToggle;
   public final FrameLayout colorFrame;
   public final FrameLayout overlayFrame;
   public final FrameLayout toolPanel;
   public final ImageButton closeButton;
   public final FrameLayout sizeFrame;
   public final LinearLayout bottomLayout;
   public final TextView toolTitle;
   public final PenupHorizontalScrollView toolScroll;
   public final ImageView toolIcon;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
