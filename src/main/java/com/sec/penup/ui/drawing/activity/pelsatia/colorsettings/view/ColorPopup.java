/*
 * Implements a draggable colour popup docked over the drawing screen: it inflates its layout,
 * wires four footer buttons, a colour picker and a paged palette, and keeps an expanded or
 * collapsed state. Colours chosen in the picker or the palette go to
 * setColorAndColorPickerPosition, then to selectColor, which can write the shared ColorModel
 * instance's selectedColor, forwards the colour to the DrawingPresenter reached through the
 * listener, and paints the selected-colour swatch. The expanded flag decides the footer height,
 * the help icon's rotation and its tooltip text. Configuration changes recompute position, sizes,
 * corner shapes and tints from resources.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.databinding.DataBindingUtil;

import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;
import com.sec.penup.ui.artwork.social.DragTouchListener;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteModelConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DraggablePopupLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import contract.DrawingPresenterContract;
import controller.DrawingController;
import app.databinding.ColorPanelBinding;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import favorite.OnPaletteActionListener;
import favorite.OnPaletteSelectionListener;
import listener.DockingColorPopupListener;
import palette.ColorPaletteCallback;
import app.listeners.ColorUtils;
import panel.ColorPanelPresenter;
import compat.ColorResolver;
import app.util3.DisplayUtils;

import java.util.ArrayList;
import java.util.Optional;
import java.util.WeakHashMap;

/**
 * Receives picker and palette events as ColorPaletteCallback and palette actions as
 * OnPaletteActionListener, and is registered as the callback on the palette adapter it creates.
 */
public class ColorPopup extends DraggablePopupLayout implements ColorPaletteCallback, OnPaletteActionListener {
    public static final int DEFAULT_VALUE = 0;
    public final ColorPanelBinding binding;
    /**
     * Background of closeImage, captured in updateColorInfo; until then it is null and
     * setCurrentColorInfoView changes nothing.
     */
    public GradientDrawable currentColorInfoBackground;
    /**
     * Colour last painted on the current swatch. It starts at 0, so a request for colour 0 before
     * any other colour returns early and paints nothing.
     */
    public int currentColor;
    /**
     * Must be a DockingColorPopupListener whose controller is a DrawingController, because
     * selectColor and setPopupVisible cast it that way and would throw otherwise.
     */
    public ColorPopupDelegate listener;
    /**
     * Cast to ColorPanel in setPaletteColors, so any other implementation fails there once a
     * non-null listener is set.
     */
    public OnPaletteSelectionListener favoritePaletteUpdateListener;
    /**
     * Created lazily by the first setPaletteColors call that has at least one palette, and reused
     * afterwards.
     */
    public ColorPaletteAdapter2 colorPaletteAdapter;

    public ArtworkSocialHandler colorPresenter;
    /**
     * True while the popup shows the expanded palette area; animatePanel sets it and
     * onConfigurationChanged reads it to choose the height.
     */
    public boolean expanded = false;
    /**
     * Attached to the page indicator only once, the first time updateIndicator shows the dots.
     */
    public final PaletteCallbackAdapter indicatorListener;

    public ColorPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        DragTouchListener colorPaletteDragTouchListener = new DragTouchListener(this, 2);
        indicatorListener = new PaletteCallbackAdapter(this, 3);
        // Inflated without attaching to this view, then added explicitly on the next line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131624052, this, false);
        addView(binding.getRoot());

        binding.dragHandle.setOnTouchListener(colorPaletteDragTouchListener);
        updateContentDescriptions();

        Resources resources = getResources();
        // The help button's text depends on expanded, which is still false here, so the collapsed
        // text is used.
        String empty_icon = resources.getString(2132017882);
        binding.expandImage.setContentDescription(empty_icon);
        empty_icon = resources.getString(2132019160);
        binding.backImage.setContentDescription(empty_icon);
        empty_icon = resources.getString(2132017443);
        binding.pickerImage.setContentDescription(empty_icon);
        empty_icon = expanded ? resources.getString(2132018055) : resources.getString(2132019111);
        binding.helpImage.setContentDescription(empty_icon);
        // Flips the help icon vertically; animatePanel then rotates it between 0 and 180 degrees
        // to show the state.
        binding.helpImage.setScaleY(-1f);
        // Each click listener gets a different index, from 0 to 3, so one listener class can tell
        // the four buttons apart.
        binding.expandImage.setOnClickListener(new ColorPopupClickListener(this, 0));
        binding.backImage.setOnClickListener(new ColorPopupClickListener(this, 1));
        binding.pickerImage.setOnClickListener(new ColorPopupClickListener(this, 2));
        binding.helpImage.setOnClickListener(new ColorPopupClickListener(this, 3));

