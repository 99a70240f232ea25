package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/**
 * Same shape as ExRecyclerLayoutBaseBinding, but the two are separate types and cannot stand in
 * for each other.
 */
public abstract class ExRecyclerBaseBinding extends androidx.databinding.r_2 {
    public final ConstraintLayout rootLayout;
    public final ExRecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * Unlike most bases here, root comes first and bindingComponent last. ExRecyclerBindingImpl
     * passes null for it.
     */
    public ExRecyclerBaseBinding(View root, TextView emptyText, ConstraintLayout rootLayout, ExRecyclerView recyclerView, Object bindingComponent) {
        super(0, root, bindingComponent);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.rootLayout = rootLayout;
    }
}
