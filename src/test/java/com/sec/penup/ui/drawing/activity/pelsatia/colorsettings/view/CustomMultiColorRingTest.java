package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The eyedropper ring shows the two colours it is given, each over half of the ring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a view alone: no app start needed
public class CustomMultiColorRingTest {

    @Test
    public void ringDrawsOneHalfArcPerColour() {
        CustomMultiColorRing ring = new CustomMultiColorRing(ApplicationProvider.getApplicationContext(), null);
        ring.setArcColors(Color.RED, Color.BLUE);
        final List<int[]> arcs = new ArrayList<>();
        ring.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new int[]{paint.getColor(), Math.round(startAngle), Math.round(sweepAngle)});
            }
        });
        // Two coloured arcs, then the four outline circles.
        assertEquals(6, arcs.size());
        assertEquals(Color.RED, arcs.get(0)[0]);
        assertEquals(180, arcs.get(0)[1]);
        assertEquals(180, arcs.get(0)[2]);
        assertEquals(Color.BLUE, arcs.get(1)[0]);
        assertEquals(0, arcs.get(1)[1]);
        assertEquals(360, arcs.get(2)[2]);
    }
}
