package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenSpacingBeforeParagraph is a SpenTextParagraphBase object representing spacing before paragraph in SpenTextBox.
 */
class SpenSpacingBeforeParagraph : SpenTextParagraphBase {
    /**
     * Gets the spacing before paragraph object.
     *
     * @see .setSpacing
     */
    /**
     * Sets the spacing before paragraph object.
     *
     * @param spacing
     * Spacing before paragraph.
     * @see .getSpacing
     */
    var spacing: Float = 0.toFloat()

    /**
     * Constructor for a new SpenSpacingBeforeParagraph.
     *
     */
    constructor() : super(8) {}
    /**
     * Constructor for a new SpenSpacingBeforeParagraph.
     *
     * @param startPosition
     * Start position of the paragraph to set spacing before.
     * @param endPosition
     * End position of the paragraph to set spacing before.
     * @param spacing
     * Spacing before paragraph. (Default: 0.0f)
     */
    constructor(startPosition: Int, endPosition: Int, spacing: Float) : super(
        8,
        startPosition,
        endPosition
    ) {
        // This is stored as given with no range check, just as in the after-paragraph class. The
        // two classes differ only by their base type code, 8 here and 9 there.
        this.spacing = spacing
    }
}
