/*
 * Forwards twenty constructor arguments to DrawingCommentBinding2 and adds a static id-to-slot
 * table and one dirty word. invalidateAll() sets the word to 1 before a rebind is requested, and
 * executeBindings() resets it to 0 without updating any view. Every read and write of the word
 * happens inside synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.ui.comment.drawing.DrawingCommentCanvasView;
import com.sec.penup.ui.comment.drawing.DrawingCommentColorView;

/**
 * Leaf binding with no included bindings, so executeBindings(), hasPendingBindings() and invalidateAll() touch only its own flag word.
 */
public final class DrawingCommentBindingImpl extends DrawingCommentBinding2 {
    /**
     * Maps 23 resource ids to slots 1 through 23, with each slot used once and no id mapped to
     * slot 0.
     */
    public static final SparseIntArray idToIndex;
    /**
     * Zero means clean, and invalidateAll() is the only method here that makes it non-zero.
     */
    public long dirtyFlags;

    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(2131428040, 1);
        idToIndex.put(2131428042, 2);
        idToIndex.put(2131427754, 3);
        idToIndex.put(2131428049, 4);
        idToIndex.put(2131428041, 5);
        idToIndex.put(2131427697, 6);
        idToIndex.put(2131427650, 7);
        idToIndex.put(2131428043, 8);
        idToIndex.put(2131428774, 9);
        idToIndex.put(2131428773, 10);
        idToIndex.put(2131428096, 11);
        idToIndex.put(2131428534, 12);
        idToIndex.put(2131428533, 13);
        idToIndex.put(2131428097, 14);
        idToIndex.put(2131428113, 15);
        idToIndex.put(2131428112, 16);
        idToIndex.put(2131428039, 17);
        idToIndex.put(2131427842, 18);
        idToIndex.put(2131427741, 19);
        idToIndex.put(2131429082, 20);
        idToIndex.put(2131429085, 21);
        idToIndex.put(2131429205, 22);
        idToIndex.put(2131429200, 23);
    }

    /**
     * Forwards all twenty arguments in the same order. The parameter names carry no meaning, so
     * match them by position against DrawingCommentBinding2. Does not call invalidateAll(), so dirtyFlags
     * starts at 0 and hasPendingBindings() reads false until invalidateAll() runs.
     */
    public DrawingCommentBindingImpl(final Object bindingComponent, final View root, final SeslSeekBar seslSeekBar, final DrawingCommentCanvasView drawingCommentCanvasView, final ImageButton imageButton, final TextView textView, final DrawingCommentColorView drawingCommentColorView, final LinearLayout linearLayout, final FrameLayout frameLayout, final ImageButton imageButton2, final FrameLayout frameLayout2, final LinearLayout linearLayout2, final ImageButton imageButton3, final FrameLayout frameLayout3, final ImageButton imageButton4, final FrameLayout frameLayout4, final Button button, final ImageView imageView, final TextView textView2, final RelativeLayout relativeLayout) {
        // Argument order must match DrawingCommentBinding2's parameter list exactly, because
        // several types repeat and swapping two views of the same type would still compile.
        super(bindingComponent, root, seslSeekBar, drawingCommentCanvasView, imageButton, textView, drawingCommentColorView, linearLayout, frameLayout, imageButton2, frameLayout2, linearLayout2, imageButton3, frameLayout3, imageButton4, frameLayout4, button, imageView, textView2, relativeLayout);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading inside the lock keeps the check consistent with a concurrent invalidateAll()
            // or executeBindings().
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value would do, since hasPendingBindings() only compares against 0.
            this.dirtyFlags = 1L;
        }
        // Called after the synchronized block, so the lock is not held while ViewDataBinding
        // schedules the rebind.
        requestRebind();
    }
}
