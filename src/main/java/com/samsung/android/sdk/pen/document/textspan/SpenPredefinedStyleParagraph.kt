package com.samsung.android.sdk.pen.document.textspan

/**
 * SpenPredefinedStyleParagraph is a SpenTextParagraphBase object representing predefined style of paragraph in SpenTextBox.
 */
class SpenPredefinedStyleParagraph : SpenTextParagraphBase {
    /**
     * Gets the predefined style type of paragraph reference object.
     * <br></br>
     * TYPE_HEADING_1<br></br>
     * TYPE_HEADING_2<br></br>
     * TYPE_HEADING_3<br></br>
     * TYPE_BODY_1
     *
     * @see .setStyleType
     */
    /**
     * Sets the predefined style type of paragraph reference object.
     * <br></br>
     * TYPE_HEADING_1<br></br>
     * TYPE_HEADING_2<br></br>
     * TYPE_HEADING_3<br></br>
     * TYPE_BODY_1
     *
     * @param styleType
     * Predefined block style type of paragraph.
     * @see .getStyleType
     */
    var styleType: Int = 0
    /**
     * Gets the following predefined style type of paragraph reference object.
     * <br></br>
     * TYPE_HEADING_1<br></br>
     * TYPE_HEADING_2<br></br>
     * TYPE_HEADING_3<br></br>
     * TYPE_BODY_1
     *
     * @see .setFollowingStyleType
     */
    /**
     * Sets the following predefined style type of paragraph reference object.
     * <br></br>
     * TYPE_HEADING_1<br></br>
     * TYPE_HEADING_2<br></br>
     * TYPE_HEADING_3<br></br>
     * TYPE_BODY_1
     *
     * @param followingStyleType
     * Following predefined block style type of paragraph.
     * @see .getFollowingStyleType
     */
    var followingStyleType = SpenPredefinedStyle.TYPE_BODY_1

    /**
     * Constructor for a new SpenPredefinedStyleParagraph.
     *
     */
    constructor() : super(10) {}
    /**
     * Constructor for a new SpenPredefinedStyleParagraph.
     *
     * @param startPosition
     * Start position of the paragraph to set predefined style.
     * @param endPosition
     * End position of the paragraph to set predefined style.
     * @param styleType
     * Predefined style type of the paragraph. (Default: [SpenPredefinedStyle.TYPE_HEADING_1])
     * @param followingType
     * Following predefined style type of the paragraph. (Default: [SpenPredefinedStyle.TYPE_BODY_1])
     */
    constructor(startPosition: Int, endPosition: Int, styleType: Int, followingType: Int) : super(
        10,
        startPosition,
        endPosition
    ) {
        // This is not checked against the SpenPredefinedStyle codes. The no-argument constructor
        // leaves styleType at 0, which equals TYPE_HEADING_1.
        this.styleType = styleType
        // followingStyleType defaults to TYPE_BODY_1, value 3, while styleType defaults to 0. That
        // means a paragraph created with no arguments is a heading followed by body text.
        this.followingStyleType = followingType
    }
}
