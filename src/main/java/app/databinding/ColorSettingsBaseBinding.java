package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.r_2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * Views of the color settings layout: picker, preview, hex entry, swatch and tabs. Each field is
 * final and set once in the constructor.
 */
public abstract class ColorSettingsBaseBinding extends r_2 {

    public final FrameLayout pickerContainer;

    public final ImageView colorPreview;

    public final FrameLayout hexContainer;

    public final HexValueEditText hexValueEditText;

    public final ImageView swatchImage;

    public final WinsetTabLayout colorTabs;

    public ColorSettingsBaseBinding(Object _bindingComponent, View _root, FrameLayout pickerContainer, ImageView colorPreview, FrameLayout hexContainer, HexValueEditText hexValueEditText, ImageView swatchImage, WinsetTabLayout colorTabs) {
        // The first r_2 argument is 0, as in the other view-only bases.
        super(0, _root, _bindingComponent);
        this.pickerContainer = pickerContainer;
        this.colorPreview = colorPreview;
        this.hexContainer = hexContainer;
        this.hexValueEditText = hexValueEditText;
        this.swatchImage = swatchImage;
        this.colorTabs = colorTabs;
    }
}
