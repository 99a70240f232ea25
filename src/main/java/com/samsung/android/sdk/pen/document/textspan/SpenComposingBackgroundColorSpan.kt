package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenComposingBackgroundColorSpan is a SpenTextSpanBase object representing background color of composing text in SpenTextBox.
 */
class SpenComposingBackgroundColorSpan : SpenTextSpanBase {
    /**
     * Gets the color of  background color of composing text in composing color span object.
     *
     * @see .setColor
     */
    /**
     * sets the color to the background color of composing color span object.
     *
     * @param color
     * color value
     * @see .getColor
     */
    var color = -0x1000000 // 0xFF000000

    /**
     * Constructor for a new SpenComposingBackgroundColorSpan.
     */
    internal constructor() : super(15) {}

    /**
     * Constructor for a new SpenComposingBackgroundColorSpan.
     *
     * @param startPosition
     * Start position of background color of composing text blocking span.
     * @param endPosition
     * End position of background color of composing text blocking span.
     * @param expansionType
     * Expansion type of the span.
     * @param color
     * Color value of background color of composing text in composing blocking span.
     */
    internal constructor(startPosition: Int, endPosition: Int, expansionType: Int, color: Int) : super(
        15,
        startPosition,
        endPosition,
        expansionType
    ) {
        // The super call has already set the range with type code 15, so only the color remains.
        // The no-argument constructor keeps the default of 0xFF000000, which is opaque black as
        // ARGB.
        this.color = color
    }
}
