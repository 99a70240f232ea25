package app.settings;

import android.view.View;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.settings.SettingsServiceActivity;


/**
 * Variant 0 opens the app's system details (request 0); every other variant opens the app's
 * store page.
 */
public final class SettingsServiceClickListener implements View.OnClickListener {
    public final int variant;
    public final SettingsServiceActivity activity;

    public SettingsServiceClickListener(SettingsServiceActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        String string;
        switch (this.variant) {
            case 0:
                string = SettingsServiceActivity.TAG;
                // The app info button opens this app's system details (g_2.b0, the same step under its standing name).
                androidx.databinding.SharedUtils.b0(this.activity, 0);
                return;
            default:
                string = SettingsServiceActivity.TAG;
                // The update button opens the app's store page.
                CommonUtils.openPlayStore(this.activity);
                return;
        }
    }
}
