package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel;

/**
 * The layer list's add button once a new drawing has two layers: the layer list, refreshed after the history
 * changes, keeps it enabled for a signed-in artist and turns it off for a guest; and a merge that fails to add
 * its layer.
 */
@RunWith(StartApp.WithStubServer.class)
public class LayerAddLimitTest {

    private ActivityController<SpenProDrawingActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        StubSession.signOut();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    @Test
    public void signedInTheAddButtonStaysEnabledAtTwoLayers() throws Exception {
        StubSession.signInAs("u1");
        LayerListLayout layers = addSecondLayer();

        assertTrue(layers.getBinding().addLayerBtn.isEnabled());
    }

    @Test
    public void signedOutTheAddButtonTurnsOffAtTwoLayers() throws Exception {
        LayerListLayout layers = addSecondLayer();

        assertFalse(layers.getBinding().addLayerBtn.isEnabled());
    }

    /** A merge whose new destination layer cannot be added leaves no history group open for the next edit. */
    @Test
    public void aMergeThatCannotAddItsLayerClosesItsHistoryGroup() throws Exception {
        LayerListLayout layers = addSecondLayer();
        PelsaTiaModel model = screen.get().presenter.getPresenterContext().model;
        model.facade.getLayerManager().setLayerCounter(-2); // the next layer id is -1: no layer can be added

        layers.getLayerPresenter().mergeLayers();
        StartApp.settle();

        assertTrue(model.beginHistory());
        model.endHistory();
    }

    /** A new drawing, its add button clicked once; then the history's delayed refresh of the layer list. */
    private LayerListLayout addSecondLayer() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        SpenProDrawingActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        assertTrue(layers.getBinding().addLayerBtn.isEnabled());

        layers.getBinding().addLayerBtn.performClick();
        StartApp.settle();
        Thread.sleep(1000); // the refresh follows the history 500 ms later
        StartApp.settle();

        assertEquals(2, activity.presenter.getPresenterContext().model.facade.getDocument().getLayerCount());
        return layers;
    }
}
