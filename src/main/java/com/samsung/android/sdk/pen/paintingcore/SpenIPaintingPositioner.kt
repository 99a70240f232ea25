/*
 * Defines how a painting view places its content on screen: converting points and rectangles
 * between content and view coordinates, reading and changing scale, rotation and translation,
 * locking each of those, and bounding the scale. A listener can be registered for position
 * changes, and scale modes travel as integers through the nested enum's mValue and valueOf.
 */
package com.samsung.android.sdk.pen.paintingcore

import android.graphics.PointF
import android.graphics.RectF

interface SpenIPaintingPositioner {
    fun convertContentPointIntoViewPoint(pointF: PointF?): PointF?

    fun convertContentRectIntoViewRect(rectF: RectF?): RectF?

    fun convertViewPointIntoContentPoint(pointF: PointF?): PointF?

    fun convertViewRectIntoContentRect(rectF: RectF?): RectF?

    val contentScale: Float

    val contentScaleMode: ContentScaleMode?

    fun getMaxScale(): Float
    fun getMinScale(): Float
    fun getRotation(): Float

    fun getScale(): Float

    fun getTranslation(): PointF?

    fun isPinContentEnabled(): Boolean

    fun lockRotation()

    fun lockScale()

    fun lockTranslation()

    fun resetPosition()

    fun rotate(f: Float, f2: Float, f3: Float)

    fun scale(f: Float, f2: Float, f3: Float)

    fun setContentScaleMode(contentScaleMode: ContentScaleMode?)

    fun setMaxScale(f: Float)

    fun setMinScale(f: Float)

    fun setPinContentEnabled(z: Boolean)

    fun setPositionChangedListener(positionChangedListener: PositionChangedListener?)

    fun setRotation(f: Float, f2: Float, f3: Float)

    fun setScale(f: Float, f2: Float, f3: Float)

    fun setTranslation(f: Float, f2: Float)

    fun translate(f: Float, f2: Float)

    fun unlockRotation()

    fun unlockScale()

    fun unlockTranslation()

    enum class ContentScaleMode(mValue: Int) {
        FIT_WIDTH(0),
        FIT_HEIGHT(1),
        FIT_OPTIMAL(2),
        MATCH_PIXEL(3);

        // @JvmField exposes this as a plain Java field, so Java callers read it without a getter;
        // the four constants hold 0 to 3 in declaration order.
        @JvmField
        val mValue: Int

        init {
            this.mValue = mValue
        }

        companion object {
            // Unknown values fall back to MATCH_PIXEL
            @JvmStatic
            fun valueOf(value: Int): ContentScaleMode {
                // Scans all four constants in order and returns the first whose mValue matches:
                // valueOf(2) gives FIT_OPTIMAL, while valueOf(7) or valueOf(-1) matches nothing
                // and reaches the final return.
                for (contentScaleMode in values()) {
                    if (contentScaleMode.mValue == value) {
                        return contentScaleMode
                    }
                }
                return MATCH_PIXEL
            }
        }
    }

    interface PositionChangedListener {
        fun onPositionChanged(f: Float, f2: Float, f3: Float, f4: Float)
    }
}
