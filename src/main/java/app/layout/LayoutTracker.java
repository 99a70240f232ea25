/*
 * Registers a consumer together with a context and an executor, and later unregisters that same
 * consumer.
 */
package app.layout;

import android.content.Context;

import java.util.concurrent.Executor;

public interface LayoutTracker {
    void addListener(Context context, Executor executor, androidx.core.util.Consumer listener);

    void removeListener(androidx.core.util.Consumer listener);
}
