/*
 * Declares an abstract binding base for an edit form with twenty references: nineteen views and
 * one nested binding for an included header. The views cover layouts, a scroll view, frames,
 * labels, three edit-text fields, a spinner, a switch, images, an avatar and a signature editor.
 * The constructor only stores each argument in the public final field of the same name, and
 * variables are refused and field changes ignored. Subclasses add the dirty-flag logic and decide
 * when the header is invalidated or executed.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public abstract class EditFormBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final RoundedAvatarImageView avatarImage;
    public final FrameLayout frameFirst;
    /**
     * Holds a nested binding rather than a view; SignatureFormBinding forwards invalidation,
     * execution and pending checks to it.
     */
    public final RoundedImageBaseBinding includedHeader;
    public final WinsetSingleSpinnerLayout spinner;
    public final TextView labelFirst;
    public final ImageView imageFirst;
    public final WinsetEditTextLayout fieldFirst;
    public final TextView labelSecond;
    public final WinsetEditTextLayout fieldSecond;
    public final WinsetEditTextLayout fieldThird;
    public final RelativeLayout layoutSecond;
    public final ScrollView scrollView;
    public final FrameLayout frameSecond;
    public final SwitchCompat switchView;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final SignatureEditor signatureEditor;
    public final FrameLayout frameThird;
    public final FrameLayout frameFourth;
    /**
     * Subclasses must pass arguments in exactly this order. Many share a type (four FrameLayouts,
     * three ImageViews, three edit-text layouts, two TextViews, two RelativeLayouts), so swapping
     * two of the same type still compiles but binds the wrong view.
     */
    public EditFormBinding(Object _bindingComponent, View _root, RelativeLayout rootLayout
        , RoundedAvatarImageView avatarImage
        , FrameLayout frameFirst
        , RoundedImageBaseBinding includedHeader
        , WinsetSingleSpinnerLayout spinner
        , TextView labelFirst
        , ImageView imageFirst
        , WinsetEditTextLayout fieldFirst
        , TextView labelSecond
        , WinsetEditTextLayout fieldSecond
        , WinsetEditTextLayout fieldThird
        , RelativeLayout layoutSecond
        , ScrollView scrollView
        , FrameLayout frameSecond
        , SwitchCompat switchView
        , ImageView imageSecond
        , ImageView imageThird
        , SignatureEditor signatureEditor
        , FrameLayout frameThird
        , FrameLayout frameFourth
        ) {
        // Declares one observed local field, while onFieldChange() returns false, so no field
        // change leads to a rebind.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.frameFirst = frameFirst;
        this.includedHeader = includedHeader;
        this.spinner = spinner;
        this.labelFirst = labelFirst;
        this.imageFirst = imageFirst;
        this.fieldFirst = fieldFirst;
        this.labelSecond = labelSecond;
        this.fieldSecond = fieldSecond;
        this.fieldThird = fieldThird;
        this.layoutSecond = layoutSecond;
        this.scrollView = scrollView;
        this.frameSecond = frameSecond;
        this.switchView = switchView;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.signatureEditor = signatureEditor;
        this.frameThird = frameThird;
        this.frameFourth = frameFourth;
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
