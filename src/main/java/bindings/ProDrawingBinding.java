/*
 * Holds the pro drawing screen, meaning its views plus eight included layouts that are kept as
 * binding objects, all assigned once in the constructor. After storing every field, the
 * constructor links each included binding to this one as its container. A single dirty flag marks
 * pending work: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 * Nothing in the pass touches a view or an included binding. No variables or observables are
 * declared, so setVariable and onFieldChange turn everything down.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;

/** The binding of activity_pro_drawing: holds the views that the layout binds. */
public class ProDrawingBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(68);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * In this class the only values are 0 and 1, and every access holds the lock on this object.
     */
    public long dirtyFlags;

    /**
     * Included layouts such as this one are typed as bindings rather than views; each must also be
     * passed to setContainedBinding in the constructor.
     */
    public final ProDrawingPanelBinding panel;
    public final DrawingMainToolPanelBinding mainToolPanel;
    public final RelativeLayout relativeLayout;
    public final ColorPopup colorPopup;
    public final ProDrawingPopupBinding popup;
    public final FrameLayout frameLayout1;
    public final ImageView imageView1;
    public final FrameLayout frameLayout2;
    public final ImageView imageView2;
    public final RelativeLayout relativeLayout2;
    public final FrameLayout frameLayout3;
    public final ImageView imageView3;
    public final FrameLayout frameLayout4;
    public final ImageView imageView4;
    public final ProDrawingColorBinding color;
    public final RelativeLayout relativeLayout3;
    public final ImageView imageView5;
    public final CustomMultiColorRing multiColorRing;
    public final ProDrawingRingBinding ring;
    public final ProDrawingPartBinding part;
    public final FrameLayout frameLayout5;
    /**
     * The three ComposeView fields are only stored here; the binding sets no Compose content on
     * them.
     */
    public final ComposeView composeView;
    public final ImageView imageView7;
    public final LayerListLayout layerListLayout;
    public final ProDrawingLayerBinding layer;
    public final DrawingReference drawingReference;
    public final LinearLayout linearLayout;
    public final TextView textView;
    public final FrameLayout rootLayout;
    public final TextView textView2;
    public final ComposeView composeView2;
    public final ProDrawingToolBinding tool;
    public final Toolbar toolbar;
    public final CardView cardView;
    public final ComposeView composeView3;
    public final TextView textView3;

    public ProDrawingBinding(Object bindingComponent, View root, ProDrawingPanelBinding panel, DrawingMainToolPanelBinding mainToolPanel, RelativeLayout relativeLayout, ColorPopup colorPopup, ProDrawingPopupBinding popup, FrameLayout frameLayout1, ImageView imageView1, FrameLayout frameLayout2, ImageView imageView2, RelativeLayout relativeLayout2, FrameLayout frameLayout3, ImageView imageView3, FrameLayout frameLayout4, ImageView imageView4, ProDrawingColorBinding color, RelativeLayout relativeLayout3, ImageView imageView5, CustomMultiColorRing multiColorRing, ProDrawingRingBinding ring, ProDrawingPartBinding part, FrameLayout frameLayout5, ComposeView composeView, ImageView imageView7, LayerListLayout layerListLayout, ProDrawingLayerBinding layer, DrawingReference drawingReference, LinearLayout linearLayout, TextView textView, FrameLayout rootLayout, TextView textView2, ComposeView composeView2, ProDrawingToolBinding tool, Toolbar toolbar, CardView cardView, ComposeView composeView3, TextView textView3) {
        // Zero local fields: no observable belongs to this binding, so field changes never reach
        // it.
        super(bindingComponent, root, 0);
        this.panel = panel;
        this.mainToolPanel = mainToolPanel;
        this.relativeLayout = relativeLayout;
        this.colorPopup = colorPopup;
        this.popup = popup;
        this.frameLayout1 = frameLayout1;
        this.imageView1 = imageView1;
        this.frameLayout2 = frameLayout2;
        this.imageView2 = imageView2;
        this.relativeLayout2 = relativeLayout2;
        this.frameLayout3 = frameLayout3;
        this.imageView3 = imageView3;
        this.frameLayout4 = frameLayout4;
        this.imageView4 = imageView4;
        this.color = color;
        this.relativeLayout3 = relativeLayout3;
        this.imageView5 = imageView5;
        this.multiColorRing = multiColorRing;
        this.ring = ring;
        this.part = part;
        this.frameLayout5 = frameLayout5;
        this.composeView = composeView;
        this.imageView7 = imageView7;
        this.layerListLayout = layerListLayout;
        this.layer = layer;
        this.drawingReference = drawingReference;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.rootLayout = rootLayout;
        this.textView2 = textView2;
        this.composeView2 = composeView2;
        this.tool = tool;
        this.toolbar = toolbar;
        this.cardView = cardView;
        this.composeView3 = composeView3;
        this.textView3 = textView3;
        // This runs only after the assignments above, because it reads the fields; it makes this
        // binding the container of each included one, so a rebind that a child requests goes
        // through this binding. A new included layout needs both a field and a call here.
        setContainedBinding(this.panel);
        setContainedBinding(this.mainToolPanel);
        setContainedBinding(this.popup);
        setContainedBinding(this.color);
        setContainedBinding(this.ring);
        setContainedBinding(this.part);
        setContainedBinding(this.layer);
        setContainedBinding(this.tool);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears only this binding's flag; the included bindings and the views are left as
            // they are.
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
        // Raising the flag before requestRebind lets hasPendingBindings report true as soon as the
        // request is made.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is ever observed; false says no rebind is needed.
        return false;
    }
}
