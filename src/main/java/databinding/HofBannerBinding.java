/*
 * Keeps an avatar view and a loading image layout for a banner, so callers can fill them in
 * directly. A data-binding cycle runs beside them and moves no data. Marking the binding dirty and
 * executing it only flips a one-bit flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of hof_banner: holds the views that the layout binds. */
public class HofBannerBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Nonzero means a rebind is pending. Each access is synchronized on this object.
     */
    public long mDirtyFlags;

    public final RoundedAvatarImageView avatarImageView;
    public final LoadingImageLayout loadingImageLayout;

    public HofBannerBinding(Object bindingComponent, View root, RoundedAvatarImageView avatarImageView, LoadingImageLayout loadingImageLayout) {
        // Zero local fields are registered, so no observable ever calls back into onFieldChange.
        super(bindingComponent, root, 0);
        this.avatarImageView = avatarImageView;
        this.loadingImageLayout = loadingImageLayout;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is recognised. Any value passed in
        // is dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
