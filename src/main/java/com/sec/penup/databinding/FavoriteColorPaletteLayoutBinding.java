package com.sec.penup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout;

/**
 * Binding for favorite_color_palette_layout: the floating favourite palette of the drawing screen
 * (its card, handle, pager with page indicator and empty notice). The drawing screen builds it from
 * the views it finds in its own layout.
 */
public final class FavoriteColorPaletteLayoutBinding {
    @NonNull
    private final FloatingFocusableFrameLayout root;

    @NonNull
    public final LinearLayout colorFavoritePaletteFragment;

    @NonNull
    public final FrameLayout emptyLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ViewPager2 favoriteColorPaletteViewPager;

    @NonNull
    public final FrameLayout handle;

    @NonNull
    public final ImageView handleImage;

    @NonNull
    public final CardView innerLayout;

    @NonNull
    public final PageIndicator pageIndicator;

    /**
     * The names the palette's listeners read (the same views as the fields above): paletteLayout is the root (the
     * floating layout, moved, shown and faded in with the card), paletteContainer the card that holds the palette,
     * paletteCard the view that the palette button's second tap fades out and hides: the root, which the next show
     * fades in again (a faded card would stay transparent once shown).
     */
    @NonNull
    public final FloatingFocusableFrameLayout rootView;

    @NonNull
    public final FloatingFocusableFrameLayout paletteLayout;

    @NonNull
    public final CardView paletteContainer;

    @NonNull
    public final FloatingFocusableFrameLayout paletteCard;

    @NonNull
    public final TextView emptyTitleText;

    @NonNull
    public final ViewPager2 viewPager;

    public FavoriteColorPaletteLayoutBinding(@NonNull LinearLayout colorFavoritePaletteFragment, @NonNull FrameLayout emptyLayout, @NonNull TextView emptyText, @NonNull ViewPager2 favoriteColorPaletteViewPager, @NonNull FrameLayout handle, @NonNull ImageView handleImage, @NonNull CardView innerLayout, @NonNull FloatingFocusableFrameLayout root, @NonNull PageIndicator pageIndicator) {
        this.root = root;
        this.colorFavoritePaletteFragment = colorFavoritePaletteFragment;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.favoriteColorPaletteViewPager = favoriteColorPaletteViewPager;
        this.handle = handle;
        this.handleImage = handleImage;
        this.innerLayout = innerLayout;
        this.pageIndicator = pageIndicator;
        this.rootView = root;
        this.paletteLayout = root;
        this.paletteContainer = innerLayout;
        this.paletteCard = root;
        this.emptyTitleText = emptyText;
        this.viewPager = favoriteColorPaletteViewPager;
    }

    @NonNull
    public FloatingFocusableFrameLayout getRoot() {
        return root;
    }
}
