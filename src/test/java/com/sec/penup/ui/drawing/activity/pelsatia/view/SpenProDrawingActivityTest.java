package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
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

    private static void touch(PelsaTiaController canvas, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.getSurfaceView().onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void newDrawingShowsCanvasAndTools() {
        SpenProDrawingActivity activity = start();

        assertFalse(activity.isFinishing());
        assertNotNull(canvas(activity).getSurfaceView());
        assertNotNull(activity.findViewById(R.id.brush_btn));
        assertNotNull(activity.findViewById(R.id.eraser_btn));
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

    @Test
    public void strokeIsUndoneAndRedone() {
        SpenProDrawingActivity activity = start();
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
        touch(canvas, MotionEvent.ACTION_MOVE, 40, 30);
        touch(canvas, MotionEvent.ACTION_UP, 60, 50);
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));

        activity.presenter.finishEditing(); // the toolbar's undo
        assertEquals(0, doc.getObjectCount(doc.getCurrentLayerId(), false));
        activity.presenter.redo();
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }
}
