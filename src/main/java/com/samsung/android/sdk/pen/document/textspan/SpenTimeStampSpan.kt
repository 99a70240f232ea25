package com.samsung.android.sdk.pen.document.textspan

import com.samsung.android.sdk.pen.SpenError

/**
 * SpenTimeStampSpan is a SpenTextSpanBase object representing TimeStamp Text in SpenTextBox.
 */
class SpenTimeStampSpan : SpenTextSpanBase {
    /**
     * Gets the time stamp in SpenTextBox.
     *
     * @return Time stamp in SpenTextBox.
     * @see .setTimeStamp
     */
    /**
     * Sets the time stamp.
     *
     * @param timeStamp Time stamp value for timestamp text
     * @see .getTimeStamp
     */
    var timeStamp: Long = 0
        set(timeStamp) {
            // Negative values are rejected through SpenError code 3, the same check the
            // constructor makes. The field keeps its old value when ThrowUncheckedException
            // throws.
            if (timeStamp < 0) {
                SpenError.ThrowUncheckedException(3)
            }
            // This is reached only for timeStamp values of 0 or more, so the backing field is
            // never negative.
            field = timeStamp
        }

    /**
     * Constructor for a new SpenTimeStampSpan.
     */
    internal constructor() : super(19, 0, 0, 2) {}

    /**
     * Constructor for a new SpenTimeStampSpan.
     *
     * @param startPosition
     * Start position of time stamp block span.
     * @param endPosition
     * End position of time stamp block span.
     * @param timeStamp
     * time stamp value (Default : 0).
     */
    internal constructor(startPosition: Int, endPosition: Int, timeStamp: Long) : super(
        19,
        startPosition,
        endPosition,
        2
    ) {
        // This repeats the check in the setter, so the error comes before anything is assigned.
        // The expansion type is fixed at 2 by both constructors and cannot be chosen by the
        // caller.
        if (timeStamp < 0) {
            SpenError.ThrowUncheckedException(3)
        }
        // Assigning through the property runs the setter's check a second time. Zero is allowed
        // and is also the default.
        this.timeStamp = timeStamp
    }
}
