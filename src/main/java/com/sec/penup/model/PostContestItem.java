/*
 * Holds the fields of a contest being created or edited, turns them into a request body for the
 * server, and lets the object travel between Android components as a Parcelable. Callers build it
 * with the constructor, set image URIs, thumbnail URIs and ratio through setters, then call
 * toRequestValueForm. The base class sends a multipart form with a JSON part plus file and
 * thumbnail parts, while EditContestItem sends only a JSON body that uses other keys for title and
 * description. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them, so the two must change together.
 */
package com.sec.penup.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.MultiPartValues;
import com.sec.penup.controller.request.content.RequestValues;

import java.util.ArrayList;

import org.json.JSONException;

public class PostContestItem implements RequestValues, Parcelable {

    /**
     * Server-side contest id; the constructor does not set it, so it stays null until setId is
     * called or it is read from a Parcel.
     */
    protected String mId;
    protected String mTitle;
    protected String mDescription;
    protected long mStartDate;
    protected long mEndDate;
    /**
     * Set to true by the public constructor; after reading from a Parcel it holds whatever flag
     * was written.
     */
    protected Boolean mIsContest;
    protected Boolean mShowSig;
    /**
     * Neither public constructor sets this; it comes from setRatio or from a Parcel.
     */
    protected Double mImageRatio;
    protected Boolean mIsDownloadable;

    /**
     * Full images and their thumbnails. The main image is added to the upload list
     * unconditionally, and the two sub images only when they are non-null.
     */
    protected Uri mMainImageUri;
    protected Uri mMainThumbnailUri;
    protected Uri mSub1ImageUri;
    protected Uri mSub1ThumbnailUri;
    protected Uri mSub2ImageUri;
    protected Uri mSub2ThumbnailUri;

    /**
     * Builds a new contest with id and image ratio unset and with mIsContest forced to true.
     */
    public PostContestItem(String title, String description, long startDate, long endDate, Boolean showSig, Boolean isDownloadable) {
        mTitle = title;
        mDescription = description;
        mStartDate = startDate;
        mEndDate = endDate;
        mShowSig = showSig;
        mIsDownloadable = isDownloadable;
        mIsContest = true;
    }

    public void setMainImageUri(Uri uri) {
        mMainImageUri = uri;
    }

    public void setSub1ImageUri(Uri uri) {
        mSub1ImageUri = uri;
    }

    public void setSub2ImageUri(Uri uri) {
        mSub2ImageUri = uri;
    }

    public void setMainThumbnailUri(Uri uri) {
        mMainThumbnailUri = uri;
    }

    public void setSub1ThumbnailUri(Uri uri) {
        mSub1ThumbnailUri = uri;
    }

    public void setSub2ThumbnailUri(Uri uri) {
        mSub2ThumbnailUri = uri;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String name) {
        mTitle = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);
        // Booleans are written as the ints 1 or 0 and read back as true only when the int equals
        // 1.
        dest.writeInt(mIsContest ? 1 : 0);
        dest.writeInt(mShowSig ? 1 : 0);
        dest.writeDouble(mImageRatio);
        dest.writeInt(mIsDownloadable ? 1 : 0);
        // Only the main image URI and the main thumbnail URI go into the Parcel, so sub image and
        // sub thumbnail URIs are null in an instance rebuilt from it.
        dest.writeParcelable(mMainImageUri, 0);
        dest.writeParcelable(mMainThumbnailUri, 0);
    }

    public PostContestItem(Parcel source) {
        mId = source.readString();
        mTitle = source.readString();
        mDescription = source.readString();
        mStartDate = source.readLong();
        mEndDate = source.readLong();
        mIsContest = source.readInt() == 1 ? true : false;
        mShowSig = source.readInt() == 1 ? true : false;
        mImageRatio = source.readDouble();
        mIsDownloadable = source.readInt() == 1 ? true : false;
        mMainImageUri = source.readParcelable(null);
        mMainThumbnailUri = source.readParcelable(null);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<PostContestItem> CREATOR = new Creator<PostContestItem>() {
        public PostContestItem createFromParcel(Parcel source) {
            return new PostContestItem(source);
        }

        public PostContestItem[] newArray(int size) {
            return new PostContestItem[size];
        }
    };

    @Override
    public IRequestValueForm toRequestValueForm() throws JSONException {
        // Keys contestId, title, startDate, endDate, isDownloadable and imageRatio are put without
        // a null check; description, isContest and showSig are added only when non-null.
        JsonValues json = new JsonValues()
                .put("contestId", mId)
                .put("title", mTitle)
                .put("startDate", mStartDate)
                .put("endDate", mEndDate)
                .put("isDownloadable", mIsDownloadable)
                .put("imageRatio", mImageRatio);
        if (mDescription != null) {
            json.put("description", mDescription);
        }
        if (mIsContest != null) {
            json.put("isContest", mIsContest);
        }
        if (mShowSig != null) {
            json.put("showSig", mShowSig);
        }

        // The JSON object is sent as the multipart part named json, alongside the file and
        // thumbnail parts.
        MultiPartValues values = new MultiPartValues();
        values.put("json", json);

        // Upload order is main, sub1, sub2, skipping sub images that are not set; with only sub2
        // set, the list is [main, sub2].
        ArrayList<Uri> listUri = new ArrayList<>();
        listUri.add(mMainImageUri);
        if (mSub1ImageUri != null) {
            listUri.add(mSub1ImageUri);
        }
        if (mSub2ImageUri != null) {
            listUri.add(mSub2ImageUri);
        }
        values.put("file", listUri);

        ArrayList<Uri> listThumbnail = new ArrayList<>();
        if (mMainThumbnailUri != null) {
            listThumbnail.add(mMainThumbnailUri);
        }
        if (mSub1ThumbnailUri != null) {
            listThumbnail.add(mSub1ThumbnailUri);
        }
        if (mSub2ThumbnailUri != null) {
            listThumbnail.add(mSub2ThumbnailUri);
        }
        // When no thumbnail URI was set, the thumbnail part is left out entirely instead of being
        // sent as an empty list.
        if (listThumbnail.size() > 0) {
            values.put("thumbnail", listThumbnail);
        }

        return values;
    }

    public Double getRatio() {
        return mImageRatio;
    }

    public void setRatio(Double ratio) {
        mImageRatio = ratio;
    }

    /**
     * Variant used for editing: it keeps the same fields and Parcel handling but builds a
     * different request form.
     */
    public static class EditContestItem extends PostContestItem {

        public EditContestItem(String title, String description, long startDate, long endDate, Boolean showSig, Boolean isDownloadable) {
            super(title, description, startDate, endDate, showSig, isDownloadable);
        }

        @Override
        public IRequestValueForm toRequestValueForm() throws JSONException {
            // Returns the JSON values on their own, with no multipart wrapper and no files. Title
            // and description go under contestTitle and contestDescription, and neither the id nor
            // imageRatio is sent.
            JsonValues json = new JsonValues()
                    .put("contestTitle", mTitle)
                    .put("contestDescription", mDescription)
                    .put("startDate", mStartDate)
                    .put("endDate", mEndDate)
                    .put("showSig", mShowSig);

            // isDownloadable is the only optional key here; showSig is put as it is.
            if (mIsDownloadable != null) {
                json.put("isDownloadable", mIsDownloadable);
            }

            return json;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
