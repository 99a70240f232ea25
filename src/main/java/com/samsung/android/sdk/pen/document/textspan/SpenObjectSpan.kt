package com.samsung.android.sdk.pen.document.textspan

import com.samsung.android.sdk.pen.document.SpenObjectBase

/**
 * No constructor sets layoutOption or layoutConstraint, so a new span starts with
 * LAYOUT_OPTION_BLOCK and LAYOUT_CONSTRAINT_NORMAL (both 0).
 */
class SpenObjectSpan {
    /**
     * The object instance.
     */
    var obj: SpenObjectBase? = null
        /**
         * obj changes only through set(), which always updates textIndex at the same time.
         */
        private set

    /**
     * The index in text that this object is located.
     */
    var textIndex = 0

    /**
     * The option.
     * <br></br>Available values of the option are LAYOUT_OPTION_BLOCK, LAYOUT_OPTION_INLINE, LAYOUT_OPTION_BLOCK_WITH_MARGIN_SMALL,<br></br>
     * LAYOUT_OPTION_BLOCK_WITH_MARGIN_MEDIUM.<br></br>
     */
    var layoutOption = 0

    /**
     * The option.
     * <br></br>Available values of the option are LAYOUT_CONSTRAINT_NORMAL, LAYOUT_CONSTRAINT_OVER_PAGES_OVERLAP_PADDING,<br></br>
     * LAYOUT_CONSTRAINT_OVER_PAGES.<br></br>
     */
    var layoutConstraint = 0

    /**
     * Create new SpenObjectSpan instance.
     */
    constructor()

    /**
     * Create new SpenObjectSpan instance.
     *
     * @param obj The pointer to the instance of object to be spanned.
     * @param index The index in text that the object is located.
     */
    constructor(obj: SpenObjectBase?, index: Int) {
        set(obj, index)
    }

    /**
     * Create new SpenObjectSpan instance using SpenObjectSpan.
     *
     * @param copy Copy origin for this instance.
     */
    constructor(copy: SpenObjectSpan?) {
        set(copy!!.obj, copy.textIndex)
    }

    /**
     * Neither argument is checked, so a null obj or a negative index is accepted. The copy
     * constructor passes only obj and textIndex, so the copy's layout fields stay 0.
     */
    fun set(obj: SpenObjectBase?, index: Int) {
        // The reference is stored, so this span and the caller share one object.
        this.obj = obj
        textIndex = index
    }

    /**
     * This is a non-null view of obj; reading it while obj is null throws NullPointerException.
     */
    @get:Deprecated("Use obj")
    val `object`: SpenObjectBase
        get() = obj!!

    /**
     * Option values (0..3) and constraint values (0..2) overlap, and neither property range-checks
     * what it is given.
     */
    companion object {
        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutOption
         * @see getLayoutOption
         */
        const val LAYOUT_OPTION_BLOCK = 0

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutOption
         * @see getLayoutOption
         */
        const val LAYOUT_OPTION_INLINE = 1

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutOption
         * @see getLayoutOption
         */
        const val LAYOUT_OPTION_BLOCK_WITH_MARGIN_SMALL = 2

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutOption
         * @see getLayoutOption
         */
        const val LAYOUT_OPTION_BLOCK_WITH_MARGIN_MEDIUM = 3

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutConstraint
         * @see getLayoutConstraint
         */
        const val LAYOUT_CONSTRAINT_NORMAL = 0

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutConstraint
         * @see getLayoutConstraint
         */
        const val LAYOUT_CONSTRAINT_OVER_PAGES_OVERLAP_PADDING = 1

        /**
         * The value of optionLayout.
         *
         *
         * @see setLayoutConstraint
         * @see getLayoutConstraint
         */
        const val LAYOUT_CONSTRAINT_OVER_PAGES = 2
    }
}
