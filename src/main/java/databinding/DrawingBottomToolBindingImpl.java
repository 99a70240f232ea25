/*
 * Binds a tool row that exposes each of its views as a public final field: an outer LinearLayout,
 * two plain Views in slots 1 and 16, and seven ImageButtons. Each ImageButton pairs by number with
 * the FrameLayout one slot below it (3 with 2, 5 with 4, up to 15 with 14). Because it extends
 * DrawingToolIncludeBinding, an instance fits the field that the main tool binding keeps for its
 * included bottom row. It declares no variables and tracks no observables, so invalidateAll only
 * raises the flag and requests a rebind, and executeBindings only lowers it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_bottom_tool: holds the views that the layout binds. */
public class DrawingBottomToolBindingImpl extends DrawingToolIncludeBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Holds 0 when nothing is pending and 1 after invalidateAll; the lock on this instance keeps
     * the write in invalidateAll, the clear in executeBindings and the read in hasPendingBindings
     * from interleaving.
     */
    public long dirtyFlags;

    public final ImageButton imageButton3;
    public final FrameLayout frameLayout2;
    public final LinearLayout linearLayout0;
    public final View view16;
    public final View view1;
    public final ImageButton imageButton7;
    public final FrameLayout frameLayout6;
    public final ImageButton imageButton9;
    public final FrameLayout frameLayout8;
    public final ImageButton imageButton15;
    public final FrameLayout frameLayout14;
    public final ImageButton imageButton11;
    public final FrameLayout frameLayout10;
    public final ImageButton imageButton5;
    public final FrameLayout frameLayout4;
    public final ImageButton imageButton13;
    public final FrameLayout frameLayout12;
    public final LinearLayout rootView;

    /**
     * Only stores the given views and sets no tags or flags, so dirtyFlags starts at 0 and
     * hasPendingBindings reports false until invalidateAll runs.
     */
    public DrawingBottomToolBindingImpl(Object bindingComponent, View root, ImageButton imageButton3, FrameLayout frameLayout2, LinearLayout linearLayout0, View view16, View view1, ImageButton imageButton7, FrameLayout frameLayout6, ImageButton imageButton9, FrameLayout frameLayout8, ImageButton imageButton15, FrameLayout frameLayout14, ImageButton imageButton11, FrameLayout frameLayout10, ImageButton imageButton5, FrameLayout frameLayout4, ImageButton imageButton13, FrameLayout frameLayout12) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0);
        this.imageButton3 = imageButton3;
        this.frameLayout2 = frameLayout2;
        this.linearLayout0 = linearLayout0;
        this.view16 = view16;
        this.view1 = view1;
        this.imageButton7 = imageButton7;
        this.frameLayout6 = frameLayout6;
        this.imageButton9 = imageButton9;
        this.frameLayout8 = frameLayout8;
        this.imageButton15 = imageButton15;
        this.frameLayout14 = frameLayout14;
        this.imageButton11 = imageButton11;
        this.frameLayout10 = frameLayout10;
        this.imageButton5 = imageButton5;
        this.frameLayout4 = frameLayout4;
        this.imageButton13 = imageButton13;
        this.frameLayout12 = frameLayout12;
        // rootView aliases linearLayout0, the slot-0 view, so both names reach the same
        // LinearLayout.
        this.rootView = linearLayout0;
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
            dirtyFlags = 1L;
        }
        // The flag is raised first, inside the lock, so hasPendingBindings already reports true
        // while the requested rebind waits.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variable, so every id is rejected with false and the value is
        // ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
