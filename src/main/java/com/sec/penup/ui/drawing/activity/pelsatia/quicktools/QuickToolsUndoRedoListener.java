/*
 * Click handler for the undo and redo buttons of a ColorSizeQuickTool: kind 0 redoes, and any
 * other kind undoes. In both cases it calls the presenter, then refreshes the owner's undo/redo
 * state, then sends the matching analytics event.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.view.View;

import com.sec.penup.internal.analytics.SamsungAnalyticsSender;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

import permission.PermissionUtils;

public final class QuickToolsUndoRedoListener implements View.OnClickListener {
  public final int kind;
  public final ColorSizeQuickTool owner;

  public QuickToolsUndoRedoListener(ColorSizeQuickTool owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0:
        ColorSizeQuickTool colorSizeQuickTool = this.owner;
        ((ProDrawingPresenterImpl)colorSizeQuickTool.presenter).redo();
        // Refreshed after the presenter call so the buttons reflect the updated history.
        colorSizeQuickTool.updateUndoRedo();
        PermissionUtils.sendEvent(SamsungAnalyticsSender.QuickToolsEvent.REDO);
        break;
      default:
        colorSizeQuickTool = this.owner;
        ((ProDrawingPresenterImpl)colorSizeQuickTool.presenter).undo();
        colorSizeQuickTool.updateUndoRedo();
        PermissionUtils.sendEvent(SamsungAnalyticsSender.QuickToolsEvent.UNDO);
    }
  }
}
