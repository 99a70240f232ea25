/*
 * Starts DrawingSettingsActivity for result with request code 6001 from the BaseActivity given to
 * accept, passing the drawing mode and whether the pen is supported.
 */
package app.navigation;

import android.content.Intent;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity;

import java.util.function.Consumer;

public final class OpenDrawingSettings implements Consumer {
    public OpenDrawingSettings(int drawingMode, boolean spenSupported) {
        this.drawingMode = drawingMode;
        this.spenSupported = spenSupported;
    }

    public final int drawingMode;
    public final boolean spenSupported;

    @Override
    public final void accept(final Object obj) {
        final BaseActivity activity = (BaseActivity) obj;
        final Intent intent = new Intent(activity, DrawingSettingsActivity.class);
        intent.putExtra("DRAWING_MODE", drawingMode);
        intent.putExtra("IS_SPEN_SUPPORTED", spenSupported);
        // If the settings activity is already in the task, the activities above it are finished
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResultChecked(intent, 6001, false);
    }
}
