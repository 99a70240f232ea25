/*
 * Holds six views of the full-screen post image layout as final fields that the constructor sets
 * once. A single dirty flag records pending work: invalidateAll sets it to 1 and asks for a
 * rebind, and executeBindings returns it to 0. No variables or observables exist, so no pass
 * changes a view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.LoadingImageView;

/** The binding of activity_post_image_full_screen: holds the views that the layout binds. */
public class PostImageFullScreenBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * In this class it holds either 0 or 1, and it is only accessed inside synchronized (this).
     */
    public long dirtyFlags;

    public final LinearLayout linearLayout;
    public final ImageButton imageButton;
    public final ImageButton imageButton2;
    public final View backgroundView;
    public final FrameLayout frameLayout;
    public final LoadingImageView imageView;

    public PostImageFullScreenBinding(Object bindingComponent, View root, LinearLayout linearLayout, ImageButton imageButton, ImageButton imageButton2, View backgroundView, FrameLayout frameLayout, LoadingImageView imageView) {
        // Local field count 0: nothing is observed, so the onFieldChange override below is never
        // given a field of this binding.
        super(bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        this.imageButton = imageButton;
        this.imageButton2 = imageButton2;
        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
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
        // The request runs after the lock is released, so the rebind machinery is not called while
        // this object is locked.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so binding a value to this layout has no effect and returns
        // false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
