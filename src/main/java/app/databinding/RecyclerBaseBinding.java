/*
 * Keeps final references to a RecyclerView, a LimitedHeightLinearLayout, top and bottom
 * FrameLayout panels, and left and right ImageView icons, all supplied once by a subclass. It
 * takes no layout variables and ignores observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.widget.LimitedHeightLinearLayout;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    public final FrameLayout bottomPanel;
    public final LimitedHeightLinearLayout heightLimitedLayout;
    public final ImageView leftIcon;
    public final RecyclerView recyclerView;
    public final ImageView rightIcon;
    public final FrameLayout topPanel;

    /**
     * Same-typed views are told apart by order: imageView is leftIcon and imageView2 is rightIcon;
     * frameLayout is topPanel and frameLayout2 is bottomPanel.
     */
    public RecyclerBaseBinding(Object componentHolder, View view, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView2, RecyclerView recyclerView, LimitedHeightLinearLayout limitedHeightLinearLayout) {
        super(componentHolder, view, 0);
        this.leftIcon = imageView;
        this.topPanel = frameLayout;
        this.bottomPanel = frameLayout2;
        this.rightIcon = imageView2;
        this.recyclerView = recyclerView;
        this.heightLimitedLayout = limitedHeightLinearLayout;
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
