package app.provider

import androidx.compose.ui.text.m0_2

class SeslTypography(
    val defaultStyle: m0_2
) {
    /**
     * Runs on every construction, applying textStyle1 through textStyle26 to defaultStyle in this
     * order.
     */
    init {
        defaultStyle.d(HistoryClearClickListener.textStyle1)
        defaultStyle.d(HistoryClearClickListener.textStyle2)
        defaultStyle.d(HistoryClearClickListener.textStyle3)
        defaultStyle.d(HistoryClearClickListener.textStyle4)
        defaultStyle.d(HistoryClearClickListener.textStyle5)
        defaultStyle.d(HistoryClearClickListener.textStyle6)
        defaultStyle.d(HistoryClearClickListener.textStyle7)
        defaultStyle.d(HistoryClearClickListener.textStyle8)
        defaultStyle.d(HistoryClearClickListener.textStyle9)
        defaultStyle.d(HistoryClearClickListener.textStyle10)
        defaultStyle.d(HistoryClearClickListener.textStyle11)
        defaultStyle.d(HistoryClearClickListener.textStyle12)
        defaultStyle.d(HistoryClearClickListener.textStyle13)
        defaultStyle.d(HistoryClearClickListener.textStyle14)
        defaultStyle.d(HistoryClearClickListener.textStyle15)
        defaultStyle.d(HistoryClearClickListener.textStyle16)
        defaultStyle.d(HistoryClearClickListener.textStyle17)
        defaultStyle.d(HistoryClearClickListener.textStyle18)
        defaultStyle.d(HistoryClearClickListener.textStyle19)
        defaultStyle.d(HistoryClearClickListener.textStyle20)
        defaultStyle.d(HistoryClearClickListener.textStyle21)
        defaultStyle.d(HistoryClearClickListener.textStyle22)
        defaultStyle.d(HistoryClearClickListener.textStyle23)
        defaultStyle.d(HistoryClearClickListener.textStyle24)
        defaultStyle.d(HistoryClearClickListener.textStyle25)
        defaultStyle.d(HistoryClearClickListener.textStyle26)
    }

    companion object {
        /**
         * Both lazies are shared by all instances and use the default synchronized mode, so each
         * factory runs at most once, on first access.
         */
        val regularFontFamily: Lazy<Any?> = lazy(SeslDefaultFactory(1))

        val boldFontFamily: Lazy<Any?> = lazy(SeslDefaultFactory(2))
    }

    /**
     * Equality rests on defaultStyle alone, matching hashCode below, so two instances with equal
     * styles are interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslTypography) return false

        if (defaultStyle != other.defaultStyle) return false

        return true
    }

    override fun hashCode(): Int {
        return defaultStyle.hashCode()
    }

    /**
     * The field is printed under the label "default", not its property name.
     */
    override fun toString(): String {
        return "SeslTypography(default=$defaultStyle)"
    }
}
