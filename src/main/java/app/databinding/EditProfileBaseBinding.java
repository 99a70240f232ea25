/*
 * Stores seven view references from one layout as public final fields set once in the constructor,
 * among them two WinsetEditTextLayout fields, a RoundedAvatarImageView and a Button. It accepts no
 * variables and ignores field changes, leaving dirty-flag handling to EditProfileBindingImpl.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetEditTextLayout;

public abstract class EditProfileBaseBinding extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final WinsetEditTextLayout bioLayout;
    public final Button confirmButton;
    public final LinearLayout infoLayout;
    public final RoundedAvatarImageView avatarImage;
    public final WinsetEditTextLayout nameLayout;
    public final TextView titleText;

    /**
     * The two WinsetEditTextLayout and two LinearLayout parameters share types, so only their
     * position decides whether a view lands in nameLayout or bioLayout, and in infoLayout or
     * bodyLayout.
     */
    public EditProfileBaseBinding(Object bindingComponent, View root, TextView titleText, Button confirmButton, WinsetEditTextLayout nameLayout, LinearLayout infoLayout, LinearLayout bodyLayout, RoundedAvatarImageView avatarImage, WinsetEditTextLayout bioLayout) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.nameLayout = nameLayout;
        this.infoLayout = infoLayout;
        this.bodyLayout = bodyLayout;
        this.avatarImage = avatarImage;
        this.bioLayout = bioLayout;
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
