/*
 * Holds the colors found along one edge of an image area: an area color, a gradient of edge colors
 * with their positions, and a shorter "convergent" gradient built by merging nearby stops.
 * updateColorData replaces the edge data, clears the convergent arrays and marks the object valid
 * and solid or not; updateConvergentColors then rebuilds the convergent gradient from the edge
 * stops. The max color distance is computed lazily and cached, and every update, clear or copy
 * resets that cache to -1. Public getters return copies padded or nulled so callers always get a
 * usable gradient, while the raw getters return the stored arrays.
 */
package com.samsung.android.sesl.extendImage;

import java.util.Arrays;
import java.util.Objects;

public class ExpandEdgeColorInfo {
    /**
     * Same value in the constructor and clear(), so a fresh object and a cleared one compare
     * equal.
     */
    private int mAreaColor;
    private int[] mEdgeColors;
    private float[] mEdgeColorPositions;
    private int[] mConvergentColors;
    private float[] mConvergentColorPositions;
    private boolean mIsSolidColor;
    private boolean mIsValid;
    /**
     * Cache for getMaxColorDistance; -1 means not yet computed, which cannot clash with a real
     * result since that is always 0 to 255.
     */
    private int mMaxColorDistance;

    public ExpandEdgeColorInfo() {
        this.mAreaColor = -7829368;
        this.mEdgeColors = new int[0];
        this.mEdgeColorPositions = new float[0];
        this.mConvergentColors = new int[0];
        this.mConvergentColorPositions = new float[0];
        this.mIsSolidColor = false;
        this.mIsValid = false;
        this.mMaxColorDistance = -1;
    }

    /**
     * Largest per-channel RGB gap between the area color and any edge color, ignoring alpha; e.g.
     * area (100,100,100) and edge (120,90,100) give gaps 20, 10, 0, so 20. Returns 0 for no edge
     * colors.
     */
    private int calculateMaxColorDistance() {
        int maxDistance = 0;
        int[] edgeColors = this.mEdgeColors;
        if (edgeColors.length == 0) {
            return 0;
        }
        int r = (this.mAreaColor >> 16) & 255;
        int g = (this.mAreaColor >> 8) & 255;
        int b = this.mAreaColor & 255;
        for (int color : edgeColors) {
            int diffR = Math.abs(r - ((color >> 16) & 255));
            int relativeMax = Math.max(diffR, Math.max(Math.abs(g - ((color >> 8) & 255)), Math.abs(b - (color & 255))));
            maxDistance = Math.max(maxDistance, relativeMax);
        }
        return maxDistance;
    }

    public void clear() {
        this.mAreaColor = -7829368;
        this.mEdgeColors = new int[0];
        this.mEdgeColorPositions = new float[0];
        this.mConvergentColors = new int[0];
        this.mConvergentColorPositions = new float[0];
        this.mIsSolidColor = false;
        this.mIsValid = false;
        this.mMaxColorDistance = -1;
    }

    /**
     * Arrays are cloned so the two objects share nothing; the distance cache is reset rather than
     * copied and is recomputed on demand. A null argument throws.
     */
    public void copyFrom(ExpandEdgeColorInfo other) {
        this.mAreaColor = other.mAreaColor;
        this.mEdgeColors = (int[]) other.mEdgeColors.clone();
        this.mEdgeColorPositions = (float[]) other.mEdgeColorPositions.clone();
        this.mConvergentColors = (int[]) other.mConvergentColors.clone();
        this.mConvergentColorPositions = (float[]) other.mConvergentColorPositions.clone();
        this.mIsSolidColor = other.mIsSolidColor;
        this.mIsValid = other.mIsValid;
        this.mMaxColorDistance = -1;
    }

    /**
     * Only area color, validity and edge colors and positions are compared; convergent data and
     * the solid flag are ignored, and hashCode uses the same four fields so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExpandEdgeColorInfo that = (ExpandEdgeColorInfo) o;
        if (this.mAreaColor != that.mAreaColor || this.mIsValid != that.mIsValid || !Arrays.equals(this.mEdgeColors, that.mEdgeColors) || !Arrays.equals(this.mEdgeColorPositions, that.mEdgeColorPositions)) {
            return false;
        }
        return true;
    }

    public int getAreaColor() {
        return this.mAreaColor;
    }

    /**
     * Gives a copy only when at least two positions exist, else null, so callers get either a
     * drawable gradient or nothing.
     */
    public float[] getConvergentColorPositions() {
        float[] positions = this.mConvergentColorPositions;
        if (positions == null) {
            return null;
        }
        if (1 < positions.length) {
            return (float[]) positions.clone();
        }
        return null;
    }

