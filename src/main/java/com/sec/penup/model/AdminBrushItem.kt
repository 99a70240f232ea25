/*
 * Models a downloadable brush entry read from a JSON object or a Parcel. Both constructors fill
 * the string fields first and then derive brushItemId by looking up the client code in BrushEnums.
 * An unknown code falls back to -1 and logs a warning. path turns that id into a local brush
 * folder path, and status tracks download progress in memory only.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.brush.BrushEnums
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper

class AdminBrushItem : BaseItem {
    /**
     * getString and getBoolean throw JSONException when a key is missing or has the wrong type, so
     * an object lacking brushId or any of the five other keys yields no item.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("brushId")) {
        this.previewImgUrl = json.getString("fileUrl")
        this.categoryName = json.getString("brushGroup")
        this.brushClientCode = json.getString("brushClientCode")
        this.downloadUrl = json.getString("brushZipFileUrl")
        // Must stay after brushClientCode is assigned, because the lookup reads that field; placed
        // earlier it would look up a null code.
        this.brushItemId = this.brushItemIdFromAdminBrushItem
        this.isDualBrush = json.getBoolean("isDualBrush")
    }
    /**
     * Holds -1, the same value as INVALID_BRUSH_ITEM_ID, when the client code has no matching
     * BrushEnums entry.
     */
    var brushItemId: Long = -1
        private set
    var previewImgUrl: String? = null
        private set
    var categoryName: String? = null
        private set
    var brushClientCode: String? = null
        private set
    var downloadUrl: String? = null
        private set
    var isDualBrush: Boolean = false
        private set
    /**
     * Publicly settable and held only in memory, so new items and parcel copies both start at
     * NOT_DOWNLOADED.
     */
    var status: Status = Status.NOT_DOWNLOADED

    enum class Status {
        NOT_DOWNLOADED,
        ADDED_TO_DOWNLOAD_QUEUE,
        DOWNLOADING,
        DOWNLOADED
    }

    val brushEnum: BrushEnums?
        get() = BrushEnums.getBrushEnum(this.brushClientCode)

    /**
     * Returns the matching enum's id; otherwise it logs a warning carrying the client code and
     * returns -1. For example, an unrecognised code gives -1, which later makes path return null.
     */
    private val brushItemIdFromAdminBrushItem: Long
        get() {
            val brushEnum = this.brushEnum
            if (brushEnum != null) {
                return brushEnum.id
            } else {
                RegistryHelpers.logWarningWithCategory(
                    "BrushEnum is null...  ",
                    this.brushClientCode,
                    TAG,
                    PLog.LogCategory.COMMON
                )
                return -1
            }
        }

    /**
     * Returns null for the -1 id so that no folder is built for an unknown brush; otherwise it
     * joins the id with BrushPathHelper's root path.
     */
    val path: String?
        get() {
            if (this.brushItemId == -1L) {
                return null
            }
            val rootPath = BrushPathHelper.getRootPath()
            return BrushPathHelper.getBrushPath(this.brushItemId, rootPath)
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the Parcel constructor. brushItemId and status are not written, so a
     * copy read back derives brushItemId from the client code again and holds NOT_DOWNLOADED.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.previewImgUrl)
        dest.writeString(this.categoryName)
        dest.writeString(this.brushClientCode)
        dest.writeString(this.downloadUrl)
        dest.writeByte((if (this.isDualBrush) 1 else 0).toByte())
    }

    /**
     * Reads in the order writeToParcel writes: base data, four strings, then one byte where any
     * nonzero value means dual brush.
     */
    internal constructor(`in`: Parcel) : super(`in`) {
        this.previewImgUrl = `in`.readString()
        this.categoryName = `in`.readString()
        this.brushClientCode = `in`.readString()
        this.downloadUrl = `in`.readString()
        this.isDualBrush = `in`.readByte().toInt() != 0
        // Derived last, after brushClientCode has been read back, rather than taken from the
        // parcel.
        this.brushItemId = this.brushItemIdFromAdminBrushItem
    }

    companion object {
        private val TAG: String? = AdminBrushItem::class.java.getName()
        const val INVALID_BRUSH_ITEM_ID: Long = -1

        // Shared creator; the number selects the item type to build
        @JvmField
        val CREATOR: Parcelable.Creator<AdminBrushItem> = ModelParcelCreator(14) as Parcelable.Creator<AdminBrushItem>
    }
}
