package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenSpacingAfterParagraph is a SpenTextParagraphBase object representing spacing after paragraph in SpenTextBox.
 */
class SpenSpacingAfterParagraph : SpenTextParagraphBase {
    /**
     * Gets the spacing after paragraph object.
     *
     * @see .setSpacing
     */
    /**
     * Sets the spacing after paragraph object.
     *
     * @param spacing Spacing after paragraph.
     * @see .getSpacing
     */
    var spacing: Float = 0.toFloat()

    /**
     * Constructor for a new SpenSpacingAfterParagraph.
     *
     */
    constructor() : super(9) {}

    /**
     * Constructor for a new SpenSpacingAfterParagraph.
     *
     * @param startPosition
     * Start position of the paragraph to set spacing after.
     * @param endPosition
     * End position of the paragraph to set spacing after.
     * @param spacing
     * Spacing after paragraph (Default: 0.0f)
     */
    constructor(startPosition: Int, endPosition: Int, spacing: Float) : super(
        9,
        startPosition,
        endPosition
    ) {
        // The spacing is stored as given, with no check for sign or NaN. A negative spacing
        // reaches the base unchanged.
        this.spacing = spacing
    }
}