    public int[] getConvergentColors() {
        int[] colors = this.mConvergentColors;
        if (colors == null) {
            return null;
        }
        if (1 < colors.length) {
            return (int[]) colors.clone();
        }
        return null;
    }

    /**
     * A single position becomes {0, 1} so a gradient has two ends; an empty array is returned as
     * an empty copy.
     */
    public float[] getEdgeColorPositions() {
        float[] positions = this.mEdgeColorPositions;
        if (positions == null) {
            return new float[]{0.0f, 1.0f};
        }
        if (1 != positions.length) {
            return (float[]) positions.clone();
        }
        return new float[]{0.0f, 1.0f};
    }

    /**
     * A single edge color is replaced by the area color at both ends, matching the {0, 1}
     * positions from getEdgeColorPositions.
     */
    public int[] getEdgeColors() {
        int[] colors = this.mEdgeColors;
        if (colors == null) {
            return new int[]{this.mAreaColor, this.mAreaColor};
        }
        if (1 != colors.length) {
            return (int[]) colors.clone();
        }
        int color = this.mAreaColor;
        return new int[]{color, color};
    }

    public int getMaxColorDistance() {
        if (this.mMaxColorDistance == -1) {
            this.mMaxColorDistance = calculateMaxColorDistance();
        }
        return this.mMaxColorDistance;
    }

    /**
     * The raw getters return the stored arrays themselves, not copies, so writes through them
     * change this object.
     */
    public float[] getRawConvergentColorPositions() {
        return this.mConvergentColorPositions;
    }

    public int[] getRawConvergentColors() {
        return this.mConvergentColors;
    }

    public float[] getRawEdgeColorPositions() {
        return this.mEdgeColorPositions;
    }

    public int[] getRawEdgeColors() {
        return this.mEdgeColors;
    }

