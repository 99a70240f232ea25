/*
 * Returns the word with its first character upper-cased in the default locale and the rest
 * unchanged, through the shared INSTANCE.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import java.util.Locale
import kotlin.jvm.internal.Lambda

/** Upper-cases the first character of a word using the default locale. */
internal class CapitalizeFirstLetter : Lambda<String>(1), (String) -> String {

    override fun invoke(t: String): String {
        // The input must be non-empty, because substring(0, 1) throws on "". For example, "layer"
        // becomes "Layer".
        val firstLetter = t.substring(0, 1)
        val defaultLocale = Locale.getDefault()
        val upperCase = firstLetter.uppercase(defaultLocale)
        val rest = t.substring(1)
        return upperCase + rest
    }

    companion object {
        @JvmField
        val INSTANCE = CapitalizeFirstLetter()
    }
}
