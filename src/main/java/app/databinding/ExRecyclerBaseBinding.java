/*
 * Holds a TextView, a ConstraintLayout and an ExRecyclerView from one layout as public final
 * fields, with no variables and no observed fields.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class ExRecyclerBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ExRecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * Takes root first and bindingComponent last, unlike most bases here, then hands them to
     * ViewDataBinding as bindingComponent and root with a local field count of 0.
     */
    public ExRecyclerBaseBinding(View root, TextView emptyText, ConstraintLayout rootLayout, ExRecyclerView recyclerView, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.rootLayout = rootLayout;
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
