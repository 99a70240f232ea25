/*
 * Concrete binding for the signature screen, built from views the caller passes in. The
 * constructor forwards all seven views unchanged to the base class, which stores them in public
 * final fields. One dirty flag under the instance lock is the only state: invalidateAll() sets it
 * and requests a rebind, executeBindings() clears it and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.winset.WinsetDescription;

public final class SignatureBottomImpl extends SignatureBottomBinding {

    /**
     * Maps eight view ids to slots 1 to 8.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Holds 0 after construction because the constructor never sets it, so no binding is pending
     * until invalidateAll() is called.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.texture_view, 1);
        viewIndexes.put(R.id.surface_view, 2);
        viewIndexes.put(R.id.spherical_gl_surface_view, 3);
        viewIndexes.put(R.id.artwork_detail_info_view_17, 4);
        viewIndexes.put(R.id.never, 5);
        viewIndexes.put(R.id.always, 6);
        viewIndexes.put(R.id.social_bottom_bar, 7);
        viewIndexes.put(R.id.bottom_nav_2_view_2, 8);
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
     * This constructor does not call invalidateAll(), so no rebind is requested when the object is
     * built.
     */
    public SignatureBottomImpl(Object view, View root, BottomNavigationView bottomNav, 
            Button actionButton, WinsetDescription description, 
            SignatureEditor signatureEditor, CardView cardView, 
            LinearLayout contentLayout, ScrollView scrollView) {
        // Arguments are forwarded in SignatureBottomBinding's parameter order, which decides which
        // field each view lands in.
        super(view, root, bottomNav, actionButton, description, signatureEditor,
                cardView, contentLayout, scrollView);
    }

}
