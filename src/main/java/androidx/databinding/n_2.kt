/*
 * Builds objects back from a Parcel for many model types through one creator class, with the
 * integer code given at construction picking the type. The creator's code stays fixed once built,
 * so createFromParcel and newArray on one instance always agree on which type they handle. Both
 * methods switch on that code with the same table, so the element type of an array from newArray
 * matches the objects that createFromParcel returns for that code.
 */
package androidx.databinding

import android.os.Parcel
import android.os.Parcelable

import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.AppItem
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.BannerItem

/** Parcelable creator shared by several types; [a] selects the created type. */
class n_2(@JvmField val a: Int) : Parcelable.Creator<Any> {

        /**
         * Codes 0 to 28 each pick one type; every other value, negative ones included, falls
         * through to BelteVanBookItem. Each constructor must read fields in the same order that
         * type wrote them, or later values come out shifted.
         */
        override fun createFromParcel(parcel: Parcel): Any {
            return when (a) {
                // Code 0 reads one nested Parcelable and wraps it, resolving the nested value's
                // class with the class loader that loaded n_2.
                0 -> ObservableParcelable(parcel.readParcelable<Parcelable>(n_2::class.java.classLoader))
                // Codes 1, 4, 21 and 22 call two-argument constructors and pass null as the second
                // argument; all other codes pass only the parcel.
                1 -> AdminBrushItem(parcel, null)
                2 -> AgreementItem(parcel)
                3 -> AppItem(parcel)
                4 -> DalmeViaApplyItem(parcel, null)
                5 -> DalmeViaItem(parcel)
                6 -> ArtistCountInfoItem(parcel)
                7 -> ArtistItem(parcel)
                8 -> ArtistSimpleItem(parcel)
                9 -> ArtworkItem(parcel)
                10 -> ArtworkSimpleItem(parcel)
                11 -> BannerItem(parcel)
                12 -> com.sec.penup.model.BaseItem(parcel)
                13 -> com.sec.penup.model.CategoryItem(parcel)
                14 -> com.sec.penup.model.CategoryLanguageItem(parcel)
                15 -> com.sec.penup.model.ChallengeItem(parcel)
                16 -> com.sec.penup.model.ChallengeSimpleItem(parcel)
                17 -> com.sec.penup.model.CollectionItem(parcel)
                18 -> com.sec.penup.model.ColoringBookItem(parcel)
                19 -> com.sec.penup.model.ColoringPageItem(parcel)
                20 -> com.sec.penup.model.CommentItem(parcel)
                21 -> com.sec.penup.model.DraftFolderItem(parcel, null)
                22 -> com.sec.penup.model.DraftItem(parcel, null)
                23 -> com.sec.penup.model.FavoriteItem(parcel)
                24 -> com.sec.penup.model.FollowerItem(parcel)
                25 -> com.sec.penup.model.HallOfFameItem(parcel)
                26 -> com.sec.penup.model.HallOfFameSimpleItem(parcel)
                27 -> com.sec.penup.model.HomeItem(parcel)
                // Code 28 is the last explicit case. A new type needs the next free code both here
                // and in newArray, or it falls into the else branch in each method.
                28 -> com.sec.penup.model.IClient(parcel)
                else -> com.sec.penup.model.BelteVanBookItem(parcel)
            }
        }

        /**
         * Gives each code the same type as createFromParcel, so an array holds only objects built
         * by that creator. For example, a set to 7 and size 3 returns three null slots typed as
         * ArtistItem.
         */
        override fun newArray(size: Int): Array<out Any?> {
            return when (a) {
                // Code 0 uses a star projection because ObservableParcelable is generic and the
                // wrapped value's type is not known here.
                0 -> arrayOfNulls<ObservableParcelable<*>>(size)
                1 -> arrayOfNulls<AdminBrushItem?>(size)
                2 -> arrayOfNulls<AgreementItem?>(size)
                3 -> arrayOfNulls<AppItem?>(size)
                4 -> arrayOfNulls<DalmeViaApplyItem?>(size)
                5 -> arrayOfNulls<DalmeViaItem?>(size)
                6 -> arrayOfNulls<ArtistCountInfoItem?>(size)
                7 -> arrayOfNulls<ArtistItem?>(size)
                8 -> arrayOfNulls<ArtistSimpleItem?>(size)
                9 -> arrayOfNulls<ArtworkItem?>(size)
                10 -> arrayOfNulls<ArtworkSimpleItem?>(size)
                11 -> arrayOfNulls<BannerItem?>(size)
                12 -> kotlin.arrayOfNulls<com.sec.penup.model.BaseItem?>(size)
                13 -> kotlin.arrayOfNulls<com.sec.penup.model.CategoryItem?>(size)
                14 -> kotlin.arrayOfNulls<com.sec.penup.model.CategoryLanguageItem?>(size)
                15 -> kotlin.arrayOfNulls<com.sec.penup.model.ChallengeItem?>(size)
                16 -> kotlin.arrayOfNulls<com.sec.penup.model.ChallengeSimpleItem?>(size)
                17 -> kotlin.arrayOfNulls<com.sec.penup.model.CollectionItem?>(size)
                18 -> kotlin.arrayOfNulls<com.sec.penup.model.ColoringBookItem?>(size)
                19 -> kotlin.arrayOfNulls<com.sec.penup.model.ColoringPageItem?>(size)
                20 -> kotlin.arrayOfNulls<com.sec.penup.model.CommentItem?>(size)
                21 -> kotlin.arrayOfNulls<com.sec.penup.model.DraftFolderItem?>(size)
                22 -> kotlin.arrayOfNulls<com.sec.penup.model.DraftItem?>(size)
                23 -> kotlin.arrayOfNulls<com.sec.penup.model.FavoriteItem?>(size)
                24 -> kotlin.arrayOfNulls<com.sec.penup.model.FollowerItem?>(size)
                25 -> kotlin.arrayOfNulls<com.sec.penup.model.HallOfFameItem?>(size)
                26 -> kotlin.arrayOfNulls<com.sec.penup.model.HallOfFameSimpleItem?>(size)
                27 -> kotlin.arrayOfNulls<com.sec.penup.model.HomeItem?>(size)
                // Keep the codes in this table matching createFromParcel's line for line; a
                // mismatch yields an array whose element type differs from the objects later
                // stored in it.
                28 -> kotlin.arrayOfNulls<com.sec.penup.model.IClient?>(size)
                else -> kotlin.arrayOfNulls<com.sec.penup.model.BelteVanBookItem?>(size)
            }
        }
}