    /**
     * Counts edge colors, not convergent ones.
     */
    public int getSize() {
        return this.mEdgeColors.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.mAreaColor), Integer.valueOf(Arrays.hashCode(this.mEdgeColors)), Integer.valueOf(Arrays.hashCode(this.mEdgeColorPositions)), Boolean.valueOf(this.mIsValid));
    }

    public boolean isSolidColor() {
        return this.mIsSolidColor;
    }

    public boolean isValid() {
        return this.mIsValid;
    }

    public void setValid(boolean valid) {
        this.mIsValid = valid;
    }

    @Override
    public String toString() {
        return "ExpandEdgeColorInfo{areaColor=" + Integer.toHexString(this.mAreaColor) + ", edgeColors=" + this.mEdgeColors.length + "/ " + ColorConverter.toHexString(this.mEdgeColors) + ", positions=" + this.mEdgeColorPositions.length + "/ " + Arrays.toString(this.mEdgeColorPositions) + ", ConvColors=" + this.mConvergentColors.length + "/ " + ColorConverter.toHexString(this.mConvergentColors) + ", ConvPositions=" + this.mConvergentColorPositions.length + "/ " + Arrays.toString(this.mConvergentColorPositions) + " isSolid=" + this.mIsSolidColor + ", isValid=" + this.mIsValid + '}';
    }

    /**
     * Clears the convergent arrays, so updateConvergentColors must be called again afterwards.
     * Solid means exactly one edge color equal to the area color.
     */
    public void updateColorData(int areaColor, int[] edgeColors, float[] edgeColorPositions) {
        this.mAreaColor = areaColor;
        this.mEdgeColors = edgeColors != null ? (int[]) edgeColors.clone() : new int[0];
        this.mEdgeColorPositions = edgeColorPositions != null ? (float[]) edgeColorPositions.clone() : new float[0];
        this.mConvergentColors = new int[0];
        this.mConvergentColorPositions = new float[0];
        int[] colors = this.mEdgeColors;
        this.mIsSolidColor = 1 == colors.length && this.mAreaColor == colors[0];
        this.mIsValid = true;
        this.mMaxColorDistance = -1;
    }

    public void updateConvergentColors(float convergentThreshold) {
        updateConvergentColors(convergentThreshold, this.mEdgeColors, this.mEdgeColorPositions);
    }

    /**
     * Runs only for a non-solid gradient with two or more colors and a threshold of at least 1;
     * otherwise the previous convergent arrays stay. Positions must have at least as many entries
     * as colors.
     */
    public void updateConvergentColors(float convergentThreshold, int[] inputColors, float[] inputColorPositions) {
        if (!this.mIsSolidColor && inputColors != null && inputColorPositions != null && inputColors.length > 1 && !(convergentThreshold < 1.0f)) {
            int inputSize = inputColors.length;
            double[] lab2 = new double[3];
            int[] tempColors = new int[inputSize];
            float[] tempPositions = new float[inputSize];
            int writeIndex = 0;
            float mergeStartPos = inputColorPositions[0];
            ColorConverter.getLABFastRGB(inputColors[0], lab2);
            // Holds the first LAB channel of the color that started the current run, not of the
            // previous stop; it changes only when a run is flushed.
            double lastLab = lab2[0];
            int i = 1;
            int mergeStartIndex = 0;
            int mergeEndIndex = 0;
            float lastPos = mergeStartPos;
            while (i < inputSize) {
                int currentColor = inputColors[i];
                ColorConverter.getLABFastRGB(currentColor, lab2);
                double currentLab = lab2[0];
                float currentPos = inputColorPositions[i];
                double labGap = Math.max(lastLab, currentLab) - Math.min(lastLab, currentLab);
                // A stop joins the run if it lies within 0.4 of the run start and either its LAB
                // gap to the run start is within the threshold or it lies within 0.2 of the
                // previous stop. E.g. positions 0, 0.1, 0.5, 1.0 with a large threshold: 0.1
                // joins, 0.5 and 1.0 do not, giving stops 0.05, 0.5, 1.0.
                boolean mergeToNext = currentPos - mergeStartPos < 0.4f && (labGap <= convergentThreshold || currentPos - lastPos < 0.2f);
                if (mergeToNext) {
                    mergeEndIndex = i;
                }
                // Flushes the run when it breaks or at the last stop, so a run that reaches the
                // end is written too.
                if (!mergeToNext || i == inputSize - 1) {
                    if (mergeStartIndex == mergeEndIndex) {
                        tempColors[writeIndex] = inputColors[mergeStartIndex];
                        tempPositions[writeIndex] = inputColorPositions[mergeStartIndex];
                    } else {
                        // Average the first and last color of the merged run, fully opaque
                        int color1 = inputColors[mergeStartIndex];
                        int color2 = inputColors[mergeEndIndex];
                        // Each channel is the integer mean of the two ends, e.g. red 200 and 100
                        // give 150.
                        int mixR = ((((color1 >>> 16) & 255) + ((color2 >>> 16) & 255)) >>> 1) << 16;
                        int mixG = ((((color1 >>> 8) & 255) + ((color2 >>> 8) & 255)) >>> 1) << 8;
                        int mixB = ((color1 & 255) + (color2 & 255)) >>> 1;
                        tempColors[writeIndex] = mixR | -16777216 | mixG | mixB;
                        tempPositions[writeIndex] = (inputColorPositions[mergeStartIndex] + inputColorPositions[mergeEndIndex]) / 2.0f;
                    }
                    writeIndex++;
                    // When the last stop did not join, the flush above wrote only the earlier run,
                    // so the last stop is written on its own.
                    if (!mergeToNext && i == inputSize - 1) {
                        tempColors[writeIndex] = currentColor;
                        tempPositions[writeIndex] = currentPos;
                        writeIndex++;
                    }
                    mergeStartIndex = i;
                    mergeEndIndex = i;
                    mergeStartPos = currentPos;
                    lastLab = currentLab;
                }
                i++;
                lastPos = currentPos;
            }
            // If everything merged into one stop, it is doubled at 0 and 1 so the convergent
            // getters, which need two entries, still return a gradient.
            if (1 == writeIndex && 1 < inputSize) {
                tempColors[1] = tempColors[0];
                tempPositions[0] = 0.0f;
                tempPositions[1] = 1.0f;
                writeIndex = 2;
            }
            this.mConvergentColors = new int[writeIndex];
            this.mConvergentColorPositions = new float[writeIndex];
            System.arraycopy(tempColors, 0, this.mConvergentColors, 0, writeIndex);
            System.arraycopy(tempPositions, 0, this.mConvergentColorPositions, 0, writeIndex);
        }
    }

    /**
     * Same as the three-argument form but takes convergent data directly instead of clearing it.
     */
    public void updateColorData(int areaColor, int[] edgeColors, float[] edgeColorPositions, int[] convergentColors, float[] convergentColorPositions) {
        this.mAreaColor = areaColor;
        this.mEdgeColors = edgeColors != null ? (int[]) edgeColors.clone() : new int[0];
        this.mEdgeColorPositions = edgeColorPositions != null ? (float[]) edgeColorPositions.clone() : new float[0];
        this.mConvergentColors = convergentColors != null ? (int[]) convergentColors.clone() : new int[0];
        this.mConvergentColorPositions = convergentColorPositions != null ? (float[]) convergentColorPositions.clone() : new float[0];
        int[] colors = this.mEdgeColors;
        this.mIsSolidColor = 1 == colors.length && this.mAreaColor == colors[0];
        this.mIsValid = true;
        this.mMaxColorDistance = -1;
    }
}
