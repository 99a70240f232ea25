package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenParsingStateParagraph is a SpenTextParagraphBase object representing parsing state of paragraph in SpenTextBox.
 */
class SpenParsingStateParagraph : SpenTextParagraphBase {
    /**
     * Gets the parsing state of paragraph object.
     *
     * @see .setParsed
     */
    /**
     * Sets the parsing state of paragraph object.
     *
     * @param isParsed State of paragraph object.
     * @see .isParsed
     */
    var isParsed: Boolean = false

    /**
     * Sets the parsing state of paragraph object.
     *
     * @param isParsed State of paragraph object.
     * @see .isParsed
     */
    @Deprecated("")
    fun setParsingState(isParsed: Boolean) {
        // This writes the same backing field as the isParsed property; the two paths cannot
        // diverge.
        this.isParsed = isParsed
    }

    /**
     * Constructor for a new SpenParsingStateParagraph.
     *
     */
    constructor() : super(6) {}

    /**
     * Constructor for a new SpenParsingStateParagraph.
     *
     * @param startPosition
     * Start position of the paragraph to set parsing state.
     * @param endPosition
     * End position of the paragraph to set parsing state.
     * @param isParsed
     * A flag to set parse state (Default : false)
     */
    constructor(startPosition: Int, endPosition: Int, isParsed: Boolean) : super(
        6,
        startPosition,
        endPosition
    ) {
        // Type code 6 goes to the base. Unlike the span classes, paragraph constructors take no
        // expansion type, only a start and end position.
        this.isParsed = isParsed
    }
}
