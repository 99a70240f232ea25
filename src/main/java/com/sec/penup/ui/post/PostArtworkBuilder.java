/*
 * Gathers the settings of a new post or an edit and turns them into a PostArtworkItem. buildItem
 * picks the item kind from postType and copies the shared fields. It then either stitches every
 * picked image into one tall JPEG for a multi-post, or uses the single content at the given
 * position. Stitching decodes each image at a common width of at most 800 pixels, stacks the
 * results on a canvas, and writes them through saveBitmap into an app directory. Fields are public
 * and are filled in by callers before buildItem runs.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;

import androidx.fragment.app.FragmentActivity;

import app.bitmap.ImageUtils;
import app.util3.FileManager;
import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.PostArtworkItem;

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
import java.util.List;

import org.json.JSONArray;

public final class PostArtworkBuilder {
    /**
     * Zero is not among the values getPostType accepts.
     */
    public static final int NONE = 0;
    public final Context context;
    public String dalmeViaId;
    public Uri dalmeViaDownloadedUri;
    /**
     * Raw type read by getPostType and the mode checks. Only 1, 3 and 13 are accepted; any other
     * value makes getPostType, and therefore buildItem, throw.
     */
    public int postType;
    public String originArtworkId;
    public String collectionId;
    public String collectionName;
    public String categoryId;
    public String categoryName;
    public String title;
    /**
     * Set from the stitched image during a multi-post build and copied onto the item. Single posts
     * take the content's own ratio instead.
     */
    public double ratio;
    public Contents contents;
    public String challengeId;
    public String mentionText;
    public String dalmeViaPreviewUrl;
    public ArtworkItem originArtwork;
    public boolean multiPosting;

    public PostArtworkBuilder(FragmentActivity activity) {
        this.context = activity;
        // Contents starts empty; callers must add picked images before building.
        this.contents = new Contents();
    }

    /**
     * Works in two passes over the URIs. The first reads only bounds to record each size and find
     * the widest image. The second decodes each image with a sample size and scales it to the
     * common width, keeping its aspect ratio. Images that fail to decode are skipped and add no
     * height. Returns null when nothing decodes or the save fails.
     */
    public static Uri stitchImages(Context context, ArrayList<Uri> uris) throws IOException {
        int maxWidth = Integer.MIN_VALUE;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        ParcelFileDescriptor pfd = null;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        int[] widths = new int[uris.size()];
        int[] heights = new int[uris.size()];

        //get max width of images
        for (int i = 0; i < uris.size(); ++i) {
            try {
                pfd = context.getContentResolver().openFileDescriptor(uris.get(i), "r");
                if (pfd != null) {
                    BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                }
            } catch (FileNotFoundException e) {
                PLogger.logError("com.sec.penup.ui.post.i", PLog.LogCategory.IO, "File not found!");
                e.printStackTrace();
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            heights[i] = options.outHeight;
            widths[i] = options.outWidth;
            if (maxWidth < options.outWidth) {
                maxWidth = options.outWidth;
            }
        }

        // The common width is capped at 800 pixels. Every image, including narrower ones, is
        // scaled to this width.
        if (maxWidth > 800) {
            maxWidth = 800;
        }

        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        // The shared options now do full decodes, for the stream fallback in the second pass.
        options.inJustDecodeBounds = false;

        int totalHeight = 0;
        for (int i = 0; i < uris.size(); ++i) {
            InputStream opStream = null;

            try {
                try (InputStream opStream1 = context.getContentResolver().openInputStream(uris.get(i))) {
                    opStream = opStream1;
                    pfd = context.getContentResolver().openFileDescriptor(uris.get(i), "r");
                    // Keeps the aspect ratio at the common width, using integer division. Example:
                    // a 1600x1200 image with maxWidth 800 gives 1200 * 800 / 1600 = 600.
                    int resizeHeight = heights[i] * maxWidth / widths[i];

                    Bitmap bitmap;
                    if (pfd != null) {
                        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                        List imageExtensions = ImageUtils.imageExtensions;
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inJustDecodeBounds = true;
                        // A fresh bounds decode on this descriptor gives the real size for the
                        // sample-size calculation before the full decode.
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, decodeOptions);
                        decodeOptions.inSampleSize = ImageUtils.calculateSampleSize(decodeOptions, maxWidth,
                                resizeHeight);
                        decodeOptions.inJustDecodeBounds = false;
                        Bitmap decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, decodeOptions);
                        bitmap = decoded != null
                                ? Bitmap.createScaledBitmap(decoded, maxWidth, resizeHeight, false)
                                : null;
                    } else {
                        bitmap = null;
                    }
                    // Fallback when the descriptor path yields no bitmap. The recorded sizes are
                    // put back on the shared options and the already open stream is decoded
                    // instead.
                    if (bitmap == null) {
                        options.outWidth = widths[i];
                        options.outHeight = heights[i];
                        options.inSampleSize = ImageUtils.calculateSampleSize(options, maxWidth,
                                resizeHeight);
                        bitmap = BitmapFactory.decodeStream(opStream, null, options);
                        if (bitmap != null) {
                            Bitmap sBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
                                    resizeHeight, false);
                            bitmap = sBitmap;
                        }
                    }
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                        // Only decoded images add to totalHeight, so the canvas height matches the
                        // bitmaps actually drawn.
                        totalHeight += resizeHeight;
                    }
                }
            } catch (FileNotFoundException e) {
                PLogger.logError("com.sec.penup.ui.post.i", PLog.LogCategory.IO, "File not found!");
                e.printStackTrace();
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Nothing decoded leaves nothing to stitch.
        if (bitmaps.isEmpty()) {
            return null;
        }

        // The canvas is maxWidth wide and as tall as the summed heights. Each bitmap is drawn at a
        // running y offset, top to bottom in list order.
        Bitmap stitchedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stitchedBitmap);
        int position = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), 0, position, null);
            position += bitmaps.get(i).getHeight();
        }

        // Saved with the multi-posting quality and directory, not the gallery ones.
        return saveBitmap(stitchedBitmap, false);
    }

    /**
     * Compresses to JPEG in memory, then writes a new file named after the current second. Gallery
     * images go to the gallery directory at quality 100; others go to the multi-posting directory
     * at quality 40. Throws IllegalStateException when the directory cannot be made or exists as a
     * file. Returns null when the file already exists or the write fails.
     */
    public static Uri saveBitmap(Bitmap bitmap, boolean isBitmapFromGallery) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = isBitmapFromGallery ? 100 : 40;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);

        File wallpaperDirectory =
                new File(isBitmapFromGallery ? FileManager.galleryDir : FileManager.multipostingDir);
        if (!wallpaperDirectory.exists()) {
            if (!wallpaperDirectory.mkdirs()) {
                throw new IllegalStateException(
                        "Unable to create directory: " + wallpaperDirectory.getAbsolutePath());
            }
        } else if (!wallpaperDirectory.isDirectory()) {
            throw new IllegalStateException(wallpaperDirectory.getAbsolutePath()
                    + " already exists and is not a directory");
        }

        // Names have one-second resolution. A second save within the same second finds the file
        // already there, createNewFile returns false, and the method returns null.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String picTimestamp = simpleDateFormat.format(new Date());

        File file = new File((isBitmapFromGallery ? FileManager.galleryDir :
                FileManager.multipostingDir) + "/"
                + picTimestamp + ".jpg");
        if (file.createNewFile()) {
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());

                fo.close();
                return Uri.fromFile(file);
            } catch (Exception e) {
                // Write errors are logged and fall through to return null. The finally block still
                // closes the stream, and an IOException from that close propagates to the caller.
                PLogger.logErrorTrace("com.sec.penup.ui.post.i", PLog.LogCategory.IO, e.getMessage(), e);
            } finally {
                if (fo != null) {
                    fo.close();
                }
            }
        } else {
            PLogger.logError("com.sec.penup.ui.post.i", PLog.LogCategory.IO, "Failed to create new file.");
            return null;
        }

        return null;
    }

    /**
     * position picks the content for a single post and is ignored in multi-post mode. Dalme-via
     * fields are copied only when isDalmeVia is true. detectIsSpoiler is mapped through
     * RemixableStatus.getByValueFromServer for both item kinds.
     */
    public final PostArtworkItem buildItem(int position, String title, String description,
                                      ArrayList<String> tags, JSONArray imageOrderInfo,
                                      HashMap<String, String> mentionIds, boolean isDownloadable,
                                      boolean isSearchable, boolean isMultiPosting,
                                      boolean isDalmeVia, boolean isOriginArtworkUsed,
                                      Boolean detectIsSpoiler) {
        final Context context = this.context;
        final PostArtworkItem artworkItem;

        // getPostType folds draft edits (13) into posts (1), so only 1 and 3 reach this switch.
        switch (getPostType()) {
            case 1: // post
                artworkItem = new PostArtworkItem(title, description, collectionId,
                        categoryId, tags, imageOrderInfo, isOriginArtworkUsed,
                        PostArtworkItem.RemixableStatus.getByValueFromServer(detectIsSpoiler));
                break;
            case 3: // edit
                artworkItem = new PostArtworkItem.EditArtworkItem(title, description,
                        collectionId, categoryId, tags,
                        imageOrderInfo, isOriginArtworkUsed,
                        PostArtworkItem.RemixableStatus.getByValueFromServer(detectIsSpoiler));
                break;
            default:
                throw new IllegalStateException();
        }
        if (isDalmeVia) {
            artworkItem.setDalmeVia(isDalmeVia);
            artworkItem.setDalmeViaId(dalmeViaId);
            artworkItem.setDalmeViaPreviewUrl(dalmeViaPreviewUrl);
            artworkItem.setDalmeViaDownloadedUri(dalmeViaDownloadedUri);
        }
        artworkItem.setOriginArtworkId(originArtworkId);
        artworkItem.setChallengeId(challengeId);
        artworkItem.setMentionMap(mentionIds);
        // Stitch image only if it is in multi-post mode
        if (isMultiPosting && getPostType() == 1) {
            final ArrayList<Uri> uris = new ArrayList<>();
            final int count = contents.getCount();
            for (int i = 0; i < count; i++) {
                // Contents are walked in reverse, so the last content is stitched at the top. With
                // three contents the loop reads indices 2, 1, 0, and the resize index matches each
                // one.
                Contents.Content multiPostingContent = contents.getContent(count - 1 - i);
                // A rotated copy is used when saveRotatedImage returns one, otherwise the original
                // URI. A resized copy then replaces that URI when resizeImageUri returns non-null.
                Uri rotatedUri = multiPostingContent.saveRotatedImage();

                Uri uri;
                if (rotatedUri == null) {
                    uri = multiPostingContent.getUri();
                } else {
                    uri = rotatedUri;
                }
                Uri resizeUri = ImageUtils.resizeImageUri(uri, count - 1 - i);
                if (resizeUri != null) {
                    uris.add(resizeUri);
                } else {
                    uris.add(uri);
                }
            }
            // If stitching throws, the error is only printed: this branch sets no URI on the item,
            // and this.ratio keeps its earlier value.
            try {
                final Uri uri = stitchImages(context, uris);
                this.ratio = ImageUtils.getImageRatio(context, uri);
                artworkItem.setUri(uri);
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            // The thumbnail is the first prepared URI, which comes from the last content.
            artworkItem.setThumbnailUri(uris.get(0));
            artworkItem.setRatio(this.ratio);
            artworkItem.setIsMultiPosting(true);
        } else {
            // The resized URI is preferred over the content's own. The thumbnail is cleared, and
            // ratio, orientation and type come from the content.
            Contents.Content content = contents.getContent(position);
            Uri resizeUri = ImageUtils.resizeImageUri(content.getUri(), position);
            if (resizeUri != null) {
                artworkItem.setUri(resizeUri);
            } else {
                artworkItem.setUri(content.getUri());
            }
            artworkItem.setThumbnailUri(null);
            if (getPostType() == 3) {
                // originArtwork must be set before building in edit mode.
                artworkItem.setIsMultiPosting(originArtwork.isMultiPosting());
            } else {
                artworkItem.setIsMultiPosting(false);
            }
            artworkItem.setRatio(content.getRatio());
            artworkItem.setOrientation(content.getOrientation());
            artworkItem.setArtworkType(content.getArtworkType());
        }
        artworkItem.setDownloadable(isDownloadable);
        artworkItem.setSearchable(isSearchable);
        return artworkItem;
    }

    /**
     * Draft edits (13) build as new posts (1); any value other than 1, 3 or 13 throws.
     */
    public final int getPostType() {
        switch (postType) {
            case 13: // edit from draft
            case 1: // post
                return 1;
            case 3: // edit
                return 3;

            default:
                throw new IllegalStateException();
        }
    }

    public final boolean isEditMode() {
        return postType == 3;
    }

    /**
     * True for both new posts and draft edits.
     */
    public final boolean isSingleMode() {
        return (postType == 1 || postType == 13);
    }

    public final boolean isDraftMode() {
        return (postType == 13);
    }

    /**
     * A null category clears both the id and the name.
     */
    public void setCategory(final CategoryItem item) {
        if (item != null) {
            categoryId = item.getId();
            categoryName = item.getCategoryName();
        } else {
            categoryId = null;
            categoryName = null;
        }
    }

    /**
     * Unlike setCategory, a null collection leaves the previous id and name in place.
     */
    public void setCollection(final CollectionItem item) {
        if (item != null) {
            collectionId = item.getId();
            collectionName = item.getName();
        }
    }
}
