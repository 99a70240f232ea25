/*
 * Serves as one Parcelable.Creator for many parcelable types, chosen by an integer code given at
 * construction. createFromParcel and newArray switch on the same code, so code n must map to the
 * same type in both. Any code outside 0 to 28 falls to Home. The result is cast unchecked to T, so
 * a creator whose T does not match its code fails at the caller's use of the object rather than
 * here.
 */
package com.sec.penup.ui.post

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.exoplayer.scheduler.Requirements
import com.sec.android.diagmonagent.dma.aperf.Operation
import com.sec.android.diagmonagent.dma.aperf.SubOperation
import com.sec.android.diagmonagent.dma.aperf.Tag
import com.sec.penup.internal.fcmpush.Push
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.observer.DataObserver
import com.sec.penup.model.brush.AdminBrush
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.model.content.agreement.Agreement
import com.sec.penup.model.content.dalmevia.DalmeVia
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.model.content.artist.HallOfFame
import com.sec.penup.model.content.artist.Relation
import com.sec.penup.model.content.artist.SamsungAccountConnection
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.model.content.artwork.Challenge
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.model.content.artwork.Comment
import com.sec.penup.model.content.artwork.Reply
import com.sec.penup.model.content.banner.Banner
import com.sec.penup.model.content.click.Click
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.model.content.feature.Feature
import com.sec.penup.model.content.home.Home

@Suppress("UNCHECKED_CAST")
class ParcelCreatorFactory<T>(private val mType: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T {
        return when (mType) {
            0 -> Contents(source)
            1 -> PendingColoringPageUpload(source)
            2 -> Push(source)
            // Codes 3 and 4 build anonymous subclasses, so the created object's class is a
            // subclass, not ArtworkDataObserver or DataObserver itself. Code 4's subclass reports
            // null observer info.
            3 -> object : ArtworkDataObserver(source) {}
            4 -> object : DataObserver<Any>(source) {
                override fun getObserverInfo(): String? = null
            }
            5 -> AdminBrush(source)
            6 -> UDColoringPageItem(source)
            7 -> Agreement(source)
            8 -> DalmeVia(source)
            9 -> Operation(source)
            10 -> SubOperation(source)
            11 -> Tag(source)
            12 -> Artist(source)
            13 -> Fanbook(source)
            14 -> HallOfFame(source)
            15 -> Relation(source)
            16 -> SamsungAccountConnection(
                source)
            // Requirements is rebuilt from a single int read from the parcel rather than from the
            // parcel itself, so exactly one int must have been written for it.
            17 -> Requirements(source.readInt())
            18 -> Artwork(source)
            19 -> Category(source)
            20 -> Challenge(source)
            21 -> Collection(source)
            22 -> Comment(source)
            23 -> Reply(source)
            // Code 24 is the artwork Tag, a different type from the aperf Tag at code 11, so the
            // two codes are not interchangeable.
            24 -> com.sec.penup.model.content.artwork.Tag(source)
            25 -> Banner(source)
            26 -> Click(source)
            27 -> Coloring(source)
            28 -> Feature(source)
            else -> Home(source)
        } as T
    }

    /**
     * Each array uses the element type matching its code. For codes 3 and 4 that is the base
     * class, which can hold the anonymous subclasses created above.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (mType) {
            0 -> arrayOfNulls<Contents>(size)
            1 -> arrayOfNulls<PendingColoringPageUpload>(size)
            2 -> arrayOfNulls<Push>(size)
            3 -> arrayOfNulls<ArtworkDataObserver>(size)
            // The star projection lets the array hold a DataObserver of any type argument.
            4 -> arrayOfNulls<DataObserver<*>>(size)
            5 -> arrayOfNulls<AdminBrush>(size)
            6 -> arrayOfNulls<UDColoringPageItem>(size)
            7 -> arrayOfNulls<Agreement>(size)
            8 -> arrayOfNulls<DalmeVia>(size)
            9 -> arrayOfNulls<Operation>(size)
            10 -> arrayOfNulls<SubOperation>(size)
            11 -> arrayOfNulls<Tag>(size)
            12 -> arrayOfNulls<Artist>(size)
            13 -> arrayOfNulls<Fanbook>(size)
            14 -> arrayOfNulls<HallOfFame>(size)
            15 -> arrayOfNulls<Relation>(size)
            16 -> arrayOfNulls<SamsungAccountConnection>(
                size)
            17 -> arrayOfNulls<Requirements>(size)
            18 -> arrayOfNulls<Artwork>(size)
            19 -> arrayOfNulls<Category>(size)
            20 -> arrayOfNulls<Challenge>(size)
            21 -> arrayOfNulls<Collection>(size)
            22 -> arrayOfNulls<Comment>(size)
            23 -> arrayOfNulls<Reply>(size)
            24 -> arrayOfNulls<com.sec.penup.model.content.artwork.Tag>(size)
            25 -> arrayOfNulls<Banner>(size)
            26 -> arrayOfNulls<Click>(size)
            27 -> arrayOfNulls<Coloring>(size)
            28 -> arrayOfNulls<Feature>(size)
            else -> arrayOfNulls<Home>(size)
        } as Array<T?>
    }

}
