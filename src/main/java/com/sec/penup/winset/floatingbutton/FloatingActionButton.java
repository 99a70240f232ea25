/*
 * Draws a circular floating action button whose background is rebuilt from its colors, size mode
 * and icon whenever one of them, or the view size, changes. Construction reads the colors, the
 * size mode and the show and hide animations from styled attributes. After that, onSizeChanged and
 * each setter call updateBackground, which stacks a ripple-wrapped state list of ovals under the
 * icon and insets the icon so it sits centred in the circle. Measurement ignores the parent's
 * constraints and always reports a square of the circle dimension. hide and show switch between
 * INVISIBLE and VISIBLE, optionally playing the matching animation after cancelling the opposite
 * one.
 */
package com.sec.penup.winset.floatingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.annotation.ColorRes;

import com.sec.penup.winset.DimenRes;
import com.sec.penup.winset.FloatingButtonStyleable;
import com.sec.penup.winset.WinsetAttrIds;
import compat.ColorResolver;

import java.lang.ref.WeakReference;

public class FloatingActionButton extends ImageButton {
    /**
     * These colors are read in readAttributes; changing one through its setter rebuilds the
     * background, but writing the public field directly does not.
     */
    public int colorNormal;
    public int colorPressed;
    public int colorDisabled;
    public int colorRipple;
    /**
     * Size mode from attributes, default 0; getCircleSize and getIconSize choose their dimension
     * resources by whether it equals 0.
     */
    public int size;

    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * The icon is drawn as the top background layer rather than through ImageButton's image; null
     * is drawn as a transparent layer.
     */
    public Drawable icon;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private int getCircleSize() {
        return getResources().getDimensionPixelSize(size == 0 ? DimenRes.fab_size_inc : DimenRes.fab_size);
    }

    private Drawable getIconDrawable() {
        return icon != null ? icon : new ColorDrawable(Color.TRANSPARENT);
    }

    private int getIconSize() {
        return getResources().getDimensionPixelSize(size == 0 ? DimenRes.fab_size_in : DimenRes.fab_size_in_inc);
    }

    private void setBackgroundCompat(Drawable drawable) {
        setBackground(drawable);
    }

    public void applyElevation(boolean enable) {
        // Uses fab_elevation_on when enabled and fab_elevation otherwise.
        setElevation((enable ? getResources() : getResources()).getDimensionPixelSize(enable ? DimenRes.fab_elevation_on : DimenRes.fab_elevation));
    }

