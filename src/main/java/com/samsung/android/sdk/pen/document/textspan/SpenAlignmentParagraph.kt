package com.samsung.android.sdk.pen.document.textspan

import com.samsung.android.sdk.pen.SpenError

/**
 * Text paragraph options of align.
 */
class SpenAlignmentParagraph : SpenTextParagraphBase {
    /**
     * The option.
     * <br></br><br></br>Available values of the option are ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER,<br></br>
     * ALIGN_BOTH(justify).<br></br>
     */
    var alignment = 0
        set(alignment) {
            // Accepted values are 0..ALIGN_BOTH (0 to 3), so this check depends on the four
            // constants staying contiguous from ALIGN_LEFT; anything else is reported to SpenError
            // with code 7.
            if (alignment !in 0..ALIGN_BOTH) {
                SpenError.ThrowUncheckedException(7)
            }
            field = alignment
        }

    /**
     * Default constructor.
     */
    constructor() : super(3)

    /**
     * Create new SpenAlignmentParagraph instance.
     *
     * @param start start index of this option.
     * @param end end index of this option.
     * @param align Available values of the align are ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER,
     * ALIGN_BOTH(justify).
     */
    constructor(start: Int, end: Int, align: Int) : super(3, start, end) {
        // An end before start is reported with code 3; end equal to start passes, giving an empty
        // range.
        if (end < start) {
            SpenError.ThrowUncheckedException(3)
        }
        if (align !in 0..ALIGN_BOTH) {
            SpenError.ThrowUncheckedException(7)
        }
        // This goes through the setter, so the range check from the line above runs a second time.
        alignment = align
    }

    /**
     * Keep these values 0..3 with no gaps, as both range checks use 0..ALIGN_BOTH.
     */
    companion object {
        /**
         * The value of alignment.
         *
         * @see .getAlignment
         * @see setAlignment
         */
        const val ALIGN_LEFT = 0

        /**
         * The value of alignment.
         *
         *
         * @see .getAlignment
         * @see setAlignment
         */
        const val ALIGN_RIGHT = 1

        /**
         * The value of alignment.
         *
         *
         * @see .getAlignment
         * @see setAlignment
         */
        const val ALIGN_CENTER = 2

        /**
         * The value of alignment.
         *
         *
         * @see .getAlignment
         * @see setAlignment
         */
        const val ALIGN_BOTH = 3
    }
}
