/*
 * Discovers startup components listed in a metadata bundle and builds each one once, dependencies
 * first, keeping the results for the life of the process. getInstance hands out one shared object.
 * discoverInitializers scans the bundle for keys whose value equals a marker string, loads those
 * keys as classes, and queues the ones that implement Initializer. It then runs
 * initializeComponent on each queued class with one shared in-progress set. initializeComponent
 * recurses into dependencies before calling create, and it aborts with a cycle error when it meets
 * a class that is still in progress.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import app.util2.AppUtils;

import com.sec.penup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    /**
     * Monitor used by the double-checked creation in getInstance.
     */
    public static final Object lock;
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees its fields
     * fully set.
     */
    public static volatile AppInitializer instance;
    /**
     * Application context rather than the caller's, so the shared instance does not hold on to the
     * activity or service that first created it.
     */
    public final Context appContext;
    /**
     * Classes queued by discoverInitializers; a set, so a key listed twice is queued once.
     */
    public final HashSet<Class<? extends Initializer>> pendingInitializers;
    /**
     * Created results keyed by initializer class; a class present here is never instantiated
     * again, so a successful create runs at most once per instance.
     */
    public final HashMap<Class<?>, Object> results;

    static {
        lock = new Object();
    }

    public AppInitializer(Context context) {
        appContext = context.getApplicationContext();
        pendingInitializers = new HashSet<>();
        results = new HashMap<>();
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from building two instances. Only the first call's
     * context is used; later contexts are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String str;
        // Marker value a bundle entry must carry to count as an initializer class name; entries
        // with any other value, or no string value, are skipped.
        str = appContext.getString(R.string.androidx_startup);
        // A null bundle does nothing: no classes are queued and nothing is created.
        if (bundle != null) {
            try {
                // One in-progress set for the whole discovery run, so cycle detection spans every
                // top-level initializer.
                HashSet<Class<?>> hashSet = new HashSet<>();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (true) {
                    HashSet<Class<? extends Initializer>> hashSet2;
                    // Creation starts only after every key is scanned, so the order in which keys
                    // come out of the bundle does not decide dependency order; initializeComponent
                    // does.
                    if (!iterator.hasNext()) {
                        hashSet2 = pendingInitializers;
                        for (Class clazz : hashSet2) {
                            initializeComponent(clazz, hashSet);
                        }
                        return;
                    }
                    hashSet2 = pendingInitializers;
                    String next = iterator.next();
                    if (str.equals(bundle.getString(next, (String) null))) {
                        Class cls = Class.forName(next);
                        Class clazz = Initializer.class;
                        // Classes that load but do not implement Initializer are left out without
                        // an error.
                        if (clazz.isAssignableFrom(cls)) {
                            hashSet2.add(cls);
                        }
                    }
                }
            } catch (ClassNotFoundException e2) {
                // A key naming a class that cannot be loaded stops discovery, and classes queued
                // so far are not created.
                throw new StartupException(e2);
            }
        }
    }

    /**
     * Returns the cached result for cls, creating it first if needed; hashSet holds the classes
     * whose creation is underway on the current call chain. Example: A depends on B and B on A.
     * Creating A adds A, recurses into B and adds B, then recurses into A, finds A in the set and
     * throws. Any Throwable while building, including that cycle error coming up from a nested
     * call, is wrapped in StartupException.
     */
    public final <T> T initializeComponent(Class<? extends Initializer<?>> cls, HashSet<Class<?>> hashSet) {
        // Trace sections are opened only when tracing is enabled.
        boolean traceEnabled = AppUtils.isTraceEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            } else {
                HashMap<Class<?>, Object> hashMap = results;
                if (!hashMap.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        Initializer<T> initializer;
                        // Each initializer class needs a no-argument constructor; if it has none,
                        // the failure surfaces as StartupException.
                        initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer<?>>> dependencies2 = initializer.dependencies();
                        if (!dependencies2.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazz : dependencies2) {
                                // Dependencies that already have a result are skipped; the rest
                                // are created in list order.
                                if (!hashMap.containsKey(clazz)) {
                                    initializeComponent(clazz, hashSet);
                                }
                            }
                        }
                        // All dependency results are in results by now. create receives the
                        // application context.
                        T obj = initializer.create(appContext);
                        // Without this removal, a diamond (two dependents sharing one dependency)
                        // would be reported as a cycle, because the in-progress check comes before
                        // the cache check.
                        hashSet.remove(cls);
                        hashMap.put(cls, obj);
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                }
                // Unchecked cast: the caller's T must match the type that the initializer's create
                // returned.
                T t = (T) hashMap.get(cls);
                return t;
            }
        } finally {
            Trace.endSection();
        }
    }
}
