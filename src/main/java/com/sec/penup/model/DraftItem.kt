/*
 * Describes a saved drawing draft, passed between components as a Parcelable: its file paths,
 * canvas dimensions and mode, folder and timelapse setting. The base constructor derives the
 * posting file path from the draft path. The longer and copy constructors delegate to it, so that
 * derivation runs for them too. The Parcel constructor instead restores both paths exactly as they
 * were written.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable

class DraftItem : BaseItem {
    var draftPath: String? = null
    var postingFilePath: String? = null
        private set
    var timeStamp: Long = 0
    var isSelected: Boolean = false
    val drawingMode: Int
    val width: Int
    val height: Int
    val canvasSizeOption: Int
    var toolMode: Int = 0
        private set
    var folderName: String? = null
    var isTimelapseEnabled: Boolean = false
    var originalPageId: String? = null


    constructor(id: String?, timeStamp: Long, drawingMode: Int, draftPath: String?, width: Int, height: Int, canvasSizeOption: Int
    ) : super(id) {
        this.timeStamp = timeStamp
        this.drawingMode = drawingMode
        this.draftPath = draftPath
        this.postingFilePath = draftPath
        this.width = width
        this.height = height
        this.canvasSizeOption = canvasSizeOption
        // Drafts of drawing modes 3 and 6 are posted from a separate file
        if (draftPath != null && (drawingMode == 3 || drawingMode == 6)) {
            // Example: "/d/pic_draft_1.png" in mode 3 becomes "/d/pic_post_1.png"; every "_draft_"
            // occurrence is replaced, and other modes keep postingFilePath equal to draftPath.
            this.postingFilePath = draftPath.replace("_draft_", "_post_")
        }
    }

    /**
     * Adds the tool, folder, page and timelapse fields after the base constructor has set the rest
     * and derived postingFilePath.
     */
    constructor(id: String?,timeStamp: Long,drawingMode: Int, draftPath: String?,
        width: Int, height: Int,
        canvasSizeOption: Int,
        toolMode: Int,
        folderName: String?,
        originalPageId: String?,
        isTimelapseEnabled: Boolean = false) : this(id,timeStamp,drawingMode,draftPath,width,height,canvasSizeOption) {

        this.toolMode = toolMode
        this.folderName = folderName
        this.originalPageId = originalPageId
        this.isTimelapseEnabled = isTimelapseEnabled

    }

    /**
     * Reads in the same order that writeToParcel writes; unlike DraftFolderItem, the selection
     * state is carried across.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        draftPath = parcel.readString()
        postingFilePath = parcel.readString()
        timeStamp = parcel.readLong()
        isSelected = parcel.readInt() == 1
        drawingMode = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        canvasSizeOption = parcel.readInt()
        toolMode = parcel.readInt()
        folderName = parcel.readString()
        isTimelapseEnabled = parcel.readInt() == 1
        originalPageId = parcel.readString()
    }

    /**
     * Copies through the long constructor, so postingFilePath is derived again from draftPath, and
     * isSelected starts false instead of being copied.
     */
    constructor(draftItem: DraftItem) : this(
        draftItem.id,
        draftItem.timeStamp,
        draftItem.drawingMode,
        draftItem.draftPath,
        draftItem.width,
        draftItem.height,
        draftItem.canvasSizeOption,
        draftItem.toolMode,
        draftItem.folderName,
        draftItem.originalPageId,
        draftItem.isTimelapseEnabled
    )

    override fun describeContents(): Int = 0

    fun setDraftId(draftId: String) {
        id = draftId
    }

    fun setIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(draftPath)
        dest.writeString(postingFilePath)
        dest.writeLong(timeStamp)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(drawingMode)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(canvasSizeOption)
        dest.writeInt(toolMode)
        dest.writeString(folderName)
        dest.writeInt(if (isTimelapseEnabled) 1 else 0)
        dest.writeString(originalPageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftItem> = object : Parcelable.Creator<DraftItem> {
            // The Parcel constructor is private, so this creator is the only way to rebuild a
            // DraftItem from a Parcel.
            override fun createFromParcel(parcel: Parcel): DraftItem = DraftItem(parcel)

            override fun newArray(size: Int): Array<DraftItem?> = arrayOfNulls(size)
        }
    }
}
