package com.sec.penup.common.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings preferences: the app start stores its defaults, and a default never overwrites what the user chose. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceRegistryTest {

    @Test
    public void startStoresDefaultsButKeepsTheUsersChoice() {
        PenupPreferences settings = PreferenceRegistry.getSettingPreferences();
        assertTrue(settings.getBoolean("drawing_finger_drawing", false)); // set by the application start

        settings.putBoolean("drawing_finger_drawing", false);
        PreferenceRegistry.setDefaultBoolean("drawing_finger_drawing", true); // as the next start does

        // The stored file, as the registry holds it (it keeps the first application's preferences for the process).
        assertFalse(settings.prefs.getBoolean("drawing_finger_drawing", true));
    }
}
