/*
 * A FloatingSlotProvider with no slots: getSlots always returns Kotlin's shared EmptyList
 * singleton.
 */
package app.search.ui;

import com.google.android.material.oneui.floatingactioncontainer.FloatingSlotProvider;

import java.util.List;

import kotlin.collections.EmptyList;

public final class EmptyFloatingSlotProvider implements FloatingSlotProvider {
    @Override
    public final List getSlots() {
        return EmptyList.INSTANCE;
    }
}
