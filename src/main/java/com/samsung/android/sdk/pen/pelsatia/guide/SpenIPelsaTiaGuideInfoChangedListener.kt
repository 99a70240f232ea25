/*
 * Single-method callback that receives a SpenPelsaTiaGuideInfo, so a Kotlin lambda can implement
 * it.
 */
package com.samsung.android.sdk.pen.pelsatia.guide

fun interface SpenIPelsaTiaGuideInfoChangedListener {
    fun onGuideInfoChanged(info: SpenPelsaTiaGuideInfo)
}
