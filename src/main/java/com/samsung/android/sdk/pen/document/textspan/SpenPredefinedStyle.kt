package com.samsung.android.sdk.pen.document.textspan

/**
 * This class holds only constants. The style types run 0..3 in order, from TYPE_HEADING_1 to
 * TYPE_BODY_1.
 */
class SpenPredefinedStyle {
    companion object {
        /**
         * The value of style type.
         *
         *
         * @see .getTypeStyle
         * @see .setTypeStyle
         */
        const val TYPE_HEADING_1 = 0

        /**
         * The value of style type.
         *
         *
         * @see .getTypeStyle
         * @see .setTypeStyle
         */
        const val TYPE_HEADING_2 = 1

        /**
         * The value of style type.
         *
         *
         * @see .getTypeStyle
         * @see .setTypeStyle
         */
        const val TYPE_HEADING_3 = 2

        /**
         * The value of style type.
         *
         *
         * @see .getTypeStyle
         * @see .setTypeStyle
         */
        const val TYPE_BODY_1 = 3
    }
}
