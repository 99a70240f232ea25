/*
 * Base binding type holding a recycler list and a loading animation layout given by a subclass. It
 * declares no variables and no observable fields, so setVariable() and onFieldChange() return
 * false for any input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.LoadingImageLayout;

public abstract class RecyclerLoadingBinding extends ViewDataBinding {
    public final ExRecyclerView recyclerView;
    public final LoadingImageLayout loadingLayout;
public RecyclerLoadingBinding(Object view, View root_, ExRecyclerView recyclerView, 
            LoadingImageLayout loadingLayout) {
        super(view, root_, 0);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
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
