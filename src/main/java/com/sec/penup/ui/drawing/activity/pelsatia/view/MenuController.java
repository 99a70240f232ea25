/*
 * Builds brush-settings results for the presenter and updates the zoom menu item.
 * `createBrushSettings` returns one of three wrapped results. `updateItemTitle` works only after
 * `menu` has been assigned, and only when the zoom item is an `l_2`.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.l_2;
import app.panel.DrabeNiaRef;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLoadCallback;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultHandler;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class MenuController {
    public final DrawingPresenter presenter;
    public Menu menu;

    public MenuController(DrawingPresenter presenter) {
        this.presenter = presenter;
    }

    public final DrabeNiaRef createBrushSettings(
            int position,
            TimelapseRecordingController controller
    ) {
        // A missing presenter or controller gives `BrushResultHandler(7)` without calling the
        // controller.
        if (this.presenter == null || controller == null) {
            return DrabeNiaRef.wrap(new BrushResultHandler(7));
        }

        // `handleBack` runs exactly once per call: true yields `BrushResultHandler(8)`, and false
        // yields a `BrushLoadCallback` for `position`.
        return controller.handleBack()
                ? DrabeNiaRef.wrap(new BrushResultHandler(8))
                : DrabeNiaRef.wrap(new BrushLoadCallback(
                (DrawingPresenter) this.presenter,
                position
        ));
    }

    public final void updateItemTitle(boolean clearTitle) {
        // Returns null while `menu` is unset or when the zoom item is absent.
        MenuItem zoomItem = (this.menu != null)
                ? this.menu.findItem(R.id.penup_menu_item_zoom)
                : null;

        l_2 impl = castMenuItem(zoomItem);

        if (impl != null) {
            // Passes an empty string when `clearTitle` is true and null otherwise; skipped when no
            // matching item exists.
            impl.h(clearTitle ? "" : null);
        }
    }

    /**
     * Null, or any other `MenuItem` implementation, yields null.
     */
    private l_2 castMenuItem(MenuItem item) {
        return (item instanceof l_2)
                ? (l_2) item
                : null;
    }
}
