/*
 * Keeps the text view, image view and artwork thumbnail list of the search trend screen. The
 * layout has no variables and no observed fields, so executeBindings updates nothing and only sets
 * the dirty flag back to 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;

/** The binding of search_trend_fragment: holds the views that the layout binds. */
public class SearchTrendFragmentBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Stays at its default 0 after construction, because this constructor does not call
     * invalidateAll. hasPendingBindings is therefore false until invalidateAll runs.
     */
    public long dirtyFlags;

    public final TextView textView2;
    public final ImageView imageView3;
    public final ArtworkThumbnailListView thumbnailListView4;

    public SearchTrendFragmentBinding(Object bindingComponent, View root, TextView textView2, ImageView imageView3, ArtworkThumbnailListView thumbnailListView4) {
        super(bindingComponent, root, 0);
        this.textView2 = textView2;
        this.imageView3 = imageView3;
        this.thumbnailListView4 = thumbnailListView4;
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
        // The write happens inside the lock, so a concurrent hasPendingBindings reads either 0 or
        // 1 and never a torn long.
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
