package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class ExRecyclerBaseBinding2 extends r_2 {
    public final ConstraintLayout contentLayout;
    public final TextView headerText;
    public final ExRecyclerView recyclerView;

    /**
     * Takes the root first and the binding component last, unlike the other bases here. Subclasses
     * must pass arguments in this order.
     */
    public ExRecyclerBaseBinding2(View _root, TextView headerText, ConstraintLayout contentLayout, ExRecyclerView recyclerView, Object _bindingComponent) {
        super(0, _root, _bindingComponent);
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }
}
