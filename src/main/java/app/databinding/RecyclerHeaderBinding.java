/*
 * Base binding type holding a title TextView and a recycler list given by a subclass. It takes no
 * variables and observes no fields, so both overrides return false for every input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class RecyclerHeaderBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ExRecyclerView recyclerView;
public RecyclerHeaderBinding(Object view, View root_, TextView titleText, 
            ExRecyclerView recyclerView) {
        super(view, root_, 0);
        this.titleText = titleText;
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
