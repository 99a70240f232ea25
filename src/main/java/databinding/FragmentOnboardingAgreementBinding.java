/*
 * Holds the views of one layout under a ConstraintLayout root: an animated check box, three
 * buttons, two text views, six linear layouts and four plain views. Nothing is bound from a
 * variable, so callers use these views directly; the binding only runs the bind cycle in which
 * invalidateAll marks the flag and requests a rebind, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

/** The binding of fragment_onboarding_agreement: holds the views that the layout binds. */
public class FragmentOnboardingAgreementBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * 0 when clean; invalidateAll writes 1, and no other bit is used because the layout has no
     * variables.
     */
    public long mDirtyFlags;

    public final WinsetAnimatedCheckBox checkBox21;
    public final TextView textView15;
    public final TextView textView16;
    public final LinearLayout linearLayout14;
    public final Button button23;
    public final Button button24;
    public final LinearLayout linearLayout22;
    public final Button button26;
    public final LinearLayout linearLayout25;
    public final View view20;
    public final ConstraintLayout constraintLayout0;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout17;
    public final View view3;
    public final View view5;
    public final View view12;
    public final ConstraintLayout rootView;

    public FragmentOnboardingAgreementBinding(Object bindingComponent, View root, WinsetAnimatedCheckBox checkBox21, TextView textView15, TextView textView16, LinearLayout linearLayout14, Button button23, Button button24, LinearLayout linearLayout22, Button button26, LinearLayout linearLayout25, View view20, ConstraintLayout constraintLayout0, LinearLayout linearLayout13, LinearLayout linearLayout2, LinearLayout linearLayout17, View view3, View view5, View view12) {
        // Passes 0 observed fields, so onFieldChange has no field id to answer for.
        super(bindingComponent, root, 0);
        this.checkBox21 = checkBox21;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.linearLayout14 = linearLayout14;
        this.button23 = button23;
        this.button24 = button24;
        this.linearLayout22 = linearLayout22;
        this.button26 = button26;
        this.linearLayout25 = linearLayout25;
        this.view20 = view20;
        this.constraintLayout0 = constraintLayout0;
        this.linearLayout13 = linearLayout13;
        this.linearLayout2 = linearLayout2;
        this.linearLayout17 = linearLayout17;
        this.view3 = view3;
        this.view5 = view5;
        this.view12 = view12;
        // rootView is constraintLayout0 itself, so it carries the ConstraintLayout type rather
        // than plain View.
        this.rootView = constraintLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested after the lock is released; the scheduled executeBindings resets the flag to
        // 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses any variableId with false, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change: there are no observed fields.
        return false;
    }
}
