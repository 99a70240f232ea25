/*
 * Holds the five views of one recent activity list row, which the caller creates and passes in,
 * under a binding with no variables and no observed fields. The dirty flag is the only state that
 * changes. invalidateAll sets it to 1 and requests a rebind, executeBindings sets it back to 0
 * without touching any view, and hasPendingBindings reads it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetListSecondaryText;

/** The binding of recent_activity_list_item: holds the views that the layout binds. */
public class RecentActivityListItemBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Starts at the default 0 because the constructor never calls invalidateAll, so a fresh
     * binding reports no pending bindings. It is only ever set to 0 or 1.
     */
    public long dirtyFlags;

    public final RoundedCornerImageLayout cornerImageLayout6;
    public final RelativeLayout relativeLayout5;
    public final RoundedAvatarImageView avatarImageView3;
    public final ToggleButton toggleButton7;
    public final WinsetListSecondaryText secondaryText4;

    public RecentActivityListItemBinding(Object bindingComponent, View root, RoundedCornerImageLayout cornerImageLayout6, RelativeLayout relativeLayout5, RoundedAvatarImageView avatarImageView3, ToggleButton toggleButton7, WinsetListSecondaryText secondaryText4) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange never has an id to match.
        super(bindingComponent, root, 0);
        this.cornerImageLayout6 = cornerImageLayout6;
        this.relativeLayout5 = relativeLayout5;
        this.avatarImageView3 = avatarImageView3;
        this.toggleButton7 = toggleButton7;
        this.secondaryText4 = secondaryText4;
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
