/*
 * Holds the time-lapse preview dialog's views (a texture view, an image, a progress bar and two
 * texts) and tracks a pending rebind with one dirty bit. Since there are no variables or observed
 * fields, a rebind just clears the bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of timelapse_preview_dialog: holds the views that the layout binds. */
public class TimelapsePreviewDialogBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Set to 1 by invalidateAll and cleared to 0 by executeBindings, both under the instance lock.
     */
    public long dirtyFlags;

    public final ProgressBar progressBar6;
    public final ImageView imageView5;
    public final TextView textView8;
    public final TextureView textureView3;
    public final TextView textView7;

    public TimelapsePreviewDialogBinding(Object bindingComponent, View root, ProgressBar progressBar6, ImageView imageView5, TextView textView8, TextureView textureView3, TextView textView7) {
        // 0 local fields, since nothing is observed for changes.
        super(bindingComponent, root, 0);
        this.progressBar6 = progressBar6;
        this.imageView5 = imageView5;
        this.textView8 = textView8;
        this.textureView3 = textureView3;
        this.textView7 = textView7;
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never asks for a rebind.
        return false;
    }
}
