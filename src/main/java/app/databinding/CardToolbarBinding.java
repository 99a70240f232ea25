package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardToolbarBinding extends ViewDataBinding {
    public final CardView cardView;
    public final Toolbar toolbar;

    /**
     * The card comes before the toolbar; callers pass views in this order.
     */
    public CardToolbarBinding(Object component, View root, CardView cardView, Toolbar toolbar) {
        super(0, root, component);
        this.cardView = cardView;
        this.toolbar = toolbar;
    }
}
