/*
 * Acts as one Parcelable.Creator for many types, where kind decides which type createFromParcel
 * rebuilds and which element type newArray allocates. Model, account, URL and controller classes
 * are built through their Parcel constructors, the activity result and intent sender types through
 * their own CREATOR, and the Observable wrappers from a single primitive read. Any kind outside 0
 * to 28 falls to Contents. A kind must match what the parcel holds, since each branch reads the
 * parcel in that type's layout.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableByte
import androidx.databinding.ObservableChar
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.databinding.ObservableShort
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ChallengeController
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.HomeController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.model.content.click.Click
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.model.content.feature.Feature
import com.sec.penup.model.content.home.Home
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.model.content.noticepopup.NoticePopup
import com.sec.penup.model.content.remix.Remix
import com.sec.penup.model.content.search.Search
import com.sec.penup.model.content.setting.Approved
import com.sec.penup.model.content.version.Version
import com.sec.penup.ui.artwork.social.SlidingLayout.SavedState
import com.sec.penup.ui.post.Contents

/**
 * The same number picks the same type in both methods; e.g. kind 5 yields a Notice and a Notice
 * array.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> Click(parcel)
            1 -> Coloring(parcel)
            2 -> Feature(parcel)
            3 -> Home(parcel)
            4 -> BelteVan(parcel)
            5 -> Notice(parcel)
            6 -> NoticePopup(parcel)
            7 -> Remix(parcel)
            8 -> Search(parcel)
            9 -> Approved(parcel)
            10 -> Version(parcel)
            11 -> ActivityResult.CREATOR.createFromParcel(parcel)
            12 -> IntentSenderRequest.CREATOR.createFromParcel(parcel)
            // The boolean is read as an int: 1 means true and any other value means false.
            13 -> ObservableBoolean(parcel.readInt() == 1)
            14 -> ObservableByte(parcel.readByte())
            // Char and short are also read as ints and narrowed; e.g. 65 becomes 'A', and 70000
            // becomes the short 4464.
            15 -> ObservableChar(parcel.readInt().toChar())
            16 -> ObservableDouble(parcel.readDouble())
            17 -> ObservableFloat(parcel.readFloat())
            18 -> ObservableInt(parcel.readInt())
            19 -> ObservableLong(parcel.readLong())
            20 -> ObservableShort(parcel.readInt().toShort())
            21 -> PenUpAccount(parcel)
            22 -> Url(parcel)
            23 -> ArtworkListController(parcel)
            24 -> ChallengeController(parcel)
            25 -> ColoringPageListController(parcel)
            26 -> HomeController(parcel)
            27 -> BelteVanPageListController(parcel)
            28 -> SavedState(parcel)
            else -> Contents.CREATOR.createFromParcel(parcel)
        }
    }

    /**
     * The array is typed for the kind, and all size elements start as null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<Click>(size)
            1 -> arrayOfNulls<Coloring>(size)
            2 -> arrayOfNulls<Feature>(size)
            3 -> arrayOfNulls<Home>(size)
            4 -> arrayOfNulls<BelteVan>(size)
            5 -> arrayOfNulls<Notice>(size)
            6 -> arrayOfNulls<NoticePopup>(size)
            7 -> arrayOfNulls<Remix>(size)
            8 -> arrayOfNulls<Search>(size)
            9 -> arrayOfNulls<Approved>(size)
            10 -> arrayOfNulls<Version>(size)
            11 -> arrayOfNulls<ActivityResult>(size)
            12 -> arrayOfNulls<IntentSenderRequest>(size)
            13 -> arrayOfNulls<ObservableBoolean>(size)
            14 -> arrayOfNulls<ObservableByte>(size)
            15 -> arrayOfNulls<ObservableChar>(size)
            16 -> arrayOfNulls<ObservableDouble>(size)
            17 -> arrayOfNulls<ObservableFloat>(size)
            18 -> arrayOfNulls<ObservableInt>(size)
            19 -> arrayOfNulls<ObservableLong>(size)
            20 -> arrayOfNulls<ObservableShort>(size)
            21 -> arrayOfNulls<PenUpAccount>(size)
            22 -> arrayOfNulls<Url>(size)
            23 -> arrayOfNulls<ArtworkListController>(size)
            24 -> arrayOfNulls<ChallengeController>(size)
            25 -> arrayOfNulls<ColoringPageListController>(size)
            26 -> arrayOfNulls<HomeController>(size)
            27 -> arrayOfNulls<BelteVanPageListController>(size)
            28 -> arrayOfNulls<SavedState>(size)
            else -> arrayOfNulls<Contents>(size)
        }
    }
}
