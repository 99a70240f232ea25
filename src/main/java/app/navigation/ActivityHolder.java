package app.navigation;

import android.app.ActivityOptions;
import android.content.Context;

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

        // Starts from makeBasic. (The pop-over settings, the maker's ActivityOptions
        // semSetPopOverOptions(maxCanvasSize, defaultCanvasSize, popupPoints, brushSizeLimits) from
        // DrawingUtils, stood here: the platform on the class path has no pop-over window.)
        final ActivityOptions options = ActivityOptions.makeBasic();
        return options;
    }
}
