/*
 * Handles a click on a layer-list row by running one action, chosen by actionId, on the row's
 * LayerItem. Ids 0 and 2 both toggle the layer's visibility through the adapter. Id 1 selects the
 * clicked layer, or, for the layer already selected, subscribes to the model's observeLayerId; any
 * other id flips the item's locked flag. Selection and locking act only when the adapter has a
 * layerListView, whose target is cast to LayerListLayout, and they lock the presenter's tools
 * before calling layerModel.
 */
package app.comment.list;

import android.view.View;

import androidx.compose.runtime.internal.b_2;

import app.analytics.DispatchFunction;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;
import app.task.ObservableTask;

import com.sec.penup.model.LayerItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingCallbackAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;

public final class LayerClickListener implements View.OnClickListener {
    // Selects which layer action a click performs.
    public final int actionId;
    public final LayerItem layerItem;
    public final LayerListAdapter adapter;

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        LayerListAdapter layerListAdapter = this.adapter;
        LayerItem layerItem = this.layerItem;
        switch (i) {
            case 0:
                layerListAdapter.toggleLayerVisibility(layerItem);
                return;
            case 1:
                DrawingCallbackAdapter drawingCallbackAdapter = layerListAdapter.layerListView;
                // Set before any check, so animateSelection becomes true even when no view is
                // attached and nothing else happens.
                layerListAdapter.animateSelection = true;
                int selectedLayerIndex = layerListAdapter.selectedLayerIndex;
                int layerIndex = layerItem.layerIndex;
                // A click on the layer that is already selected does not reselect it; instead it
                // subscribes, passing a DispatchFunction built from layerModel and the selected
                // index.
                if (layerIndex == selectedLayerIndex) {
                    if (drawingCallbackAdapter != null) {
                        // The target is cast unchecked, so a target of any other type throws
                        // ClassCastException.
                        LayerListLayout layerListLayout = (LayerListLayout) drawingCallbackAdapter.target;
                        DrawingPresenter drawingPresenter = layerListLayout.presenter;
                        // The presenter is cast to ProDrawingPresenterImpl, and in each of the
                        // three paths the tools are locked before layerModel is called.
                        if (drawingPresenter != null) {
                            ((ProDrawingPresenterImpl) drawingPresenter).lockTools(true);
                        }
                        b_2 layerController = layerListLayout.layerModel;
                        if (layerController != null) {
                            // layerModel.b is cast to PelsaTiaModel to reach observeLayerId.
                            PelsaTiaModel pelsaTiaModel = (PelsaTiaModel) layerController.b;
                            ObservableTask observeLayerId = pelsaTiaModel.observeLayerId();
                            DispatchFunction dispatchFunction = new DispatchFunction(layerController, selectedLayerIndex, 6);
                            observeLayerId.subscribe(new CallbackAdapter(dispatchFunction, 25));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // For a different layer, layerModel.z receives the clicked layer's index, not the
                // selected one.
                if (drawingCallbackAdapter != null) {
                    LayerListLayout layerListLayout2 = (LayerListLayout) drawingCallbackAdapter.target;
                    DrawingPresenter drawingPresenter2 = layerListLayout2.presenter;
                    if (drawingPresenter2 != null) {
                        ((ProDrawingPresenterImpl) drawingPresenter2).lockTools(true);
                    }
                    b_2 layerController2 = layerListLayout2.layerModel;
                    if (layerController2 != null) {
                        layerController2.z(layerIndex);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Id 2 does the same as id 0.
                layerListAdapter.toggleLayerVisibility(layerItem);
                return;
            default:
                DrawingCallbackAdapter drawingCallbackAdapter2 = layerListAdapter.layerListView;
                if (drawingCallbackAdapter2 != null) {
                    // The flag flips only when a view is attached, and before layerModel.F runs,
                    // so F receives the already toggled item.
                    layerItem.locked = !layerItem.locked;
                    LayerListLayout layerListLayout3 = (LayerListLayout) drawingCallbackAdapter2.target;
                    DrawingPresenter drawingPresenter3 = layerListLayout3.presenter;
                    if (drawingPresenter3 != null) {
                        ((ProDrawingPresenterImpl) drawingPresenter3).lockTools(true);
                    }
                    b_2 layerController4 = layerListLayout3.layerModel;
                    if (layerController4 != null) {
                        layerController4.F(layerItem);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Each listener binds a single adapter, item and action; nothing here checks actionId, so
     * unknown ids take the lock path.
     */
    public LayerClickListener(LayerListAdapter layerListAdapter, LayerItem layerItem, int i) {
        this.actionId = i;
        this.adapter = layerListAdapter;
        this.layerItem = layerItem;
    }
}
