/*
 * Checks that the splash halts at the update dialog when the server's minimum version is above the
 * installed one. It runs a server of its own that holds only a version answer, and restores the
 * shared one afterwards.
 */
package com.sec.penup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;
import com.sec.penup.common.server.Url;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.dialog.AppUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;
import stubs.server.Store;

/** The splash screen's version check reads the installed version (the manifest's 3.9.0.0) against the server's minimum. */
@RunWith(StartApp.WithStubServer.class)
public class SplashVersionCheckTest {

    @Test
    public void aServerMinimumAboveTheInstalledVersionStopsAtTheUpdateDialog() throws Exception {
        // Freed here because this class has no @Before.
        StartApp.freeStorage();
        Store store = Store.empty();
        // Current and minimum are both 3.10.0. Against the installed 3.9 line that the class
        // comment names, the dialog appears only if version parts compare as numbers, since as
        // text "10" sorts before "9".
        store.load(JsonParser.parseString("{\"version\": {\"current\": \"3.10.0\", \"minimum\": \"3.10.0\"}}").getAsJsonObject());
        String server = System.getProperty(StubServer.BASE_PROPERTY);
        System.setProperty(StubServer.BASE_PROPERTY, StubServer.start(0, store));
        Url.applyServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            StartApp.settle();

            assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof AppUpdateDialog);
            // No next screen: the start stops at the dialog.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            StubServer.stop();
            System.setProperty(StubServer.BASE_PROPERTY, server);
            Url.applyServer();
        }
    }
}
