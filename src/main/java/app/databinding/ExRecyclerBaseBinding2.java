/*
 * Keeps a header text, a content constraint layout and a recycler view as public final fields set
 * by a subclass, and handles no variables or field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class ExRecyclerBaseBinding2 extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final TextView headerText;
    public final ExRecyclerView recyclerView;

    /**
     * Unlike the other bases here, the root comes first and the binding component last; it is
     * forwarded to ViewDataBinding with a local field count of 0.
     */
    public ExRecyclerBaseBinding2(View _root, TextView headerText, ConstraintLayout contentLayout, ExRecyclerView recyclerView, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.headerText = headerText;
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
