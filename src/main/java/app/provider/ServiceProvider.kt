/*
 * Implements ThemeValues by holding one field per token group, each built lazily, and choosing at
 * construction which factories build them. Variant 2 gets every value from a TextStyleMerger over
 * the given services and fallback theme; variants 0 and 1 use TypographyDefaults and
 * LocalProviderFactory with different arguments. Nothing is built until a getter reads its field,
 * after which the Lazy keeps the result. Each getter then casts that cached value to its declared
 * type, and in variant 2 several getters read a field with a different name.
 */
package app.provider

import app.theme.state.AppServices
import app.theme.ActionBarColors
import app.theme.AlertDialogTokens
import app.theme.BottomBarTokens
import app.theme.ButtonColors
import app.theme.CheckToOnDrawables
import app.theme.ChipTokens
import app.theme.CommonTokens
import app.theme.ComponentTokens
import app.theme.DefaultTokens
import app.theme.DialogBackground
import app.theme.DividerTokens
import app.theme.FloatingAppBarTokens
import app.theme.FloatingContainerTokens
import app.theme.GoToTopTokens
import app.theme.ListTokens
import app.theme.PopupMenuColors
import app.theme.ProgressIndicatorTokens
import app.theme.RadioToOnDrawables
import app.theme.SearchTokens
import app.theme.SliderTokens
import app.theme.SpinnerTokens
import app.theme.SwitchTokens
import app.theme.TabTokens
import textstyle.merge.TextStyleMerger
import textstyle.merge.ThemeValues

