package com.sec.penup.common.tools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The application base start: onCreate keeps the instance and starts analytics 2 s later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PenUpApp.class) // PenupApplication (its subclass) is not in the build yet
public class PenUpAppTest {

    @Test
    public void startKeepsInstanceAndStartsAnalyticsAfterTwoSeconds() throws Exception {
        PenUpApp app = ApplicationProvider.getApplicationContext();
        assertSame(app, PenUpApp.instance);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !DraftExportImportHandler.pendingItems; i++) {
            Thread.sleep(20);
        }
        assertTrue(DraftExportImportHandler.pendingItems);
    }
}
