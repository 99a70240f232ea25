/*
 * Binds the main tool row: a root LinearLayout, six ImageButtons each paired with the FrameLayout
 * in the slot just below, and the bottom tool row brought in as an include. Extending
 * DrawingCustomToolbarIncludeBinding lets an instance sit in the custom toolbar binding's include
 * field. The class in turn holds the bottom row's binding in drawingToolIncludeBinding1, giving a
 * chain of custom toolbar, main tool and bottom tool. No variables or observables exist, so
 * rebinding only cycles mDirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_main_tool: holds the views that the layout binds. */
public class DrawingMainToolBinding extends DrawingCustomToolbarIncludeBinding {
    /** The layout's include: the bottom tool row (slot 1) under the root (slot 0). */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(46);

    static {
        // Index 0 of each array pairs the name drawing_bottom_tool with slot 1 and its layout
        // resource; the leading 0 is the root's slot, which hosts the include.
        sIncludes.setIncludes(0, new String[] {"drawing_bottom_tool"}, new int[] {1}, new int[] {com.sec.penup.R.layout.drawing_bottom_tool});
    }
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * 0 when idle, 1 after invalidateAll; accessed only inside synchronized(this).
     */
    public long mDirtyFlags;

    /**
     * Declared as the DrawingToolIncludeBinding base type, which DrawingBottomToolBindingImpl
     * extends, so that implementation fits here.
     */
    public final DrawingToolIncludeBinding drawingToolIncludeBinding1;
    public final ImageButton imageButton5;
    public final FrameLayout frameLayout4;
    public final LinearLayout linearLayout0;
    public final ImageButton imageButton13;
    public final FrameLayout frameLayout12;
    public final ImageButton imageButton11;
    public final FrameLayout frameLayout10;
    public final ImageButton imageButton9;
    public final FrameLayout frameLayout8;
    public final ImageButton imageButton3;
    public final FrameLayout frameLayout2;
    public final ImageButton imageButton7;
    public final FrameLayout frameLayout6;
    public final LinearLayout rootView;

    /**
     * Takes fourteen arguments after root in a fixed order; the include binding comes first and
     * must already be built, since it is registered below.
     */
    public DrawingMainToolBinding(Object bindingComponent, View root, DrawingToolIncludeBinding drawingToolIncludeBinding1, ImageButton imageButton5, FrameLayout frameLayout4, LinearLayout linearLayout0, ImageButton imageButton13, FrameLayout frameLayout12, ImageButton imageButton11, FrameLayout frameLayout10, ImageButton imageButton9, FrameLayout frameLayout8, ImageButton imageButton3, FrameLayout frameLayout2, ImageButton imageButton7, FrameLayout frameLayout6) {
        super(bindingComponent, root, 0);
        this.drawingToolIncludeBinding1 = drawingToolIncludeBinding1;
        this.imageButton5 = imageButton5;
        this.frameLayout4 = frameLayout4;
        this.linearLayout0 = linearLayout0;
        this.imageButton13 = imageButton13;
        this.frameLayout12 = frameLayout12;
        this.imageButton11 = imageButton11;
        this.frameLayout10 = frameLayout10;
        this.imageButton9 = imageButton9;
        this.frameLayout8 = frameLayout8;
        this.imageButton3 = imageButton3;
        this.frameLayout2 = frameLayout2;
        this.imageButton7 = imageButton7;
        this.frameLayout6 = frameLayout6;
        this.rootView = linearLayout0;
        // Runs after the field is set, because it receives the field; called earlier it would be
        // passed null.
        setContainedBinding(this.drawingToolIncludeBinding1);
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
        // Always false, because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
