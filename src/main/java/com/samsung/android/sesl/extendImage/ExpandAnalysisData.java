/*
 * Packs the analysis of an image's four edges into a compact URL-safe Base64 string and rebuilds
 * it from one. The analysis covers the extracted bitmap size, validity flags, and each edge's area
 * color, edge colors and positions. Encoding first sizes a ByteBuffer with calculateBufferSize.
 * Then, for each edge, it classifies the colors as uniform, gradient or raw and the positions as
 * uniform, linear or raw, and writes only the bytes each pattern needs. Decoding reads the same
 * layout in the same order, so the encoder, the decoder and the size calculation must change
 * together. Alpha is dropped when writing and forced opaque on reading, and positions are
 * quantized to steps of 1/127.
 */
package com.samsung.android.sesl.extendImage;

import android.util.Base64;
import android.util.Log;

import com.sec.penup.account.RegistryHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ExpandAnalysisData {
    private static final String TAG = "ExpandAnalysisData";
    /**
     * Pattern codes are stored in 2-bit fields of each edge's count byte, so they must stay within
     * 0..3; colors use RAW, UNIFORM and GRADIENT, positions use RAW, UNIFORM and LINEAR.
     */
    private static final int PATTERN_RAW = 0;
    private static final int PATTERN_UNIFORM = 1;
    private static final int PATTERN_LINEAR = 2;
    private static final int PATTERN_GRADIENT = 3;
    /**
     * Every constructor fills all four slots with fresh instances, so entries are never null;
     * index k matches bit k of the validity flags and the k-th block of the encoded string.
     */
    final ExpandEdgeColorInfo[] edgeColorInfo = new ExpandEdgeColorInfo[4];
    private int mExtractedBitmapWidth = 0;
    private int mExtractedBitmapHeight = 0;

    /**
     * A count of 0 yields a uniform pattern with color 0. The uniform test compares whole ints,
     * including alpha, while the gradient test compares only the RGB channels.
     */
    private static ColorPattern analyzeColorPattern(int[] colors, int count) {
        if (count <= 1) {
            return new ColorPattern(PATTERN_UNIFORM,
                    count > 0 ? colors[0] : 0, 0, 0);
        }
        int baseColor = colors[0];
        boolean isUniform = true;
        for (int i = 1; i < count; i++) {
            if (colors[i] != baseColor) {
                isUniform = false;
                break;
            }
        }
        if (isUniform) {
            return new ColorPattern(PATTERN_UNIFORM, baseColor, 0, 0);
        }
        int startColor = colors[0];
        int endColor = colors[count - 1];
        boolean isGradient = true;
        int startR = (startColor >> 16) & 0xFF;
        int startG = (startColor >> 8) & 0xFF;
        int startB = startColor & 0xFF;
        int endR = (endColor >> 16) & 0xFF;
        int endG = (endColor >> 8) & 0xFF;
        int endB = endColor & 0xFF;
        // Colors count as a gradient when every channel stays within 1 of the linear interpolation
        for (int i = 1; i < count - 1; i++) {
            // Only interior entries are checked, because the endpoints equal the start and end
            // colors by construction; with count 5 the ratios are 0.25, 0.5 and 0.75.
            float ratio = (float) i / (count - 1);
            int expectedR = (int) RegistryHelpers.multiplyAddFloat((endR - startR), ratio, startR, 0.5f);
            int expectedG = (int) RegistryHelpers.multiplyAddFloat((endG - startG), ratio, startG, 0.5f);
            int expectedB = (int) RegistryHelpers.multiplyAddFloat((endB - startB), ratio, startB, 0.5f);
            int actualR = (colors[i] >> 16) & 0xFF;
            int actualG = (colors[i] >> 8) & 0xFF;
            int actualB = colors[i] & 0xFF;
            if (Math.abs(actualR - expectedR) > 1 ||
                    Math.abs(actualG - expectedG) > 1 ||
                    Math.abs(actualB - expectedB) > 1) {
                isGradient = false;
                break;
            }
        }
        if (isGradient) {
            // The start color goes in baseColor and the last color in endColor, which is all
            // packColors writes for a gradient.
            return new ColorPattern(PATTERN_GRADIENT, startColor, 0, endColor);
        }
        // RAW carries no values; packColors then writes every color itself.
        return new ColorPattern(PATTERN_RAW, 0, 0, 0);
    }

    /**
     * Positions count as equal within 0.001. For example, 0, 0.25, 0.5 is not uniform but is
     * linear with start 0, step 0.25 and end 0.5.
     */
    private static PositionPattern analyzePositionPattern(float[] positions, int count) {
        if (count <= 1) {
            return new PositionPattern(PATTERN_UNIFORM,
                    count > 0 ? positions[0] : 0f, 0f, 0f);
        }
        float basePos = positions[0];
        boolean isUniform = true;
        for (int i = 1; i < count; i++) {
            if (Math.abs(positions[i] - basePos) > 0.001f) {
                isUniform = false;
                break;
            }
        }
        if (isUniform) {
            return new PositionPattern(PATTERN_UNIFORM, basePos, 0f, 0f);
        }
        float startPos = positions[0];
        float endPos = positions[count - 1];
        // count is at least 2 here, so the divisor is never zero.
        float step = (endPos - startPos) / (count - 1);
        boolean isLinear = true;
        for (int i = 1; i < count; i++) {
            float expected = startPos + step * i;
            if (Math.abs(positions[i] - expected) > 0.001f) {
                isLinear = false;
                break;
            }
        }
        if (isLinear) {
            return new PositionPattern(PATTERN_LINEAR, startPos, step, endPos);
        }
        return new PositionPattern(PATTERN_RAW, 0f, 0f, 0f);
    }

    /**
     * The result must equal exactly the bytes getUltraCompressedString writes, because
     * ByteBuffer.allocate fixes the capacity and a write past it throws. For example, four edges
     * that each have a uniform color and uniform positions give 5 + 4 × (4 + 3 + 1) = 37 bytes.
     */
    private int calculateBufferSize() {
        // 2 bytes width, 2 bytes height, 1 byte validity flags
        int size = 5;
        for (int k = 0; k < 4; k++) {
            ExpandEdgeColorInfo info = edgeColorInfo[k];
            int[] colors = info.getEdgeColors();
            float[] positions = info.getEdgeColorPositions();
            // The cap of 15 is the largest value that fits in the 4-bit count field.
            int count = Math.min(Math.min(colors.length, positions.length), 15);
            // 3 bytes area color, 1 byte count and pattern types
            size += 4;
            ColorPattern colorPattern = analyzeColorPattern(colors, count);
            PositionPattern posPattern = analyzePositionPattern(positions, count);
            switch (colorPattern.type) {
                case PATTERN_UNIFORM:
                    size += 3;
                    break;
                case PATTERN_GRADIENT:
                    size += 6;
                    break;
                default:
                    size += count * 3;
                    break;
            }
            switch (posPattern.type) {
                case PATTERN_UNIFORM:
                    size += 1;
                    break;
                case PATTERN_LINEAR:
                    size += 2;
                    break;
                default:
                    size += count;
                    break;
            }
        }
        return size;
    }

    private String getUltraCompressedString() {
        try {
            ByteBuffer buffer = ByteBuffer.allocate(calculateBufferSize());
            // Sizes are clamped to 16 bits; a width of 70000 is written as 65535, stored as short
            // -1, and read back as 65535 through the & 0xFFFF mask.
            int width = Math.min(mExtractedBitmapWidth, 0xFFFF);
            int height = Math.min(mExtractedBitmapHeight, 0xFFFF);
            buffer.putShort((short) width);
            buffer.putShort((short) height);
            int validFlags = 0;
            // Bit i is set when edge i is valid; for example, with only edges 0 and 2 valid the
            // flag byte is 0b0101, which is 5.
            for (int i = 0; i < 4; i++) {
                if (edgeColorInfo[i].isValid()) {
                    validFlags |= (1 << i);
                }
            }
            buffer.put((byte) validFlags);
            for (int k = 0; k < 4; k++) {
                ExpandEdgeColorInfo info = edgeColorInfo[k];
                int areaColor = info.getAreaColor();
                // Only the red, green and blue bytes are written; alpha is lost and comes back as
                // 0xFF on parsing.
                buffer.put((byte) (areaColor >>> 16));
                buffer.put((byte) (areaColor >>> 8));
                buffer.put((byte) areaColor);
                int[] colors = info.getRawEdgeColors();
                float[] positions = info.getRawEdgeColorPositions();
                int count = Math.min(Math.min(colors.length, positions.length), 15);
                ColorPattern colorPattern = analyzeColorPattern(colors, count);
                PositionPattern posPattern = analyzePositionPattern(positions, count);
                // For 5 entries with a gradient color pattern (3) and linear positions (2), this
                // gives 5 | 3<<4 | 2<<6 = 5 + 48 + 128 = 181.
                int countAndPattern = (count & 0x0F) |
                        ((colorPattern.type & 0x03) << 4) |
                        ((posPattern.type & 0x03) << 6);
                buffer.put((byte) countAndPattern);
                packColors(buffer, colors, count, colorPattern);
                packPositions(buffer, positions, count, posPattern);
            }
            // The flags must match the ones parseUltraCompressed passes to Base64.decode.
            return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create hyper-compressed format", e);
            return "";
        }
    }

    /**
     * Writes 3 bytes for a uniform pattern, 6 for a gradient, and 3 per entry otherwise, matching
     * the sizes counted in calculateBufferSize.
     */
    private static void packColors(ByteBuffer buffer, int[] colors, int count,
                                   ColorPattern pattern) {
        switch (pattern.type) {
            case PATTERN_UNIFORM:
                buffer.put((byte) (pattern.baseColor >>> 16));
                buffer.put((byte) (pattern.baseColor >>> 8));
                buffer.put((byte) pattern.baseColor);
                break;
            case PATTERN_GRADIENT:
                buffer.put((byte) (pattern.baseColor >>> 16));
                buffer.put((byte) (pattern.baseColor >>> 8));
                buffer.put((byte) pattern.baseColor);
                buffer.put((byte) (pattern.endColor >>> 16));
                buffer.put((byte) (pattern.endColor >>> 8));
                buffer.put((byte) pattern.endColor);
                break;
            default:
                for (int i = 0; i < count; i++) {
                    int color = colors[i];
                    buffer.put((byte) (color >>> 16));
                    buffer.put((byte) (color >>> 8));
                    buffer.put((byte) color);
                }
                break;
        }
    }

    /**
     * Positions are clamped to 0..1 and scaled to 0..127, so 0.5 becomes (int)(63.5 + 0.5) = 64.
     * The step is clamped to -1..1, and the cast truncates toward zero, so a step of -0.25 becomes
     * (int)(-31.75 + 0.5) = -31.
     */
    private static void packPositions(ByteBuffer buffer, float[] positions, int count,
                                      PositionPattern pattern) {
        switch (pattern.type) {
            case PATTERN_UNIFORM:
                int pos = (int) (Math.max(0f, Math.min(1f, pattern.start)) * 127 + 0.5f);
                buffer.put((byte) pos);
                break;
            case PATTERN_LINEAR:
                int start = (int) (Math.max(0f, Math.min(1f, pattern.start)) * 127 + 0.5f);
                int step = (int) (Math.max(-1f, Math.min(1f, pattern.step)) * 127 + 0.5f);
                buffer.put((byte) start);
                buffer.put((byte) step);
                break;
            default:
                for (int i = 0; i < count; i++) {
                    int quantized = (int) (Math.max(0f, Math.min(1f, positions[i])) * 127 + 0.5f);
                    buffer.put((byte) quantized);
                }
                break;
        }
    }

    /**
     * Never throws: it returns null for null or empty input and for any decoding failure,
     * including the IllegalArgumentException raised by parseUltraCompressed.
     */
    public static ExpandAnalysisData parse(String dataStr) {
        if (dataStr == null || dataStr.isEmpty()) {
            return null;
        }
        try {
            return parseUltraCompressed(dataStr);
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse ultra-compressed ExpandAnalysisData", e);
            return null;
        }
    }

    private static ExpandAnalysisData parseUltraCompressed(String dataStr) {
        try {
            // Malformed Base64 makes decode throw, and a string that is too short makes the buffer
            // reads throw BufferUnderflowException; both are turned into IllegalArgumentException
            // below.
            byte[] bytes = Base64.decode(dataStr, Base64.URL_SAFE | Base64.NO_WRAP);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            int imageWidth = buffer.getShort() & 0xFFFF;
            int imageHeight = buffer.getShort() & 0xFFFF;
            ExpandEdgeColorInfo[] edgeInfos = new ExpandEdgeColorInfo[4];
            int validFlags = buffer.get() & 0xFF;
            for (int k = 0; k < 4; k++) {
                edgeInfos[k] = new ExpandEdgeColorInfo();
                // The alpha byte is not stored, so it is set to fully opaque.
                int areaColor = (0xFF << 24) |
                        ((buffer.get() & 0xFF) << 16) |
                        ((buffer.get() & 0xFF) << 8) |
                        (buffer.get() & 0xFF);
                int countAndPattern = buffer.get() & 0xFF;
                // Reversing the 181 example, 181 & 0x0F = 5 entries, (181 >> 4) & 3 = 3 for a
                // gradient, and (181 >> 6) & 3 = 2 for linear.
                int count = countAndPattern & 0x0F;
                int colorPatternType = (countAndPattern >> 4) & 0x03;
                int posPatternType = (countAndPattern >> 6) & 0x03;
                int[] colors = unpackColors(buffer, count, colorPatternType);
                float[] positions = unpackPositions(buffer, count, posPatternType);
                // Flags are applied after updateColorData, so the stored validity is the last
                // value set on each edge.
                boolean isValid = (validFlags & (1 << k)) != 0;
                // Convergent colors are not part of this format, so only the area color, colors
                // and positions are restored.
                edgeInfos[k].updateColorData(areaColor, colors, positions);
                edgeInfos[k].setValid(isValid);
            }
            return new ExpandAnalysisData(edgeInfos, imageWidth, imageHeight);
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse hyper-compressed format: " + e.getMessage());
            throw new IllegalArgumentException("Invalid hyper-compressed format", e);
        }
    }

    /**
     * Any pattern code other than uniform or gradient falls through to the raw branch, which reads
     * 3 bytes per entry.
     */
    private static int[] unpackColors(ByteBuffer buffer, int count, int pattern) {
        int[] colors = new int[count];
        switch (pattern) {
            case PATTERN_UNIFORM:
                int color = (0xFF << 24) |
                        ((buffer.get() & 0xFF) << 16) |
                        ((buffer.get() & 0xFF) << 8) |
                        (buffer.get() & 0xFF);
                Arrays.fill(colors, color);
                break;
            case PATTERN_GRADIENT:
                int startColor = (0xFF << 24) |
                        ((buffer.get() & 0xFF) << 16) |
                        ((buffer.get() & 0xFF) << 8) |
                        (buffer.get() & 0xFF);
                int endColor = (0xFF << 24) |
                        ((buffer.get() & 0xFF) << 16) |
                        ((buffer.get() & 0xFF) << 8) |
                        (buffer.get() & 0xFF);
                // The encoder never writes a gradient for fewer than two entries, but this case
                // avoids the 0/0 ratio the loop would compute.
                if (count == 1) {
                    colors[0] = startColor;
                } else {
                    int startR = (startColor >> 16) & 0xFF;
                    int startG = (startColor >> 8) & 0xFF;
                    int startB = startColor & 0xFF;
                    int endR = (endColor >> 16) & 0xFF;
                    int endG = (endColor >> 8) & 0xFF;
                    int endB = endColor & 0xFF;
                    // Unlike the check in analyzeColorPattern, this loop includes both endpoints,
                    // so colors[0] and colors[count - 1] are rebuilt from the stored start and
                    // end.
                    for (int i = 0; i < count; i++) {
                        float ratio = (float) i / (count - 1);
                        int r = (int) RegistryHelpers.multiplyAddFloat((endR - startR), ratio, startR, 0.5f);
                        int g = (int) RegistryHelpers.multiplyAddFloat((endG - startG), ratio, startG, 0.5f);
                        int b = (int) RegistryHelpers.multiplyAddFloat((endB - startB), ratio, startB, 0.5f);
                        colors[i] = (0xFF << 24) | (r << 16) | (g << 8) | b;
                    }
                }
                break;
            default:
                for (int i = 0; i < count; i++) {
                    colors[i] = (0xFF << 24) |
                            ((buffer.get() & 0xFF) << 16) |
                            ((buffer.get() & 0xFF) << 8) |
                            (buffer.get() & 0xFF);
                }
                break;
        }
        return colors;
    }

    private static float[] unpackPositions(ByteBuffer buffer, int count, int pattern) {
        float[] positions = new float[count];
        switch (pattern) {
            case PATTERN_UNIFORM:
                // The mask keeps the value within 0..127, so decoded positions stay in 0..1.
                float pos = (buffer.get() & 0x7F) / 127.0f;
                Arrays.fill(positions, pos);
                break;
            case PATTERN_LINEAR:
                int startQuant = buffer.get() & 0x7F;
                // The step is stored as a signed byte
                int stepQuant = buffer.get();
                float start = startQuant / 127.0f;
                float step = stepQuant / 127.0f;
                for (int i = 0; i < count; i++) {
                    // Rounding of the start and step can drift past the ends, so each position is
                    // clamped back into 0..1.
                    float p = start + step * i;
                    positions[i] = Math.max(0f, Math.min(1f, p));
                }
                break;
            default:
                for (int i = 0; i < count; i++) {
                    positions[i] = (buffer.get() & 0x7F) / 127.0f;
                }
                break;
        }
        return positions;
    }

    /**
     * Starts with four default edge infos and a size of 0 by 0.
     */
    public ExpandAnalysisData() {
        for (int k = 0; k < 4; k++) {
            edgeColorInfo[k] = new ExpandEdgeColorInfo();
        }
    }

    /**
     * Builds new edge infos and fills them through getters, including convergent colors, so the
     * copy does not hold the source's ExpandEdgeColorInfo objects.
     */
    public ExpandAnalysisData(ExpandAnalysisData src) {
        for (int k = 0; k < 4; k++) {
            edgeColorInfo[k] = new ExpandEdgeColorInfo();
        }
        this.mExtractedBitmapWidth = src.mExtractedBitmapWidth;
        this.mExtractedBitmapHeight = src.mExtractedBitmapHeight;
        for (int i = 0; i < 4; i++) {
            ExpandEdgeColorInfo srcInfo = src.edgeColorInfo[i];
            edgeColorInfo[i].updateColorData(
                    srcInfo.getAreaColor(),
                    srcInfo.getEdgeColors(),
                    srcInfo.getEdgeColorPositions(),
                    srcInfo.getConvergentColors(),
                    srcInfo.getConvergentColorPositions()
            );
            edgeColorInfo[i].setValid(srcInfo.isValid());
        }
    }

    /**
     * Entries past index 3 are ignored; if fewer than four are given, the remaining slots keep
     * default edge infos.
     */
    public ExpandAnalysisData(ExpandEdgeColorInfo[] edgeInfos, int width, int height) {
        for (int k = 0; k < 4; k++) {
            edgeColorInfo[k] = new ExpandEdgeColorInfo();
        }
        this.mExtractedBitmapWidth = width;
        this.mExtractedBitmapHeight = height;
        for (int i = 0; i < Math.min(edgeInfos.length, 4); i++) {
            ExpandEdgeColorInfo srcInfo = edgeInfos[i];
            edgeColorInfo[i].updateColorData(
                    srcInfo.getAreaColor(),
                    srcInfo.getEdgeColors(),
                    srcInfo.getEdgeColorPositions(),
                    srcInfo.getConvergentColors(),
                    srcInfo.getConvergentColorPositions()
            );
            edgeColorInfo[i].setValid(srcInfo.isValid());
        }
    }

    /**
     * Returns an empty string if encoding fails.
     */
    public String getString() {
        return getUltraCompressedString();
    }

    public int getExtractedBitmapHeight() {
        return this.mExtractedBitmapHeight;
    }

    /**
     * No clamping happens here; sizes above 65535 are clamped only when encoding.
     */
    public void setExtractedBitmapSize(int width, int height) {
        this.mExtractedBitmapWidth = width;
        this.mExtractedBitmapHeight = height;
    }

    public int getExtractedBitmapWidth() {
        return this.mExtractedBitmapWidth;
    }

    /**
     * Returns the internal array itself, so changes made through it act on this instance.
     */
    public ExpandEdgeColorInfo[] getAllEdgeColorInfos() {
        return edgeColorInfo;
    }

    /**
     * True only when all four edges are valid.
     */
    public boolean isValid() {
        for (ExpandEdgeColorInfo info : edgeColorInfo) {
            if (!info.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the result of analyzeColorPattern; type selects which of the color fields packColors
     * writes.
     */
    public static class ColorPattern {
        final int type;
        final int baseColor;
        final int stepColor;
        final int endColor;

        public ColorPattern(int type, int baseColor, int stepColor, int endColor) {
            this.type = type;
            this.baseColor = baseColor;
            this.stepColor = stepColor;
            this.endColor = endColor;
        }
    }

    /**
     * Holds the result of analyzePositionPattern; packPositions writes start for uniform, start
     * and step for linear, and the raw values otherwise.
     */
    public static class PositionPattern {
        final int type;
        final float start;
        final float step;
        final float end;

        public PositionPattern(int type, float start, float step, float end) {
            this.type = type;
            this.start = start;
            this.step = step;
            this.end = end;
        }
    }
}
