/*
 * Binds the numbered views of the colour popup layout and hands the same objects to
 * ColorPopupBinding, so each view is reachable both by its numbered field here and by its role
 * field in the parent. The class repeats the parent's dirty-flag methods over its own dirtyFlags
 * field: invalidateAll sets it and requests a rebind, executeBindings clears it, and no variable
 * or field change is ever accepted.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;

/** The binding of color_popup_layout: holds the views that the layout binds (ColorPopupBinding names them). */
public class ColorPopupLayoutBindingImpl extends ColorPopupBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Hides ColorPopupBinding.dirtyFlags; the methods below read and write only this field.
     */
    public long dirtyFlags;

    public final LinearLayout linearLayout8;
    public final ImageView imageView11;
    public final ConstraintLayout constraintLayout4;
    public final CustomColorPickerView customColorPickerView12;
    public final LinearLayout linearLayout5;
    public final ColorChipView colorChipView6;
    public final ImageView imageView9;
    public final ImageView imageView10;
    public final FrameLayout frameLayout2;
    public final LinearLayout linearLayout1;
    public final ColorChipView colorChipView7;

    public ColorPopupLayoutBindingImpl(Object bindingComponent, View root, LinearLayout linearLayout8, ImageView imageView11, ConstraintLayout constraintLayout4, CustomColorPickerView customColorPickerView12, LinearLayout linearLayout5, ColorChipView colorChipView6, ImageView imageView9, ImageView imageView10, FrameLayout frameLayout2, LinearLayout linearLayout1, ColorChipView colorChipView7) {
        // Argument order matters because the parent takes views by position. layout gets
        // linearLayout1 and handle gets frameLayout2. The info layout gets constraintLayout4, the
        // palette linearLayout5 and the picker customColorPickerView12. The new-colour chip gets
        // colorChipView7, the previous-colour chip colorChipView6 and the hex label layout
        // linearLayout8. Done, remove and revert get imageView10, imageView11 and imageView9.
        super(bindingComponent, root, linearLayout1, frameLayout2, constraintLayout4, linearLayout5, customColorPickerView12,
                colorChipView7, colorChipView6, linearLayout8, imageView10, imageView11, imageView9);
        this.linearLayout8 = linearLayout8;
        this.imageView11 = imageView11;
        this.constraintLayout4 = constraintLayout4;
        this.customColorPickerView12 = customColorPickerView12;
        this.linearLayout5 = linearLayout5;
        this.colorChipView6 = colorChipView6;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.frameLayout2 = frameLayout2;
        this.linearLayout1 = linearLayout1;
        this.colorChipView7 = colorChipView7;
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
        // requestRebind asks ViewDataBinding to schedule the rebind that runs executeBindings.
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
