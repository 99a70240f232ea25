/*
 * Carries one layer's state and the availability of each layer action as a Parcelable, so it can
 * travel in a Bundle or Intent. The public constructor snapshots index, opacity, visibility, lock
 * and alpha lock from a LayerItem. Later changes to that item are not reflected here, though the
 * four var fields can be edited on this copy. Twelve ints are written and read back in one fixed
 * order.
 */
package com.sec.penup.ui.drawing.dialog

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.model.LayerItem

/**
 * The primary constructor is private, so instances come only from a LayerItem or from a Parcel.
 */
class LayerActionInfo private constructor(
    val layerIndex: Int,
    var opacity: Int,
    var isVisible: Boolean,
    var isLocked: Boolean,
    val layerItemCount: Int,
    val isClearAvailable: Boolean,
    val isDeleteAvailable: Boolean,
    val isMergeDownAvailable: Boolean,
    val isMergeAllAvailable: Boolean,
    var isAlphaLock: Boolean,
    val isPhotoDrawingAvailable: Boolean,
    val isRemixDrawing: Boolean,
) : Parcelable {
    constructor(
        layerItem: LayerItem,
        layerItemCount: Int,
        isClearAvailable: Boolean,
        isDeleteAvailable: Boolean,
        isMergeDownAvailable: Boolean,
        isMergeAllAvailable: Boolean,
        isPhotoDrawingAvailable: Boolean,
        isRemixDrawing: Boolean,
    ) : this(
        layerItem.layerIndex,
        layerItem.opacity,
        layerItem.isVisible,
        layerItem.isLocked,
        layerItemCount,
        isClearAvailable,
        isDeleteAvailable,
        isMergeDownAvailable,
        isMergeAllAvailable,
        layerItem.isAlphaLock,
        isPhotoDrawingAvailable,
        isRemixDrawing,
    )

    /**
     * Fields must be read in exactly the order writeToParcel writes them, and any value other than
     * 1 reads back as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Booleans are stored as 1 or 0, so a new field has to be added at the same position here
        // and in the Parcel constructor.
        parcel.writeInt(layerIndex)
        parcel.writeInt(opacity)
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(layerItemCount)
        parcel.writeInt(if (isClearAvailable) 1 else 0)
        parcel.writeInt(if (isDeleteAvailable) 1 else 0)
        parcel.writeInt(if (isMergeDownAvailable) 1 else 0)
        parcel.writeInt(if (isMergeAllAvailable) 1 else 0)
        parcel.writeInt(if (isAlphaLock) 1 else 0)
        parcel.writeInt(if (isPhotoDrawingAvailable) 1 else 0)
        parcel.writeInt(if (isRemixDrawing) 1 else 0)
    }

    /**
     * It is named CREATOR so that Android finds it as the static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<LayerActionInfo> {
        override fun createFromParcel(parcel: Parcel): LayerActionInfo {
            return LayerActionInfo(parcel)
        }

        override fun newArray(size: Int): Array<LayerActionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
