/*
 * Holds the signature edit screen's views twice, once under their tag-numbered names and once
 * under readable names that point at the same objects. bind maps the tagged views of an inflated
 * root into an array indexed by tag number and hands the needed slots to the constructor. The
 * life-cycle methods keep a single dirty bit that invalidateAll sets and executeBindings clears,
 * with no variables or observed fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.winset.WinsetDescription;

/** The binding of signature_edit_activity: holds the views that the layout binds. */
public class SignatureEditActivityBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 1 means a rebind is pending; reads and writes are synchronized on this.
     */
    public long dirtyFlags;

    public final DividerButtonLayout dividerButtonLayout9;
    public final Button button7;
    public final WinsetDescription description4;
    public final FloatingBottomLayout floatingBottomLayout8;
    public final SignatureEditor signatureEditor6;
    public final CardView cardView5;
    public final LinearLayout linearLayout3;
    public final ScrollView scrollView1;
    /** The names that SignatureActivity reads the views by. */
    public final DividerButtonLayout bottomBar;
    public final FloatingBottomLayout floatingBottomContainer;
    public final WinsetDescription description;
    public final SignatureEditor signatureEditor;
    public final Button deleteSignatureBtn;
    public final CardView signatureEditorLayout;
    public final LinearLayout signatureInfoLayout;

    public SignatureEditActivityBinding(Object bindingComponent, View root, DividerButtonLayout dividerButtonLayout9, Button button7, WinsetDescription description4, FloatingBottomLayout floatingBottomLayout8, SignatureEditor signatureEditor6, CardView cardView5, LinearLayout linearLayout3, ScrollView scrollView1) {
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0);
        this.dividerButtonLayout9 = dividerButtonLayout9;
        this.button7 = button7;
        this.description4 = description4;
        this.floatingBottomLayout8 = floatingBottomLayout8;
        this.signatureEditor6 = signatureEditor6;
        this.cardView5 = cardView5;
        this.linearLayout3 = linearLayout3;
        this.scrollView1 = scrollView1;
        // Each readable name holds the same reference as its numbered twin (for example bottomBar
        // == dividerButtonLayout9), so either name reaches the one view.
        this.bottomBar = dividerButtonLayout9;
        this.floatingBottomContainer = floatingBottomLayout8;
        this.description = description4;
        this.signatureEditor = signatureEditor6;
        this.deleteSignatureBtn = button7;
        this.signatureEditorLayout = cardView5;
        this.signatureInfoLayout = linearLayout3;
    }

    /** Binds an inflated signature_edit_activity root, mapping its tagged views as the mapper does. */
    public static SignatureEditActivityBinding bind(View view) {
        // Asks for 10 slots so that tags 0 to 9 fit; the slot index is the view's tag number.
        Object[] bindings = mapBindings(null, view, 10, null, viewsWithIds);
        // Each cast matches the view type at that tag: slot 9 is the DividerButtonLayout and slot
        // 1 the ScrollView. Slots 0 and 2 are not passed on, and a view of another type at a slot
        // throws ClassCastException.
        return new SignatureEditActivityBinding(null, view, (DividerButtonLayout) bindings[9], (Button) bindings[7], (WinsetDescription) bindings[4], (FloatingBottomLayout) bindings[8], (SignatureEditor) bindings[6], (CardView) bindings[5], (LinearLayout) bindings[3], (ScrollView) bindings[1]);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the rebind only clears the pending bit.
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
        // Requested after the lock is released; the rebind later runs executeBindings, taking
        // dirtyFlags from 1 back to 0.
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
