package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The pro drawing screen, opened for a new drawing as the canvas size dialog opens it. */
@RunWith(StartApp.WithStubServer.class)
public class SpenProDrawingActivityTest {

    private static SpenProDrawingActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        SpenProDrawingActivity activity = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PelsaTiaController canvas(SpenProDrawingActivity activity) {
        return activity.presenter.getPresenterContext().model.facade;
    }


    @Test
    public void brushChosenInSettingsBecomesTheCurrentPen() {
        SpenProDrawingActivity activity = start();
        BrushConfiguration chosen = BrushConfigStore.getBrushConfiguration(ProDrawingConstants.TOOL_TYPE.BRUSH);
        chosen.getBrushInfo().sizeLevel = 42f;
        BrushConfigStore.INSTANCE.setBrushConfiguration(chosen, ProDrawingConstants.TOOL_TYPE.BRUSH);

        activity.presenter.syncBrushSettings(); // what the brush list does on a pick

        SpenSettingBrushInfo pen = canvas(activity).getSurfaceView().getBrushInfo();
        assertEquals(42f, pen.sizeLevel, 0f);
    }

    @Test
    public void pickedColourBecomesThePenColour() {
        SpenProDrawingActivity activity = start();

        activity.presenter.changeColor(0xFF3366CC);

        assertEquals(0xFF3366CC, canvas(activity).getSurfaceView().getBrushInfo().color);
    }
}
