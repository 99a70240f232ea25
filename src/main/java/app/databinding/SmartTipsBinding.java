package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetSmartTipsBubble;

/**
 * Mixes plain views with three nested bindings: drabeNiaBinding, colorPanelBinding and
 * toolPanelBinding.
 */
public abstract class SmartTipsBinding extends ViewDataBinding {
  public final WinsetSmartTipsBubble smartTipsBubble;
  
  public final UserInputDetectContainer inputDetector;
  
  public final TextView titleText;
  
  public final ColorSettingsBinding3 drabeNiaBinding;
  
  public final ToolPanelBinding colorPanelBinding;
  
  public final DoubleImageBinding toolPanelBinding;
  
  public final LinearLayout headerRow;
  
  public final WinsetSmartTipsBubble secondSmartTipsBubble;
  
  public final RoundedCornerImageLayout previewImage;
  
  public final RoundedCornerImageLayout thumbnailImage;
  
  public final TextView captionText;
  
  public final RoundedCornerImageLayout overlayImage;
  
  public final RoundedCornerImageLayout badgeImage;
  
  public final TextView footerText;
  
  public final ImageView leftIcon;
  
  public final ImageView rightIcon;
  
  /**
   * Several parameters share a type: two WinsetSmartTipsBubble, four RoundedCornerImageLayout,
   * three TextView and two ImageView. Their order must match the caller's, since a swap compiles
   * but binds the wrong view.
   */
  public SmartTipsBinding(Object bindingComponent, View root, WinsetSmartTipsBubble smartTipsBubble, UserInputDetectContainer inputDetector, TextView titleText, ColorSettingsBinding3 drabeNiaBinding, ToolPanelBinding colorPanelBinding, DoubleImageBinding toolPanelBinding, LinearLayout headerRow, WinsetSmartTipsBubble secondSmartTipsBubble, RoundedCornerImageLayout previewImage, RoundedCornerImageLayout thumbnailImage, TextView captionText, RoundedCornerImageLayout overlayImage, RoundedCornerImageLayout badgeImage, TextView footerText, ImageView leftIcon, ImageView rightIcon) {
    super(bindingComponent, root, 3);
    this.smartTipsBubble = smartTipsBubble;
    this.inputDetector = inputDetector;
    this.titleText = titleText;
    this.drabeNiaBinding = drabeNiaBinding;
    this.colorPanelBinding = colorPanelBinding;
    this.toolPanelBinding = toolPanelBinding;
    this.headerRow = headerRow;
    this.secondSmartTipsBubble = secondSmartTipsBubble;
    this.previewImage = previewImage;
    this.thumbnailImage = thumbnailImage;
    this.captionText = captionText;
    this.overlayImage = overlayImage;
    this.badgeImage = badgeImage;
    this.footerText = footerText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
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
