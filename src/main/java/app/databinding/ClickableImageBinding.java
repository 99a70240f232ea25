/*
 * Binds a rounded-corner image inside a LinearLayout and wires the image's clicks to a
 * ClickHandler built around this binding, which also implements ClickCallback. The constructor
 * maps the two views and creates the handler before calling invalidateAll. That call sets flag bit
 * 2, and the next executeBindings sees the bit and installs the handler as the image's click
 * listener.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import callback.ClickHandler;

import com.sec.penup.ui.home.BannerDetailViewModel;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ClickableImageBinding extends ViewDataBinding implements ClickCallback {
    public long dirtyFlags;

    public final ClickHandler clickListener0;
    public final RoundedCornerImageLayout cornerImage;
    public final LinearLayout radioHandle;
    public BannerDetailViewModel viewModel;

    public ClickableImageBinding(View root) {
        // Two slots with no include or id tables, so both views are found through their binding
        // tags.
        this(root, mapBindings(null, root, 2, null, null));
    }

    // Receives the views mapped once from the root layout.
    private ClickableImageBinding(View root, Object[] objs) {
        super(null, root, 0);
        RoundedCornerImageLayout cornerImageLayout = (RoundedCornerImageLayout) objs[1];
        // Slot 0 is the root LinearLayout and slot 1 the image layout inside it.
        LinearLayout linearLayout = (LinearLayout) objs[0];
        this.cornerImage = cornerImageLayout;
        this.radioHandle = linearLayout;
        // The -1 is replaced by 2 once invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        this.cornerImage.setTag((Object) null);
        this.radioHandle.setTag((Object) null);
        setRootTag(root);
        // Created before invalidateAll so that the first rebind installs a non-null listener.
        this.clickListener0 = new ClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so an invalidation arriving during
            // the view update is kept for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With flags 2, the test 2 & 2 is nonzero and the listener is set; with flags 0 nothing
        // changes.
        if ((j & 2) != 0) {
            this.cornerImage.setOnClickListener(this.clickListener0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
