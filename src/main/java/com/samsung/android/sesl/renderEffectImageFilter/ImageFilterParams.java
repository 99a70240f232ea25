package com.samsung.android.sesl.renderEffectImageFilter;

import android.graphics.Color;

/**
 * Parent class for image filter params
 *
 */
public class ImageFilterParams
{
    /**
     * Parameter for gradient image blur. To apply image blur, set direction, percent and pivot values
     */
    public static class GradientBlur
    {
        // distribution of power
        public float direction = 0.0f;
        // degree of blur
        public float percent = 0.0f;
        // stride of area to be applied gradient
        public float pivotPercent = 0.0f;
        // offset of start position
        public float p1 = 0.42f;
        // offset of end position
        public float p2 = 0.58f;

        /**
         * Defaults to NORMAL, whose numeric code is 0.
         */
        public OverlayType overlayType = OverlayType.NORMAL;
    }

    /**
     * Parameters for OffsetTransition image filter
     */
    public static class OffsetTransition
    {
        /**
         * Has no default, so it stays null until a caller assigns it, unlike percent, which starts
         * at 0.
         */
        public Direction direction;

        /**
         * Public and unchecked; nothing here limits the range.
         */
        public float percent = 0.0f;
    }

    /**
     * Parameters for background color adjustments
     */
    public static class BGColorAdjustment
    {
        // degree of color filter applied to the corresponding image
        public float amount = 0.0f;

        // darkest processable lightness
        public float minLevel = 0.0f;

        // brightest processable lightness
        public float maxLevel = 1.0f;
    }

    /**
     * Parameters for gradient color image filter
     */
    public static class GradientColor
    {
        // default colors to paint gradient
        public int[] colors = new int[] { Color.BLUE, 0x0000FFFF };

        // distribution of power
        public Direction direction;

        // offset between low color and high color
        public float percent = 0.0f;

        // stride of area to be applied gradient
        public float pivotPercent = 0.0f;

        // stride of area to be transparent
        public float pivotAlphaPercent = 0.0f;

        // offset of start position
        public float controlP1 = 0.47f;

        // offset of end position
        public float controlP2 = 0.58f;
    }

    public enum OverlayType
    {
        /**
         * Codes match declaration order, but getNumericType returns the stored code rather than
         * ordinal(), so reordering the constants keeps each code.
         */
        NORMAL(0), OVERLAY(1), MASK(2);

        private int type;

        OverlayType(int type)
        {
            this.type = type;
        }

        public int getNumericType()
        {
            return this.type;
        }
    }

    public enum Direction
    {
        /**
         * Codes run clockwise from UP: 0 up, 1 right, 2 down, 3 left. The same stored-code rule
         * applies.
         */
        UP(0), RIGHT(1), DOWN(2), LEFT(3);

        private int type;

        Direction(int type)
        {
            this.type = type;
        }

        public int getNumericType()
        {
            return this.type;
        }
    }
}
