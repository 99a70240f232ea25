/*
 * Declares a pattern palette contract: callers register a nullable change listener, load pattern
 * names, then select a pattern by resource id or name and set its size, optionally animated.
 */
package com.samsung.android.sdk.pen.setting.patternpalette

interface SpenPatternLayoutInterface {
    interface OnPatternChangeListener {
        fun onPatternChanged(resName: String, resId: Int, size: Float)
    }

    fun setOnPatternChangedListener(listener: OnPatternChangeListener?)
    fun close()
    /**
     * A null sizeList lets a caller supply patterns without sizes.
     */
    fun setPatternList(patternRes: List<String>, sizeList: List<Float>?): Boolean
    fun setPattern(patternResId: Int, needAnimation: Boolean): Boolean
    fun setPattern(patternResName: String, needAnimation: Boolean): Boolean
    fun setPatternSize(patternSize: Float, needAnimation: Boolean): Boolean
}
