/*
 * Value type bundling a preset number, an integer SDK code and a SeslBlurProperties fallback, with
 * four fixed constants built at class load. Equality and hash code use all three fields, so two
 * presets built from the same arguments are interchangeable as keys.
 */
package app.blur;

import ui.blur.SeslBlurProperties;

/**
 * 색상 커브 프리셋 class 입니다.
 * @property value 프리셋 값입니다.
 * @property sdk 프리셋의 SEP 버전 값입니다.
 * @property fallback 대체 커브 값입니다.
 */
public final class SepColorCurvePreset {
    public final int value;
    public final int sdk;
    public final SeslBlurProperties fallback;
    public SepColorCurvePreset(int value, int sdk, SeslBlurProperties fallback) {
        this.value = value;
        this.sdk = sdk;
        this.fallback = fallback;
    }

    /**
     * The 115 and 130 presets share SDK code 3100000, while 144 and 148 share 3700002. Their
     * fallbacks are separate instances, compared by value in equals.
     */
    public static final SepColorCurvePreset PRESET_115 = new SepColorCurvePreset(
            115,
            3100000,
            new SeslBlurProperties((int) 300, 0.75f, 25f, 15f, 235f,
                    208.1f, 246.3f));
    public static final SepColorCurvePreset PRESET_130 = new SepColorCurvePreset(
            130,
            3100000,
            new SeslBlurProperties((int) 300, 0.7f, -15f, 0f, 255f,
                    14.3f, 90.8f));
    public static final SepColorCurvePreset PRESET_144 = new SepColorCurvePreset(
            144,
            3700002,
            new SeslBlurProperties((int) 270, 0.35f, 25f, 15f, 235f,
                    204.9f, 250.8f));
    public static final SepColorCurvePreset PRESET_148 = new SepColorCurvePreset(
            148,
            3700002,
            new SeslBlurProperties((int) 270, 0.35f, -15f, 0f, 235f,
                    35.8f, 91.9f));

    /**
     * A preset equals another only when number, SDK code and fallback all match; the fallback
     * comparison relies on SeslBlurProperties.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SepColorCurvePreset)) return false;
        return this.value == ((SepColorCurvePreset) other).value
                && this.sdk == ((SepColorCurvePreset) other).sdk
                && this.fallback.equals(((SepColorCurvePreset) other).fallback);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself. For PRESET_115 the running hash is 115, then
        // 31 * 115 + 3100000 = 3103565, which is multiplied by 31 before the fallback hash is
        // added.
        int result = Integer.hashCode(value);
        result = 31 * result + sdk;
        result = 31 * result + fallback.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SepColorCurvePreset(" + "value=" + value + ", sdk=" + sdk + ", fallback=" + fallback + ')';
    }
}
