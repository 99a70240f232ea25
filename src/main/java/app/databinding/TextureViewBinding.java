/*
 * Concrete binding whose five views are given by the caller and passed up to
 * TextureViewBaseBinding; it adds a dirty flag that invalidateAll sets to 1, executeBindings
 * clears and hasPendingBindings tests, each inside a synchronized block on this instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.penup.R;

public final class TextureViewBinding extends TextureViewBaseBinding {
    /**
     * Eight view ids at slots 1 to 8; the constructor takes views as arguments and does not use
     * this table.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Stays 0 after construction because this constructor never calls invalidateAll().
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.root_view, 1);
        sViewIds.put(R.id.cast_view_playback_controls, 2);
        sViewIds.put(R.id.progressBar, 3);
        sViewIds.put(R.id.textureView, 4);
        sViewIds.put(R.id.cast_imageView, 5);
        sViewIds.put(R.id.root_view_frame, 6);
        sViewIds.put(R.id.title, 7);
        sViewIds.put(R.id.text_status, 8);
    }


    /**
     * Only resets the flag; with no variables there is nothing to write into the views.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() return true. requestRebind() is invoked after the lock is released.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public TextureViewBinding(Object _bindingComponent, View _root, ProgressBar progressBar, ImageView castImageView, TextView title, TextureView textureView, TextView textStatus) {
        // Argument names differ from the base's field names: castImageView becomes imageView,
        // title becomes titleText and textStatus becomes statusText.
        super(_bindingComponent, _root, progressBar, castImageView, title, textureView, textStatus);
    }
}
