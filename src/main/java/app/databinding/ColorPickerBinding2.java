/*
 * Base binding type for a colour picker screen. It holds four tool icons, a top bar, a
 * multi-colour ring and its container, a zoomable image and its container, and several panel and
 * frame layouts. A subclass passes in views it has already found, and the constructor stores each
 * one in a public final field. No variables or observable fields are declared, so both overrides
 * return false for every input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.ui.common.ZoomableImageView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;

public abstract class ColorPickerBinding2 extends ViewDataBinding {
    public final ImageView brushIcon;
    public final ImageView eraserIcon;
    public final ImageView undoIcon;
    public final ImageView redoIcon;
    public final RelativeLayout toolbar;
    public final CustomMultiColorRing colorRing;
    public final FrameLayout ringContainer;
    public final ZoomableImageView zoomImage;
    public final FrameLayout zoomContainer;
    public final LinearLayout panelLayout;
    public final LinearLayout sidePanel;
    public final FrameLayout colorFrame;
    public final FrameLayout sliderFrame;
    public final FrameLayout footerFrame;
/**
 * The RelativeLayout argument is stored as toolbar and the CustomMultiColorRing argument as
 * colorRing. The rest keep their parameter names. Several neighbouring parameters share a type, so
 * a swapped argument still compiles but puts a view in the wrong field.
 */
public ColorPickerBinding2(Object view, View root_, ImageView brushIcon, 
            ImageView eraserIcon, ImageView undoIcon, ImageView redoIcon, 
            RelativeLayout relativeLayout, CustomMultiColorRing customMultiColorRing, 
            FrameLayout ringContainer, ZoomableImageView zoomImage, 
            FrameLayout zoomContainer, LinearLayout panelLayout, 
            LinearLayout sidePanel, FrameLayout colorFrame, 
            FrameLayout sliderFrame, FrameLayout footerFrame) {
        super(view, root_, 0);
        this.brushIcon = brushIcon;
        this.eraserIcon = eraserIcon;
        this.undoIcon = undoIcon;
        this.redoIcon = redoIcon;
        this.toolbar = relativeLayout;
        this.colorRing = customMultiColorRing;
        this.ringContainer = ringContainer;
        this.zoomImage = zoomImage;
        this.zoomContainer = zoomContainer;
        this.panelLayout = panelLayout;
        this.sidePanel = sidePanel;
        this.colorFrame = colorFrame;
        this.sliderFrame = sliderFrame;
        this.footerFrame = footerFrame;
    }

    /**
     * Returns false for any id, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
