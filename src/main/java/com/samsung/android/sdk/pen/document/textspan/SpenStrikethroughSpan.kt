package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenStrikethroughSpan is a SpenTextSpanBase object representing strikethrough style property of text in SpenTextBox.
 */
class SpenStrikethroughSpan : SpenTextSpanBase {
    /**
     * Gets the strikethrough style of strikethrough span object.
     *
     * @see .setStrikethroughStyleEnabled
     */
    /**
     * Enables the strikethrough style to used or not to be used.
     * True : Strikethrough style will be used.
     * False : Strikethrough style will not be used.
     *
     * @param isStrikethroughStyleEnabled Setting for strikethrough style.
     * @see .isStrikethroughStyleEnabled
     */
    var isStrikethroughStyleEnabled = true

    /**
     * Constructor for a new SpenStrikethroughSpan.
     */
    internal constructor() : super(20) {}

    /**
     * Constructor for a new SpenStrikethroughSpan.
     *
     * @param startPosition
     * Start position of strikethrough style blocking span.
     * @param endPosition
     * End position of strikethrough style blocking span.
     * @param expansionType
     * Expansion type of strikethrough style span object.
     * @param isStrikethrough
     * Strikethrough style blocking value
     * (true:enable strikethrough style, false:disable strikethrough style)
     */
    internal constructor(startPosition: Int, endPosition: Int, expansionType: Int, isStrikethrough: Boolean) : super(
        20,
        startPosition,
        endPosition,
        expansionType
    ) {
        // The default is true, so a span created with no arguments turns strikethrough on. Passing
        // false keeps a span over the range that explicitly disables it.
        isStrikethroughStyleEnabled = isStrikethrough
    }
}
