/*
 * Holds one brush's identity and editable settings and lets it be copied and passed between
 * Android components as a Parcelable. The color, secondaryColor, colorAlpha and size setters
 * mirror each write into brushInfo, the SpenSettingBrushInfo the pen SDK reads, and the attribute
 * infos are built lazily from BrushResources on first read. The copy constructor deep-copies
 * brushInfo and both attribute infos, while the parcel carries only plain fields, so an
 * unparcelled item gets a fresh brushInfo filled only by the mirrored setters and rebuilds its
 * attributes lazily. The grain, shape and JSON file paths all derive from id and from whether the
 * brush is dual.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.model.brush.BrushPath

class BrushItem() : Parcelable {

    companion object {
        @JvmField val CREATOR = BrushItemCreator()
    }

    /**
     * -1 means no id has been assigned; path is derived directly from this value.
     */
    var id: Long = -1
    var brushInfo: SpenSettingBrushInfo = SpenSettingBrushInfo()
    var type: BrushType = BrushType.PRELOAD

    /**
     * The ordinal is what goes into the parcel, for example ADMIN is written as 2, so reordering
     * or inserting entries changes how existing parcels read.
     */
    enum class BrushType {
        PRELOAD,
        CUSTOM,
        ADMIN,
    }

    var brushName: String? = null

    var originalBrushName: String? = null

    var categoryName: String? = null

    var originalCategoryName: String? = null

    var orderNo: Int = 0
    var isSelectedForBrush: Boolean = false
    var isSelectedForSmudge: Boolean = false
    var isSelectedForEraser: Boolean = false
    // Selected in the brush list that shows it (the library list, the brush panel).
    var isSelected: Boolean = false
    var isModified: Boolean = false
    var serverId: String? = null
    var isFavoriteBrush: Boolean = false
    var isFavoriteSmudge: Boolean = false
    var isFavoriteEraser: Boolean = false
    var isDualBrush: Boolean = false

    /**
     * Each of these setters stores the value and pushes it into the current brushInfo; replacing
     * brushInfo later does not re-apply the stored values.
     */
    var color: Int = 0
        set(value) {
            field = value
            brushInfo.color = value
        }

    var secondaryColor: Int = 0
        set(value) {
            field = value
            brushInfo.secondaryColor = value
        }

    var colorAlpha: Float = 0f
        set(value) {
            field = value
            brushInfo.colorAlphaLevel = value
        }

    var size: Float = 0f
        set(value) {
            field = value
            brushInfo.sizeLevel = value
        }

    /**
     * Null until the first read of attributeInfo or secondaryAttributeInfo.
     */
    private var _attributePair: Pair<SpenSettingBrushAttributeInfo, SpenSettingBrushAttributeInfo?>? = null
    private var attributePair: Pair<SpenSettingBrushAttributeInfo, SpenSettingBrushAttributeInfo?>
        get() {
            // Built once from this item's state at the time of the first read, then cached; later
            // field changes don't rebuild it.
            if (_attributePair == null) {
                _attributePair = BrushResources.createAttributeInfoPair(this)
            }
            return _attributePair!!
        }
        set(value) {
            _attributePair = value
        }

    var attributeInfo: SpenSettingBrushAttributeInfo
        get() = this.attributePair.first
        set(value) {
            // Setting either half replaces the whole pair, and reading the other half first may
            // trigger the lazy build.
            this.attributePair = Pair(value, this.attributePair.second)
        }

    var secondaryAttributeInfo: SpenSettingBrushAttributeInfo?
        get() = this.attributePair.second
        set(value) {
            this.attributePair = Pair(this.attributePair.first, value)
        }

    /**
     * Deep copy: brushInfo and both attribute infos become new objects, so edits on the copy don't
     * reach the source. isSelected is not copied, so a copy starts with it false.
     */
    constructor(brushItem: BrushItem) : this() {
        id = brushItem.id
        brushName = brushItem.brushName
        originalBrushName = brushItem.originalBrushName
        categoryName = brushItem.categoryName
        originalCategoryName = brushItem.originalCategoryName
        color = brushItem.color
        secondaryColor = brushItem.secondaryColor
        colorAlpha = brushItem.colorAlpha
        size = brushItem.size
        orderNo = brushItem.orderNo
        // Assigned after the color and size setters ran, so the copied brushInfo replaces the
        // values they wrote into the default one.
        brushInfo = SpenSettingBrushInfo(brushItem.brushInfo)
        isDualBrush = brushItem.isDualBrush

        // Reading the source's attributeInfo builds its lazy pair if it had none yet.
        val newAttributeInfo = SpenSettingBrushAttributeInfo(brushItem.attributeInfo)
        val newSecondaryAttributeInfo = brushItem.secondaryAttributeInfo?.let { SpenSettingBrushAttributeInfo(it) }
        this.attributePair = Pair(newAttributeInfo, newSecondaryAttributeInfo)

        isSelectedForBrush = brushItem.isSelectedForBrush
        isSelectedForSmudge = brushItem.isSelectedForSmudge
        isSelectedForEraser = brushItem.isSelectedForEraser
        isModified = brushItem.isModified
        type = brushItem.type
        serverId = brushItem.serverId
        isFavoriteBrush = brushItem.isFavoriteBrush
        isFavoriteSmudge = brushItem.isFavoriteSmudge
        isFavoriteEraser = brushItem.isFavoriteEraser
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change to either method
     * must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        brushName = parcel.readString()
        originalBrushName = parcel.readString()
        categoryName = parcel.readString()
        originalCategoryName = parcel.readString()
        color = parcel.readInt()
        secondaryColor = parcel.readInt()
        colorAlpha = parcel.readFloat()
        size = parcel.readFloat()
        orderNo = parcel.readInt()
        isSelectedForBrush = parcel.readByte() != 0.toByte()
        isSelectedForSmudge = parcel.readByte() != 0.toByte()
        isSelectedForEraser = parcel.readByte() != 0.toByte()
        isModified = parcel.readByte() != 0.toByte()
        // Looks up the enum by the written ordinal; a value outside the entries range throws.
        type = BrushType.entries[parcel.readInt()]
        serverId = parcel.readString()
        isFavoriteBrush = parcel.readByte() != 0.toByte()
        isFavoriteSmudge = parcel.readByte() != 0.toByte()
        isFavoriteEraser = parcel.readByte() != 0.toByte()
        isDualBrush = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    /**
     * brushInfo, the attribute infos and isSelected are not written; the receiver gets only the
     * color, secondaryColor, colorAlpha and size values, which reach its brushInfo through the
     * setters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(brushName)
            writeString(originalBrushName)
            writeString(categoryName)
            writeString(originalCategoryName)
            writeInt(color)
            writeInt(secondaryColor)
            writeFloat(colorAlpha)
            writeFloat(size)
            writeInt(orderNo)
            writeByte(if (isSelectedForBrush) 1 else 0)
            writeByte(if (isSelectedForSmudge) 1 else 0)
            writeByte(if (isSelectedForEraser) 1 else 0)
            writeByte(if (isModified) 1 else 0)
            writeInt(type.ordinal)
            writeString(serverId)
            writeByte(if (isFavoriteBrush) 1 else 0)
            writeByte(if (isFavoriteSmudge) 1 else 0)
            writeByte(if (isFavoriteEraser) 1 else 0)
            writeByte(if (isDualBrush) 1 else 0)
        }
    }

    /**
     * Computed on every read from the brush directory and id, so it follows changes to id.
     */
    val path: String
        get() {
            val brushCacheDirPath = BrushPathHelper.getBrushDirPath()
            return BrushPathHelper.getBrushPath(id, brushCacheDirPath)
        }

    val isCustom: Boolean get() = type == BrushType.CUSTOM

    val isAdmin: Boolean get() = type == BrushType.ADMIN

    fun copy(): BrushItem = BrushItem(this)

    /**
     * Compares only what drives drawing, brushInfo and both attribute infos by equals; names, ids,
     * order and flags are ignored. It may trigger the lazy attribute build on either item.
     */
    fun hasSameDrawingInfo(brushItem: BrushItem): Boolean {
        return (
            brushInfo == brushItem.brushInfo &&
                attributeInfo == brushItem.attributeInfo &&
                secondaryAttributeInfo == brushItem.secondaryAttributeInfo
            )
    }

    /**
     * A dual brush with the flag true gives DUAL_BRUSH_SECONDARY and with it false gives
     * DUAL_BRUSH_PRIMARY; a non-dual brush gives SINGLE_BRUSH whatever the flag.
     */
    @JvmOverloads
    fun getBrushPathType(isForDualBrushSecondary: Boolean = false): BrushPath.BrushPathType {
        return when {
            isDualBrush && isForDualBrushSecondary -> BrushPath.BrushPathType.DUAL_BRUSH_SECONDARY
            isDualBrush -> BrushPath.BrushPathType.DUAL_BRUSH_PRIMARY
            else -> BrushPath.BrushPathType.SINGLE_BRUSH
        }
    }

    @JvmOverloads
    fun getGrainBitmapOrigPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getGrainBitmapOrigPath(path, getBrushPathType(isForDualBrushSecondary))
    }

    @JvmOverloads
    fun getGrainBitmapPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getGrainBitmapPath(path, getBrushPathType(isForDualBrushSecondary))
    }

    @JvmOverloads
    fun getJsonOrigPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getJsonOrigPath(path, getBrushPathType(isForDualBrushSecondary))
    }

    @JvmOverloads
    fun getJsonPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getJsonPath(path, getBrushPathType(isForDualBrushSecondary))
    }

    @JvmOverloads
    fun getShapeBitmapOrigPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getShapeBitmapOrigPath(path, getBrushPathType(isForDualBrushSecondary))
    }

    @JvmOverloads
    fun getShapeBitmapPath(isForDualBrushSecondary: Boolean = false): String {
        return BrushPathHelper.getShapeBitmapPath(path, getBrushPathType(isForDualBrushSecondary))
    }
}
