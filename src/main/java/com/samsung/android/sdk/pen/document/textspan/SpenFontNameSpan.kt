package com.samsung.android.sdk.pen.document.textspan

/**
 * The option for typeface of the text.
 */
class SpenFontNameSpan : SpenTextSpanBase {
    /**
     * The option.
     * <br></br><br></br>The font name of the text.<br></br>
     */
    var name = ""

    /**
     * Default constructor.
     */
    constructor() : super(4)

    /**
     * Create new SpenFontNameSpan instance.
     *
     * @param start start index of this option.
     * @param end end index of this option.
     * @param paragraph paragraph index of this option.
     * @param name The option.<br></br><br></br>The font name of the text.<br></br>
     */
    constructor(start: Int, end: Int, paragraph: Int, name: String?) : super(4, start, end, paragraph) {
        // A null name fails here with NullPointerException despite the nullable parameter; an
        // empty string is kept as given.
        this.name = name!!
    }
}
