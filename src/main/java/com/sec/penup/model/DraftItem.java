/*
 * Describes a saved drawing draft: its file paths, timestamp, drawing mode, canvas size, tool
 * mode, folder, timelapse setting and an optional source page id, plus a selection flag that only
 * the setter or a Parcel sets. The posting path starts equal to the draft path and is rewritten
 * for drawing modes 3 and 6. The longer constructor and the copy constructor both go through the
 * first constructor. The Parcel constructor instead restores both paths and the selection exactly
 * as writeToParcel wrote them.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftItem extends BaseItem {

    private String mFilePath;
    private String mPostingFilePath;
    private long mTimeStamp;
    private boolean mIsSelected;
    private int mDrawingMode;
    private int mWidth;
    private int mHeight;
    private int mCanvasSizeOption;
    private int mToolMode;
    private String mFolderName;
    private boolean mIsTimelapseEnabled;
    private String mOriginalPageId;

    public DraftItem(String id, long timeStamp, int drawingMode, String filePath, int width,
                     int height, int canvasSizeOption) {
        super(id);
        mTimeStamp = timeStamp;
        mDrawingMode = drawingMode;
        mFilePath = filePath;
        // With a null file path, both paths stay null because of the early return below.
        mPostingFilePath = filePath;
        mWidth = width;
        mHeight = height;
        mCanvasSizeOption = canvasSizeOption;

        if (filePath == null) {
            return;
        }

        // Drawing modes 3 and 6 post from a separate file next to the draft
        if (drawingMode == 3) {
            // String.replace swaps every occurrence, so "/d/img_draft_7.spp" becomes
            // "/d/img_post_7.spp". A path without "_draft_" is left unchanged.
            mPostingFilePath = filePath.replace("_draft_", "_post_");
        } else if (drawingMode == 6) {
            mPostingFilePath = filePath.replace("_draft_", "_post_");
        }
    }

    /**
     * The extra fields are set after the base constructor has already derived the posting path.
     */
    public DraftItem(String id, long timeStamp, int drawingMode, String filePath, int width,
                     int height, int canvasSizeOption, int toolMode, String folderName,
                     String originalPageId, boolean isTimelapseEnabled) {
        this(id, timeStamp, drawingMode, filePath, width, height, canvasSizeOption);
        mToolMode = toolMode;
        mFolderName = folderName;
        mOriginalPageId = originalPageId;
        mIsTimelapseEnabled = isTimelapseEnabled;
    }

    /**
     * A copy through the first constructor, so the posting path is derived again and the copy
     * starts unselected.
     */
    public DraftItem(DraftItem draftItem) {
        this(draftItem.getId(), draftItem.mTimeStamp, draftItem.mDrawingMode, draftItem.mFilePath,
                draftItem.mWidth, draftItem.mHeight, draftItem.mCanvasSizeOption, draftItem.mToolMode,
                draftItem.mFolderName, draftItem.mOriginalPageId, draftItem.mIsTimelapseEnabled);
    }

    /**
     * Restores the posting path as written rather than deriving it from the drawing mode. The read
     * order mirrors writeToParcel, including the selection flag.
     */
    protected DraftItem(Parcel in) {
        super(in);
        mFilePath = in.readString();
        mPostingFilePath = in.readString();
        mTimeStamp = in.readLong();
        mIsSelected = in.readInt() == 1;
        mDrawingMode = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mCanvasSizeOption = in.readInt();
        mToolMode = in.readInt();
        mFolderName = in.readString();
        mIsTimelapseEnabled = in.readInt() == 1;
        mOriginalPageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mFilePath);
        dest.writeString(mPostingFilePath);
        dest.writeLong(mTimeStamp);
        // The selection flag is written here, so an item parcelled while selected arrives
        // selected, unlike one made with the copy constructor.
        dest.writeInt(mIsSelected ? 1 : 0);
        dest.writeInt(mDrawingMode);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mCanvasSizeOption);
        dest.writeInt(mToolMode);
        dest.writeString(mFolderName);
        dest.writeInt(mIsTimelapseEnabled ? 1 : 0);
        dest.writeString(mOriginalPageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the draft file path, which differs from getPostingFilePath for modes 3 and 6 when
     * the path contains "_draft_".
     */
    public String getDraftPath() {
        return mFilePath;
    }

    public String getPostingFilePath() {
        return mPostingFilePath;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public int getDrawingMode() {
        return mDrawingMode;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getCanvasSizeOption() {
        return mCanvasSizeOption;
    }

    public int getToolMode() {
        return mToolMode;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public boolean isTimelapseEnabled() {
        return mIsTimelapseEnabled;
    }

    public void setTimelapseEnabled(boolean isTimelapseEnabled) {
        mIsTimelapseEnabled = isTimelapseEnabled;
    }

    public String getOriginalPageId() {
        return mOriginalPageId;
    }

    public void setOriginalPageId(String originalPageId) {
        mOriginalPageId = originalPageId;
    }

    public void setDraftId(String draftId) {
        // Delegates to the inherited setId; no path or other field changes.
        setId(draftId);
    }

    /**
     * Builds drafts through the protected Parcel constructor, which this nested creator can reach
     * from inside the class.
     */
    public static final Parcelable.Creator<DraftItem> CREATOR = new Parcelable.Creator<DraftItem>() {
        @Override
        public DraftItem createFromParcel(Parcel in) {
            return new DraftItem(in);
        }

        @Override
        public DraftItem[] newArray(int size) {
            return new DraftItem[size];
        }
    };
}
