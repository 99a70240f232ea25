package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenComposingTagSpan is a SpenTextSpanBase object representing  composing property of text in SpenTextBox.
 */


class SpenComposingTagSpan : SpenTextSpanBase {
    /**
     * Gets whether the background property of the composing tag is enabled.
     *
     * @see .setComposingTagBgPropertyEnabled
     */
    /**
     * Sets whether the background property of the composing tag is enabled.
     *
     * @param isComposingTagBgPropertyEnabled
     * Whether the background property is enabled.
     * @see .isComposingTagBgPropertyEnabled
     */
    var isComposingTagBgPropertyEnabled = true

    /**
     * Constructor for a new SpenComposingTagSpan.
     */
    internal constructor() : super(18) {}

    /**
     * Constructor for a new SpenComposingTagSpan.
     *
     * @param startPosition
     * Start position of tag text.
     * @param endPosition
     * End position of tag text .
     * @param expansionType
     * Expansion type of the span.
     * @param isComposingTag
     * Whether the background property of the composing tag is enabled.
     */
    internal constructor(startPosition: Int, endPosition: Int, expansionType: Int, isComposingTag: Boolean) : super(
        18,
        startPosition,
        endPosition,
        expansionType
    ) {
        // The parameter name differs from the property, but the flag is the same. The no-argument
        // constructor leaves it true, so the background property starts enabled unless a caller
        // passes false.
        isComposingTagBgPropertyEnabled = isComposingTag
    }
}
