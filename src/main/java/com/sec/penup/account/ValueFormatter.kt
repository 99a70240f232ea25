package com.sec.penup.account

/** Builds short labelled log texts. */
object ValueFormatter {
    /** "prefixA" + a + "prefixB" + b, e.g. join(3, 1, "layerId = ", ", step = ") gives "layerId = 3, step = 1". */
    @JvmStatic
    fun join(a: Any?, b: Any?, prefixA: String, prefixB: String): String = prefixA + a + prefixB + b
}
