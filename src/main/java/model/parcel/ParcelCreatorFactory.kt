/*
 * Serves as a single Parcelable.Creator for several types, chosen by kind: 0 to 3 read an
 * Operation, SubOperation, Tag or Push, 4 an anonymous ArtworkDataObserver subclass, and any other
 * kind an anonymous DataObserver whose getObserverInfo is null. newArray follows the same mapping,
 * so one instance stands for one type throughout.
 */
package model.parcel

import android.os.Parcel
import android.os.Parcelable
import com.sec.android.diagmonagent.dma.aperf.Operation
import com.sec.android.diagmonagent.dma.aperf.SubOperation
import com.sec.android.diagmonagent.dma.aperf.Tag
import com.sec.penup.internal.fcmpush.Push
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.observer.DataObserver

class ParcelCreatorFactory(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any = when (kind) {
        0 -> Operation(source)
        1 -> SubOperation(source)
        2 -> Tag(source)
        3 -> Push(source)
        4 -> object : ArtworkDataObserver(source) {}
        else -> object : DataObserver<Nothing>(source) {
            override fun getObserverInfo(): String? = null
        }
    }

    /**
     * The typed array is returned as Array<Any?>; its runtime element type stays the narrower one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<Operation>(size)
        1 -> arrayOfNulls<SubOperation>(size)
        2 -> arrayOfNulls<Tag>(size)
        3 -> arrayOfNulls<Push>(size)
        4 -> arrayOfNulls<ArtworkDataObserver>(size)
        else -> arrayOfNulls<DataObserver<*>>(size)
    } as Array<Any?>
}