// Variant 2 builds every value from the given services and fallback theme;
// variants 0 and 1 use the built-in factories.
class ServiceProvider private constructor(
    @JvmField val variant: Int,
    appServices: AppServices?,
    fallbackTheme: ThemeValues?
) : ThemeValues {

    /**
     * Builds variant 2. The non-null fallbackTheme is what sends every field below to its
     * TextStyleMerger branch, while appServices may still be null and is handed on as it is.
     */
    constructor(appServices: AppServices?, fallbackTheme: ThemeValues) : this(2, appServices, fallbackTheme)

    /**
     * Any argument other than 1 becomes variant 0, so variant 2 is reachable only through the
     * two-argument constructor. Services and theme are null here, which selects the built-in
     * factories below.
     */
    constructor(variant: Int) : this(if (variant == 1) 1 else 0, null, null)

    /**
     * A field's branch depends on fallbackTheme, not on variant, but the constructors keep the two
     * in step. For variant 2 the third TextStyleMerger argument counts up from 0 in declaration
     * order, with fallbackHolder taking 0x4 and exportStore 0x15.
     */
    @JvmField
    val sessionStore: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0)) else when (variant) {
        // Variant 1 uses TypographyDefaults 0x19 to 0x1D for the first five lazy fields and
        // LocalProviderFactory 0 to 15 for the rest. Variant 0 uses TypographyDefaults 0x4 to 0x18
        // throughout.
        1 -> lazy(TypographyDefaults(0x19))
        else -> lazy(TypographyDefaults(0x4))
    }

    @JvmField
    val imageDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x1)) else when (variant) {
        1 -> lazy(TypographyDefaults(0x1A))
        else -> lazy(TypographyDefaults(0x5))
    }

    @JvmField
    val brushStore: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x2)) else when (variant) {
        1 -> lazy(TypographyDefaults(0x1B))
        else -> lazy(TypographyDefaults(0x6))
    }

    @JvmField
    val layoutDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x3)) else when (variant) {
        1 -> lazy(TypographyDefaults(0x1C))
        else -> lazy(TypographyDefaults(0x7))
    }

    // A lazy value for variant 2, the default scheme itself otherwise.
    @JvmField
    val fallbackHolder: Any = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x4)) else DefaultTokens.defaultScheme

    @JvmField
    val penDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x5)) else when (variant) {
        1 -> lazy(TypographyDefaults(0x1D))
        else -> lazy(TypographyDefaults(0x8))
    }

    @JvmField
    val paletteDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x6)) else when (variant) {
        1 -> lazy(LocalProviderFactory(0))
        else -> lazy(TypographyDefaults(0x9))
    }

    @JvmField
    val layerDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x7)) else when (variant) {
        1 -> lazy(LocalProviderFactory(1))
        else -> lazy(TypographyDefaults(0xA))
    }

    @JvmField
    val colorDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x8)) else when (variant) {
        1 -> lazy(LocalProviderFactory(2))
        else -> lazy(TypographyDefaults(0xB))
    }

    @JvmField
    val historyDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x9)) else when (variant) {
        1 -> lazy(LocalProviderFactory(3))
        else -> lazy(TypographyDefaults(0xC))
    }

    @JvmField
    val styleDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xA)) else when (variant) {
        1 -> lazy(LocalProviderFactory(4))
        else -> lazy(TypographyDefaults(0xD))
    }

    /**
     * itemDao and sectionDao are declared in that order but take LocalProviderFactory 6 and 5 and
     * TypographyDefaults 0xF and 0xE. Their TextStyleMerger arguments, 0xB and 0xC, follow
     * declaration order.
     */
    @JvmField
    val itemDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xB)) else when (variant) {
        1 -> lazy(LocalProviderFactory(6))
        else -> lazy(TypographyDefaults(0xF))
    }

    @JvmField
    val sectionDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xC)) else when (variant) {
        1 -> lazy(LocalProviderFactory(5))
        else -> lazy(TypographyDefaults(0xE))
    }

    @JvmField
    val categoryDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xD)) else when (variant) {
        1 -> lazy(LocalProviderFactory(7))
        else -> lazy(TypographyDefaults(0x10))
    }

    @JvmField
    val bookmarkDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xE)) else when (variant) {
        1 -> lazy(LocalProviderFactory(8))
        else -> lazy(TypographyDefaults(0x11))
    }

    @JvmField
    val settingsDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0xF)) else when (variant) {
        1 -> lazy(LocalProviderFactory(9))
        else -> lazy(TypographyDefaults(0x12))
    }

    @JvmField
    val templateDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x10)) else when (variant) {
        1 -> lazy(LocalProviderFactory(10))
        else -> lazy(TypographyDefaults(0x13))
    }

    @JvmField
    val tagDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x11)) else when (variant) {
        1 -> lazy(LocalProviderFactory(11))
        else -> lazy(TypographyDefaults(0x14))
    }

    @JvmField
    val fileStore: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x12)) else when (variant) {
        1 -> lazy(LocalProviderFactory(12))
        else -> lazy(TypographyDefaults(0x15))
    }

    @JvmField
    val syncQueue: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x13)) else when (variant) {
        1 -> lazy(LocalProviderFactory(13))
        else -> lazy(TypographyDefaults(0x16))
    }

    @JvmField
    val cursorDao: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x14)) else when (variant) {
        1 -> lazy(LocalProviderFactory(14))
        else -> lazy(TypographyDefaults(0x17))
    }

    @JvmField
    val exportStore: Lazy<*> = if (fallbackTheme != null) lazy(TextStyleMerger(appServices, fallbackTheme, 0x15)) else when (variant) {
        1 -> lazy(LocalProviderFactory(15))
        else -> lazy(TypographyDefaults(0x18))
    }

    /**
     * Variants 0 and 1 read the same field in every getter and differ only in what that field was
     * built from; any other variant value takes the else branch. In each variant every field backs
     * exactly one getter, but in variant 2 twelve getters read a differently named field.
     */
    override fun getSessionStore(): FloatingAppBarTokens = when (variant) {
        0,1 -> sessionStore.value as FloatingAppBarTokens
        else -> sessionStore.value as FloatingAppBarTokens
    }

    /**
     * For example, getImageDao yields the TypographyDefaults(0x5) product in variant 0 and
     * TypographyDefaults(0x1A) in variant 1. In variant 2 it yields layoutDao's TextStyleMerger(…,
     * 0x3) result. A product of another type throws ClassCastException on the first read and on
     * every later one, because the Lazy keeps that same value.
     */
    override fun getImageDao(): ButtonColors = when (variant) {
        0,1 -> imageDao.value as ButtonColors
        else -> layoutDao.value as ButtonColors
    }

    override fun getBrushStore(): SpinnerTokens = when (variant) {
        0,1 -> brushStore.value as SpinnerTokens
        else -> brushStore.value as SpinnerTokens
    }

    /**
     * The cast to Lazy holds in variant 2 because the non-null fallbackTheme made fallbackHolder
     * lazy(TextStyleMerger(…, 0x4)). In variants 0 and 1 fallbackHolder is the plain default
     * scheme and is returned by getExportStore instead.
     */
    override fun getLayoutDao(): SwitchTokens = when (variant) {
        0,1 -> layoutDao.value as SwitchTokens
        else -> (fallbackHolder as Lazy<*>).value as SwitchTokens
    }

    override fun getPenDao(): BottomBarTokens = when (variant) {
        0,1 -> penDao.value as BottomBarTokens
        else -> penDao.value as BottomBarTokens
    }

    /**
     * In variant 2 five fields are shifted: layerDao feeds getPaletteDao, colorDao feeds
     * getLayerDao, historyDao feeds getColorDao, styleDao feeds getHistoryDao and paletteDao feeds
     * getStyleDao.
     */
    override fun getPaletteDao(): RadioToOnDrawables = when (variant) {
        0,1 -> paletteDao.value as RadioToOnDrawables
        else -> layerDao.value as RadioToOnDrawables
    }

    override fun getLayerDao(): DividerTokens = when (variant) {
        0,1 -> layerDao.value as DividerTokens
        else -> colorDao.value as DividerTokens
    }

    override fun getColorDao(): FloatingContainerTokens = when (variant) {
        0,1 -> colorDao.value as FloatingContainerTokens
        else -> historyDao.value as FloatingContainerTokens
    }

    override fun getHistoryDao(): SearchTokens = when (variant) {
        0,1 -> historyDao.value as SearchTokens
        else -> styleDao.value as SearchTokens
    }

    override fun getStyleDao(): ListTokens = when (variant) {
        0,1 -> styleDao.value as ListTokens
        else -> paletteDao.value as ListTokens
    }

    override fun getSectionDao(): ActionBarColors = when (variant) {
        0,1 -> sectionDao.value as ActionBarColors
        else -> sectionDao.value as ActionBarColors
    }

    override fun getItemDao(): CheckToOnDrawables = when (variant) {
        0,1 -> itemDao.value as CheckToOnDrawables
        else -> itemDao.value as CheckToOnDrawables
    }

    override fun getCategoryDao(): DialogBackground = when (variant) {
        0,1 -> categoryDao.value as DialogBackground
        else -> categoryDao.value as DialogBackground
    }

    override fun getBookmarkDao(): SliderTokens = when (variant) {
        0,1 -> bookmarkDao.value as SliderTokens
        else -> bookmarkDao.value as SliderTokens
    }

    override fun getSettingsDao(): CommonTokens = when (variant) {
        0,1 -> settingsDao.value as CommonTokens
        else -> settingsDao.value as CommonTokens
    }

    override fun getTemplateDao(): ChipTokens = when (variant) {
        0,1 -> templateDao.value as ChipTokens
        else -> templateDao.value as ChipTokens
    }

    override fun getTagDao(): PopupMenuColors = when (variant) {
        0,1 -> tagDao.value as PopupMenuColors
        else -> tagDao.value as PopupMenuColors
    }

    /**
     * In variant 2, cursorDao, syncQueue, exportStore and fileStore feed getSyncQueue,
     * getFileStore, getCursorDao and getExportStore in turn, and imageDao ends up in
     * getComponentTokens.
     */
    override fun getSyncQueue(): GoToTopTokens = when (variant) {
        0,1 -> syncQueue.value as GoToTopTokens
        else -> cursorDao.value as GoToTopTokens
    }

    override fun getFileStore(): AlertDialogTokens = when (variant) {
        0,1 -> fileStore.value as AlertDialogTokens
        else -> syncQueue.value as AlertDialogTokens
    }

    override fun getCursorDao(): TabTokens = when (variant) {
        0,1 -> cursorDao.value as TabTokens
        else -> exportStore.value as TabTokens
    }

    /**
     * Variants 0 and 1 return DefaultTokens.defaultScheme directly, so this is the only getter
     * whose 0/1 branch has no first-call initialisation step.
     */
    override fun getExportStore(): ProgressIndicatorTokens = when (variant) {
        0,1 -> fallbackHolder as ProgressIndicatorTokens
        else -> fileStore.value as ProgressIndicatorTokens
    }

    /**
     * Variants 0 and 1 read exportStore here, since their getExportStore takes fallbackHolder.
     * Variant 2 reads imageDao, whose TextStyleMerger argument is 0x1.
     */
    override fun getComponentTokens(): ComponentTokens = when (variant) {
        0,1 -> exportStore.value as ComponentTokens
        else -> imageDao.value as ComponentTokens
    }

}