    public final Drawable createOvalDrawable(int color) {
        // Each oval holds a weak link to this button so it can size itself to the circle when
        // drawn.
        ShapeDrawable shapeDrawable = new ButtonOvalDrawable(this, new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public final Drawable createBackgroundDrawable() {
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so disabled wins over pressed,
        // and the empty set, which matches every state, must stay last as the fallback.
        backgroundDrawable.addState(new int[]{-android.R.attr.state_enabled}, createOvalDrawable(colorDisabled));
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, createOvalDrawable(colorPressed));
        backgroundDrawable.addState(new int[]{}, createOvalDrawable(colorNormal));
        // A single empty state set applies colorRipple in every state; with a null mask the ripple
        // is bounded by the oval state list layer.
        RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{colorRipple}), backgroundDrawable, null);
        // Outline and clipping are set on the view here as a side effect, so every background
        // rebuild clips the view and its shadow to an oval of its current size.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        return rippleDrawable;
    }

    public void hide(boolean animate) {
        // A parent ViewGroup still draws a child that has a running animation, so the hide
        // animation can play even though the view is made INVISIBLE right after it starts.
        if (!isHidden()) {
            if (animate) {
                startHideAnimation();
            }
            super.setVisibility(INVISIBLE);
        }
    }

    public final void readAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        // The four default colors and size 0 apply whenever the layout and the style leave an
        // attribute unset.
        TypedArray attr = context.obtainStyledAttributes(attributeSet, FloatingButtonStyleable.ATTRS, defStyle, 0);
        colorNormal = attr.getColor(FloatingButtonStyleable.COLOR_NORMAL, 0xFFDA4336);
        colorPressed = attr.getColor(FloatingButtonStyleable.COLOR_PRESSED, 0xFFE75043);
        colorDisabled = attr.getColor(FloatingButtonStyleable.COLOR_DISABLED, 0xFFAAAAAA);
        colorRipple = attr.getColor(FloatingButtonStyleable.COLOR_RIPPLE, 0x99FFFFFF);
        size = attr.getInt(FloatingButtonStyleable.SIZE, 0);
        // Both animations are loaded before recycle because the loaders read from this same
        // TypedArray, which must not be used after it is recycled.
        loadShowAnimation(attr);
        loadHideAnimation(attr);
        attr.recycle();
        setClickable(true);
    }

    public final void loadHideAnimation(TypedArray attr) {
        int resId = attr.getResourceId(FloatingButtonStyleable.HIDE_ANIMATION, WinsetAttrIds.attrPrimary);
        this.hideAnimation = AnimationUtils.loadAnimation(getContext(), resId);
    }

    public final void loadShowAnimation(TypedArray attr) {
        int resId = attr.getResourceId(FloatingButtonStyleable.SHOW_ANIMATION, WinsetAttrIds.attrSecondary);
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), resId);
    }

    public boolean isHidden() {
        // Only INVISIBLE counts as hidden; a GONE button is treated as not hidden.
        return getVisibility() == INVISIBLE;
    }

    public void startHideAnimation() {
        // Cancelling the show animation first stops the two animations from overlapping when hide
        // follows a show that is still running.
        showAnimation.cancel();
        startAnimation(hideAnimation);
    }

    public void startShowAnimation() {
        hideAnimation.cancel();
        startAnimation(showAnimation);
    }

    public void show(boolean animate) {
        // Only an INVISIBLE button is shown; a GONE one stays GONE.
        if (isHidden()) {
            if (animate) {
                startShowAnimation();
            }
            super.setVisibility(VISIBLE);
        }
    }

    public void updateBackground() {
        // Layer 0 is the ripple background and layer 1 is the icon; the inset below targets index
        // 1.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                createBackgroundDrawable(),
                getIconDrawable()
        });

        // The icon box is the larger intrinsic side. Drawables with no intrinsic size, such as the
        // transparent ColorDrawable used for a null icon, report -1 and fall back to getIconSize.
        int width = getIconDrawable() != null ? Math.max(getIconDrawable().getIntrinsicWidth(), getIconDrawable().getIntrinsicHeight()) : -1;
        if (width <= 0) {
            width = getIconSize();
        }
        // Equal insets centre the icon: a 56 px circle and a 24 px icon give 16 px on each side,
        // while an icon larger than the circle gives a negative inset.
        int padding = (getCircleSize() - width) / 2;
        layerDrawable.setLayerInset(1, padding, padding, padding, padding);

        setBackgroundCompat(layerDrawable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so layout_width and layout_height cannot change the square
        // circle size.
        setMeasuredDimension(getCircleSize(), getCircleSize());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background is rebuilt so the outline provider and the icon insets are applied again
        // for the new size.
        updateBackground();
    }

    /**
     * Sets the button's color for the normal state.
     *
     * @param color An ARGB color.
     */
    public void setColorNormal(int color) {
        // An equal color skips the rebuild; the pressed and ripple setters below follow the same
        // pattern.
        if (colorNormal != color) {
            colorNormal = color;
            updateBackground();
        }
    }

    /**
     * Sets the button's color for the normal state.
     *
     * @param resId A color resource.
     */
    public void setColorNormalResId(@ColorRes int resId) {
        setColorNormal(ColorResolver.getColor(getContext(), resId));
    }

    /**
     * Sets the button's color for the pressed state.
     *
     * @param color An ARGB color.
     */
    public void setColorPressed(int color) {
        if (color != colorPressed) {
            colorPressed = color;
            updateBackground();
        }
    }

    /**
     * Sets the button's color for the pressed state.
     *
     * @param resId A color resource.
     */
    public void setColorPressedResId(@ColorRes int resId) {
        setColorPressed(ColorResolver.getColor(getContext(), resId));
    }

    /**
     * Sets the button's color for the ripple effect.
     *
     * @param color An ARGB color.
     */
    public void setColorRipple(int color) {
        if (color != colorRipple) {
            colorRipple = color;
            updateBackground();
        }
    }

    /**
     * Sets the button's color for the ripple effect.
     *
     * @param resId A color resource.
     */
    public void setColorRippleResId(@ColorRes int resId) {
        setColorRipple(ColorResolver.getColor(getContext(), resId));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // This is a reference comparison, so only a different Drawable object triggers a rebuild.
        if (icon != drawable) {
            icon = drawable;
            updateBackground();
        }
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId, null);
        if (icon != drawable) {
            icon = drawable;
            updateBackground();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setTintToIcon(int color) {
        // Needs a non-null icon. mutate() gives the icon its own state so the tint does not reach
        // other drawables from the same resource, and no rebuild is needed because the icon layer
        // is this same object.
        icon.mutate().setTint(color);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * An oval whose bounds are forced to the button's circle size at every draw, whatever bounds
     * its container assigns.
     */
    public static final class ButtonOvalDrawable extends ShapeDrawable {
        public final WeakReference<FloatingActionButton> buttonRef;

        public ButtonOvalDrawable(FloatingActionButton button, Shape shape) {
            super(shape);
            // The weak reference does not by itself keep the button reachable.
            this.buttonRef = new WeakReference<>(button);
        }

        @Override
        public void draw(Canvas canvas) {
            // Once the button has been collected, the oval draws nothing.
            if (this.buttonRef != null && this.buttonRef.get() != null) {
                FloatingActionButton button = (FloatingActionButton) this.buttonRef.get();
                this.setBounds(0, 0, button.getCircleSize(), button.getCircleSize());
                super.draw(canvas);
            }
        }
    }
}
