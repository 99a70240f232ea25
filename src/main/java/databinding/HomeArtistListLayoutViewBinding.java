/*
 * Holds the four views of an artist list section: a frame, a title-style text view, an image and a
 * recycler list. Unlike the bindings that take a component argument, this one always passes none
 * to the base class. Its rebind cycle touches no view. invalidateAll marks it dirty, the scheduled
 * executeBindings clears the mark, and hasPendingBindings answers in between.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/** The binding of home_artist_list_layout_view: holds the views that the layout binds. */
public class HomeArtistListLayoutViewBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final FrameLayout frameLayout;
    public final TextView textView;
    public final ImageView imageView;
    public final ExRecyclerView recyclerView;

    public HomeArtistListLayoutViewBinding(View root, FrameLayout frameLayout, TextView textView, ImageView imageView, ExRecyclerView recyclerView) {
        // A null component is handed up because executeBindings sets no view attribute that a
        // component would serve.
        super((Object) null, root, 0);
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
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
        // Schedules the rebind through the base class. That rebind ends in executeBindings, which
        // resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False signals that no variable id belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
