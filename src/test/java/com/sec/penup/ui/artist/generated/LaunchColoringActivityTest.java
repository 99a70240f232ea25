package com.sec.penup.ui.artist.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.coloring.UDColoringPageItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity;
import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A saved coloring page of the user's own design is opened for colouring. */
@RunWith(StartApp.WithStubServer.class)
public class LaunchColoringActivityTest {

    @Test
    public void savedPageOpensTheColoringScreenOnIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        UDColoringPageItem page = new UDColoringPageItem("UD_1", null,
                new File(app.getFilesDir(), "UD_1.png").getAbsolutePath(), System.currentTimeMillis(), "A cat");

        // As a tap on the page in the saved pages list does (ColoringPageClickListener), with the
        // list's screen as the context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> LaunchColoringActivityKt.launchColoringActivity(screen, page, continuation));

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpenColoringActivity.class.getName(), started.getComponent().getClassName());
        UDColoringPageItem opened = started.getParcelableExtra("udColoringPageItemInfo");
        assertEquals("UD_1", opened.getLocalPageId());
        assertEquals(page.getFilePath(), opened.getFilePath());
        // The page has no draft yet.
        assertFalse(started.hasExtra("DRAFT_ITEM"));
    }
}
