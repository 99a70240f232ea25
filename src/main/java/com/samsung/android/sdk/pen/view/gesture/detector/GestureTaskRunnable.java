/*
 * Runs one of two deferred tasks, chosen by the type its constructor sets. Type 0 passes a motion
 * event and flag to the hold detector's dispatchHoldEvent. Any other type handles a new size for a
 * tool item's preview icon. It compares the icon's measured size with the preview size stored in
 * shared preferences, under a key pair chosen by whether the adapter's activity is a
 * BelveVelActivity. If the sizes differ, or the flag is false, it stores the new size, rewrites
 * each item's preview status and reloads the brush items.
 */
package com.samsung.android.sdk.pen.view.gesture.detector;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushSelectionHandler;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter;
import com.sec.penup.ui.setup.SetupEventHandler;

import app.util3.PLogger;
import app.util3.PreferenceStores;

import app.ui.holder.ToolItemViewHolder;

public final class GestureTaskRunnable implements Runnable {
    /**
     * The first constructor sets 0 and the second sets 1; run treats every value other than 0 as
     * the preview-size task.
     */
    public final int type;
    public final Object target;
    /**
     * For type 0 it is passed on unchanged; for type 1 a false value forces the update even when
     * the size has not changed.
     */
    public final boolean flag;
    public final Object argument;

    public GestureTaskRunnable(SpenHoldMotionDetector target, boolean flag, MotionEvent argument) {
        this.type = 0;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Builds the preview-size task; the holder must have a previewIcon view, since run reads its
     * width and height.
     */
    public GestureTaskRunnable(BelveNiaAdapter target, ToolItemViewHolder argument, boolean flag) {
        this.type = 1;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    MotionEvent event = (MotionEvent) argument;
                    SpenHoldMotionDetector.dispatchHoldEvent((SpenHoldMotionDetector) target, flag, event);
                    return;
                }
            default:
                {
                    BelveNiaAdapter adapter = (BelveNiaAdapter) target;
                    // Throws NullPointerException here if no adapter was given, before any work is
                    // done.
                    adapter.getClass();
                    ToolItemViewHolder holder = (ToolItemViewHolder) argument;
                    int width = holder.previewIcon.getWidth();
                    // A zero width, as before layout, skips the whole update, so a later run with
                    // a real size still finds the stored size stale.
                    if (width > 0) {
                        SetupEventHandler handler = adapter.callback;
                        if (handler != null) {
                            int height = holder.previewIcon.getHeight();
                            boolean forceUpdate = !flag;
                            // The library activity keeps its own large-preview size keys, so the
                            // two screens never overwrite each other's stored size.
                            boolean isLibraryActivity = adapter.activityRef.get() instanceof BelveVelActivity;
                            ((belvevel.DrabeNiaState) handler.getHost()).getClass();
                            BelveVel library = BelveVel.getInstance();
                            library.getClass();
                            PLogger.logForced("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.x", PLog.LogCategory.COMMON,
                                    new StringBuilder("onItemPreviewSizeChanged for ").append(width).append("/").append(height)
                                    .append(", forceUpdate : ").append(forceUpdate).toString());
                            int i = 0;
                            BrushRepository repository = library.cache;
                            repository.getClass();
                            // Unset keys read as 0, so the first run with any positive width
                            // counts as a change.
                            int previewWidth = isLibraryActivity ?
                                    ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH", 0) :
                                    ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0);
                            repository.getClass();
                            int previewHeight = isLibraryActivity ?
                                    ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT", 0) :
                                    ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0);
                            // With 120x80 stored, a 120x80 icon and a true flag, nothing happens;
                            // a false flag, or a 130x80 icon, stores the size and reloads.
                            if (forceUpdate || previewWidth != width || previewHeight != height) {
                                if (isLibraryActivity) {
                                    repository.getClass();
                                    PreferenceStores.penUpPrefs.putInt(width, "KEY_BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH");
                                    PreferenceStores.penUpPrefs.putInt(height, "KEY_BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT");
                                } else {
                                    repository.getClass();
                                    PreferenceStores.penUpPrefs.putInt(width, "KEY_BRUSH_LIBRARY_PREVIEW_WIDTH");
                                    PreferenceStores.penUpPrefs.putInt(height, "KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT");
                                }
                                // Status 1 becomes -1 and 0 becomes 2; other values are left as
                                // they are.
                                for (; i < library.belveNia.size(); i++) {
                                    int previewStatus = library.getPreviewStatus(i, isLibraryActivity);
                                    if (previewStatus == 1) {
                                        library.setPreviewStatus(i, -1, isLibraryActivity);
                                    } else if (previewStatus == 0) {
                                        library.setPreviewStatus(i, 2, isLibraryActivity);
                                    }
                                }
                                // Reloading comes after the new size and statuses are written, and
                                // the handler is told which preview set applies.
                                library.loadBrushItems().subscribe(new BrushSelectionHandler(library, isLibraryActivity));
                            }
                        }
                    }
                    return;
                }
        }
    }
}
