package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.winset.WinsetDescription;

public final class SignatureBottomImpl extends SignatureBottomBinding {

    /**
     * Eight id-to-slot entries, with slots from 1 to 8. The base class keeps seven views.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(2131429223, 1);
        viewIndexes.put(2131429222, 2);
        viewIndexes.put(2131429221, 3);
        viewIndexes.put(2131427944, 4);
        viewIndexes.put(2131429219, 5);
        viewIndexes.put(2131429218, 6);
        viewIndexes.put(2131427939, 7);
        viewIndexes.put(2131427570, 8);
    }


    /**
     * Clears every flag. hasPendingBindings() returns false until invalidateAll() runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Any nonzero value counts as pending. The read is under the same lock as executeBindings() and invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores 1 under the lock. requestRebind() is called after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * The seven views are forwarded unchanged, in the order of the base constructor's parameters.
     */
    public SignatureBottomImpl(Object view, View root, BottomNavigationView bottomNav, 
            Button actionButton, WinsetDescription description, 
            SignatureEditor signatureEditor, CardView cardView, 
            LinearLayout contentLayout, ScrollView scrollView) {
        super(view, root, bottomNav, actionButton, description, signatureEditor,
                cardView, contentLayout, scrollView);
    }

}
