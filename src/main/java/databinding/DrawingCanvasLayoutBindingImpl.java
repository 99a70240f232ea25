/*
 * Binds a canvas layout built from RelativeLayouts, LinearLayouts, an ImageView, two TextViews and
 * one ViewStub held through a ViewStubProxy, each as a public final field. The stub's resource id
 * is mapped to slot 1 statically, and the constructor receives the proxy for that same slot. With
 * no variables to apply, the methods only maintain dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;
import androidx.databinding.ViewStubProxy;

/** The binding of drawing_canvas_layout: holds the views that the layout binds. */
public class DrawingCanvasLayoutBindingImpl extends ViewDataBinding {
    /** A ViewStub keeps no tag, so the stubs are found by id: id to slot. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The value is the binding slot; 1 lines up with the stubHolder1 constructor argument.
        viewsWithIds.put(R.id.replay_view_stub, 1);
    }

    public long dirtyFlags;

    public final RelativeLayout relativeLayout0;
    public final RelativeLayout relativeLayout2;
    public final LinearLayout linearLayout8;
    public final ImageView imageView6;
    /**
     * The proxy rather than a view is kept because the stub is replaced by its layout when
     * inflated, so code must go through the proxy.
     */
    public final ViewStubProxy stubHolder1;
    public final LinearLayout linearLayout5;
    public final TextView textView7;
    public final TextView textView3;
    public final RelativeLayout rootView;
    /**
     * A second name for the proxy in stubHolder1; both fields point to one object, so an inflation
     * done through either shows through the other.
     */
    public final ViewStubProxy stubHolder;

    public DrawingCanvasLayoutBindingImpl(Object bindingComponent, View root, RelativeLayout relativeLayout0, RelativeLayout relativeLayout2, LinearLayout linearLayout8, ImageView imageView6, ViewStubProxy stubHolder1, LinearLayout linearLayout5, TextView textView7, TextView textView3) {
        super(bindingComponent, root, 0);
        this.relativeLayout0 = relativeLayout0;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout8 = linearLayout8;
        this.imageView6 = imageView6;
        this.stubHolder1 = stubHolder1;
        this.linearLayout5 = linearLayout5;
        this.textView7 = textView7;
        this.textView3 = textView3;
        // rootView and relativeLayout0 are one object, the slot-0 view.
        this.rootView = relativeLayout0;
        this.stubHolder = stubHolder1;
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
