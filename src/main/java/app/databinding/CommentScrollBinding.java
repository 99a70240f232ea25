/*
 * Abstract binding that holds references to a scroll view, a drawing comment view, a frame layout
 * and a comment view, with no bindable variables or observed fields; concrete subclasses add the
 * pending-rebind state.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;

public abstract class CommentScrollBinding extends ViewDataBinding {

    public final CommentView commentView;

    public final DrawingCommentView drawingCommentView;

    public final FrameLayout frameLayout;

    public final ScrollView scrollView;

    /**
     * The parameter order differs from the field order, so callers must pass the views exactly as
     * scroll view, drawing comment view, frame layout, comment view.
     */
    public CommentScrollBinding(Object obj, View view, ScrollView scrollView, DrawingCommentView drawingCommentView, FrameLayout frameLayout, CommentView commentView) {
        // Zero observed local fields, so onFieldChange below is never called.
        super(obj, view, 0);
        this.scrollView = scrollView;
        this.drawingCommentView = drawingCommentView;
        this.frameLayout = frameLayout;
        this.commentView = commentView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
