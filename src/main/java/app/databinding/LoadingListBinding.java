/*
 * Base binding type for a list screen with a loading animation layout, a list layout, a footer, an
 * empty-state text and a container frame. It only stores the views a subclass passes in. No
 * variables or observable fields are declared, so setVariable() and onFieldChange() both return
 * false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.LoadingImageLayout;

public abstract class LoadingListBinding extends ViewDataBinding {
    public final LoadingImageLayout loadingLayout;
    public final LinearLayout listLayout;
    public final LinearLayout footerLayout;
    public final TextView emptyText;
    public final FrameLayout container;
/**
 * Each argument is stored in the field of the same name. Subclasses must keep the order: loading,
 * list, footer, empty text, container.
 */
public LoadingListBinding(Object view, View root_, LoadingImageLayout loadingLayout, 
            LinearLayout listLayout, LinearLayout footerLayout, TextView emptyText, 
            FrameLayout container) {
        super(view, root_, 0);
        this.loadingLayout = loadingLayout;
        this.listLayout = listLayout;
        this.footerLayout = footerLayout;
        this.emptyText = emptyText;
        this.container = container;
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
