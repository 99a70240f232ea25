/*
 * Keeps seven views of one layout in final fields, among them a comment view, a drawing comment
 * view and a floating bottom container, and exposes the outer row as rootView. No data is bound;
 * invalidateAll raises a single flag and requests a rebind, and executeBindings clears it.
 * Variable ids and field changes are refused.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;

/** The binding of detail_tab_comment_floating_layout: holds the views that the layout binds. */
public class DetailTabCommentFloatingLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 1 after invalidateAll, 0 after executeBindings; accessed under the lock on this in this
     * class.
     */
    public long dirtyFlags;

    public final LinearLayout linearLayout1;
    public final DrawingCommentView drawingCommentView6;
    public final FrameLayout frameLayout2;
    public final LinearLayout linearLayout0;
    public final FrameLayout frameLayout3;
    /**
     * Stored as given; this binding calls nothing on it.
     */
    public final CommentView commentView5;
    public final FloatingBottomLayout floatingBottomLayout4;
    /**
     * Holds the same LinearLayout as linearLayout0.
     */
    public final LinearLayout rootView;

    public DetailTabCommentFloatingLayoutBindingImpl(Object bindingComponent, View root, LinearLayout linearLayout1, DrawingCommentView drawingCommentView6, FrameLayout frameLayout2, LinearLayout linearLayout0, FrameLayout frameLayout3, CommentView commentView5, FloatingBottomLayout floatingBottomLayout4) {
        super(bindingComponent, root, 0);
        this.linearLayout1 = linearLayout1;
        this.drawingCommentView6 = drawingCommentView6;
        this.frameLayout2 = frameLayout2;
        this.linearLayout0 = linearLayout0;
        this.frameLayout3 = frameLayout3;
        this.commentView5 = commentView5;
        this.floatingBottomLayout4 = floatingBottomLayout4;
        // Copied from linearLayout0, not from root, so it matches root only when the caller passes
        // one view for both.
        this.rootView = linearLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, the pass only resets the flag.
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
        // Asks for the rebind after the flag is set, so hasPendingBindings stays true until the
        // pass runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected and the value is dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
