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

    /** Drops them, so that the next test's brush screens open its own brush database. */
    public static void forget() {
        BrushDbModel.cachedInstance = null;
        BelveVel.sInstance = null;
        BrushRepository.instance = null;
        BrushDownloadUtil.INSTANCE.setDbHelper(null);
        AdminBrushDownloadManager.instance = null;
    }
}
