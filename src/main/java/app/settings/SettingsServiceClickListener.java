package app.settings;

import android.view.View;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.settings.SettingsServiceActivity;

import kotlin.reflect.v_2;

/**
 * Variant 0 passes the activity and 0 to v_2.d0; every other variant calls
 * CommonUtils.launchFromActivity with the activity.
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
                v_2.d0(this.activity, 0);
                return;
            default:
                string = SettingsServiceActivity.TAG;
                CommonUtils.launchFromActivity(this.activity);
                return;
        }
    }
}
