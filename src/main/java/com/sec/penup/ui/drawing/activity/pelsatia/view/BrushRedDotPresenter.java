/*
 * Requests brush release info from the server when the network is available and then sets badge
 * text on a menu item by comparing a server time with a time stored in preferences. The
 * constructor stores the presenter and, only when the network is up, creates the request
 * controller, registers a DrawingCallbackAdapter built with this presenter and kind 4 as its
 * listener, and starts the request. The fields redDotMenuItem and serverMillis are not assigned in
 * this class, so updateRedDot does nothing until both are non-null. onDestroy releases the pending
 * request.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.MenuItem;

import androidx.appcompat.view.menu.SeslMenuItem;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.AdminBrushReleaseInfoController;
import com.sec.penup.controller.BaseRequestController;
import com.sec.penup.model.brush.AdminBrush;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class BrushRedDotPresenter implements ViewLifecycleListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null when the network was unavailable at construction, and is reset to null by
     * releaseRequest.
     */
    public AdminBrushReleaseInfoController adminBrushReleaseInfoController;
    public final DrawingPresenter drawingPresenter;
    public MenuItem redDotMenuItem;
    public Long serverMillis;

    public BrushRedDotPresenter(SpenProDrawingActivity spenProDrawingActivity, ProDrawingPresenterImpl proDrawingPresenterImpl) {
        this.drawingPresenter = proDrawingPresenterImpl;
        // Returning here leaves no controller, so no request is made and releaseRequest has
        // nothing to release.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        AdminBrushReleaseInfoController adminBrushReleaseInfoController = new AdminBrushReleaseInfoController(spenProDrawingActivity, null, false);
        this.adminBrushReleaseInfoController = adminBrushReleaseInfoController;
        adminBrushReleaseInfoController.setRequestListener(new DrawingCallbackAdapter(this, 4));
        BaseRequestController requestController = this.adminBrushReleaseInfoController;
        if (requestController != null) {
            // The request is started right after the listener is set, so the listener is in place
            // before any response arrives.
            requestController.startRequest(0, AdminBrush.GET_ADMIN_BRUSH_RELEASE_INFO);
        }
    }

    @Override
    public final void onDestroy(boolean isFinishing) {
        releaseRequest();
    }

    /**
     * Null-safe and clears the field afterwards, so calling it twice or before any request existed
     * is harmless.
     */
    public final void releaseRequest() {
        BaseRequestController requestController = this.adminBrushReleaseInfoController;
        if (requestController != null) {
            requestController.release();
        }
        this.adminBrushReleaseInfoController = null;
    }

    public final void updateRedDot() {
        MenuItem menuItemImpl;
        MenuItem menuItem = this.redDotMenuItem;
        // The instanceof test is false for null, so menuItemImpl is null exactly when no menu item
        // has been set.
        if (menuItem instanceof MenuItem) {
            menuItemImpl = menuItem;
        } else {
            menuItemImpl = null;
        }
        if (menuItemImpl != null) {
            PreferenceRegistry preferenceRegistry = PreferenceRegistry.INSTANCE;
            // A missing key reads as 0, so any positive server time counts as newer.
            long prefMillis = PreferenceRegistry.getSettingPreferences().prefs.getLong("KEY_BRUSH_OPEN_MILLIS", 0L);
            Long server = this.serverMillis;
            if (server != null) {
                long longValue = server;
                PLog.logInfo("com.sec.penup.ui.drawing.activity.pelsatia.view.y2", PLog.LogCategory.COMMON, "BrushRedDot // serverMillis = " + longValue + ", prefMillis = " + prefMillis);
                // The badge text is "" when the stored time is older than the server time, and
                // null otherwise; for example server 2000 and stored 1500 give "", while stored
                // 2000 or 2500 gives null.
                SeslMenuItem.setBadgeText(menuItemImpl, prefMillis < longValue ? "" : null);
            }
        }
    }
}
