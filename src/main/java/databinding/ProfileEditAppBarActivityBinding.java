package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

/** The binding of profile_edit_app_bar_activity: holds the views that the layout binds. */
public class ProfileEditAppBarActivityBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final DividerButtonLayout dividerButtonLayout3;
    public final FloatingBottomLayout floatingBottomLayout2;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout0;
    public final FrameLayout boundView;

    public ProfileEditAppBarActivityBinding(Object bindingComponent, View root, DividerButtonLayout dividerButtonLayout3, FloatingBottomLayout floatingBottomLayout2, FrameLayout frameLayout1, FrameLayout frameLayout0) {
        super(bindingComponent, root, 0);
        this.dividerButtonLayout3 = dividerButtonLayout3;
        this.floatingBottomLayout2 = floatingBottomLayout2;
        this.frameLayout1 = frameLayout1;
        this.frameLayout0 = frameLayout0;
        this.boundView = frameLayout0;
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
