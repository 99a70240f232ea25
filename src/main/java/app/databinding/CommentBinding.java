/*
 * Abstract binding holder that exposes one comment view and takes no bindable variables or
 * observed fields; subclasses add the dirty-flag handling.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.comment.CommentView;

public abstract class CommentBinding extends ViewDataBinding {

    public final CommentView commentView;

    public CommentBinding(Object obj, View view, CommentView commentView) {
        // Zero observed local fields, so no listeners are registered and onFieldChange is never
        // reached.
        super(obj, view, 0);
        this.commentView = commentView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the binding framework that this layout accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
