/*
 * Holds a user row's avatar layout, row container, avatar image, follow toggle and secondary text
 * as final fields, which the subclass constructor sets once. No variables or observed fields are
 * declared, so setVariable and onFieldChange both return false and no change ever triggers a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetListSecondaryText;

public abstract class UserRowBaseBinding extends ViewDataBinding {
    public final RoundedCornerImageLayout avatarLayout;
    public final RelativeLayout rowContainer;
    public final RoundedAvatarImageView avatarView;
    public final ToggleButton followToggle;
    public final WinsetListSecondaryText secondaryText;

    /**
     * Each argument is stored unchanged in the field of the same role. The avatar layout comes
     * before the row container, and the avatar image comes before the toggle.
     */
    public UserRowBaseBinding(Object obj, View view, RoundedCornerImageLayout roundedCornerImageLayout, RelativeLayout relativeLayout, RoundedAvatarImageView roundedAvatarImageView, ToggleButton toggleButton, WinsetListSecondaryText winsetListSecondaryText) {
        super(obj, view, 0);
        this.avatarLayout = roundedCornerImageLayout;
        this.rowContainer = relativeLayout;
        this.avatarView = roundedAvatarImageView;
        this.followToggle = toggleButton;
        this.secondaryText = winsetListSecondaryText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so row data is applied through the view fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
