/*
 * Keeps an ordered list of post items, each an image picked by URI, an item loaded from a URL, or
 * an edit entry with a URL and ratio. Adding an image resolves its URI, measures its ratio, reads
 * its orientation code, turns that code into a rotation in degrees, and builds a thumbnail that is
 * stored through BitmapUtils2.saveTempImage. Both classes are Parcelable: an item writes its
 * thumbnail URI instead of the bitmap and decodes the bitmap again from that URI when it is read
 * back. The rotate methods keep orientation, degree and thumbnail in step, and saveRotatedImage
 * later applies the total degree to the full-size file.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.draft.BitmapUtils2;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.widget.LoadingImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import pen.ImageMimeTypes;

public class Contents implements Parcelable {
    private static final String TAG = Contents.class.getCanonicalName();
    /**
     * Column asked of the gallery provider in getUri; its first value is used as a local file
     * path.
     */
    private static final String COLUMN_THUMB_DATA_PATH = "thumb_data_path";
    /**
     * With 0, which the no-argument constructor passes, addContent builds no thumbnail, so it
     * returns null and adds nothing.
     */
    private final int mThumbnailSize;
    /**
     * addContent and addContents insert at the front; addContentForDalmeVia and addContentForEdit
     * append at the end.
     */
    private final ArrayList<Content> mContentList = new ArrayList<Content>();

    public static final Parcelable.Creator<Contents> CREATOR = new Parcelable.Creator<Contents>() {
        @Override
        public Contents createFromParcel(Parcel in) {
            return new Contents(in);
        }

        @Override
        public Contents[] newArray(int size) {
            return new Contents[size];
        }
    };

    public Contents() {
        this(0);
    }

    public Contents(int pThumbnailSize) {
        mThumbnailSize = pThumbnailSize;
    }

    /**
     * Must read in the same order writeToParcel writes: the size first, then the typed list.
     */
    private Contents(Parcel in) {
        mThumbnailSize = in.readInt();
        in.readTypedList(mContentList, Content.CREATOR);
    }

    /**
     * Gives false when the MIME type cannot be found, including when the lookup throws
     * FileNotFoundException, which is only logged.
     */
    public static boolean checkImageType(Context context, Uri uri) {
        String mimeType = null;
        try {
            mimeType = BitmapUtils2.getMimeType(context, uri);
        } catch (FileNotFoundException e) {
            PLog.d(TAG, PLog.LogCategory.IO, e.getMessage(), e);
        }
        return mimeType != null && ImageMimeTypes.isImageMimeType(mimeType);
    }

    /**
     * Chooses the ratio source by scheme: content URIs go through the resolver, file URIs through
     * their path, and anything else or null gives RATIO_UNKNOWN (-1.0).
     */
    private double getRatio(Context context, Uri uri) {
        if (uri == null) {
            return Content.RATIO_UNKNOWN;
        }

        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            return BitmapUtils2.getImageRatio(context, uri);
        } else if ("file".equals(scheme)) {
            return BitmapUtils2.getFileRatio(uri.getPath());
        } else {
            return Content.RATIO_UNKNOWN;
        }
    }

    /**
     * Swaps a gallery "/sns/item/" URI for a file URI built from the provider's thumb_data_path. A
     * content URI with no real path is then mapped through Utility.getMediaUri. A null URI gives
     * null.
     */
    private Uri getUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("com.sec.android.gallery3d.provider".equals(uri.getHost())) {
            if (uri.getPath() != null && uri.getPath().startsWith("/sns/item/")) {
                try (Cursor cursor = context.getContentResolver().query(uri, new String[]{COLUMN_THUMB_DATA_PATH}, null, null, null)) {
                    if (cursor != null) {
                        // Any exception while reading the row, for example when it is empty or the
                        // path is null, is caught below and leaves uri as it was.
                        cursor.moveToNext();
                        String path = cursor.getString(0);
                        uri = Uri.fromFile(new File(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if ("content".equals(uri.getScheme()) && Utility.getRealPath(context, uri) == null) {
            return Utility.getMediaUri(context, uri);
        }
        return uri;
    }

    /**
     * Ratio, orientation and thumbnail all use the resolved URI, not the argument. Orientation
     * codes 3, 6 and 8 add 180, 90 and 270 degrees; other codes add nothing. For a new item the
     * degree starts at 0, so code 6 gives 90.
     */
    public Content addContent(Context context, Uri uri) {
        final Content content = new Content();
        Content.setType(content, Content.TYPE_IMAGE);
        Content.setUri(content, getUri(context, uri));
        Content.setRatio(content, getRatio(context, Content.getUri2(content)));

        Content.setOrientation2(content, BitmapUtils2.getOrientation(context, Content.getUri2(content)));

        switch (Content.getOrientation2(content)) {
            case 3:
                Content.setRotateDegree(content, Content.getRotateDegree(content) + 180);
                break;
            case 6:
                Content.setRotateDegree(content, Content.getRotateDegree(content) + 90);
                break;
            case 8:
                Content.setRotateDegree(content, Content.getRotateDegree(content) + 270);
                break;
        }

        if (mThumbnailSize > 0) {
            Content.setThumbnail(content, BitmapUtils2.createThumbnail(context, Content.getUri2(content), mThumbnailSize, 0, Content.getOrientation2(content)));
            Uri tempUri = BitmapUtils2.saveTempImage(context, Content.getThumbnail(content), Content.TEMP_ARTWORK_THUMBNAIL);
            // The saved URI lets an item read from a Parcel rebuild its thumbnail.
            Content.setThumbnailUri(content, tempUri);
        }

        // Without a thumbnail the item is dropped and null is returned, so callers must check the
        // result.
        if (Content.getThumbnail(content) == null) {
            return null;
        }

        // Newest image goes to index 0.
        mContentList.add(0, content);

        return content;
    }

    /**
     * No thumbnail is made and no orientation is read here; the item is appended and returned even
     * when the resolved URI is null.
     */
    public Content addContentForDalmeVia(Context context, String url, Uri uri) {
        final Content content = new Content();
        Content.setType(content, Content.TYPE_DALMEVIA);
        Content.setUrl(content, url);
        Content.setUri(content, getUri(context, uri));
        Content.setRatio(content, getRatio(context, Content.getUri2(content)));
        mContentList.add(content);

        return content;
    }

    /**
     * Edit entries carry no URI, so findUri never matches them.
     */
    public void addContentForEdit(String url, double ratio) {
        final Content content = new Content();
        Content.setType(content, Content.TYPE_EDIT);
        Content.setUrl(content, url);
        Content.setRatio(content, ratio);
        mContentList.add(content);
    }

    /**
     * Puts the whole list in front of the current items and keeps its order.
     */
    public void addContents(ArrayList<Content> list) {
        mContentList.addAll(0, list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first index whose URI equals the argument, comparing with Uri.equals. Items with
     * no URI are skipped, and -1 means no match.
     */
    public int findUri(Uri uri) {
        for (int i = 0; i < mContentList.size(); i++) {
            if (Content.getUri2(mContentList.get(i)) != null && Content.getUri2(mContentList.get(i)).equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    public Content getContent(int index) {
        return mContentList.get(index);
    }

    /**
     * Hands out the live list, so changes made through it change this object.
     */
    public ArrayList<Content> getContentList() {
        return mContentList;
    }

    public int getCount() {
        return mContentList.size();
    }

    /**
     * Index must be in range, or the list throws IndexOutOfBoundsException; swapContent has the
     * same rule for both indexes.
     */
    public Content removeContent(int index) {
        return mContentList.remove(index);
    }

    public void swapContent(int from, int to) {
        Collections.swap(mContentList, from, to);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor.
        dest.writeInt(mThumbnailSize);
        dest.writeTypedList(mContentList);
    }

    public static class Content implements Parcelable {
        private static final double RATIO_UNKNOWN = -1.0;
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_EDIT = 3;
        public static final int TYPE_DALMEVIA = 4;
        public static final int TYPE_UNKNOWN = -1;
        public static final String TEMP_ARTWORK_THUMBNAIL = "temp_artwork_thumbnail";
        /**
         * Starts as TYPE_UNKNOWN, which draw ignores.
         */
        private int mType = TYPE_UNKNOWN;
        private double mRatio = RATIO_UNKNOWN;
        private Uri mUri;
        private String mUrl;
        private Bitmap mThumbnail;
        /**
         * Holds an orientation code in the range 0 to 8; the rotate methods treat 0, 1 and any
         * unlisted value alike.
         */
        private int mOrientation;
        /**
         * Rotation still to apply to the full-size file. It is 0, 90, 180 or 270 after addContent
         * and kept below 360 by the rotate methods.
         */
        private int mRotateDegree;
        private Uri mThumbnailUri;

        public Content() {
        }

        /**
         * Restores the fields in writeToParcel order, then decodes the thumbnail from its URI
         * through the application context. An IOException leaves the thumbnail null. Rotate
         * degree, index and artwork type are not in the Parcel and come back as 0, -1 and 0.
         */
        private Content(Parcel in) {
            mType = in.readInt();
            mUri = in.readParcelable(null);
            mUrl = in.readString();
            mRatio = in.readDouble();
            mOrientation = in.readInt();
            mThumbnailUri = in.readParcelable(null);

            if (mThumbnailUri != null) {
                try {
                    mThumbnail = MediaStore.Images.Media.getBitmap(PenUpApp.getInstance().getApplicationContext().getContentResolver(), mThumbnailUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
            public Content createFromParcel(Parcel in) {
                return new Content(in);
            }

            public Content[] newArray(int size) {
                return new Content[size];
            }
        };

        /**
         * Static accessors take the item as an argument; getOrientation, getUri and the other
         * instance getters read the same fields.
         */
        public static int getOrientation2(Content content) {
            return content.mOrientation;
        }

        public static int getRotateDegree(Content content) {
            return content.mRotateDegree;
        }

        public static Bitmap getThumbnail(Content content) {
            return content.mThumbnail;
        }

        public static Uri getUri2(Content content) {
            return content.mUri;
        }

        public static void setOrientation2(Content content, int orientation2) {
            content.mOrientation = orientation2;
        }

        public static void setRatio(Content content, double ratio) {
            content.mRatio = ratio;
        }

        public static void setRotateDegree(Content content, int degree) {
            content.mRotateDegree = degree;
        }

        public static void setThumbnail(Content content, Bitmap bitmap) {
            content.mThumbnail = bitmap;
        }

        public static void setThumbnailUri(Content content, Uri uri) {
            content.mThumbnailUri = uri;
        }

        public static void setType(Content content, int type) {
            content.mType = type;
        }

        public static void setUri(Content content, Uri uri) {
            content.mUri = uri;
        }

        public static void setUrl(Content content, String url) {
            content.mUrl = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * In the full-screen activity an image is decoded at full size and turned by its
         * orientation code; on IOException the thumbnail is shown instead. Other contexts show the
         * thumbnail. Edit entries draw nothing, and URL items load with FIT_CENTER.
         */
        public void draw(Context context, LoadingImageView loadingImageView) {
            switch (mType) {
                case TYPE_IMAGE:
                    if (context instanceof PostImageFullScreenActivity && mUri != null) {
                        try {
                            Bitmap in = MediaStore.Images.Media.getBitmap(context.getContentResolver(), mUri);
                            if (in != null) {
                                Bitmap rotatedBitmap = BitmapUtils2.applyOrientation(in, mOrientation);
                                loadingImageView.setImageBitmap(rotatedBitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            loadingImageView.setImageBitmap(mThumbnail);
                        }
                    } else {
                        loadingImageView.setImageBitmap(mThumbnail);
                    }
                    break;
                case TYPE_EDIT:
                    break;
                case TYPE_DALMEVIA:
                    loadingImageView.loadImage(context, mUrl, null, ImageView.ScaleType.FIT_CENTER);
            }
        }

        public int getArtworkType() {
            return mArtworkType;
        }

        /**
         * Only set and read through these accessors; it is not written to the Parcel.
         */
        private int mArtworkType;
        public int getOrientation() {
            return mOrientation;
        }

        public double getRatio() {
            return mRatio;
        }

        public int getType() {
            return mType;
        }

        public Uri getUri() {
            return mUri;
        }

        /**
         * Needs a thumbnail, since it is rotated without a null check. Degree 270 becomes (270 +
         * 90) % 360 = 0. Orientation 1 or 0 becomes 6.
         */
        public void rotateClockwise() {
            mRotateDegree = (mRotateDegree + 90) % 360;
            // Maps the EXIF orientation value to the one after a clockwise quarter turn
            switch (mOrientation) {
                case 2:
                    mOrientation = 7;
                    break;

                case 3:
                    mOrientation = 8;
                    break;

                case 4:
                    mOrientation = 5;
                    break;

                case 5:
                    mOrientation = 2;
                    break;

                case 6:
                    mOrientation = 3;
                    break;

                case 7:
                    mOrientation = 4;
                    break;

                case 8:
                    mOrientation = 0;
                    break;

                default:
                    mOrientation = 6;
                    break;
            }

            // Kept so the old bitmap can be recycled once the rotated copy replaces it.
            Bitmap source = mThumbnail;
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            mThumbnail = Bitmap.createBitmap(mThumbnail, 0, 0, mThumbnail.getWidth(), mThumbnail.getHeight(), matrix, true);
            // The stored URI is replaced so a parceled copy rebuilds the rotated thumbnail.
            mThumbnailUri = BitmapUtils2.saveTempImage(PenUpApp.getInstance().getApplicationContext(), mThumbnail, TEMP_ARTWORK_THUMBNAIL);

            // Recycles only when createBitmap made a new object, so the thumbnail now in use is
            // never recycled.
            if (source != mThumbnail) {
                source.recycle();
            }
        }

        /**
         * Adding 270 is a quarter turn back that stays non-negative: 90 becomes 0 and 0 becomes
         * 270. The code mapping undoes a clockwise turn for 0 and for 2 to 8, while 1 comes back
         * as 0.
         */
        public void rotateCounterClockwise() {
            mRotateDegree = (mRotateDegree + 270) % 360;
            // Maps the EXIF orientation value to the one after a counterclockwise quarter turn
            switch (mOrientation) {
                case 2:
                    mOrientation = 5;
                    break;

                case 3:
                    mOrientation = 6;
                    break;

                case 4:
                    mOrientation = 7;
                    break;

                case 5:
                    mOrientation = 4;
                    break;

                case 6:
                    mOrientation = 0;
                    break;

                case 7:
                    mOrientation = 2;
                    break;

                case 8:
                    mOrientation = 3;
                    break;

                default:
                    mOrientation = 8;
                    break;
            }

            // Same thumbnail steps as rotateClockwise, turned 270 degrees; a thumbnail is also
            // needed here.
            Bitmap source = mThumbnail;
            Matrix matrix = new Matrix();
            matrix.setRotate(270);
            mThumbnail = Bitmap.createBitmap(mThumbnail, 0, 0, mThumbnail.getWidth(), mThumbnail.getHeight(), matrix, true);
            mThumbnailUri = BitmapUtils2.saveTempImage(PenUpApp.getInstance().getApplicationContext(), mThumbnail, TEMP_ARTWORK_THUMBNAIL);

            if (source != mThumbnail) {
                source.recycle();
            }
        }

        /**
         * Set by each saveRotatedImage call and left on the object afterwards.
         */
        private Bitmap mRotatedBitmap;
        /**
         * Rotates the full-size file by mRotateDegree, which also includes the rotation taken from
         * EXIF in addContent. When the degree is 0, no bitmap is kept, not even one from an earlier
         * call. Returns null when there is no bitmap, when no index was set (-1), or when
         * saving throws.
         */
        public Uri saveRotatedImage() {
            if (mRotateDegree != 0) {
                // Utility.getRealPath must give a path here, since the File constructor throws
                // NullPointerException for null. The file is decoded with default options, so at
                // full size.
                File file = new File(Utility.getRealPath(PenUpApp.getInstance().getApplicationContext(), mUri));
                BitmapFactory.Options options = new BitmapFactory.Options();
                mRotatedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                mRotatedBitmap = BitmapUtils2.rotateBitmap(mRotatedBitmap, mRotateDegree);
            } else {
                mRotatedBitmap = null;
            }

            // setIndex must have been called first, because mIndex starts at -1.
            if (mRotatedBitmap != null && mIndex != -1) {
                try {
                    return BitmapUtils2.saveRotatedBitmap(mRotatedBitmap, mIndex);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * -1 means unset; the value is passed to BitmapUtils2.saveRotatedBitmap and is not
         * parceled.
         */
        private int mIndex = -1;
        public void setArtworkType(int type) {
            mArtworkType = type;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        /**
         * Changes only the code, not the thumbnail or the rotate degree.
         */
        public void setOrientation(int orientation) {
            mOrientation = orientation;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mType);
            dest.writeParcelable(mUri, flags);
            dest.writeString(mUrl);
            dest.writeDouble(mRatio);
            dest.writeInt(mOrientation);
            dest.writeParcelable(mThumbnailUri, flags);
        }
    }
}
