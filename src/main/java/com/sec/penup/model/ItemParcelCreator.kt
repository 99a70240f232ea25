/*
 * Implements one Parcelable.Creator for thirty item types and picks the type from the integer kind
 * given at construction. createFromParcel and newArray switch on the same kind codes, so each code
 * must name the same type in both. Most types read themselves through their Parcel constructor.
 * The three drawing-guide types are read field by field here, so the read order must match the
 * order in which they were written. Both results are cast to T without a check, so the caller must
 * choose a kind that matches T.
 */
package com.sec.penup.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem

/**
 * Parcelable creator shared by several item types; [kind] selects the type that is created.
 */
@Suppress("UNCHECKED_CAST")
class ItemParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    /**
     * The when expression builds the object for kind, and the unchecked cast to T happens only
     * afterwards. A kind that does not match T is therefore not caught inside this method.
     */
    override fun createFromParcel(source: Parcel): T =
        (when (kind) {
            0 -> CollectionItem(source)
            1 -> ColoringBookItem(source)
            2 -> ColoringPageItem(source)
            3 -> CommentItem(source)
            4 -> DraftFolderItem(source)
            5 -> DraftItem(source)
            // Layout: one int, two floats, then two PointF values. Each !! throws
            // NullPointerException if the parcel holds a null PointF.
            6 -> DrawingGuideData.Grid2DData(
                source.readInt(),
                source.readFloat(),
                source.readFloat(),
                source.readParcelable<PointF>(
                    DrawingGuideData.Grid2DData::class.java.classLoader,
                )!!,
                source.readParcelable<PointF>(
                    DrawingGuideData.Grid2DData::class.java.classLoader,
                )!!,
            )
            // Layout: a handle count followed by that many PointF values, then the fading ratio
            // float, then a count followed by that many floats. For example, a leading 4 consumes
            // four PointF values before the ratio is read.
            7 -> {
                val handles =
                    source
                        .let { parcel ->
                            val size = parcel.readInt()
                            // The List builder runs the lambda for indices 0 up to size−1 in
                            // order, so the handles keep their parcel order. A negative count
                            // throws IllegalArgumentException.
                            List<PointF>(size) {
                                parcel.readParcelable<PointF>(
                                    DrawingGuideData.PerspectiveData::class.java.classLoader,
                                )!!
                            }
                        }

                // This float sits in the stream between the handle list and the float list, so it
                // must be read at exactly this point.
                val fadingDistanceRatio = source.readFloat()
                DrawingGuideData.PerspectiveData(
                    handles,
                    fadingDistanceRatio,
                    source.let { parcel ->
                        val size = parcel.readInt()
                        // Reads the second count, then that many floats, in parcel order.
                        List<Float>(size) { parcel.readFloat() }
                    },
                )
            }
            // Same layout as the grid case: one int, two floats, then two non-null PointF values.
            8 -> DrawingGuideData.SymmetryData(
                source.readInt(),
                source.readFloat(),
                source.readFloat(),
                source.readParcelable<PointF>(
                    DrawingGuideData.SymmetryData::class.java.classLoader,
                )!!,
                source.readParcelable<PointF>(
                    DrawingGuideData.SymmetryData::class.java.classLoader,
                )!!,
            )
            9 -> FavoriteItem(source)
            10 -> FollowerItem(source)
            11 -> HallOfFameItem(source)
            12 -> HallOfFameSimpleItem(source)
            13 -> HomeItem(source)
            14 -> BelteVanBookItem(source)
            15 -> BelteVanPageItem(source)
            16 -> NoticeItem(source)
            17 -> NoticePopupItem(source)
            18 -> PostArtworkItem(source)
            19 -> ProfileBlockItem(source)
            20 -> RemoveArtworkItem(source)
            21 -> ReplyItem(source)
            22 -> RepostItem(source)
            23 -> SearchSuggestionItem(source)
            24 -> SearchTagItem(source)
            25 -> SearchTrendItem(source)
            26 -> TagItem(source)
            27 -> VersionItem(source)
            // This is the last explicit code. Every other value, including 29, higher numbers and
            // negatives, falls to the else branch and builds a ColorPaletteItem.
            28 -> ColorChipItem(source)
            else -> ColorPaletteItem(source)
        }) as T

    /**
     * Uses the same code table as createFromParcel, so the array's element class matches the
     * objects that kind creates. Every slot starts as null.
     */
    override fun newArray(size: Int): Array<T?> =
        (when (kind) {
            0 -> arrayOfNulls<CollectionItem>(size)
            1 -> arrayOfNulls<ColoringBookItem>(size)
            2 -> arrayOfNulls<ColoringPageItem>(size)
            3 -> arrayOfNulls<CommentItem>(size)
            4 -> arrayOfNulls<DraftFolderItem>(size)
            5 -> arrayOfNulls<DraftItem>(size)
            6 -> arrayOfNulls<DrawingGuideData.Grid2DData>(size)
            7 -> arrayOfNulls<DrawingGuideData.PerspectiveData>(size)
            8 -> arrayOfNulls<DrawingGuideData.SymmetryData>(size)
            9 -> arrayOfNulls<FavoriteItem>(size)
            10 -> arrayOfNulls<FollowerItem>(size)
            11 -> arrayOfNulls<HallOfFameItem>(size)
            12 -> arrayOfNulls<HallOfFameSimpleItem>(size)
            13 -> arrayOfNulls<HomeItem>(size)
            14 -> arrayOfNulls<BelteVanBookItem>(size)
            15 -> arrayOfNulls<BelteVanPageItem>(size)
            16 -> arrayOfNulls<NoticeItem>(size)
            17 -> arrayOfNulls<NoticePopupItem>(size)
            18 -> arrayOfNulls<PostArtworkItem>(size)
            19 -> arrayOfNulls<ProfileBlockItem>(size)
            20 -> arrayOfNulls<RemoveArtworkItem>(size)
            21 -> arrayOfNulls<ReplyItem>(size)
            22 -> arrayOfNulls<RepostItem>(size)
            23 -> arrayOfNulls<SearchSuggestionItem>(size)
            24 -> arrayOfNulls<SearchTagItem>(size)
            25 -> arrayOfNulls<SearchTrendItem>(size)
            26 -> arrayOfNulls<TagItem>(size)
            27 -> arrayOfNulls<VersionItem>(size)
            28 -> arrayOfNulls<ColorChipItem>(size)
            else -> arrayOfNulls<ColorPaletteItem>(size)
        }) as Array<T?>
}
