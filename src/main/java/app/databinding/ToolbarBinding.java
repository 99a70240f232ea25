/*
 * Concrete binding around a single Toolbar that maps four view ids to indices 1 to 4. Its refresh
 * state is one dirtyFlags word that invalidateAll sets to 1, executeBindings resets to 0 and
 * hasPendingBindings checks, each inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import com.sec.penup.R;

public final class ToolbarBinding extends ToolbarBinding4 {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.toolbar_view_2, 2);
        VIEW_IDS.put(R.id.toolbar_view_3, 3);
        VIEW_IDS.put(R.id.fragment_container, 4);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public ToolbarBinding(Object _bindingComponent, View _root, Toolbar mainToolbar) {
        // The Toolbar goes to ToolbarBinding4 unchanged.
        super(_bindingComponent, _root, mainToolbar);
    }
}
