/*
 * Keeps eleven views of one layout in final public fields, handed in through the constructor, and
 * binds no data to any of them. The ViewDataBinding hooks only manage one dirty flag:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. No variable or observable field is ever accepted, so callers read the views straight
 * from the fields.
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
public class ColoringPageDetailScrollviewBindingLandImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Holds 0 when nothing is pending and 1 after invalidateAll; this class reads and writes it
     * only inside blocks synchronized on this binding.
     */
    public long dirtyFlags;

    /**
     * Each field is the constructor argument of the same name, stored as given with no null check.
     */
    public final AppBarLayout appBarLayout5;
    public final RoundedCornerImageLayout roundedCornerImageLayout3;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout6;
    public final WinsetTabLayout winsetTabLayout9;
    public final View view7;
    public final ConstraintLayout constraintLayout7;
    public final Button button8;
    public final CoordinatorLayout coordinatorLayout4;
    public final ViewPager2 viewPager211;
    public final CardView cardView10;

    public ColoringPageDetailScrollviewBindingLandImpl(Object bindingComponent, View root, AppBarLayout appBarLayout5, RoundedCornerImageLayout roundedCornerImageLayout3, LinearLayout linearLayout1, LinearLayout linearLayout6, WinsetTabLayout winsetTabLayout9, View view7, ConstraintLayout constraintLayout7, Button button8, CoordinatorLayout coordinatorLayout4, ViewPager2 viewPager211, CardView cardView10) {
        // The trailing 0 is the count of observable local fields, which agrees with onFieldChange
        // never having a field to react to.
        super(bindingComponent, root, 0);
        this.appBarLayout5 = appBarLayout5;
        this.roundedCornerImageLayout3 = roundedCornerImageLayout3;
        this.linearLayout1 = linearLayout1;
        this.linearLayout6 = linearLayout6;
        this.winsetTabLayout9 = winsetTabLayout9;
        this.view7 = view7;
        this.constraintLayout7 = constraintLayout7;
        this.button8 = button8;
        this.coordinatorLayout4 = coordinatorLayout4;
        this.viewPager211 = viewPager211;
        this.cardView10 = cardView10;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a binding pass only clears the flag, so
            // hasPendingBindings returns false right after it.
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
            // The flag is set under the lock before requestRebind, so the pass that requestRebind
            // schedules finds pending work when executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, telling the caller the layout has no such variable; nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is ever registered, so no change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
