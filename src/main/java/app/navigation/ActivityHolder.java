package app.navigation;

import android.app.ActivityOptions;
import android.content.Context;

import app.bitmap.DrawingUtils;

import com.sec.penup.ui.common.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Keeps the activity only weakly, so a holder that outlives it does not keep it in memory.
 * getActivity returns empty once the activity has been collected.
 */
public final class ActivityHolder {
    public ActivityHolder(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final WeakReference activityRef;

    public final Optional getActivity() {
        return Optional.ofNullable((BaseActivity) this.activityRef.get());
    }

    public static ActivityOptions makePopOverOptions(Context context) {

        // Starts from makeBasic, so the pop-over settings are the only options set.
        final ActivityOptions options = ActivityOptions.makeBasic();
        options.semSetPopOverOptions(DrawingUtils.getMaxCanvasSize(),
            DrawingUtils.getDefaultCanvasSize(),
            DrawingUtils.getPopupPoints(context),
            DrawingUtils.getBrushSizeLimits());
        return options;
    }
}
