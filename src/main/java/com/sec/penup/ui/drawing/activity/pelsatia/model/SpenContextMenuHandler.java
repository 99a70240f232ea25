/*
 * Builds the action-mode menu for a canvas selection and passes clicked item ids to the
 * presenter's handleEditAction. The items offered depend on whether a transform is selected or the
 * painting session came from a shared intent.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import contract.PresenterRef;

public final class SpenContextMenuHandler extends SpenContextMenuListener {
    public final PelsaTiaModel drawingModel;

    public SpenContextMenuHandler(PelsaTiaModel drawingModel) {
        this.drawingModel = drawingModel;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // The menu item id (0 to 4, as added in onCreateActionMode) is the action code forwarded;
        // without a presenter the click is dropped but still reported as handled.
        int id = menuItem.getItemId();
        PresenterRef ref = drawingModel.presenter;
        if (ref != null) {
            DrawingPresenter presenter = (DrawingPresenter)ref;
            presenter.handleEditAction(id);
        }

        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // A null paintingSession counts as not shared, so ids 0, 1 and 2 are offered; a selected
        // transform or a shared session offers only ids 3 and 4.
        if (!this.drawingModel.isTransformSelected() && (this.drawingModel.paintingSession == null || !this.drawingModel.paintingSession.sharedIntent)) {
            menu.add(0, 0, 0, PenUpApp.instance.getApplicationContext().getString(2132017699)).setEnabled(true);
            menu.add(0, 1, 1, PenUpApp.instance.getApplicationContext().getString(2132017698)).setEnabled(true);
            menu.add(0, 2, 2, PenUpApp.instance.getApplicationContext().getString(2132017598)).setEnabled(true);
        } else {
            menu.add(0, 3, 3, PenUpApp.instance.getApplicationContext().getString(2132017612)).setEnabled(true);
            menu.add(0, 4, 4, PenUpApp.instance.getApplicationContext().getString(2132017640)).setEnabled(true);
        }

        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu) {
        super.onCreateContextMenu(contextMenu);
    }
}
