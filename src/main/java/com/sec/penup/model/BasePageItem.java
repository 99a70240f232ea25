/*
 * Shared state for page-like content items: file location and type, image ratio, open and new time
 * windows, flags, counters, dates, orientation and description. The fields are package-private, so
 * subclasses in this package can fill them directly. Parceling builds on the base item: the Parcel
 * constructor calls super(in) and writeToParcel calls super first, and then both walk the same
 * field list in the same order. A new field must therefore go at the same position in both.
 */
package com.sec.penup.model;

import android.os.Parcel;

import com.sec.penup.controller.request.content.ImageUrl;

public abstract class BasePageItem extends BaseItem {
    String mFileUrl;
    String mFileType;
    /**
     * Kept as a primitive, so an item built with the id constructor has a ratio of 0 until it is
     * set.
     */
    double mImageRatio;
    String mPageOpenStart;
    String mPageOpenClose;
    String mPageNewStart;
    String mPageNewClose;

    boolean mIsNew;
    boolean mIsFavorite;

    /**
     * The counters are plain ints, and the setters accept any value, negative ones included.
     */
    int mClickCount;
    int mFavoriteCount;
    int mCommentCount;
    int mUsageCount;

    String mRegDate;
    String mModDate;
    String mOrientation;

    String mDescription;

    public BasePageItem(String id) {
        super(id);
    }

    public BasePageItem(Parcel in) {
        super(in);
        mFileUrl = in.readString();
        mFileType = in.readString();
        mImageRatio = in.readDouble();
        mPageOpenStart = in.readString();
        mPageOpenClose = in.readString();
        mPageNewStart = in.readString();
        mPageNewClose = in.readString();

        // Booleans travel through the Parcel as ints, 1 for true and 0 for false, and any other
        // value read back counts as false.
        mIsNew = in.readInt() == 1;
        mIsFavorite = in.readInt() == 1;

        mClickCount = in.readInt();
        mFavoriteCount = in.readInt();
        mCommentCount = in.readInt();
        mUsageCount = in.readInt();

        mRegDate = in.readString();
        mModDate = in.readString();
        mOrientation = in.readString();
        mDescription = in.readString();
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    /**
     * The Double argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setImageRatio(Double imageRatio) {
        mImageRatio = imageRatio;
    }

    /**
     * Autoboxes the primitive on each call, so the result is never null.
     */
    public Double getImageRatio() {
        return mImageRatio;
    }

    public String getPageOpenStart() {
        return mPageOpenStart;
    }

    public void setPageOpenStart(String pageOpenStart) {
        mPageOpenStart = pageOpenStart;
    }

    public String getPageOpenClose() {
        return mPageOpenClose;
    }

    public void setPageOpenClose(String pageOpenClose) {
        mPageOpenClose = pageOpenClose;
    }

    public String getPageNewStart() {
        return mPageNewStart;
    }

    public void setPageNewStart(String pageNewStart) {
        mPageNewStart = pageNewStart;
    }

    public String getPageNewClose() {
        return mPageNewClose;
    }

    public void setPageNewClose(String pageNewClose) {
        mPageNewClose = pageNewClose;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public int getClickCount() {
        return mClickCount;
    }

    public void setClickCount(int clickCount) {
        mClickCount = clickCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        mFavoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    public int getUsageCount() {
        return mUsageCount;
    }

    public void setUsageCount(int usageCount) {
        mUsageCount = usageCount;
    }

    public String getRegDate() {
        return mRegDate;
    }

    public void setRegDate(String regData) {
        mRegDate = regData;
    }

    public String getModDate() {
        return mModDate;
    }

    public void setModDate(String modDate) {
        mModDate = modDate;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        // An orientation of 0 is stored as null and any other value as its decimal text; for
        // example, 90 becomes "90", and getOrientation returns null after setOrientation(0).
        mOrientation = orientation == 0 ? null : String.valueOf(orientation);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Both thumbnail URLs are derived from the current file URL on every call, so they follow
     * setFileUrl without extra state.
     */
    public String getThumbnailUrl() {
        return ImageUrl.getThumbnailUrl(mFileUrl);
    }

    public String getLargeThumbnailUrl() {
        return ImageUrl.getLargeThumbnailUrl(mFileUrl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base item's data must come first to match super(in) in the Parcel constructor.
        super.writeToParcel(out, flags);
        out.writeString(mFileUrl);
        out.writeString(mFileType);
        out.writeDouble(mImageRatio);
        out.writeString(mPageOpenStart);
        out.writeString(mPageOpenClose);
        out.writeString(mPageNewStart);
        out.writeString(mPageNewClose);

        out.writeInt(mIsNew ? 1 : 0);
        out.writeInt(mIsFavorite ? 1 : 0);

        out.writeInt(mClickCount);
        out.writeInt(mFavoriteCount);
        out.writeInt(mCommentCount);
        out.writeInt(mUsageCount);

        out.writeString(mRegDate);
        out.writeString(mModDate);
        out.writeString(mOrientation);
        out.writeString(mDescription);
    }
}
