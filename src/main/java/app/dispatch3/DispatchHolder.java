package app.dispatch3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One named SharedPreferences file of PreferenceStores (the other version's copy of
 * com.sec.penup.common.tools.PenupPreferences). The callers reach the file itself under several
 * field names; all of them hold the same SharedPreferences. Writes are applied asynchronously.
 */
public class DispatchHolder {
    public final Object preferences;
    public final Object sharedPreferences;
    public final Object prefs;
    public final Object first;
    public final Object value;
    public final Object target;

    public DispatchHolder(Context context, String name) {
        SharedPreferences store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.preferences = store;
        this.sharedPreferences = store;
        this.prefs = store;
        this.first = store;
        this.value = store;
        this.target = store;
    }

    private SharedPreferences store() {
        return (SharedPreferences) this.preferences;
    }

    public boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putBooleanApply(String key, boolean value) {
        putBoolean(key, value);
    }

    public void updateNewBadgeProperty(String key, boolean value) {
        putBoolean(key, value);
    }

    // Absent keys read as -1.
    public float getFloat2(String key) {
        return store().getFloat(key, -1f);
    }

    public void putInt(int value, String key) {
        store().edit().putInt(key, value).apply();
    }

    public void putInt2(int value, String key) {
        putInt(value, key);
    }

    public void putIntValue(int value, String key) {
        putInt(value, key);
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public String getString2(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    // A null value removes the key.
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        store().edit().putString(key, value).apply();
    }

    public void putString2(String key, String value) {
        putString(key, value);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    // A copy, so that callers may change it and write it back.
    public Set<String> getStringSet(String key) {
        return new HashSet<>(store().getStringSet(key, new HashSet<>()));
    }

    public Set<String> getStringSet2(String key) {
        return getStringSet(key);
    }

    public void putStringSet2(String key, Set<String> values) {
        store().edit().putStringSet(key, values).apply();
    }

    public void remove(String key) {
        store().edit().remove(key).apply();
    }

    public void removeKey(String key) {
        remove(key);
    }

    // The not-seen brushes of a category (brush red dots).
    public Set<String> getNewBrushes(String category) {
        return getStringSet(category);
    }

    // A brush shows its red dot while its key is stored.
    public boolean isNewBrush(String brushName) {
        return brushName != null && store().contains(brushName);
    }

    public void clear() {
        store().edit().clear().apply();
    }

    public void clearAll() {
        clear();
    }

    public void initialize() {
        clear();
    }

    // Writes pending edits to disk before returning.
    public void flush() {
        store().edit().commit();
    }
}
