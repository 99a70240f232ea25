package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

/**
 * Holds the fifteen views of one tool panel layout as public final fields. Subclasses only pass
 * them through.
 */
public abstract class ToolPanelBinding extends ViewDataBinding {
      public final FrameLayout toolFrame;
   public final TextView valueText;
   public final SeslSeekBar sizeSeekBar;
   public final ImageButton toolButton;
   public final ImageView toolImage;
   public final FrameLayout previewFrame;
   /**
    * Several parameters share a type: five FrameLayouts, two ImageButtons, two ImageViews and two
    * TextViews. Swapping two of them still compiles but binds the wrong views. Each final field
    * must be assigned exactly once here, or Java rejects the class.
    */
   public ToolPanelBinding(Object _bindingComponent, View _root,
        FrameLayout toolFrame, ImageView toolIcon, TextView toolTitle,
        PenupHorizontalScrollView toolScroll, ImageButton closeButton, FrameLayout previewFrame,
        ImageView toolImage, FrameLayout overlayFrame, FrameLayout toolPanel, SeslSeekBar sizeSeekBar,
        LinearLayout bottomLayout, ImageButton toolButton, FrameLayout colorFrame, FrameLayout sizeFrame,
        TextView valueText) {
      super(_bindingComponent, _root, 0);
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
   }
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
