package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class ExRecyclerLayoutBaseBinding extends androidx.databinding.r_2 {
    public final ConstraintLayout rootLayout;
    public final ExRecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * As in ExRecyclerBaseBinding, root comes first and bindingComponent last. The fields match
     * that class, but the types are distinct.
     */
    public ExRecyclerLayoutBaseBinding(View root, TextView emptyText, ConstraintLayout rootLayout, ExRecyclerView recyclerView, Object bindingComponent) {
        super(0, root, bindingComponent);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.rootLayout = rootLayout;
    }
}
