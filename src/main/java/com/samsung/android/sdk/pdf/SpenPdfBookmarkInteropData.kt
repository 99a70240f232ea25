/*
 * Carries one bookmark entry and its nested children across the native boundary.
 */
package com.samsung.android.sdk.pdf

internal data class SpenPdfBookmarkInteropData(
    val title: String? = null,
    val depth: Int,
    val pageIndex: Int,
    val pageLabel: String? = null,
    val children: ArrayList<SpenPdfBookmarkInteropData>,
)
