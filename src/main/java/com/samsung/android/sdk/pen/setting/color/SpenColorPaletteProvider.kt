/*
 * Exposes palette id queries through an implementation object that treats id 25 as unavailable.
 * After close, every query falls back to false, an empty list or zero.
 */
package com.samsung.android.sdk.pen.setting.color

class SpenColorPaletteProvider {
    private val unavailableIds: List<Int> = listOf(
        25
    )

    private var paletteProviderImpl: SpenColorPaletteProviderImpl? = SpenColorPaletteProviderImpl(
        unavailableIds
    )

    fun close() {
        paletteProviderImpl?.close()
        // Dropping the reference is what sends later calls to the null fallbacks.
        paletteProviderImpl = null
    }

    fun isValidId(id: Int): Boolean = paletteProviderImpl?.isValidId(id) ?: false

    val supportedIds: List<Int>
        get() = paletteProviderImpl?.supportedIds ?: listOf()

    fun getValidIds(ids: List<Int>): List<Int> = paletteProviderImpl?.getValidIds(ids) ?: listOf()

    val supportedCount: Int
        get() = paletteProviderImpl?.supportedCount ?: 0
}
