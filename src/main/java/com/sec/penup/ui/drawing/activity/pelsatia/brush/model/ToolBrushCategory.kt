/*
 * Maps one numeric tool type onto separate fields of BrushItem and BrushItemData, so the same
 * objects can keep brush, eraser and smudge favorites, selection and last-used state side by side.
 * Type 0 uses the brush fields, type 2 the eraser fields, and every other value except 1 the
 * smudge fields. Type 1 mostly reads as false, 0 or an empty string and ignores writes. The
 * last-used id of a category is kept in addedAt, lastUsedAt or updatedAt by type, and
 * getLastUsedId, setLastUsedId, updateLastUsed, setBelveNia and ensureDefaultSelection all rely on
 * that same mapping.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.graphics.Color
import android.text.TextUtils
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.common.Enums.Category
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import java.util.ArrayList

class ToolBrushCategory(
    val type: Int,
) {
    var name: String? = null
    /**
     * One favorites list per instance. setBelveNia fills it again in place rather than replacing
     * it.
     */
    val favoritesCategory: BrushItemData =
        BrushItemData().apply {
            items = ArrayList<BrushItem>()
            category = "Favorites"
        }

    /**
     * ensureDefaultSelection compares a category's name with this value; type 2 maps to the MARKER
     * folder and type 1 to an empty string.
     */
    fun getCategoryFolderName(): String {
        when (type) {
            0 -> {
                return Category.PEN.folderName
            }

            1 -> {
                return ""
            }

            2 -> {
                return Category.MARKER.folderName
            }

            else -> {
                return Category.WATERCOLOR.folderName
            }
        }
    }

    fun getLastUsedKey(): String {
        when (type) {
            0 -> {
                return "KEY_LAST_USED_BRUSH_CATEGORY"
            }

            1 -> {
                return ""
            }

            2 -> {
                return "KEY_LAST_USED_ERASER_CATEGORY"
            }

            else -> {
                return "KEY_LAST_USED_SMUDGE_CATEGORY"
            }
        }
    }

    fun setBelveNia(
        belveNia: MutableList<BrushItem>,
        lastUsedId: Long,
    ) {
        (favoritesCategory.items as ArrayList<BrushItem>?)?.let { favList ->
            favList.clear()
            // addAll copies the element references, so later changes to the caller's list don't
            // reach the favorites list.
            favList.addAll(belveNia)
            if (favList.isEmpty()) return

            // A negative id falls back to the stored one. Example for type 0: lastUsedId -1 and
            // addedAt 42 look for id 42; if no favorite has that id, the first favorite is chosen
            // and 42 is replaced by its id.
            val lastUsedBrushId = if (lastUsedId < 0) getLastUsedId(favoritesCategory) else lastUsedId
            // Find last used brush by id, or first brush
            val lastUsedBrush = favList.find { it.id == lastUsedBrushId } ?: favList[0]
            // Only items whose id equals the chosen id end up selected, so duplicate ids select
            // more than one item.
            favList.forEach { setSelected(it, it.id == lastUsedBrush.id) }
            setLastUsedId(favoritesCategory, lastUsedBrush.id)
        }
    }

    /**
     * Reads the same field that setLastUsedId and updateLastUsed write for this type.
     */
    fun getLastUsedId(category: BrushItemData): Long =
        when (type) {
            0 -> category.addedAt
            1 -> 0L
            2 -> category.lastUsedAt
            else -> category.updatedAt
        }

    fun setLastUsedId(
        category: BrushItemData,
        id: Long,
    ) {
        when (type) {
            0 -> category.addedAt = id
            1 -> {}
            2 -> category.lastUsedAt = id
            else -> category.updatedAt = id
        }
    }

    /**
     * The category favorite flag is kept in custom, selected or downloaded by type, the same
     * fields that isCategoryFavorite reads.
     */
    fun setCategoryFavorite(
        categoryItem: BrushItemData,
        favorite: Boolean,
    ) {
        when (type) {
            0 -> categoryItem.custom = favorite
            1 -> {}
            2 -> categoryItem.selected = favorite
            else -> categoryItem.downloaded = favorite
        }
    }

    fun setFavorite(
        brushItem: BrushItem,
        favorite: Boolean,
    ) {
        when (type) {
            0 -> brushItem.isFavoriteBrush = favorite
            1 -> {}
            2 -> brushItem.isFavoriteEraser = favorite
            else -> brushItem.isFavoriteSmudge = favorite
        }
    }

    fun isFavorite(brushItem: BrushItem): Boolean =
        when (type) {
            0 -> brushItem.isFavoriteBrush
            1 -> false
            2 -> brushItem.isFavoriteEraser
            else -> brushItem.isFavoriteSmudge
        }

    fun isCategoryFavorite(categoryItem: BrushItemData): Boolean =
        when (type) {
            0 -> categoryItem.custom
            1 -> false
            2 -> categoryItem.selected
            else -> categoryItem.downloaded
        }

    fun setSelected(
        brushItem: BrushItem,
        selected: Boolean,
    ) {
        when (type) {
            0 -> brushItem.isSelectedForBrush = selected
            1 -> {}
            2 -> brushItem.isSelectedForEraser = selected
            else -> brushItem.isSelectedForSmudge = selected
        }
    }

    fun isSelected(brushItem: BrushItem): Boolean =
        when (type) {
            0 -> brushItem.isSelectedForBrush
            1 -> false
            2 -> brushItem.isSelectedForEraser
            else -> brushItem.isSelectedForSmudge
        }

    /**
     * Type 0 takes its color from the saved selected color, black when unset; type 1 keeps the
     * default brush color; type 2 and every other type use the white brush configuration.
     */
    fun createDefaultSettings(): BrushConfiguration {
        when (type) {
            0 -> {
                val spenSettingBrushInfo: SpenSettingBrushInfo =
                    PelsaTiaUtils.createDefaultBrushInfo().apply {
                        color =
                            PreferenceRegistry.defaultPreferences.prefs
                                .getInt("key_color_settings_selected_color", Color.BLACK)
                    }
                return BrushConfiguration(
                    spenSettingBrushInfo,
                    PelsaTiaUtils.createDefaultBrushAttribute(),
                    null,
                    false,
                )
            }

            1 -> {
                return BrushConfiguration(
                    PelsaTiaUtils.createDefaultBrushInfo(),
                    PelsaTiaUtils.createDefaultBrushAttribute(),
                    null,
                    false,
                )
            }

            2 -> {
                return PelsaTiaUtils.createWhiteBrushInfo()
            }

            else -> {
                return PelsaTiaUtils.createWhiteBrushInfo()
            }
        }
    }

    fun getDefaultBrushId(): Long =
        when (type) {
            0 -> BrushEnums.PEN_BALLPOINT.id
            1 -> 0L
            2 -> BrushEnums.DEFAULT_ERASER.id
            else -> BrushEnums.DEFAULT_SMUDGE.id
        }

    /**
     * Only the tool's own folder category with no stored id (zero or negative) gets the default.
     * Example for type 2: a MARKER category with lastUsedAt 0 gets DEFAULT_ERASER.id. Type 1
     * passes the test for an empty name, but setLastUsedId ignores the write.
     */
    fun ensureDefaultSelection(category: BrushItemData) {
        if (TextUtils.equals(category.category, getCategoryFolderName()) &&
            getLastUsedId(category) <= 0
        ) {
            setLastUsedId(category, getDefaultBrushId())
        }
    }

    /**
     * Writes the same fields as setLastUsedId, and for type 0 it also copies the brush's color
     * onto the category.
     */
    fun updateLastUsed(
        category: BrushItemData,
        brushItem: BrushItem,
    ) {
        when (type) {
            0 -> {
                category.addedAt = brushItem.id
                category.color = brushItem.color
            }

            1 -> {}
            2 -> category.lastUsedAt = brushItem.id
            else -> category.updatedAt = brushItem.id
        }
    }
}
