/*
 * Holds final references to a title, a ConstraintLayout and an ExRecyclerView, each stored once.
 * The binding observes nothing and accepts no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class RecyclerListBinding3 extends ViewDataBinding {
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final ExRecyclerView recyclerView;

    /**
     * Unlike the other holders, this constructor takes bindingComponent last, but it still passes
     * it first to the ViewDataBinding constructor. Callers must use this parameter order.
     */
    public RecyclerListBinding3(View root, TextView titleText, ConstraintLayout contentLayout, ExRecyclerView recyclerView, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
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
