/*
 * Keeps the latest categories in a process-wide singleton. updateCategories sorts incoming entries
 * by id: three fixed ids go to their own pinned slots, the rest replace items, and then the
 * default locale is recorded. buildCategoryList returns items followed by whichever pinned slots
 * are set.
 */
package app.category

import com.sec.penup.model.CategoryItem

import java.util.Locale

/**
 * Cache for categories, with pinned items kept apart from the rest.
 */
object CategoryCache {
    @Volatile
    var currentLocale: String? = null
        private set

    var items: List<CategoryItem> = emptyList()

    // Pinned items
    @Volatile private var pinnedItemOne: CategoryItem? = null
    @Volatile private var pinnedItemTwo: CategoryItem? = null
    @Volatile private var pinnedItemThree: CategoryItem? = null

    /** The pinned coloring (..0315), live-drawing (..0415) and remix (..0515) categories. */
    var coloringCategoryItem: CategoryItem?
        get() = pinnedItemOne
        set(value) { pinnedItemOne = value }
    var belteVanCategoryItem: CategoryItem?
        get() = pinnedItemTwo
        set(value) { pinnedItemTwo = value }
    var remixCategoryItem: CategoryItem?
        get() = pinnedItemThree
        set(value) { pinnedItemThree = value }

    /**
     * Appends to a fresh copy of items, so 4 items and two set slots give 6 entries, with the
     * pinned ones last in slot order.
     */
    fun buildCategoryList(): List<CategoryItem> =
        items.toMutableList().apply {
            pinnedItemOne?.let { add(it) }
            pinnedItemTwo?.let { add(it) }
            pinnedItemThree?.let { add(it) }
        }

    fun updateCategories(newCategories: List<CategoryItem?>?) {
        val categoryItems = mutableListOf<CategoryItem>()

        // Null entries and entries with a null id are skipped. A pinned slot whose id is absent
        // from this update keeps its earlier value.
        newCategories?.forEach { entry ->
            val category = entry ?: return@forEach
            when (category.id ?: return@forEach) {
                "99999999999990515" -> pinnedItemThree = category
                "99999999999990415" -> pinnedItemTwo = category
                "99999999999990315" -> pinnedItemOne = category
                else -> categoryItems.add(category)
            }
        }

        items = categoryItems
        currentLocale = Locale.getDefault().toString()
    }
}
