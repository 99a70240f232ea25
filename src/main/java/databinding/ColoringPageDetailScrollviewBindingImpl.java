/*
 * Holds typed fields for a layout with a CoordinatorLayout root: an AppBarLayout, a
 * RoundedCornerImageLayout, a WinsetTabLayout, a ViewPager2, a CardView, a Button, and several
 * containers and plain Views. No variables or observed fields exist, so the binding pass only
 * clears dirtyFlags. invalidateAll raises the flag and requests that pass, and hasPendingBindings
 * reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

/** The binding of coloring_page_detail_scrollview: holds the views that the layout binds. */
public class ColoringPageDetailScrollviewBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Written only inside synchronized(this): 1 by invalidateAll, 0 by executeBindings.
     */
    public long dirtyFlags;

    public final AppBarLayout appBarLayout1;
    public final RoundedCornerImageLayout roundedCornerImageLayout4;
    /**
     * view4 and roundedCornerImageLayout4 share the suffix 4, so the number alone does not
     * identify a view; the field's type tells them apart.
     */
    public final View view4;
    public final LinearLayout linearLayout2;
    public final WinsetTabLayout winsetTabLayout7;
    public final CoordinatorLayout coordinatorLayout0;
    public final ConstraintLayout constraintLayout5;
    public final Button button6;
    public final View view10;
    public final ViewPager2 viewPager29;
    public final CardView cardView8;
    public final CoordinatorLayout rootView;

    public ColoringPageDetailScrollviewBindingImpl(Object bindingComponent, View root, AppBarLayout appBarLayout1, RoundedCornerImageLayout roundedCornerImageLayout4, View view4, LinearLayout linearLayout2, WinsetTabLayout winsetTabLayout7, CoordinatorLayout coordinatorLayout0, ConstraintLayout constraintLayout5, Button button6, View view10, ViewPager2 viewPager29, CardView cardView8) {
        // The count 0 registers no observable fields. dirtyFlags is left at 0, so no rebind is
        // pending after construction.
        super(bindingComponent, root, 0);
        this.appBarLayout1 = appBarLayout1;
        this.roundedCornerImageLayout4 = roundedCornerImageLayout4;
        this.view4 = view4;
        this.linearLayout2 = linearLayout2;
        this.winsetTabLayout7 = winsetTabLayout7;
        this.coordinatorLayout0 = coordinatorLayout0;
        this.constraintLayout5 = constraintLayout5;
        this.button6 = button6;
        this.view10 = view10;
        this.viewPager29 = viewPager29;
        this.cardView8 = cardView8;
        // rootView is coordinatorLayout0 under another name.
        this.rootView = coordinatorLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flag is the whole pass.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs after the lock is released and schedules the pass that calls executeBindings.
        requestRebind();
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
