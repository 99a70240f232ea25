/*
 * Binds the zoom controls from `PaintEditorBinding` and wires their clicks to `ToolClickListener`
 * actions 0 (fit canvas), 1 (zoom in) and 2 (zoom out). Three `Handler`/`FadeRunnable` pairs hold
 * ready fade tasks for `zoomLayout`, `zoomText` and `sizeLabel`; scheduling them is left to the
 * caller. Each `Handler` is built with the no-argument constructor and binds to the constructing
 * thread's `Looper`, so the panel must be created on a thread that has one. `formatZoomPercent`
 * turns a scale factor into the label text.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.databinding.PaintEditorBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.util.Locale;

public final class ZoomPanel {
    public final Activity activity;
    public final DrawingPresenter presenter;
    public final LinearLayout zoomLayout;
    public final ImageView zoomIcon;
    public final TextView zoomLabel;
    public final TextView zoomText;
    public final TextView sizeLabel;
    public final Toolbar toolbar;
    public final FrameLayout zoomInContainer;
    public final ImageView zoomInIcon;
    public final FrameLayout zoomOutContainer;
    public final ImageView zoomOutIcon;
    /**
     * Separate handlers per task let each fade be posted or removed on its own.
     */
    public final Handler fadeHandler = new Handler();
    /**
     * Field initializers run before the constructor body. The task holds `this` while the views
     * are still unassigned, which works because `run` reads them only later.
     */
    public final FadeRunnable fadeTask = new FadeRunnable(this, 0);
    public final Handler resetHandler = new Handler();
    public final FadeRunnable resetTask = new FadeRunnable(this, 1);
    public final Handler scaleHandler = new Handler();
    public final FadeRunnable scaleTask = new FadeRunnable(this, 2);
    public float lastX = 0.0F;
    public float lastY = 0.0F;

    public ZoomPanel(final Activity activity, final PaintEditorBinding binding, final DrawingPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.zoomLayout = binding.zoomLayout;
        this.zoomIcon = binding.zoomIcon;
        this.zoomLabel = binding.zoomLabel;
        // Registered before `zoomText` and the remaining views are assigned; the listener reads
        // the panel's fields only when clicked.
        this.zoomLayout.setOnClickListener(new ToolClickListener(this, 0));
        this.zoomText = binding.zoomText;
        this.sizeLabel = binding.sizeLabel;
        this.toolbar = binding.toolbar;
        this.zoomInContainer = binding.zoomInContainer;
        this.zoomInIcon = binding.zoomInIcon;
        this.zoomOutContainer = binding.zoomOutContainer;
        this.zoomOutIcon = binding.zoomOutIcon;
        this.zoomInContainer.setOnClickListener(new ToolClickListener(this, 1));
        this.zoomOutContainer.setOnClickListener(new ToolClickListener(this, 2));
        // Starts the label at scale 1.0, which shows "100%".
        this.zoomText.setText(formatZoomPercent(1.0f));
    }

    public static String formatZoomPercent(final float value) {
        // Rounds up, so 1.5 gives "150%", while 1.111 gives 111.1, which becomes "112%"; digits
        // follow the default locale.
        return String.format(Locale.getDefault(), "%d", (int)Math.ceil((double)(value * 100.0F))) + "%";
    }
}
