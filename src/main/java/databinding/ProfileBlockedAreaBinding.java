package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of profile_blocked_area: holds the views that the layout binds. It is the profile
 * screen's listInclude (ProfileBaseBinding), a row with a title and a button.
 */
public class ProfileBlockedAreaBinding extends app.databinding.ButtonRowBaseBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final LinearLayout linearLayout0;
    public final TextView textView1;
    public final Button button2;
    public final LinearLayout boundView;

    public ProfileBlockedAreaBinding(Object bindingComponent, View root, LinearLayout linearLayout0, TextView textView1, Button button2) {
        super(bindingComponent, root, linearLayout0, textView1, button2);
        this.linearLayout0 = linearLayout0;
        this.textView1 = textView1;
        this.button2 = button2;
        this.boundView = linearLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
