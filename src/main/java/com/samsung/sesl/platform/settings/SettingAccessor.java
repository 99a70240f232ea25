/*
 * Describes one platform setting through its database, key and a reader that pulls its current
 * value from a ContentResolver. Subclasses supply those three parts, and the setting's Uri is
 * built once, on demand, by a task that receives this accessor.
 */
package com.samsung.sesl.platform.settings;

import android.content.ContentResolver;
import android.net.Uri;

import app.scheduler.TaskInvoker;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SettingAccessor {

    public final Lazy lazyDatabase = LazyKt.lazy(new TaskInvoker(this, 11));

    public abstract SettingDB getDatabase();

    public abstract String getKey();

    public abstract Object readValue(ContentResolver contentResolver);

    /**
     * Casts the lazy result, so the task must produce a Uri. The first call runs the task, and
     * that is safe even though the task was handed this during construction, because lazy defers
     * the work until now.
     */
    public final Uri getUri() {
        return (Uri) lazyDatabase.getValue();
    }
}