        // Position depends on screenWidth from the superclass, and the height depends on whether
        // the help button is visible in the inflated layout.
        updatePosition();
        setPopupSize(getLayoutWidth(), getLayoutHeight());
        ColorPopupColorChangeListener colorChangeListener = new ColorPopupColorChangeListener(this, 1);
        binding.colorPicker.setOnColorChangeListener(colorChangeListener);

        // Handed to the palette adapter as its palettePresenter when the adapter is created.
        colorPresenter = new ArtworkSocialHandler(this);

        updateColorFilters();

        if (colorPaletteAdapter != null) {
            colorPaletteAdapter.paletteCallback = this;
        }

        Context popupContext = getContext();
        WeakHashMap layerManagers = PopupLayerManager.instances;
        org.bouncycastle.i18n.a_2.Q(popupContext).register(this, binding.footerRow);
    }

    /**
     * Passes false so the shared ColorModel is not written, then moves the picker's handle to the
     * colour. Picker changes and palette selections both arrive here.
     */
    private void setColorAndColorPickerPosition(int newColor) {
        selectColor(newColor, false);
        binding.colorPicker.setPositionByColor(newColor);
    }

    @Override
    public void onColorChanged(int color) {
        setColorAndColorPickerPosition(color);
        if (colorPaletteAdapter != null) {
            colorPaletteAdapter.colorHex = ColorUtils.toHexString(color, true);
        }
    }

    @Override
    public void setPaletteColors(ArrayList arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            binding.helpImage.setVisibility(View.GONE);
            animatePanel(false, false);
        } else {
            binding.helpImage.setVisibility(View.VISIBLE);
            animatePanel(expanded, false);
            if(colorPaletteAdapter == null) {
                colorPaletteAdapter = new ColorPaletteAdapter2(getContext(), 1);
                colorPaletteAdapter.paletteCallback = this;
                colorPaletteAdapter.palettePresenter = colorPresenter;
                binding.pager.setAdapter(colorPaletteAdapter);
                binding.pager.a(new androidx.viewpager2.widget.b_2(this, 5));
            }
            // Replaces the adapter's list contents in place, then rebinds every page and resizes
            // the dots to the new count.
            colorPaletteAdapter.paletteColors.clear();
            colorPaletteAdapter.paletteColors.addAll(arrayList);
            colorPaletteAdapter.notifyDataSetChanged();
            updateIndicator();
        }

        OnPaletteSelectionListener listener = favoritePaletteUpdateListener;
        if (listener != null) {
            ColorPanelPresenter presenter = ((ColorPanel) listener).presenter;
            if (presenter != null) {
                // Optional guards against a presenter that has no model yet.
                Optional.ofNullable((PaletteModel) presenter.model)
                        .ifPresent(new PaletteModelConsumer(presenter, 0));
            }
        }
    }

    /**
     * With 0 or 1 palette the dots are made INVISIBLE, which keeps their space. Otherwise each
     * side gets half of one dimension and top and bottom get another in full: a 20 px dimension
     * gives 10 px left and right. One dot is drawn per palette, and the pager's current page is
     * highlighted.
     */
    public void updateIndicator() {
        if (colorPaletteAdapter == null) return;

        if (colorPaletteAdapter.paletteColors.size() <= 1) {
            binding.pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            binding.pageIndicator.setVisibility(View.VISIBLE);
            int horizontalPadding = getResources().getDimensionPixelSize(2131167048) / 2;
            int verticalPadding = getResources().getDimensionPixelSize(2131167050);
            binding.pageIndicator.leftPadding = horizontalPadding;
            binding.pageIndicator.topPadding = verticalPadding;
            binding.pageIndicator.rightPadding = horizontalPadding;
            binding.pageIndicator.bottomPadding = verticalPadding;

            int indicatorSize = getResources().getDimensionPixelOffset(2131165635);
            binding.pageIndicator.setupDots(indicatorSize, colorPaletteAdapter.paletteColors.size());
            binding.pageIndicator.setCurrentPage(binding.pager.getCurrentItem());
            // Checked so that repeated calls, such as from onConfigurationChanged, never replace
            // an existing listener.
            if(binding.pageIndicator.getListener() == null) {
                binding.pageIndicator.setListener(indicatorListener);
            }
        }
    }

    @Override
    public void onColorSelected(int i28) {
        setColorAndColorPickerPosition(i28);
    }

    public void updateColorFilters() {
        // Dark and light mode each use their own footer background and tints; the expand, back and
        // picker icons share one tint, and the help icon has its own.
        if (DisplayUtils.isDarkMode()) {
            binding.footerRow.setBackgroundResource(2131231102);
            binding.expandImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100037));
            binding.backImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100037));
            binding.pickerImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100037));
            binding.helpImage.setColorFilter(ColorResolver.getColor(getContext(), 2131099874));
        } else {
            binding.footerRow.setBackgroundResource(2131231101);
            binding.expandImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100039));
            binding.backImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100039));
            binding.pickerImage.setColorFilter(ColorResolver.getColor(getContext(), 2131100039));
            binding.helpImage.setColorFilter(ColorResolver.getColor(getContext(), 2131099873));
        }
    }

    private int getLayoutHeight() {
        // The help button is visible only when a palette exists, so each case uses its own
        // collapsed height.
        if(binding.helpImage.getVisibility() == View.VISIBLE) {
            return getResources().getDimensionPixelSize(2131165649);
        }
        return getResources().getDimensionPixelSize(2131165651);
    }

    private int getLayoutWidth() {
        return getResources().getDimensionPixelSize(2131165665);
    }

    /**
     * When updateModel is true the colour is stored as the shared selectedColor, which
     * updateColorInfo later reads. A missing listener or presenter skips the drawing update, but
     * the selected swatch is always repainted.
     */
    public void selectColor(int color, boolean updateModel) {
        if (updateModel) {
            colorPresenter.getClass();
            ColorModel.lock.getInstance().selectedColor = color;
        }
        if (listener != null) {
            DrawingPresenterContract presenter = (DrawingPresenterContract) ((DrawingController) ((DockingColorPopupListener) listener).controller).presenter;
            if (presenter != null) {
                ((DrawingPresenter) presenter).updateColor(color);
            }
        }
        setSelectedColorInfoView(color);
    }

    public void setCurrentColorInfoView(int color) {
        // currentColor changes only when the drawable exists, so calls made before updateColorInfo
        // are not recorded.
        if (currentColor == color) return;
        if (currentColorInfoBackground != null) {
            currentColor = color;
            currentColorInfoBackground.setColor(color);
        }
    }

    public void setFavoritePaletteUpdateListener(OnPaletteSelectionListener onPaletteSelectionListener) {
        favoritePaletteUpdateListener = onPaletteSelectionListener;
    }

    public void setListener(ColorPopupDelegate colorListener) {
        listener = colorListener;
    }

    /**
     * Sizes the footer row, not this view, by editing its layout params directly and requesting a
     * new layout.
     */
    public void setPopupSize(int width, int height) {
        binding.footerRow.getLayoutParams().width = width;
        binding.footerRow.getLayoutParams().height = height;
        binding.footerRow.requestLayout();
    }

    public void setPopupVisible(boolean isVisible) {
        // Both showing and hiding clear the painting model's colorPopupPending flag, when the
        // model can be reached.
        if (isVisible) {
            show();
        } else {
            setVisibility(View.GONE);
        }

        if (this.listener != null) {
            DrawingPresenterContract presenter = (DrawingPresenterContract) ((DrawingController) ((DockingColorPopupListener) this.listener).controller).presenter;
            if (presenter != null) {
                PaintingModel paintingModel = ((DrawingPresenter) presenter).painting.model;
                if (paintingModel != null) {
                    paintingModel.colorPopupPending = false;
                }
            }
        }
    }

    /**
     * Background of doneImage, captured in updateColorInfo; it stays null until then.
     */
    public GradientDrawable selectedColorInfoBackground;

    public void setSelectedColorInfoView(int finalColor) {
        if (selectedColorInfoBackground != null) {
            selectedColorInfoBackground.setColor(finalColor);
        }
    }

    /**
     * GradientDrawable takes eight radii as x/y pairs for the top-left, top-right, bottom-right
     * and bottom-left corners. {0,0,r,r,r,r,0,0} rounds the right side and {r,r,0,0,0,0,r,r}
     * rounds the left side. In left-to-right layouts the current swatch rounds its left side and
     * the selected swatch its right side, and right-to-left layouts swap them. Both swatches are
     * then painted: the current one from the argument and the selected one from the shared model.
     */
    public void updateColorInfo(int currentColor) {
        currentColorInfoBackground = (GradientDrawable) binding.closeImage.getBackground();
        selectedColorInfoBackground = (GradientDrawable) binding.doneImage.getBackground();
        float dockingPopupCurrentColorCornerRadius = getResources().getDimensionPixelSize(2131165646);
        if (LayoutDirectionUtil.isRtl()) {
            currentColorInfoBackground.setCornerRadii(new float[]{0f, 0f, dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius,
                    dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius, 0f, 0f});
            selectedColorInfoBackground.setCornerRadii(new float[]{dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius, 0f, 0f, 0f, 0f,
                    dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius});
        } else {
            selectedColorInfoBackground.setCornerRadii(new float[]{0f, 0f, dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius,
                    dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius, 0f, 0f});
            currentColorInfoBackground.setCornerRadii(new float[]{dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius, 0f, 0f, 0f, 0f,
                    dockingPopupCurrentColorCornerRadius, dockingPopupCurrentColorCornerRadius});
        }
        setCurrentColorInfoView(currentColor);
        setSelectedColorInfoView(ColorModel.lock.getInstance().selectedColor);
    }

    /**
     * x is screenWidth minus the popup width minus a margin, which differs on tablets and phones.
     * For example, 1080 − 600 − 40 gives 440, which is negated to −440 in right-to-left layouts. y
     * is one dimension on tablets and the sum of two on phones.
     */
    public void updatePosition() {
        float popupXOffset;
        boolean isTablet = DisplayUtils.isTabletDevice(getContext());
        if(isTablet) {
            popupXOffset = (float) (this.screenWidth - getLayoutWidth() - getResources().getDimensionPixelSize(2131167152));
        } else {
            popupXOffset = (float) (this.screenWidth - getLayoutWidth() - getResources().getDimensionPixelSize(2131165653));
        }
        popupXOffset *= LayoutDirectionUtil.isRtl() ? -1f : 1.0f;
        float popupYOffset = isTablet ? getResources().getDimensionPixelSize(2131165656) :
                getResources().getDimensionPixelSize(2131167065) +
                        getResources().getDimensionPixelSize(2131165655);
        binding.footerRow.setX(popupXOffset);
        binding.footerRow.setY(popupYOffset);
    }

    public void animatePanel(boolean expand, boolean animate) {
        // The default fade keeps the recent colours row at alpha 0. It stays in effect when
        // expanding with no palette, and in that case toHeight stays at the measured height, so
        // the footer does not grow.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.recentColorsRow, View.ALPHA, new float[]{0f, 0f});
        int toHeight = binding.footerRow.getMeasuredHeight();
        ObjectAnimator animator1;
        if (expand) {
            expanded = true;
            DisplayUtils.setTooltipTextCompat(binding.helpImage, getResources().getString(2132018055));
            binding.helpImage.setContentDescription(getResources().getString(2132018055));
            animator1 = ObjectAnimator.ofFloat(binding.helpImage, View.ROTATION, new float[]{180f, 0f});
            // Only a non-empty palette gives the expanded height and fades the row in over 200 ms;
            // expanded is set to true either way.
            if (colorPaletteAdapter != null && colorPaletteAdapter.paletteColors.size() != 0) {
                toHeight = getResources().getDimensionPixelSize(2131165650);
                animator3 = ObjectAnimator.ofFloat(binding.recentColorsRow, View.ALPHA, new float[]{0f, 1f});
                animator3.setDuration(200);
            }
        } else {
            expanded = false;
            DisplayUtils.setTooltipTextCompat(binding.helpImage, getResources().getString(2132019111));
            binding.helpImage.setContentDescription(getResources().getString(2132019111));
            // Collapsing returns to the height for the current help button visibility and fades
            // the row out over 100 ms.
            toHeight = getLayoutHeight();
            animator1 = ObjectAnimator.ofFloat(binding.helpImage, View.ROTATION, new float[]{0f, 180f});
            animator3 = ObjectAnimator.ofFloat(binding.recentColorsRow, View.ALPHA, new float[]{1f, 0f});
            animator3.setDuration(100);
        }

        ValueAnimator animator = ValueAnimator.ofInt(new int[]{binding.footerRow.getMeasuredHeight(), toHeight});
        // Each animated height value is applied through PopupHeightAnimationListener, which also
        // gets the direction.
        animator.addUpdateListener(new PopupHeightAnimationListener(this, expand));
        animator.setDuration(200);
        animator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1f));
        animator1.setDuration(200);
        animator1.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        animator3.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator1, animator3);
        // Setting the duration on the AnimatorSet overrides each child's duration, so 0 makes the
        // height, rotation and fade jump to their end values.
        if (!animate) {
            set.setDuration(0L);
        }
        set.start();
    }

    /**
     * Sets the tooltip text of the four footer buttons; the help button's text follows expanded,
     * as it does in animatePanel.
     */
    public void updateContentDescriptions() {
        Resources resources = getResources();
        String string = resources.getString(2132017882);
        DisplayUtils.setTooltipTextCompat(binding.expandImage, string);
        string = resources.getString(2132019160);
        DisplayUtils.setTooltipTextCompat(binding.backImage, string);
        string = resources.getString(2132017443);
        DisplayUtils.setTooltipTextCompat(binding.pickerImage, string);
        string = expanded ? resources.getString(2132018055) : resources.getString(2132019111);
        DisplayUtils.setTooltipTextCompat(binding.helpImage, string);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updatePosition();

        updateColorInfo(currentColor);
        updateColorFilters();
        new Handler().post(new ColorPopupLayoutRunnable(this, 0));
        // Expanded uses the same height dimension that animatePanel targets when expanding with a
        // palette.
        if (expanded) {
            setPopupSize(getLayoutWidth(), getResources().getDimensionPixelSize(2131165650));
        } else {
            setPopupSize(getLayoutWidth(), getLayoutHeight());
        }
        // One item size is applied to the swatch row, the content area, both colour swatches and
        // all four footer buttons.
        int dockingColorSelectionItemSize = getResources().getDimensionPixelSize(2131165645);
        binding.constraintRoot.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.contentFrame.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.closeImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.doneImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.moreColorsImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.colorSwatchesRow.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.expandImage.getLayoutParams().width = dockingColorSelectionItemSize;
        binding.expandImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.expandImage.requestLayout();
        binding.backImage.getLayoutParams().width = dockingColorSelectionItemSize;
        binding.backImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.backImage.requestLayout();
        binding.pickerImage.getLayoutParams().width = dockingColorSelectionItemSize;
        binding.pickerImage.getLayoutParams().height = dockingColorSelectionItemSize;
        binding.pickerImage.requestLayout();
        binding.helpImage.getLayoutParams().width = dockingColorSelectionItemSize;
        binding.helpImage.getLayoutParams().height = dockingColorSelectionItemSize;
        updateIndicator();
        // The picker's panel size is reset from resources before its bounds are recomputed and it
        // is redrawn.
        binding.colorPicker.getLayoutParams().height = getResources().getDimensionPixelSize(2131165647);
        binding.colorPicker.panelWidth = (float) getResources().getDimensionPixelSize(2131165663);
        binding.colorPicker.panelHeight = (float) getResources().getDimensionPixelSize(2131165664);
        binding.colorPicker.updatePanelBounds();
        binding.colorPicker.invalidate();
        binding.pager.getLayoutParams().height = getResources().getDimensionPixelSize(2131165652);
        // Rebinds the palette pages so they pick up the new sizes; the check is needed because the
        // adapter exists only after a non-empty palette list.
        if (binding.pager.getAdapter() != null) {
            binding.pager.getAdapter().notifyDataSetChanged();
        }
    }

}
