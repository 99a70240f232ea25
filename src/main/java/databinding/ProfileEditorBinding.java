/*
 * Binds the profile_editor layout by looking up each view through its binding_N tag instead of
 * through mapBindings. The constructor fills every field, wraps the cover image layout in its own
 * CoverImageLayoutBinding, then tags the root with this binding and marks it dirty. inflate just
 * inflates the layout and hands the root to that constructor. With no variables and no observed
 * fields, executeBindings does nothing but clear the flag.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;
import com.sec.penup.databinding.CoverImageLayoutBinding;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

/** The binding of profile_editor: holds the views that the layout binds. */
public class ProfileEditorBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final NestedScrollView profileEditorScrollView;
    public final LinearLayout profileEditorLayout;
    public final CoverImageLayoutBinding coverImageLayout;
    public final RoundedAvatarImageView avatar;
    public final ImageView changeAvatar;
    public final ImageView imgChangeCover;
    public final WinsetEditTextLayout profileEditUsername;
    public final WinsetEditTextLayout profileEditDescription;
    public final WinsetEditTextLayout profileEditWebsiteAddress;
    public final TextView profileEditEmail;
    public final LinearLayout allowCommentLayout;
    public final WinsetSingleSpinnerLayout fanbookSpinner;
    /** The fanbook privacy description under the spinner; its text follows the selected entry. */
    public final TextView privacyDescription;
    public final FrameLayout signatureEditorLayout;
    public final LinearLayout signatureEditorOutstrokeLayout;
    public final SignatureEditor signatureEditor;
    public final ImageButton signatureAddBtn;
    public final ImageButton signatureEditBtn;
    public final SwitchCompat profileShowSignatureOnArtworkSwitch;

    public ProfileEditorBinding(View root) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange can
        // return false.
        super((Object) null, root, 0);
        // Each bound view carries its binding_N tag in profile_editor.
        this.profileEditorScrollView = root.findViewWithTag("binding_1");
        // findViewWithTag is generic, so each assignment casts to the field's type. A missing tag
        // gives null, and a view of the wrong type throws ClassCastException.
        this.profileEditorLayout = root.findViewWithTag("binding_2");
        // The lookup is cast to RoundedCornerImageLayout before it is wrapped, so a view of any
        // other type under binding_3 fails here with ClassCastException.
        this.coverImageLayout = new CoverImageLayoutBinding((RoundedCornerImageLayout) root.findViewWithTag("binding_3"));
        this.avatar = root.findViewWithTag("binding_4");
        this.changeAvatar = root.findViewWithTag("binding_5");
        this.imgChangeCover = root.findViewWithTag("binding_6");
        this.profileEditUsername = root.findViewWithTag("binding_7");
        this.profileEditDescription = root.findViewWithTag("binding_8");
        this.profileEditWebsiteAddress = root.findViewWithTag("binding_9");
        this.profileEditEmail = root.findViewWithTag("binding_10");
        this.allowCommentLayout = root.findViewWithTag("binding_11");
        this.fanbookSpinner = root.findViewWithTag("binding_12");
        // Slot 19 is read between 12 and 13. findViewWithTag matches by tag, not by position, so
        // the order of these lookups does not change which view each field gets.
        this.privacyDescription = root.findViewWithTag("binding_19");
        this.signatureEditorLayout = root.findViewWithTag("binding_13");
        this.signatureEditorOutstrokeLayout = root.findViewWithTag("binding_14");
        this.signatureEditor = root.findViewWithTag("binding_15");
        this.signatureAddBtn = root.findViewWithTag("binding_16");
        this.signatureEditBtn = root.findViewWithTag("binding_17");
        this.profileShowSignatureOnArtworkSwitch = root.findViewWithTag("binding_18");
        // Clears the root's plain tag, so only the keyed dataBinding tag set next links the root
        // to this binding.
        root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and asks the library to schedule a rebind. hasPendingBindings stays
        // true until that rebind runs executeBindings.
        invalidateAll();
    }

    public static ProfileEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent follows LayoutInflater: when it is true, the returned view is parent
        // itself, so the constructor's tag lookups search the whole parent.
        return new ProfileEditorBinding(inflater.inflate(R.layout.profile_editor, parent, attachToParent));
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
