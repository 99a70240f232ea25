package app.dispatch3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One named SharedPreferences file of PreferenceStores (the other version's copy of
 * com.sec.penup.common.tools.PenupPreferences, whose member names the callers use). Writes are
 * applied asynchronously.
 */
public class DispatchHolder {
    public final SharedPreferences prefs;

    public DispatchHolder(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences store() {
        return this.prefs;
    }

    public boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    // Absent keys read as -1.
    public float getFloat(String key) {
        return store().getFloat(key, -1f);
    }

    public void putFloat(String key, float value) {
        store().edit().putFloat(key, value).apply();
    }

    // Absent keys read as -1.
    public int getInt(String key) {
        return store().getInt(key, -1);
    }

    public void putInt(int value, String key) {
        store().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    // A null value removes the key.
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        store().edit().putString(key, value).apply();
    }

    // A copy, so that callers may change it and write it back.
    public Set<String> getStringSet(String key) {
        return new HashSet<>(store().getStringSet(key, new HashSet<>()));
    }

    public void putStringSet(String key, Set<String> values) {
        store().edit().putStringSet(key, values).apply();
    }

    public void remove(String key) {
        store().edit().remove(key).apply();
    }

    // A brush shows its red dot while its key is stored.
    public boolean isNewBrush(String brushName) {
        return brushName != null && store().contains(brushName);
    }

    public void clear() {
        store().edit().clear().apply();
    }

    // Writes pending edits to disk before returning.
    public void flush() {
        store().edit().commit();
    }
}
