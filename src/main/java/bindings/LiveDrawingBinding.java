/*
 * Builds a SmartTipsBinding for a live drawing screen by finding its child views under the root by
 * id and passing them to the superclass constructor, together with two nested bindings built on
 * the spot and a ColorSettings instance. The tool panel binding wraps the drawing_sub_menu view
 * with every other view argument null, and the double image binding wraps the root itself. Its own
 * state is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import app.databinding.ColorSettingsBinding3;
import app.databinding.DoubleImageBindingImpl;
import app.databinding.SmartTipsBinding;
import app.databinding.ToolPanelBindingImpl;

import com.sec.penup.R;

/**
 * The binding of activity_live_drawing (the live drawing screen, SpenBelteVanActivity): the
 * SmartTipsBinding views, found under the root; the colour panel's controls are those of the
 * included sub menu (drawing_sub_menu).
 */
public class LiveDrawingBinding extends SmartTipsBinding {

    public long dirtyFlags;


    public LiveDrawingBinding(View root) {
        // All the findViewById calls run before super can store anything, and an id not found
        // under this root yields null; the argument order has to match the superclass
        // constructor's parameters.
        super(null, root, root.findViewById(R.id.smart_tips_bubble), root.findViewById(R.id.canvas_container),
                root.findViewById(R.id.title_text), new ColorSettings(root),
                new ToolPanelBindingImpl(null, root.findViewById(R.id.drawing_sub_menu), null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null),
                new DoubleImageBindingImpl(null, root, null, null, null), root.findViewById(R.id.header_row),
                root.findViewById(R.id.second_smart_tips_bubble), root.findViewById(R.id.preview_image),
                root.findViewById(R.id.thumbnail_image), root.findViewById(R.id.caption_text),
                root.findViewById(R.id.overlay_image), root.findViewById(R.id.badge_image),
                root.findViewById(R.id.footer_text), root.findViewById(R.id.left_icon), root.findViewById(R.id.right_icon));
        root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the root's tag is set, leaving the binding pending until the scheduled
        // rebind.
        invalidateAll();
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

    /** The colour settings container (drabeNiaBinding): its views are found under the root. */
    static final class ColorSettings extends ColorSettingsBinding3 {
        ColorSettings(View root) {
            // Passes null for the component, three views and the nested binding, so only the root
            // reaches ColorSettingsBinding3.
            super(null, root, null, null, null, (ViewDataBinding) null);
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public boolean hasPendingBindings() {
            // Has no dirty state of its own: nothing is pending, and invalidateAll does nothing,
            // so it never asks for a rebind.
            return false;
        }

        @Override
        public void invalidateAll() {
        }
    }
}
