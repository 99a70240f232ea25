// Stand-in for the phone maker's appcompat menu-item badge, which appcompat lacks; it keeps the badge text per item and shows nothing.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

import java.util.Map;
import java.util.WeakHashMap;

public final class SeslMenuItem {
    private static final Map<MenuItem, String> BADGES = new WeakHashMap<>();

    private SeslMenuItem() {
    }

    /** null clears the badge, "" is a dot, any other text is shown as the badge. */
    public static void setBadgeText(MenuItem item, String text) {
        synchronized (BADGES) {
            if (text == null) {
                BADGES.remove(item);
            } else {
                BADGES.put(item, text);
            }
        }
    }
}
