/*
 * Keeps the frame, repost and floating bottom views of one layout that a caller supplies, with a
 * dirty flag as its whole binding state. invalidateAll sets the flag and asks the base class to
 * rebind; that pass lands in executeBindings, which sets no view properties and only clears the
 * flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.artwork.social.RepostView;

/** The binding of artwork_repost: holds the views that the layout binds. */
public class ArtworkRepostBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final FrameLayout frameLayout;
    public final RepostView repostView;
    public final FloatingBottomLayout floatingBottom;

    public ArtworkRepostBinding(Object bindingComponent, View root, FrameLayout frameLayout, RepostView repostView, FloatingBottomLayout floatingBottom) {
        // The final 0 is the count of observed local fields, so the base class registers no
        // observable and onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
        this.repostView = repostView;
        this.floatingBottom = floatingBottom;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the object's lock because a scheduled rebind reads and clears the same
            // field in executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
