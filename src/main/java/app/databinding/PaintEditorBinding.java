/*
 * Declares the full view set of a drawing editor screen as public final fields, from the toolbar
 * and tool container through the brush, colour and layer panels, plus three nested binding
 * objects. The constructor stores each of its 35 view arguments in the matching field and passes
 * the root and an observed-field count of 3 to ViewDataBinding. Both overrides return false, so
 * this class binds no variables and no field change triggers a rebind; that work is left to
 * subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;

public abstract class PaintEditorBinding extends ViewDataBinding {

    public final ImageView iconK0;
    public final RelativeLayout sidePanel;
    public final FrameLayout layoutB;
    public final RelativeLayout layoutD0;
    public final QuickSettingsBinding2 settingsPanel;
    public final TextView textI0;
    public final ColorPanel colorPanel;
    public final FrameLayout layoutL;
    public final RelativeLayout layoutP;
    public final ProgressItemBaseBinding layerPanel;
    public final TextView sideTitle;
    public final LinearLayout layoutX;
    public final TextView textK0;
    public final LayerListLayout layerList;
    public final TextView textP0;
    public final FrameLayout layoutY;
    public final BrushViewLayout brushView;
    public final DrabeNiaLayout drabeNia;
    public final ImageTextBinding2 toolPanel;
    public final Toolbar toolbar;
    public final LinearLayout layoutE0;
    /**
     * This FrameLayout field is separate from the View that getRoot() returns; it is filled from
     * the root2 argument, not from root.
     */
    public final FrameLayout root;
    public final FrameLayout frameJ0;
    public final LinearLayout layoutH0;
    public final ImageView iconH;
    public final ColorPopup colorPopup;
    public final DrawingReference drawingReference;
    public final CustomMultiColorRing colorRing;
    public final RelativeLayout colorPanelContainer;
    public final FrameLayout layoutZ;
    public final ImageView iconM;
    public final CardView cardO0;
    public final LinearLayout layoutI;
    public final LinearLayout toolContainer;
    public final ImageView iconQ;

    /**
     * All 35 view arguments are positional, and many share a type (FrameLayout, ImageView,
     * LinearLayout, RelativeLayout, TextView), so reordering them compiles but wires views to the
     * wrong fields.
     */
    public PaintEditorBinding(Object bindings, View root, FrameLayout root2, LinearLayout toolContainer, DrabeNiaLayout drabeNia, BrushViewLayout brushView, RelativeLayout sidePanel, TextView sideTitle, RelativeLayout colorPanelContainer, ColorPanel colorPanel, ColorPopup colorPopup, FrameLayout layoutB, ImageView iconH, LinearLayout layoutI, FrameLayout layoutL, ImageView iconM, RelativeLayout layoutP, ImageView iconQ, CustomMultiColorRing colorRing, LinearLayout layoutX, FrameLayout layoutY, FrameLayout layoutZ, ImageView iconK0, LayerListLayout layerList, RelativeLayout layoutD0, LinearLayout layoutE0, QuickSettingsBinding2 settingsPanel, DrawingReference drawingReference, LinearLayout layoutH0, TextView textI0, FrameLayout frameJ0, TextView textK0, ImageTextBinding2 toolPanel, ProgressItemBaseBinding layerPanel, Toolbar toolbar, CardView cardO0, TextView textP0) {
        // Here root is the View parameter, which the base class keeps as the binding's root; the
        // count of 3 sizes the base class's table of observed local fields.
        super(bindings, root, 3);
        // The field named root receives root2, because inside the constructor the bare name root
        // refers to the View parameter.
        this.root = root2;
        this.toolContainer = toolContainer;
        this.drabeNia = drabeNia;
        this.brushView = brushView;
        this.sidePanel = sidePanel;
        this.sideTitle = sideTitle;
        this.colorPanelContainer = colorPanelContainer;
        this.colorPanel = colorPanel;
        this.colorPopup = colorPopup;
        this.layoutB = layoutB;
        this.iconH = iconH;
        this.layoutI = layoutI;
        this.layoutL = layoutL;
        this.iconM = iconM;
        this.layoutP = layoutP;
        this.iconQ = iconQ;
        this.colorRing = colorRing;
        this.layoutX = layoutX;
        this.layoutY = layoutY;
        this.layoutZ = layoutZ;
        this.iconK0 = iconK0;
        this.layerList = layerList;
        this.layoutD0 = layoutD0;
        this.layoutE0 = layoutE0;
        this.settingsPanel = settingsPanel;
        this.drawingReference = drawingReference;
        this.layoutH0 = layoutH0;
        this.textI0 = textI0;
        this.frameJ0 = frameJ0;
        this.textK0 = textK0;
        this.toolPanel = toolPanel;
        this.layerPanel = layerPanel;
        this.toolbar = toolbar;
        this.cardO0 = cardO0;
        this.textP0 = textP0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in any of the three observed slots never marks this
        // binding dirty.
        return false;
    }
}
