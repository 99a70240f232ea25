/*
 * Builds the avatar binding from an inflated root. mapBindings() fills a five-slot array using
 * viewIds, and the private constructor casts slots 3 and 2 into the parent's two fields and then
 * flags a full rebind. The dirty flag is shared by the three overrides, and each of them reads or
 * writes it under the instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.R;

public final class AvatarImageBindingImpl extends AvatarImageBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public AvatarImageBindingImpl(View rootView) {
        // Passes 5 to mapBindings(). Slots 0 to 4 are read below, and viewIds maps indices 1 to 4.
        this(rootView, mapBindings(null, rootView, 5, null, viewIds));
    }

    private AvatarImageBindingImpl(View rootView, Object[] bindings) {
        // Argument order matters here: slot 3 (frame_container_view_2 in viewIds) must be a
        // RoundedAvatarImageView and slot 2 a LoadingImageLayout, or the cast throws
        // ClassCastException.
        super(null, rootView, (RoundedAvatarImageView) bindings[3], (LoadingImageLayout) bindings[2]);
        ConstraintLayout background = (ConstraintLayout) bindings[1];
        ImageView decoration = (ImageView) bindings[4];
        // Set to -1 first; invalidateAll() at the end leaves it at 1, so hasPendingBindings()
        // stays true until executeBindings() runs.
        mDirtyFlags = -0x1;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.hide_graphics_layer_in_inspector_tag, 0x1);
        viewIds.put(R.id.androidx_compose_ui_view_composition_context, 0x2);
        viewIds.put(R.id.frame_container_view_2, 0x3);
        viewIds.put(R.id.loading_thumbnail, 0x4);
    }
}
