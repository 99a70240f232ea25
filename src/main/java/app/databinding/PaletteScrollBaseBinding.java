/*
 * Holds a PenupHorizontalScrollView and an included ToolButtonsBinding, both assigned once in the
 * constructor, and accepts no variables or field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

public abstract class PaletteScrollBaseBinding extends ViewDataBinding {
    public final PenupHorizontalScrollView scrollView;
    /**
     * The included binding comes first among the constructor's view arguments, before scrollView.
     */
    public final ToolButtonsBinding paletteBinding;

    /**
     * paletteBinding is an included binding. This base passes 1 to ViewDataBinding, like the other bases that
     * hold one.
     */
    public PaletteScrollBaseBinding(Object bindingComponent, View root, ToolButtonsBinding paletteBinding, PenupHorizontalScrollView scrollView) {
        super(bindingComponent, root, 1);
        this.paletteBinding = paletteBinding;
        this.scrollView = scrollView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
