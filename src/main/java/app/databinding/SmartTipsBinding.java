/*
 * Holds the views of a drawing tips layout, gathered in two ways. Sixteen views and nested
 * bindings arrive through the constructor, and a second set is found by id under the root, either
 * directly into fields or grouped in the ControlBar, CanvasLayout and LayerPanel holders. Every
 * lookup runs once, during construction, so the fields reflect the view tree as it was then. The
 * class accepts no variables and ignores observable field changes, so nothing here updates the
 * views afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;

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
  
  /**
   * The three nested bindings are stored as given; this class itself never executes or invalidates
   * them.
   */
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
   * Two parameters are WinsetSmartTipsBubble and four are RoundedCornerImageLayout, so position
   * alone decides which field gets which view.
   */
  public SmartTipsBinding(Object bindingComponent, View root, WinsetSmartTipsBubble smartTipsBubble, UserInputDetectContainer inputDetector, TextView titleText, ColorSettingsBinding3 drabeNiaBinding, ToolPanelBinding colorPanelBinding, DoubleImageBinding toolPanelBinding, LinearLayout headerRow, WinsetSmartTipsBubble secondSmartTipsBubble, RoundedCornerImageLayout previewImage, RoundedCornerImageLayout thumbnailImage, TextView captionText, RoundedCornerImageLayout overlayImage, RoundedCornerImageLayout badgeImage, TextView footerText, ImageView leftIcon, ImageView rightIcon) {
    // ViewDataBinding receives 3 as the local field count, the same value the quick settings
    // binding passes.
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
    // The live drawing screen's replay controls, layer buttons and tips, found under the root.
    this.controlBar = new ControlBar(root);
    this.canvasLayout = new CanvasLayout(root);
    // findViewById returns null when no view under root has the id, so this field and the other
    // looked-up fields may be null if the inflated layout lacks that id.
    this.myArtworkLayerButton = root.findViewById(R.id.my_artwork_layer_button);
    // The generic findViewById casts to the field's type at assignment, so a view of a different
    // class under this id throws ClassCastException here, in the constructor.
    this.myArtworkLayerItem = root.findViewById(R.id.my_artwork_layer_item);
    this.originalLayerButton = root.findViewById(R.id.original_layer_button);
    this.originalLayerItem = root.findViewById(R.id.original_layer_item);
    this.bubbleTip = root.findViewById(R.id.bubble_tip);
    this.settingLayout = root.findViewById(R.id.setting_layout);
    this.settingDivider = root.findViewById(R.id.setting_divider);
    this.spoidView = root.findViewById(R.id.spoid_view);
    // LayerPanel is built after all the direct fields; like the other holders, it only reads from
    // root.
    this.layerPanel = new LayerPanel(root);
  }

  /**
   * Final fields declared after the constructor are still assigned exactly once inside it, as Java
   * requires for every final field.
   */
  public final ControlBar controlBar;

  public final CanvasLayout canvasLayout;

  /**
   * The layer buttons and items come in two pairs: one looked up by the my_artwork ids and one by
   * the original ids.
   */
  public final ImageButton myArtworkLayerButton;

  public final RoundedCornerImageLayout myArtworkLayerItem;

  public final ImageButton originalLayerButton;

  public final RoundedCornerImageLayout originalLayerItem;

  /**
   * A third WinsetSmartTipsBubble, separate from the two passed into the constructor.
   */
  public final WinsetSmartTipsBubble bubbleTip;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  public final View settingLayout;

  public final View settingDivider;

  /** The eyedropper overlay shown while the spoid button is selected. */
  public final View spoidView;

  public final LayerPanel layerPanel;

  /** The replay control bar: play, seek, speed, timers, eraser and the layer action button. */
  public static final class ControlBar {
    /**
     * Each field is found by searching the whole tree under the given root, so the bar's views
     * need not share one parent.
     */
    public final View eraser;
    public final View eraserContainer;
    public final ImageButton playBtn;
    /**
     * SeslSeekBar from androidx.appcompat, not the platform SeekBar used by the slider bindings.
     */
    public final SeslSeekBar seekBar;
    public final ImageButton playbackSpeedBtn;
    public final TextView timerLeft;
    public final TextView timerRight;
    public final ImageView activePlayIcon;
    public final ImageButton layerActionButton;
    public final ImageView animationView;
    public final ImageButton spoidButton;
    public final View colorButton;
    public final TextView timeText;

    /**
     * Keeps no reference to root after construction, only the 13 views it found.
     */
    public ControlBar(View root) {
      this.eraser = root.findViewById(R.id.eraser);
      this.eraserContainer = root.findViewById(R.id.eraser_container);
      this.playBtn = root.findViewById(R.id.play_btn);
      this.seekBar = root.findViewById(R.id.seek_bar);
      this.playbackSpeedBtn = root.findViewById(R.id.playback_speed_btn);
      this.timerLeft = root.findViewById(R.id.timer_left);
      this.timerRight = root.findViewById(R.id.timer_right);
      this.activePlayIcon = root.findViewById(R.id.active_play_icon);
      this.layerActionButton = root.findViewById(R.id.layer_action_button);
      this.animationView = root.findViewById(R.id.animation_view);
      this.spoidButton = root.findViewById(R.id.spoid_button);
      this.colorButton = root.findViewById(R.id.color_button);
      this.timeText = root.findViewById(R.id.time_text);
    }
  }

  /** The layer panel; its list hides while the eyedropper is on. */
  public static final class LayerPanel {
    public final View layerList;

    /**
     * A single lookup; the field is null if the tree has no view with the layer_list id.
     */
    public LayerPanel(View root) {
      this.layerList = root.findViewById(R.id.layer_list);
    }
  }

  /** The canvas area; its note layout is the pivot of the replay animation. */
  public static final class CanvasLayout {
    public final View noteLayout;

    public CanvasLayout(View root) {
      this.noteLayout = root.findViewById(R.id.note_layout);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so setting a variable through the generic ViewDataBinding API
    // has no effect here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
