/*
 * Binds a comment drawing screen rooted at a ScrollView and exposes each view as a public final
 * field. The views are a drawing canvas, a color view, a custom seek bar, four ImageButtons (three
 * paired by number with a FrameLayout one slot below), a Button, an ImageView, TextViews and
 * grouping layouts. The binding defines no variables and observes nothing, so it never writes to
 * these views, and any view state must be set by code holding the binding. dirtyFlags is the only
 * mutable state: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it, and
 * hasPendingBindings tests it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.comment.drawing.DrawingView;
import com.sec.penup.ui.comment.drawing.DrawColorView;
import com.sec.penup.ui.widget.CustomSeslSeekbar;

/** The binding of drawing_comment_view: holds the views that the layout binds. */
public class DrawingCommentViewBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Pending marker shared by the three synchronized methods; only the values 0 and 1 are ever
     * written.
     */
    public long dirtyFlags;

    public final CustomSeslSeekbar customSeslSeekbar9;
    public final DrawingView drawingCommentCanvasView8;
    public final ImageButton imageButton21;
    public final TextView textView4;
    public final DrawColorView drawingCommentColorView20;
    public final LinearLayout linearLayout6;
    public final FrameLayout frameLayout5;
    public final ImageButton imageButton18;
    public final FrameLayout frameLayout17;
    public final LinearLayout linearLayout1;
    public final ImageButton imageButton15;
    public final FrameLayout frameLayout14;
    public final ImageButton imageButton12;
    public final FrameLayout frameLayout11;
    public final ScrollView scrollView0;
    public final Button button22;
    public final ImageView imageView23;
    public final TextView textView25;
    public final RelativeLayout relativeLayout24;
    public final ScrollView rootView;

    /**
     * Takes nineteen views in a fixed order and stores each one. Swapping two arguments of the
     * same type, such as two FrameLayouts, still compiles but binds the wrong views, so keep the
     * order aligned with the caller.
     */
    public DrawingCommentViewBindingImpl(Object bindingComponent, View root, CustomSeslSeekbar customSeslSeekbar9, DrawingView drawingCommentCanvasView8, ImageButton imageButton21, TextView textView4, DrawColorView drawingCommentColorView20, LinearLayout linearLayout6, FrameLayout frameLayout5, ImageButton imageButton18, FrameLayout frameLayout17, LinearLayout linearLayout1, ImageButton imageButton15, FrameLayout frameLayout14, ImageButton imageButton12, FrameLayout frameLayout11, ScrollView scrollView0, Button button22, ImageView imageView23, TextView textView25, RelativeLayout relativeLayout24) {
        super(bindingComponent, root, 0);
        this.customSeslSeekbar9 = customSeslSeekbar9;
        this.drawingCommentCanvasView8 = drawingCommentCanvasView8;
        this.imageButton21 = imageButton21;
        this.textView4 = textView4;
        this.drawingCommentColorView20 = drawingCommentColorView20;
        this.linearLayout6 = linearLayout6;
        this.frameLayout5 = frameLayout5;
        this.imageButton18 = imageButton18;
        this.frameLayout17 = frameLayout17;
        this.linearLayout1 = linearLayout1;
        this.imageButton15 = imageButton15;
        this.frameLayout14 = frameLayout14;
        this.imageButton12 = imageButton12;
        this.frameLayout11 = frameLayout11;
        this.scrollView0 = scrollView0;
        this.button22 = button22;
        this.imageView23 = imageView23;
        this.textView25 = textView25;
        this.relativeLayout24 = relativeLayout24;
        // rootView and scrollView0 name the same ScrollView, the slot-0 view.
        this.rootView = scrollView0;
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
            // True from invalidateAll until the next executeBindings; a fresh instance reports
            // false because the constructor leaves the flag at 0.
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
        // No variable exists in this layout, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
