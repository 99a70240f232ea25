/*
 * Binds a ConstraintLayout and six ImageViews numbered 2 through 7 as public final fields. Unlike
 * most bindings here it keeps no rootView field, so the root passed in is held only by the base
 * class. Rebinding only clears dirtyFlags because no variable or observable is declared.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_comment_color_view: holds the views that the layout binds. */
public class DrawingCommentColorViewBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 0 when idle, 1 after invalidateAll; guarded by synchronized(this) in all three methods that
     * touch it.
     */
    public long dirtyFlags;

    public final ImageView imageView7;
    public final ImageView imageView6;
    public final ImageView imageView5;
    public final ImageView imageView3;
    public final ConstraintLayout constraintLayout1;
    public final ImageView imageView2;
    public final ImageView imageView4;

    /**
     * Stores the seven views as given and does not call invalidateAll, so nothing is pending until
     * a rebind is requested.
     */
    public DrawingCommentColorViewBindingImpl(Object bindingComponent, View root, ImageView imageView7, ImageView imageView6, ImageView imageView5, ImageView imageView3, ConstraintLayout constraintLayout1, ImageView imageView2, ImageView imageView4) {
        super(bindingComponent, root, 0);
        this.imageView7 = imageView7;
        this.imageView6 = imageView6;
        this.imageView5 = imageView5;
        this.imageView3 = imageView3;
        this.constraintLayout1 = constraintLayout1;
        this.imageView2 = imageView2;
        this.imageView4 = imageView4;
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
        // Called after the lock is released; the flag is already 1, so hasPendingBindings turns
        // true before the rebind happens.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change callback applies and false is
        // returned.
        return false;
    }
}
