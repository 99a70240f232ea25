/*
 * Rebuilds Parcelable models, controllers and activity results from a Parcel, picking the class by
 * the type number fixed at construction. createFromParcel and newArray share one number-to-class
 * table, so an instance serves as the CREATOR for a single class. Numbers not listed, including 3,
 * fall to the else branch and produce ChallengeSimpleItem objects.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.server.Url
import com.sec.penup.common.timelapse.TimelapseFileInfo
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ChallengeController
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.HomeController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.ArtworkVideoItem
import com.sec.penup.model.BannerItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CategoryLanguageItem
import com.sec.penup.model.ChallengeItem
import com.sec.penup.model.ChallengeSimpleItem
import com.sec.penup.model.content.remix.Remix
import com.sec.penup.model.content.search.Search
import com.sec.penup.model.content.version.Version

/**
 * The two methods must agree on every number, so adding a class means adding it to both whens with
 * the same type.
 */
class ModelParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Every branch except 8 delegates to the class's Parcel constructor or to an existing CREATOR,
     * so field order is set by that class's writer, not here.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> Remix(parcel)
        1 -> ActivityResult.CREATOR.createFromParcel(parcel)
        2 -> IntentSenderRequest.CREATOR.createFromParcel(parcel)
        4 -> Search(parcel)
        5 -> Version(parcel)
        6 -> PenUpAccount(parcel)
        7 -> Url(parcel)
        // The three strings are read positionally and must come in the order they were written.
        // Any of them is null if null was written.
        8 -> TimelapseFileInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        9 -> ArtworkListController(parcel)
        10 -> ChallengeController(parcel)
        11 -> ColoringPageListController(parcel)
        12 -> HomeController(parcel)
        13 -> BelteVanPageListController(parcel)
        14 -> AdminBrushItem(parcel)
        15 -> AgreementItem(parcel)
        16 -> DalmeViaApplyItem(parcel)
        17 -> DalmeViaItem(parcel)
        18 -> ArtistCountInfoItem(parcel)
        19 -> ArtistItem(parcel)
        20 -> ArtistSimpleItem(parcel)
        21 -> ArtworkItem(parcel)
        22 -> ArtworkSimpleItem(parcel)
        23 -> ArtworkVideoItem(parcel)
        24 -> BannerItem(parcel)
        25 -> BaseItem(parcel)
        26 -> CategoryItem(parcel)
        27 -> CategoryLanguageItem(parcel)
        28 -> ChallengeItem(parcel)
        else -> ChallengeSimpleItem(parcel)
    }

    /**
     * Each branch allocates an array of the concrete element type filled with nulls: type 21 with
     * size 4 gives an ArtworkItem array of four nulls. The cast to Array<Any?> succeeds because
     * JVM arrays are covariant, but storing an element of another class into the result throws
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<Remix>(size)
        1 -> arrayOfNulls<ActivityResult>(size)
        2 -> arrayOfNulls<IntentSenderRequest>(size)
        4 -> arrayOfNulls<Search>(size)
        5 -> arrayOfNulls<Version>(size)
        6 -> arrayOfNulls<PenUpAccount>(size)
        7 -> arrayOfNulls<Url>(size)
        8 -> arrayOfNulls<TimelapseFileInfo>(size)
        9 -> arrayOfNulls<ArtworkListController>(size)
        10 -> arrayOfNulls<ChallengeController>(size)
        11 -> arrayOfNulls<ColoringPageListController>(size)
        12 -> arrayOfNulls<HomeController>(size)
        13 -> arrayOfNulls<BelteVanPageListController>(size)
        14 -> arrayOfNulls<AdminBrushItem>(size)
        15 -> arrayOfNulls<AgreementItem>(size)
        16 -> arrayOfNulls<DalmeViaApplyItem>(size)
        17 -> arrayOfNulls<DalmeViaItem>(size)
        18 -> arrayOfNulls<ArtistCountInfoItem>(size)
        19 -> arrayOfNulls<ArtistItem>(size)
        20 -> arrayOfNulls<ArtistSimpleItem>(size)
        21 -> arrayOfNulls<ArtworkItem>(size)
        22 -> arrayOfNulls<ArtworkSimpleItem>(size)
        23 -> arrayOfNulls<ArtworkVideoItem>(size)
        24 -> arrayOfNulls<BannerItem>(size)
        25 -> arrayOfNulls<BaseItem>(size)
        26 -> arrayOfNulls<CategoryItem>(size)
        27 -> arrayOfNulls<CategoryLanguageItem>(size)
        28 -> arrayOfNulls<ChallengeItem>(size)
        else -> arrayOfNulls<ChallengeSimpleItem>(size)
    } as Array<Any?>
}
