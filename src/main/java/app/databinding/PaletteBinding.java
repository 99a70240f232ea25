/*
 * Declares an abstract binding base for a color palette that stores fifteen views, each in a
 * public final field. They are three image views, four frames, three linear lists, a color chip, a
 * divider, a view pager, a fading-edge recycler view and a page indicator. It declares no observed
 * local fields and rejects every variable, leaving dirty-flag handling to subclasses such as
 * ColorPaletteBinding4.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomFadingEdgeRecyclerview;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public abstract class PaletteBinding extends ViewDataBinding {

    public final ImageView imageFirst;
    public final FrameLayout frameFirst;
    public final LinearLayout listFirst;
    public final ImageView imageSecond;
    public final FrameLayout frameSecond;
    public final LinearLayout listSecond;
    public final LinearLayout listThird;
    public final ColorChipView colorChip;
    public final ImageView imageThird;
    public final FrameLayout frameThird;
    /**
     * Typed as plain View, so any kind of view may fill it; ColorPaletteBinding4 passes its slot 9
     * here.
     */
    public final View divider;
    public final ViewPager2 pager;
    public final CustomFadingEdgeRecyclerview recyclerView;
    public final FrameLayout frameFourth;
    public final PageIndicator pageIndicator;
    /**
     * Subclasses follow this parameter order. Four FrameLayouts, three ImageViews and three
     * LinearLayouts share types, so a swap among them compiles but binds the wrong view.
     */
    public PaletteBinding(Object _bindingComponent, View _root, ImageView imageFirst
        , FrameLayout frameFirst
        , LinearLayout listFirst
        , ImageView imageSecond
        , FrameLayout frameSecond
        , LinearLayout listSecond
        , LinearLayout listThird
        , ColorChipView colorChip
        , ImageView imageThird
        , FrameLayout frameThird
        , View divider
        , ViewPager2 pager
        , CustomFadingEdgeRecyclerview recyclerView
        , FrameLayout frameFourth
        , PageIndicator pageIndicator
        ) {
        // Declares zero observed local fields, so onFieldChange() never has a field to react to.
        super(_bindingComponent, _root, 0);
        this.imageFirst = imageFirst;
        this.frameFirst = frameFirst;
        this.listFirst = listFirst;
        this.imageSecond = imageSecond;
        this.frameSecond = frameSecond;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.colorChip = colorChip;
        this.imageThird = imageThird;
        this.frameThird = frameThird;
        this.divider = divider;
        this.pager = pager;
        this.recyclerView = recyclerView;
        this.frameFourth = frameFourth;
        this.pageIndicator = pageIndicator;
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
