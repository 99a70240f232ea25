/*
 * Abstract binding that exposes a title text view, a linear layout and a recycler view, with no
 * bindable variables or observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

    public final LinearLayout linearLayout;

    public final RecyclerView recyclerView;

    public final TextView textView;

    /**
     * The constructor takes the text view first, then the linear layout, then the recycler view;
     * callers must keep that order.
     */
    public RecyclerListBinding2(Object obj, View view, TextView textView, LinearLayout linearLayout, RecyclerView recyclerView) {
        // Zero observed local fields.
        super(obj, view, 0);
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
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
