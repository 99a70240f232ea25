package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;

public abstract class CardBinding extends androidx.databinding.r_2 {
    public final CardView cardView;
/**
 * Holds the single card view. view goes only to the superclass.
 */
public CardBinding(Object view, View root_, CardView cardView) {
        super(0, root_, view);
        this.cardView = cardView;
    }
}
