/*
 * Holds the work configuration, a ComponentName for WorkManager's SystemJobService and a prefetch
 * flag, all set once in the constructor.
 */
package app.work.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.i_2;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.u_2;

public final class SystemJobInfoConverter {
    public static final String TAG = u_2.f("SystemJobInfoConverter");
    public final i_2 configuration;
    public final ComponentName serviceComponent;
    public final boolean prefetchEnabled;

    public SystemJobInfoConverter(Context context, i_2 configuration, boolean isPrefetchEnabled) {
        this.configuration = configuration;

        // The component is built from the application context, so its package comes from the
        // application rather than from whatever context the caller passed.
        Context appContext = context.getApplicationContext();
        this.serviceComponent = new ComponentName(appContext, SystemJobService.class);
        this.prefetchEnabled = isPrefetchEnabled;
    }
}
