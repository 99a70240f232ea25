/*
 * Exposes the row layout, name label and rounded avatar image of an avatar item as final fields,
 * set once by the subclass constructor that finds them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView nameView;
    public final RoundedAvatarImageView avatarView;

    public AvatarItemBinding(Object component, View root, LinearLayout rl, TextView tv, RoundedAvatarImageView iv) {
        // The 0 asks the base class for no observable field slots, which fits onFieldChange()
        // below ignoring every change.
        super(component, root, 0);
        this.rootLayout = rl;
        this.nameView = tv;
        this.avatarView = iv;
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
