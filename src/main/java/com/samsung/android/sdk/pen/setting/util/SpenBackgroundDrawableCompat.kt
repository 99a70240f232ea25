/*
 * Builds touch-feedback background drawables for setting views. On API levels above
 * UPSIDE_DOWN_CAKE it uses SpenRecoilDrawable, and otherwise a platform RippleDrawable. The
 * feedback color comes from a color resource chosen by ColorType. One path builds its mask from a
 * GradientDrawable shape. The other loads a drawable resource and, for a LayerDrawable, splits it
 * into mask and content with separateResource. The object holds no state, and every call returns
 * new drawables.
 */
package com.samsung.android.sdk.pen.setting.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

import androidx.annotation.DrawableRes

import com.samsung.android.spen.R

import compat.ColorResolver

object SpenBackgroundDrawableCompat {

    enum class ColorType {
        PRESSED_COLOR, RIPPLE_COLOR,
    }

    /**
     * Helper to get selectable background drawable
     */
    @JvmStatic
    fun getDrawableWithMaskInfo(
        context: Context,
        defColorType: ColorType = ColorType.RIPPLE_COLOR,
        radius: Int = -1,
        maskType: Int = GradientDrawable.OVAL,
        maskColor: Int = -0x1,
        maskRadius: Int = 0
    ): Drawable {
        val rippleColor: Int = getRippleColor(context, defColorType)
        val maskDrawable = GradientDrawable()
        maskDrawable.shape = maskType
        maskDrawable.setColor(maskColor)
        // Corner radius applies only to rectangles; other shapes ignore maskRadius.
        if (maskType == GradientDrawable.RECTANGLE) {
            maskDrawable.cornerRadius = maskRadius.toFloat()
        }
        // The radius argument only reaches the ripple branch of getDrawableInner; maskRadius has
        // already been applied to the mask.
        return getDrawableInner(rippleColor, radius, maskDrawable)
    }

    private fun getDrawableInner(
        color: Int, radius: Int,
        maskDrawable: Drawable?
    ): Drawable {
        // The recoil branch ignores radius entirely, so callers cannot resize the feedback on
        // newer API levels.
        return if (isSupportRecoilDrawable()) {
            SpenRecoilDrawable.create(
                color, null,
                maskDrawable
            )
        } else {
            val drawable = RippleDrawable(
                ColorStateList.valueOf(color), null,
                maskDrawable
            )
            // The default of -1 keeps RippleDrawable's own radius; any value of 0 or more
            // overrides it.
            if (radius > -1) {
                drawable.radius = radius
            }
            drawable
        }
    }

    private fun getRippleColor(context: Context, type: ColorType): Int {
        return context.getColor(when(type) {
            ColorType.PRESSED_COLOR -> R.color.setting_pressed_color
            ColorType.RIPPLE_COLOR -> R.color.setting_ripple_color
        })
    }

    fun getDrawable(context: Context, colorType: ColorType = ColorType.RIPPLE_COLOR, @DrawableRes integer: Int? = null): Drawable {
        // The ColorType is resolved to a color integer here, and the private overload does the
        // rest.
        return getDrawable(context, getRippleColor(context, colorType), integer)
    }

    @JvmStatic
    private fun getDrawable(context: Context, color: Int, @DrawableRes integer: Int? = null): Drawable {
        // A null resource id yields a hotspot-only recoil drawable, or a ripple with no content
        // and no mask.
        return if (isSupportRecoilDrawable()) {
            createRecoilFromLayerList(
                context,
                integer,
                color
            )
        } else {
            createRippleFromLayerList(
                context,
                integer,
                color
            )
        }
    }

    private fun createRecoilFromLayerList(
        context: Context, @DrawableRes resId: Int?, color: Int
    ): Drawable {
        var layerDrawable: Drawable? = null
        var layerDrawable1: Drawable? = null
        if (resId != null) {
            val childrenDrawable: MutableList<Drawable?> = ArrayList()
            // mutate() stops later changes to this drawable from affecting other drawables loaded
            // from the same resource.
            val drawable: Drawable? = ColorResolver.getDrawable(
                context,
                resId
            )?.mutate()

            // A drawable that is not a layer list, including null when loading fails, becomes the
            // only content entry and gets no mask.
            if (drawable !is LayerDrawable) {
                childrenDrawable.add(drawable)
            } else {
                layerDrawable1 = separateResource(
                    drawable,
                    childrenDrawable
                )
            }
            // Content is collapsed: no entries gives null, one entry is used as is, and two or
            // more are wrapped in order in a new LayerDrawable. For example, a three-layer list
            // with one mask layer gives two content layers plus a separate mask.
            if (childrenDrawable.size == 0) {
                layerDrawable = null
            } else if (childrenDrawable.size == 1) {
                layerDrawable = childrenDrawable[0]
            } else {
                val drawableArray = arrayOfNulls<Drawable>(
                    childrenDrawable.size
                )
                for (i in childrenDrawable.indices) {
                    drawableArray[i] = childrenDrawable[i]
                }
                layerDrawable = LayerDrawable(drawableArray)
            }
            return SpenRecoilDrawable.create(color, layerDrawable, layerDrawable1)
        }
        // This is reached only when resId is null.
        return SpenRecoilDrawable.createHotspotOnly(color)
    }

    private fun createRippleFromLayerList(
        context: Context, @DrawableRes resId: Int?, color: Int
    ): Drawable {
        var layerDrawable: Drawable?
        var layerDrawable1: Drawable? = null
        val childrenDrawable: MutableList<Drawable?> = ArrayList()
        if (resId != null) {
            val drawable: Drawable? = ColorResolver.getDrawable(
                context,
                resId
            )?.mutate()

            if (drawable !is LayerDrawable) {
                // Unlike the recoil path, a non-layer drawable returns here at once, as the
                // ripple's content with no mask.
                return RippleDrawable(ColorStateList.valueOf(color), drawable, null)
            } else {
                layerDrawable1 = separateResource(
                    drawable,
                    childrenDrawable
                )
            }
        }
        // A null resId also reaches this point with an empty list, so the ripple gets neither
        // content nor mask.
        if (childrenDrawable.size == 0) {
            layerDrawable = null
        } else if (childrenDrawable.size == 1) {
            layerDrawable = childrenDrawable[0]
        } else {
            val drawableArray = arrayOfNulls<Drawable>(
                childrenDrawable.size
            )
            for (i in childrenDrawable.indices) {
                drawableArray[i] = childrenDrawable[i]
            }
            layerDrawable = LayerDrawable(drawableArray)
        }
        return RippleDrawable(ColorStateList.valueOf(color), layerDrawable, layerDrawable1)
    }

    fun isSupportRecoilDrawable(): Boolean {
        // The comparison is strict, so UPSIDE_DOWN_CAKE itself still uses RippleDrawable.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    // Layers with the android.R.id.mask id become the mask, all others are collected as content.
    private fun separateResource(
        layerDrawable: LayerDrawable,
        childrenDrawable: MutableList<Drawable?>
    ): Drawable? {
        var maskDrawable: Drawable? = null
        // Null layers are skipped. If several layers carry the mask id, the last one becomes the
        // mask.
        for (i in 0 until layerDrawable.numberOfLayers) {
            val d: Drawable? = layerDrawable.getDrawable(i)
            if (d != null) {
                val drawable = d.mutate() ?: continue
                // Layers are matched by their layer id, not by their drawable type.
                if (layerDrawable.getId(i) == android.R.id.mask) {
                    maskDrawable = drawable
                } else {
                    childrenDrawable.add(drawable)
                }
            }
        }
        return maskDrawable
    }
}
