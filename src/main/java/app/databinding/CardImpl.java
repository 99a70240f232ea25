package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import com.sec.penup.R;

public final class CardImpl extends CardBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.card_view, 1);
    }


    public CardImpl(View view) {
        // 2 is the one table entry plus slot 0. Both bindings[0] and bindings[1] are cast to
        // CardView, the first as the root.
        this(view, mapBindings(null, view, 2, null, viewIndexes));
    }

    // Takes the views looked up once from the inflated layout.
    private CardImpl(View view, Object[] bindings) {
        super(null, view, (CardView) bindings[1]);
        // -1 sets every bit. invalidateAll() below then stores 1.
        dirtyFlags = -1;
        ((CardView) bindings[0]).setTag(null);
        setRootTag(view);
        // Runs last, after the card is stored and setRootTag(view) has run.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
