/*
 * Holds a RelativeLayout root and the CardView, TextView, RecyclerView and ImageView it binds. No
 * layout variable or observed field drives them, so the binding is a set of references plus a bind
 * cycle in which invalidateAll marks the flag and requests a rebind, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of fragment_brush_list: holds the views that the layout binds. */
public class FragmentBrushListBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final CardView cardView1;
    public final TextView textView2;
    public final RelativeLayout relativeLayout0;
    public final RecyclerView recyclerView3;
    public final ImageView imageView4;
    public final RelativeLayout rootView;

    public FragmentBrushListBinding(Object bindingComponent, View root, CardView cardView1, TextView textView2, RelativeLayout relativeLayout0, RecyclerView recyclerView3, ImageView imageView4) {
        // The 0 here is the count of observed local fields, matching onFieldChange, which never
        // reports a change.
        super(bindingComponent, root, 0);
        this.cardView1 = cardView1;
        this.textView2 = textView2;
        this.relativeLayout0 = relativeLayout0;
        this.recyclerView3 = recyclerView3;
        this.imageView4 = imageView4;
        // rootView is relativeLayout0, not the root argument.
        this.rootView = relativeLayout0;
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
        // Returns false for any id since no variable is declared, so the value passed is dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
