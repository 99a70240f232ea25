/*
 * Holds a floating focusable frame that is also the root, with a card, a pager and its page
 * indicator, an image, a text and two frames inside it. None of these views is driven by a layout
 * variable, so the binding only keeps references for callers and runs an empty bind cycle:
 * invalidateAll sets the dirty flag and requests a rebind, and executeBindings clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;

/** The binding of favorite_color_palette_layout: holds the views that the layout binds. */
public class FavoriteColorPaletteLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final LinearLayout linearLayout4;
    public final FrameLayout frameLayout6;
    public final TextView textView7;
    public final ViewPager2 viewPager25;
    public final FrameLayout frameLayout2;
    public final ImageView imageView3;
    public final CardView cardView1;
    public final FloatingFocusableFrameLayout floatingFocusableFrameLayout0;
    public final PageIndicator pageIndicator8;
    public final FloatingFocusableFrameLayout rootView;

    public FavoriteColorPaletteLayoutBinding(Object bindingComponent, View root, LinearLayout linearLayout4, FrameLayout frameLayout6, TextView textView7, ViewPager2 viewPager25, FrameLayout frameLayout2, ImageView imageView3, CardView cardView1, FloatingFocusableFrameLayout floatingFocusableFrameLayout0, PageIndicator pageIndicator8) {
        // Zero local fields: nothing in this layout is observed, which is why onFieldChange can
        // answer false for any id.
        super(bindingComponent, root, 0);
        this.linearLayout4 = linearLayout4;
        this.frameLayout6 = frameLayout6;
        this.textView7 = textView7;
        this.viewPager25 = viewPager25;
        this.frameLayout2 = frameLayout2;
        this.imageView3 = imageView3;
        this.cardView1 = cardView1;
        this.floatingFocusableFrameLayout0 = floatingFocusableFrameLayout0;
        this.pageIndicator8 = pageIndicator8;
        // rootView is the same object as floatingFocusableFrameLayout0, not the root argument, and
        // is typed as the frame so callers need no cast.
        this.rootView = floatingFocusableFrameLayout0;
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
        // Schedules a later executeBindings pass, which resets the flag to 0; until then
        // hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variable exists, so any variableId is refused with false and the value is
        // ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
