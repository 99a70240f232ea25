package com.sec.penup.ui.drawing.activity.pelsatia.presenter;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel;
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsControl;
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SelectionMenu;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProTransformController;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDraviRenController;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingViewController;
import com.sec.penup.ui.drawing.activity.pelsatia.view.QuickSettingsPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;

/**
 * Holds the drawing model, the activity, the settings and the view controllers.
 */
public final class PelsaTiaPresenterContext {
  /**
   * model, activity and settings are fixed at construction, and the same instances stay for the
   * life of this context.
   */
  public final PelsaTiaModel model;
  public final SpenProDrawingActivity activity;
  public final AccountModel settings;

  /**
   * The view controllers below start null and are public and mutable. Callers must assign them
   * before use, or check for null if they can run earlier.
   */
  public BrushViewDelegate drawingView;
  public ProDrawingViewController colorView;
  public ProDraviRenController toolbarView;
  public LayerListLayout layerView;
  public ProTransformController timelapseView; // transform, zoom and canvas info controls
  public View brushView; // gesture overlay view
  public QuickSettingsPanel sheetView; // quick settings sheet (its sliders follow the brush)
  public SelectionMenu dialogView; // selection menu
  public QuickToolsControl quickToolsView; // quick tools view controller
  public ProTransformController zoomView; // zoom reset, zoom in/out and zoom ratio controls

  /**
   * Arguments are stored as given, with no null checks here.
   */
  public PelsaTiaPresenterContext(PelsaTiaModel model, SpenProDrawingActivity activity, AccountModel settings) {
    this.model = model;
    this.activity = activity;
    this.settings = settings;
  }
}
