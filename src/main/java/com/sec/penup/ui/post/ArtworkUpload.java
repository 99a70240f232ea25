/*
 * Builds and holds one artwork posting session from the launching Intent. A static factory picks a
 * post type from the Intent action (normal, challenge, collection, share, repost or edit) and
 * seeds the fields and the shared Contents list. Picked or shared images are parsed on a
 * background AsyncTask and appended to mContents, capped at MAX_COUNT entries in total. createItem
 * and createItems turn mContents and the collection, category and challenge fields into
 * PostArtworkItem payloads; when merging, they first stitch all images into one vertical JPEG on
 * external storage. request sends repost and edit payloads through an account controller.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.RequestCanceler;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.ImageUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.TagItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ArtworkUpload {
    private static final String TAG = ArtworkUpload.class.getSimpleName();
    protected static final boolean ASSERT = false;
    protected static final boolean LOG = PLog.isDebuggable();

    public static final String ACTION_MULTIPLE_PICK = "android.intent.action.MULTIPLE_PICK";
    /**
     * Mode constants group the type constants below: POST_NORMAL, POST_CHALLENGE, POST_COLLECTION
     * and POST_SHARE all map to MODE_POST in getMode, while REPOST and EDIT map to MODE_REPOST and
     * MODE_EDIT, which share their values.
     */
    public static final int MODE_POST = 1;
    public static final int MODE_REPOST = 2;
    public static final int MODE_EDIT = 3;
    public static final int POST_CHALLENGE = 11;
    public static final int POST_COLLECTION = 12;
    public static final int POST_NORMAL = 1;
    public static final int POST_SHARE = 13;
    public static final int REPOST = 2;
    public static final int EDIT = 3;

    /**
     * Source artwork, set only by createRepost; createItem reads its title, description and
     * multi-posting flag in repost mode, so it must be non-null there.
     */
    private ArtworkItem mArtwork;
    /**
     * Artwork being edited, set only by createEdit; createItem reads its multi-posting and theme
     * fields in edit mode.
     */
    private ArtworkItem mArtworkEdit;
    /**
     * Set for repost and edit; createItem copies it into every item as the origin artwork id, so
     * it stays null for new posts.
     */
    private String mArtworkId;
    private String mCollectionId;
    private String mCollectionName;
    private String mCategoryId;
    private String mCategoryName;
    private String mChallengeTitle;
    private String mChallengeId;
    /**
     * True only when the edited artwork carries a challenge id other than the literal string
     * "null".
     */
    private boolean mIsEditChallenge;
    /**
     * Set to true only by createPostShare.
     */
    private boolean mClosable;
    /**
     * Defaults to 0 when the public constructor is used without a factory; getMode throws
     * IllegalStateException for 0, so createItem fails until a type is set.
     */
    private int mType;

    /**
     * Not final: setContents replaces it, and a pending parse appends to whichever instance is
     * current when the task finishes.
     */
    private Contents mContents;
    private final Context mContext;
    /**
     * Height-to-width style ratio of the last merged image, written by saveMergeImage and read by
     * createItem immediately after the merge.
     */
    private double mMergedRatio;

    // Gallery3D
    public static final String GALLERY_PKG = "com.sec.android.gallery3d";
    /**
     * Intent extra keys for a multi-pick request and its item limit.
     */
    public static final String GALLERY_EXTRA_IS_MULTI_PICK = "multi-pick";
    public static final String GALLERY_EXTRA_MAX_ITEM = "pick-max-item";
    /**
     * Folder, relative to external storage, where saveMergeImage writes merged JPEGs.
     */
    public static final String TEMP_FOLDER = "PENUP/Multiposting";
    public static final String TEMP_DRAWING_FOLDER = "PENUP/Drawing";

    // SketchBook
    public static final String SKETCHBOOK_PKG = "com.adsk.sketchbookhd.galaxy.oem";
    public static final String SKETCHBOOK_CLASS1 = "com.adsk.sketchbook.gallery3.grid.GridGallery";
    public static final String SKETCHBOOK_CLASS2 = "com.adsk.sketchbook.SketchGallery";
    public static final String EXTRA_STREAM_GALLERY = "selectedItems";

    /**
     * Upper bound on contents per post: parseIntent asks the parser for MAX_COUNT minus the
     * current count, so with 2 items already held at most 3 more are accepted.
     */
    public static final int MAX_COUNT = 5;
    public static final int MAX_COLORING_COUNT = 1;
    public static final int MAX_THEME_COUNT = 1;

    /**
     * Dispatches on the Intent action, comparing with the literal first so a null action is
     * handled; any unmatched action yields a normal post.
     */
    public static ArtworkUpload create(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.scommunity.intent.action.POST_CHALLENGE".equals(action)) {
            return createPostChallenge(context, intent);
        } else if ("android.scommunity.intent.action.POST_COLLECTION".equals(action)) {
            return createPostCollection(context, intent);
        } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            return createPostShare(context);
        } else if ("android.scommunity.intent.action.REPOST".equals(action)) {
            return createRepost(context, intent);
        } else if ("android.scommunity.intent.action.POST_EDIT".equals(action)) {
            return createEdit(context, intent);
        }
        return createPostNormal(context);
    }

    private static ArtworkUpload createPostNormal(Context context) {
        ArtworkUpload artworkUpload = new ArtworkUpload(context);
        artworkUpload.mType = POST_NORMAL;
        return artworkUpload;
    }

    /**
     * Challenge id and title come straight from extras and may be null if absent.
     */
    private static ArtworkUpload createPostChallenge(Context context, Intent intent) {
        ArtworkUpload artworkUpload = new ArtworkUpload(context);
        artworkUpload.mType = POST_CHALLENGE;
        artworkUpload.mChallengeId = intent
                .getStringExtra("challenge_id");
        artworkUpload.mChallengeTitle = intent.getStringExtra("challenge_title");
        return artworkUpload;
    }

    /**
     * Both extras must be non-empty or IllegalStateException is thrown; the artwork id and URL are
     * then stored as the collection id and name.
     */
    private static ArtworkUpload createPostCollection(Context context, Intent intent) {
        String artworkId = intent.getStringExtra("android.scommunity.intent.extra.ARTWORK_ID");
        String artworkUrl = intent.getStringExtra("android.scommunity.intent.extra.ARTWORK_URL");
        if (TextUtils.isEmpty(artworkId) || TextUtils.isEmpty(artworkUrl)) {
            throw new IllegalStateException(intent.getAction() + " should be has valid extra");
        }

        ArtworkUpload post = new ArtworkUpload(context);
        post.mType = POST_COLLECTION;
        post.setCollection(artworkId, artworkUrl);
        return post;
    }

    private static ArtworkUpload createPostShare(Context context) {
        ArtworkUpload artworkUpload = new ArtworkUpload(context);
        artworkUpload.mType = POST_SHARE;
        artworkUpload.mClosable = true;
        return artworkUpload;
    }

    /**
     * If the "artwork" bundle or its parcelable is missing, only an error is logged and the
     * returned instance keeps type 0.
     */
    private static ArtworkUpload createRepost(Context context, Intent intent) {
        final Bundle extra = intent.getExtras();
        // The class loader must be set before reading Parcelable extras so ArtworkItem can be
        // unmarshalled.
        extra.setClassLoader(ArtworkItem.class.getClassLoader());

        ArtworkItem artwork = null;
        Bundle bundle = intent.getBundleExtra("artwork");
        if (bundle != null) {
            bundle.setClassLoader(ArtworkItem.class.getClassLoader());
            artwork = bundle.getParcelable("artworkItemInfo");
        } else {
            PLog.e(TAG, PLog.LogCategory.COMMON, "artwork is null !!!");
        }

        ArtworkUpload post = new ArtworkUpload(context);
        if (artwork != null) {
            post.mType = REPOST;
            post.mArtwork = artwork;
            post.mArtworkId = artwork.getId();
            // Seeds contents with the artwork's thumbnail URL and ratio so the repost shows a
            // single existing image.
            post.mContents.addContentForRepost(artwork.getThumbnailUrl(), artwork.getRatio());
        }

        return post;
    }

    /**
     * Like createRepost, a missing artwork leaves the instance at type 0 with empty contents.
     */
    private static ArtworkUpload createEdit(Context context, Intent intent) {
        intent.setExtrasClassLoader(ArtworkItem.class.getClassLoader());
        ArtworkItem artwork = null;
        Bundle bundle = intent.getBundleExtra("artwork");
        if (bundle != null) {
            bundle.setClassLoader(ArtworkItem.class.getClassLoader());
            artwork = bundle.getParcelable("artworkItemInfo");
        } else {
            PLog.e(TAG, PLog.LogCategory.COMMON, "artwork is null !!!");
        }

        // Theme artworks skip copying the category, leaving category id and name null so
        // getCategory returns null.
        boolean isThemeArtwork = intent.getBooleanExtra("isThemesArtwork", false);

        ArtworkUpload post = new ArtworkUpload(context);
        if (artwork != null) {
            post.mType = EDIT;
            post.mArtworkId = artwork.getId();
            post.mArtworkEdit = artwork;
            post.mContents.addContentForEdit(artwork.getThumbnailUrl(), artwork.getRatio());

            if (!isThemeArtwork) {
                post.mCategoryName = artwork.getCategoryItem().getCategoryName();
                post.mCategoryId = artwork.getCategoryItem().getId();
            }
            // The server-side marker for "no challenge" is the string "null", so only other values
            // mark this as a challenge edit.
            if (!artwork.getChallengeId().equals("null")) {
                post.mIsEditChallenge = true;
                post.mChallengeId = artwork.getChallengeId();
                post.mChallengeTitle = artwork.getChallengeTitle();
            }
        }

        return post;
    }

    /**
     * Null-safe: a null Intent counts as not a share.
     */
    public static boolean isShareIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            return Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);
        }

        return false;
    }

    public ArtworkUpload(Context context) {
        mContext = context;
        mContents = new Contents();
    }

    /**
     * Collapses the six types onto three modes; any other value, including the default 0, throws.
     */
    public int getMode() {
        switch (mType) {
            case POST_NORMAL:
            case POST_CHALLENGE:
            case POST_COLLECTION:
            case POST_SHARE:
                return MODE_POST;
            case REPOST:
                return MODE_REPOST;
            case EDIT:
                return MODE_EDIT;
            default:
                throw new IllegalStateException();
        }
    }

    public int getType() {
        return mType;
    }

    public boolean isPost() {
        return (mType == POST_NORMAL || mType == POST_CHALLENGE || mType == POST_COLLECTION || mType == POST_SHARE);
    }

    public boolean isChallenge() {
        return mType == POST_CHALLENGE;
    }

    public boolean isShare() {
        return mType == POST_SHARE;
    }

    public boolean isRepost() {
        return mType == REPOST;
    }

    public boolean isEdit() {
        return mType == EDIT;
    }

    public boolean isEditChallenge() {
        return mIsEditChallenge;
    }

    public ArtworkItem getArtwork() {
        return mArtwork;
    }

    public String getArtworkId() {
        return mArtworkId;
    }

    /**
     * Returns a fresh CollectionItem only when both id and name are non-empty, otherwise null.
     */
    public CollectionItem getCollection() {
        if (TextUtils.isEmpty(mCollectionId) || TextUtils.isEmpty(mCollectionName)) {
            return null;
        }

        return new CollectionItem(mCollectionId, mCollectionName);
    }

    /**
     * Same rule as getCollection: both category fields must be non-empty.
     */
    public CategoryItem getCategory() {
        if (TextUtils.isEmpty(mCategoryId) || TextUtils.isEmpty(mCategoryName)) {
            return null;
        }

        return new CategoryItem(mCategoryId, mCategoryName);
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public String getCollectionName() {
        return mCollectionName;
    }

    public String getCatetogyId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCollection(String collectionId, String collectionName) {
        mCollectionId = collectionId;
        mCollectionName = collectionName;
    }

    public void setCategory(String categoryId, String categoryName) {
        mCategoryId = categoryId;
        mCategoryName = categoryName;
    }

    /**
     * A null collection leaves the current values untouched, unlike setCategory(CategoryItem)
     * which clears them.
     */
    public void setCollection(CollectionItem collection) {
        if (collection != null) {
            mCollectionId = collection.getId();
            mCollectionName = collection.getName();
        }
    }

    public void setCategory(CategoryItem categoryItem) {
        if (categoryItem != null) {
            mCategoryId = categoryItem.getId();
            mCategoryName = categoryItem.getCategoryName();
        } else {
            mCategoryId = null;
            mCategoryName = null;
        }
    }

    /**
     * Collection posts already have a collection and edits keep theirs, so only the other types
     * must ask for one.
     */
    public boolean isCollectionRequired() {
        return mType != POST_COLLECTION && mType != EDIT;
    }

    public Contents getContents() {
        return mContents;
    }

    public void setContents(Contents parsedContents) {
        mContents = parsedContents;
    }

    public String getChallengeId() {
        return mChallengeId;
    }

    public String getChallengeTitle() {
        return mChallengeTitle;
    }

    public String getEditChallengeTitle() {
        return mChallengeTitle;
    }

    public ArtworkItem getArtworkEdit() {
        return mArtworkEdit;
    }

    /**
     * Share parsing passes mode 1 and pick parsing passes mode 2 to the parser, which interprets
     * the value.
     */
    public void parseShareIntent(Intent intent, int thumbnailSize, OnParseListener l) {
        parseIntent(intent, thumbnailSize, 1, l);
    }

    public void parsePickIntent(Intent intent, int thumbnailSize, OnParseListener l) {
        parseIntent(intent, thumbnailSize, 2, l);
    }

    /**
     * Logs the Intent when debuggable, then parses it off the main thread and reports back through
     * the listener.
     */
    private void parseIntent(final Intent intent, final int thumbnailSize, final int mode,
            final OnParseListener l) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "action = " + intent.getAction());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  component = " + intent.getComponent());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  package = " + intent.getPackage());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  data = " + intent.getDataString());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  type = " + intent.getType());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  clip = " + intent.getClipData());
            PLog.d(TAG, PLog.LogCategory.COMMON, "  extras");
            // Dumps every extra key and value for debugging; nothing here changes state.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    PLog.d(TAG, PLog.LogCategory.COMMON, "    " + key + " = " + bundle.get(key));
                }
            }
        }

        AsyncTask<Void, Void, PostIntentParser> task = new AsyncTask<Void, Void, PostIntentParser>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected PostIntentParser doInBackground(Void... params) {
                // Remaining capacity is computed when the task runs, so a count already at
                // MAX_COUNT passes 0; the listener also goes to the parser, which can call its
                // onProgress.
                return PostIntentParser.parse(mContext, intent, thumbnailSize,
                        MAX_COUNT - getContents().getCount(), mode, l);
            }

            @Override
            protected void onPostExecute(PostIntentParser parseResult) {
                // Runs on the main thread; parsed contents are appended before onSuccess so the
                // listener sees the updated list.
                if (parseResult.isSuccess()) {
                    mContents.addContents(parseResult.getContents().getContentList());
                    l.onSuccess(parseResult);
                } else {
                    l.onFail(parseResult);
                }
            }
        };

        // The thread pool executor lets this parse run in parallel with other AsyncTasks instead
        // of queuing on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the controller so the caller can keep it while the request runs; only REPOST and
     * EDIT with an EditArtworkItem issue a call.
     */
    public PenUpAccountManager request(PostArtworkItem postArtworkItem,
            final BaseController.RequestListener listener, RequestCanceler canceler) {
        PenUpAccountManager controller = new PenUpAccountManager(mContext);
        // Wraps the caller's listener; completion is passed through unchanged and errors forward
        // the token, object and code with a null message.
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onComplete(int token, Object object, Url url, Response responseData) {
                listener.onComplete(token, object, url, responseData);
            }

            @Override
            public void onError(int token, Object object,
                    BaseController.Error errorCode, String errorMsg) {
                listener.onError(token, object, errorCode, null);
            }
        });

        if (mType == REPOST) {
            // Token 0 is used for both calls, so callers cannot tell them apart by token.
            controller.repostArtwork(0, postArtworkItem, canceler);
        } else if (mType == EDIT && (postArtworkItem instanceof PostArtworkItem.EditArtworkItem)) {
            controller.editArtwork(0, (PostArtworkItem.EditArtworkItem) postArtworkItem, canceler);
        }
        return controller;
    }

    /**
     * Builds one item for index 0 with merging on, so in post mode it merges every content into
     * one image.
     */
    public PostArtworkItem createItem(String title, String description,
            ArrayList<String> tagList, HashMap<String, String> mentionList,
            boolean downloadable) {
        return createItem(0, title, description, tagList, mentionList, downloadable, true);
    }

    /**
     * Merged posts produce exactly one item; otherwise one item per content, and empty contents
     * give an empty array.
     */
    public PostArtworkItem[] createItems(String title, String description,
            ArrayList<String> tagList, HashMap<String, String> mentionList,
            boolean downloadable, boolean isMerged) {
        int size;
        if (isMerged) {
            size = 1;
        } else {
            size = mContents.getCount();
        }
        PostArtworkItem[] postArtworkItems = new PostArtworkItem[size];
        for (int i = 0; i < size; ++i) {
            postArtworkItems[i] = createItem(i, title, description, tagList, mentionList,
                    downloadable, isMerged);
        }

        return postArtworkItems;
    }

    /**
     * Same sizing as the other overload, then marks each item with the in-app drawing flag and
     * page id.
     */
    public PostArtworkItem[] createItems(String title, String description,
                                         ArrayList<String> tagList, HashMap<String, String> mentionList,
                                         boolean downloadable, boolean isdrawing, String pageId , boolean isMerged) {
        int size;
        if (isMerged) {
            size = 1;
        } else {
            size = mContents.getCount();
        }
        PostArtworkItem[] postArtworkItems = new PostArtworkItem[size];
        for (int i = 0; i < size; ++i) {
            postArtworkItems[i] = createItem(i, title, description, tagList, mentionList,
                    downloadable, isMerged);
            postArtworkItems[i].setIsByInApp(isdrawing);
            postArtworkItems[i].setPageId(pageId);
        }

        return postArtworkItems;
    }

    /**
     * Picks the item class by mode, applies shared fields, then sets the upload URI either from a
     * merge of all contents or from the content at index.
     */
    private PostArtworkItem createItem(int index, String title, String description,
            ArrayList<String> tagList, HashMap<String, String> mentionList,
            boolean downloadable, boolean isMerged) {
        PostArtworkItem postArtworkItem = null;
        switch (getMode()) {
            case MODE_POST:
                postArtworkItem = new PostArtworkItem(title, description,
                        mCollectionId, mCategoryId, tagList);
                break;
            case MODE_REPOST:
                // Reposts reuse the source artwork's title and description and ignore the passed
                // title and description.
                postArtworkItem = new PostArtworkItem.RepostArtworkItem(mArtwork.getTitle(),
                        mArtwork.getDescription(), mCollectionId, tagList);
                break;
            case MODE_EDIT:
                postArtworkItem = new PostArtworkItem.EditArtworkItem(title, description, mCollectionId,
                        mCategoryId, tagList);
                break;
            default:
                throw new IllegalStateException();
        }

        // Applied in every mode; for new posts the origin artwork id is null.
        postArtworkItem.setOriginArtworkId(mArtworkId);
        postArtworkItem.setChallengeId(mChallengeId);
        postArtworkItem.setCategoryId(mCategoryId);
        postArtworkItem.setMentionList(mentionList);

        // Merging applies only in post mode; with isMerged in repost or edit the per-index branch
        // runs instead.
        if (isMerged && getMode() == MODE_POST) {
            ArrayList<Uri> mergeList = new ArrayList<Uri>();
            for (int i = 0; i < mContents.getCount(); ++i) {
                Contents.Content content = mContents.getContent(i);
                // Per content, the original URI is preferred unless the content type is 2, then
                // the rotated URI, then the display URI; e.g. a type 2 content with a rotated URI
                // contributes the rotated one.
                if (content.getOriginalUri() != null && content.getType() != 2) {
                    mergeList.add(content.getOriginalUri());
                } else if (content.getRotatedUri() != null) {
                    mergeList.add(content.getRotatedUri());
                } else {
                    mergeList.add(content.getUri());
                }
            }
            try {
                // An IOException is only printed, leaving the item without an upload URI while
                // thumbnail and ratio are still set.
                postArtworkItem.setUri(saveMergeImages(mergeList));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Requires at least one content, otherwise get(0) throws IndexOutOfBoundsException.
            postArtworkItem.setThumbnailUri(mergeList.get(0));
            // mMergedRatio was just written by saveMergeImage inside the merge call above.
            postArtworkItem.setRatio(mMergedRatio);
            postArtworkItem.setIsMultiPosting(isMerged);
        } else {
            Contents.Content content = mContents.getContent(index);
            // With no original URI the display URI is uploaded and no thumbnail is sent; otherwise
            // the original is uploaded and the display URI serves as the thumbnail.
            if (content.getOriginalUri() == null) {
                postArtworkItem.setUri(content.getUri());
                postArtworkItem.setThumbnailUri(null);
            } else {
                postArtworkItem.setUri(content.getOriginalUri());
                postArtworkItem.setThumbnailUri(content.getUri());
            }
            // Edits and reposts keep the source artwork's multi-posting flag; edits also keep its
            // theme flag and status; new single posts are never multi-posting.
            if (getMode() == MODE_EDIT) {
                postArtworkItem.setIsMultiPosting(mArtworkEdit.isMultiPosting());
                /**
                 * themes
                 */
                postArtworkItem.setIsTheme(mArtworkEdit.isTheme());
                postArtworkItem.setThemeStatus(mArtworkEdit.getThemeStatus());
            } else if (getMode() == MODE_REPOST) {
                postArtworkItem.setIsMultiPosting(mArtwork.isMultiPosting());
            } else {
                postArtworkItem.setIsMultiPosting(false);
            }
            postArtworkItem.setRatio(content.getRatio());
            postArtworkItem.setPlayable(content.isPlayable());
            postArtworkItem.setOrientation(content.getOrientation());
        }
        postArtworkItem.setDownloadable(downloadable);
        return postArtworkItem;
    }

    /**
     * Builds a repost payload directly from an artwork and a target collection without an
     * instance; the collection must be non-null.
     */
    public static PostArtworkItem.RepostArtworkItem createRepostArtworkItem(ArtworkItem artwork, CollectionItem collection) {
        PostArtworkItem.RepostArtworkItem postArtwork = new PostArtworkItem.RepostArtworkItem(artwork.getTitle(),
                artwork.getDescription(), collection.getId(), TagItem.toStringList(artwork.getTagList()));
        postArtwork.setOriginArtworkId(artwork.getId());
        return postArtwork;
    }

    public boolean isClosable() {
        return mClosable;
    }

    /**
     * Checks each content's original URI, or its display URI when there is no original; contents
     * with neither are kept. The returned indexes are ascending positions in the list as it was
     * before removal.
     */
    public List<Integer> removeInvalidContents(Context context) {
        List<Integer> invalidIndexes = new ArrayList<Integer>();

        for (int i = 0, size = mContents.getCount(); i < size; ++i) {
            Contents.Content content = mContents.getContent(i);
            Uri uri = content.getOriginalUri();
            if (uri == null) {
                uri = content.getUri();
                if (uri != null) {
                    if (!checkUri(context, uri)) {
                        invalidIndexes.add(i);
                    }
                }
            } else {
                if (!checkUri(context, uri)) {
                    invalidIndexes.add(i);
                }
            }
        }

        // Remove from the end so the remaining indexes stay valid
        for (int i = invalidIndexes.size() - 1; i >= 0; --i) {
            mContents.removeContent(invalidIndexes.get(i));
        }

        return invalidIndexes;
    }

    /**
     * File URIs are valid when the path exists; content URIs are resolved through the "_data"
     * column and accepted if that path exists or is an http or https URL. Any other scheme, a null
     * cursor or an empty result is invalid.
     */
    private static boolean checkUri(Context context, Uri uri) {
        boolean uriValid = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                if ("file".equals(scheme)) {
                    String path = uri.getPath();
                    uriValid = path != null && !path.isEmpty() && new File(path).exists();
                } else if ("content".equals(scheme)) {
                    String[] p = {"_data"};
                    Cursor cursor = context.getContentResolver().query(uri, p, null, null, null);
                    if (cursor != null) {
                        String path = null;
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(0);
                        }
                        cursor.close();

                        uriValid = path != null
                                && !path.isEmpty()
                                && (new File(path).exists()
                                || path.startsWith("http://")
                                || path.startsWith("https://"));
                    }
                }
            }
        }

        return uriValid;
    }

    /**
     * Lets callers implement only success and failure; progress callbacks default to doing
     * nothing.
     */
    public abstract static class OnParseListener implements PostIntentParser.OnParseListener {
        @Override
        public void onProgress(PostIntentParser parseResult, Contents.Content content) {
        }

        public abstract void onFail(PostIntentParser parseResult);

        public abstract void onSuccess(PostIntentParser parseResult);
    }

    /**
     * Stacks the images vertically in one bitmap of a shared width. A bounds-only pass finds the
     * narrowest width, capped at 800; a second pass decodes each image scaled to that width with
     * proportional height. E.g. 1200x900 and 1000x2000 give width 800 and heights 600 and 1600, so
     * the canvas is 800x2200.
     */
    public Uri saveMergeImages(ArrayList<Uri> uri) throws IOException {
        int sumHeight = 0;
        int commonWidth = Integer.MAX_VALUE;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        ParcelFileDescriptor parcelFileDescriptor = null;

        // Row 0 holds heights and row 1 widths, indexed by each URI's position in the list.
        int[][] sizeList = new int[2][uri.size()];

        for (Uri u : uri) {
            try {
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(u, "r");
                if (parcelFileDescriptor != null) {
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opt);
                }
            } catch (FileNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.IO, "File not found!");
                e.printStackTrace();
            } finally {
                try {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            sizeList[0][uri.indexOf(u)] = opt.outHeight;
            sizeList[1][uri.indexOf(u)] = opt.outWidth;

            if (commonWidth > opt.outWidth) {
                commonWidth = opt.outWidth;
            }
        }

        // Caps the merged width at 800 pixels so the stacked bitmap stays bounded in memory.
        if (commonWidth > 800) {
            commonWidth = 800;
        }

        ArrayList<Bitmap> finalBitmaps = new ArrayList<Bitmap>();
        // The same options object is reused, so bounds-only mode must be turned off before the
        // real decodes below.
        opt.inJustDecodeBounds = false;
        for (Uri u : uri) {
            try {
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(u, "r");
                // Height is scaled with integer division, e.g. 900 * 800 / 1200 = 600, and added
                // to the total before decoding.
                sumHeight += sizeList[0][uri.indexOf(u)] * commonWidth
                        / sizeList[1][uri.indexOf(u)];

                Bitmap bitmap = null;
                if (parcelFileDescriptor != null) {
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    // First tries a sampled decode from the descriptor, then rescales when the
                    // sampled width is not exactly commonWidth.
                    bitmap = ImageUtils.decodeSampledBitmapFromDescriptor(fileDescriptor,
                            commonWidth, sizeList[0][uri.indexOf(u)] * commonWidth
                                    / sizeList[1][uri.indexOf(u)]);
                    if (bitmap != null && bitmap.getWidth() != commonWidth) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, commonWidth, sizeList[0][uri.indexOf(u)]
                                        * commonWidth / sizeList[1][uri.indexOf(u)], false);
                    }
                }
                // Fallback when the descriptor decode yields nothing: decodes from a stream with a
                // computed sample size and scales to the target size.
                if (bitmap == null) {
                    InputStream input = mContext.getContentResolver().openInputStream(u);
                    opt.inSampleSize = ImageUtils.calculateInSampleSize(opt, commonWidth,
                            sizeList[0][uri.indexOf(u)] * commonWidth
                                    / sizeList[1][uri.indexOf(u)]);
                    bitmap = BitmapFactory.decodeStream(input, null, opt);
                    if (input != null) {
                        input.close();
                    }
                    if (bitmap != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, commonWidth, sizeList[0][uri.indexOf(u)]
                                        * commonWidth / sizeList[1][uri.indexOf(u)], false);
                    }
                }
                if (bitmap != null) {
                    finalBitmaps.add(bitmap);
                }
            } catch (FileNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.IO, "File not found!");
                e.printStackTrace();
            } finally {
                try {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The canvas size comes from the summed heights computed before decoding.
        Bitmap mergeBitmap = Bitmap.createBitmap(commonWidth, sumHeight, Bitmap.Config.ARGB_8888);
        Canvas mergeCanvas = new Canvas(mergeBitmap);
        int current_y = 0;
        for (int row = 0; row < finalBitmaps.size(); row++) {
            mergeCanvas.drawBitmap(finalBitmaps.get(row), 0, current_y, null);
            // Advances by the drawn bitmap's height rescaled to commonWidth; decoded bitmaps are
            // already scaled to exactly commonWidth wide.
            current_y += finalBitmaps.get(row).getHeight() * commonWidth
                    / finalBitmaps.get(row).getWidth();
        }

        return saveMergeImage(mergeBitmap);
    }

    /**
     * Compresses to JPEG at quality 40 in memory, ensures the target folder exists as a directory,
     * then writes a timestamp-named file and records its ratio in mMergedRatio.
     */
    public Uri saveMergeImage(Bitmap myBitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        File wallpaperDirectory = Environment.getExternalStoragePublicDirectory(TEMP_FOLDER);
        if (wallpaperDirectory == null) {
            throw new IllegalStateException("Failed to get external storage public directory");
        }

        if (wallpaperDirectory.exists()) {
            if (!wallpaperDirectory.isDirectory()) {
                throw new IllegalStateException(wallpaperDirectory.getAbsolutePath()
                        + " already exists and is not a directory");
            }
        } else {
            if (!wallpaperDirectory.mkdirs()) {
                throw new IllegalStateException(
                        "Unable to create directory: " + wallpaperDirectory.getAbsolutePath());
            }
        }

        // File names use the yyyyMMdd_HHmmss pattern, so names are unique only to the second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String entendTime = simpleDateFormat.format(new Date());

        // Define a new filename
        File f = new File(Environment.getExternalStorageDirectory() + "/" + TEMP_FOLDER + "/"
                + entendTime + ".jpg");
        // createNewFile returns false when the name already exists, in which case an error is
        // logged and null returned.
        if (f.createNewFile()) {

            FileOutputStream outputStream = null;
            Uri uri = null;

            try {
                outputStream = new FileOutputStream(f);
                outputStream.write(bytes.toByteArray());
                outputStream.close();
            } catch (Exception ex) {
                PLog.e(TAG, PLog.LogCategory.IO, ex.getMessage(), ex);
                if (outputStream != null) {
                    outputStream.close();
                }
                return uri;
            }

            uri = Uri.fromFile(f);

            // The ratio is read back from the saved file, so it reflects the merged image that was
            // written.
            mMergedRatio = ImageUtils.getImageRatioFromUri(mContext, uri);
            return uri;

        } else {
            PLog.e(TAG, PLog.LogCategory.IO, "Failed to create new file.");
        }
        return null;
    }

}
