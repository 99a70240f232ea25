package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

/**
 * The brush library's shared instances outlive a test: each test has its own Application and data folder, but
 * the brush model (BrushDbModel, whose database helper stays bound to the Application and BelveVel.db file of
 * the test that made it), the library, the repository, the download helper and the download queue are static.
 * The screens drop the first two when they are destroyed (BrushSettingsActivity, BelveVelActivity), which a
 * test's screens never are.
 */
public final class BrushLibraryState {

    private BrushLibraryState() {
    }

    /**
     * Drops them, so that the next test's brush screens open its own brush database; and takes back the mark of
     * the library's first start (KEY_BRUSH_LIBRARY_ONCE_INITIALIZED, once the presets are stored), which the static
     * preference registries keep past the test: the next test's database is a new install's, and with the mark
     * left its first start would store no presets.
     */
    public static void forget() {
        Thread presets = BrushDbHelper.getPresetThread();
        if (presets != null) {
            try {
                presets.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        BrushDbModel.cachedInstance = null;
        BelveVel.sInstance = null;
        BrushRepository.instance = null;
        BrushDownloadUtil.INSTANCE.setDbHelper(null);
        AdminBrushDownloadManager.instance = null;
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences().remove(FIRST_START_DONE);
        if (app.util3.PreferenceStores.settingPrefs != null) {
            app.util3.PreferenceStores.settingPrefs.remove(FIRST_START_DONE);
        }
        // The brush list's preview size (its first laid-out row stores it): kept, the next test's brush lists would draw
        // their previews from the start, while they decode them.
        for (String key : new String[] {"KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", "KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT"}) {
            com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(key);
        }
    }

    private static final String FIRST_START_DONE = "KEY_BRUSH_LIBRARY_ONCE_INITIALIZED";
}
