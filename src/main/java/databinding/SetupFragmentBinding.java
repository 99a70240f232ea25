/*
 * Keeps seven views of the setup form, all passed in by the caller: two WinsetEditTextLayout
 * fields, an avatar image, a button, a text view and two linear layouts. The binding holds no
 * variables and observes no fields. executeBindings therefore leaves every view untouched and only
 * sets the dirty flag back to 0 after invalidateAll has raised it to 1.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetEditTextLayout;

/** The binding of setup_fragment: holds the views that the layout binds. */
public class SetupFragmentBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Holds the default 0 after construction, so a new binding reports no pending bindings until
     * invalidateAll is called.
     */
    public long dirtyFlags;

    public final TextView textView8;
    public final Button button9;
    public final WinsetEditTextLayout editTextLayout7;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout1;
    public final RoundedAvatarImageView avatarImageView2;
    public final WinsetEditTextLayout editTextLayout5;

    /**
     * The two WinsetEditTextLayout arguments share a type, as do the two LinearLayout arguments.
     * Passing either pair in the wrong order still compiles but stores the views under each
     * other's names.
     */
    public SetupFragmentBinding(Object bindingComponent, View root, TextView textView8, Button button9, WinsetEditTextLayout editTextLayout7, LinearLayout linearLayout6, LinearLayout linearLayout1, RoundedAvatarImageView avatarImageView2, WinsetEditTextLayout editTextLayout5) {
        super(bindingComponent, root, 0);
        this.textView8 = textView8;
        this.button9 = button9;
        this.editTextLayout7 = editTextLayout7;
        this.linearLayout6 = linearLayout6;
        this.linearLayout1 = linearLayout1;
        this.avatarImageView2 = avatarImageView2;
        this.editTextLayout5 = editTextLayout5;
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
