package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.winset.WinsetCommentEditTextLayout;

/** The binding of comment_view: holds the views that the layout binds. */
public class CommentViewBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ImageButton imageButton4;
    public final WinsetCommentEditTextLayout winsetCommentEditTextLayout3;
    public final Button button5;
    public final ImageView imageView6;
    public final FrameLayout frameLayout1;
    /** The names that CommentView reads the views by. */
    public final WinsetCommentEditTextLayout editComment;
    public final ImageButton drawButton;
    public final Button okButton;
    public final ImageView sendIcon;
    public final FrameLayout signInLinkContainer;

    public CommentViewBindingImpl(Object bindingComponent, View root, ImageButton imageButton4, WinsetCommentEditTextLayout winsetCommentEditTextLayout3, Button button5, ImageView imageView6, FrameLayout frameLayout1) {
        super(bindingComponent, root, 0);
        this.imageButton4 = imageButton4;
        this.winsetCommentEditTextLayout3 = winsetCommentEditTextLayout3;
        this.button5 = button5;
        this.imageView6 = imageView6;
        this.frameLayout1 = frameLayout1;
        this.editComment = winsetCommentEditTextLayout3;
        this.drawButton = imageButton4;
        this.okButton = button5;
        this.sendIcon = imageView6;
        this.signInLinkContainer = frameLayout1;
        // As a generated binding: the bound root carries its binding, so the binding of a layout
        // that holds a CommentView does not map comment_view's binding_N views as its own.
        setRootTag(root);
    }

    /** Binds an inflated comment_view root, mapping its tagged views as the mapper does. */
    public static CommentViewBindingImpl bind(View view) {
        Object[] bindings = mapBindings(null, view, 7, null, viewsWithIds);
        return new CommentViewBindingImpl(null, view, (ImageButton) bindings[4], (WinsetCommentEditTextLayout) bindings[3], (Button) bindings[5], (ImageView) bindings[6], (FrameLayout) bindings[1]);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
