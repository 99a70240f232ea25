/*
 * Base activity that loads a picked image, turns it upright, shows it in a crop view and writes
 * the cropped area as a JPEG. onCreate reads the source, either a file path or a content URI as
 * chosen by isPickedImagePath, and prefers the source saved in instance state over the intent. The
 * crop ratio and the output URI come from the intent. loadBitmap downsamples, decodes and rotates
 * the image before showing it, and saveCroppedImage then writes the crop and finishes with a
 * result. Bitmaps held in fields are recycled in onDestroy.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageCropActivity extends BaseActivity {
    protected static final String TAG = ImageCropActivity.class.getCanonicalName();

    /**
     * Aspect ratio given to the crop view; onCreate replaces these defaults with the intent
     * extras, which themselves default to 1.
     */
    protected int cropRatioWidth = 10;
    protected int cropRatioHeight = 10;
    protected String pickedImagePath = null;
    /**
     * True when the source is the file path in pickedImagePath, false when it is the content URI
     * in pickedImageUri; it decides how rotation and the decode path are found.
     */
    protected boolean isPickedImagePath;
    protected Uri pickedImageUri = null;
    /**
     * Destination for saveCroppedImage, read from the intent's cropped_output_uri extra.
     */
    private Uri croppedOutputUri = null;

    /**
     * originalBitmap holds the decoded image, rotatedBitmap the upright copy shown in the view and
     * croppedBitmap the last crop; onDestroy recycles all three.
     */
    private Bitmap originalBitmap = null;
    protected Bitmap rotatedBitmap = null;
    private Bitmap croppedBitmap = null;

    protected CropImageView cropImageView = null;

    /**
     * Layout passed to setContentView; it must contain the view with id CropImageView, which
     * onCreate looks up.
     */
    protected abstract int getLayoutId();

    /**
     * Result data, attached only when the crop was written.
     */
    protected abstract Intent getResultIntent();

    /**
     * Called right after setContentView and before cropImageView is looked up, so that field is
     * still null here.
     */
    public abstract void initView();

    private Bitmap applyExifRotation(Bitmap bitmap) {
        int rotationDegree = getImageRotation();
        return rotateBitmap(bitmap, rotationDegree);
    }

    private void resetCropEdges() {
        // Edge values are enum constants whose coordinates are shared across the process; zeroing
        // them keeps a crop window from an earlier use from carrying over.
        Edge.LEFT.setCoordinate(0);
        Edge.TOP.setCoordinate(0);
        Edge.BOTTOM.setCoordinate(0);
        Edge.RIGHT.setCoordinate(0);
    }

    private int getImageRotation() {
        int rotation = 0;
        // A file path is read for EXIF directly; a content URI instead asks the media provider for
        // its stored orientation in degrees.
        if (isPickedImagePath) {
            try {
                ExifInterface exif = new ExifInterface(pickedImagePath);
                int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotation tags map to degrees; mirrored or unknown
                // orientations leave the image unrotated.
                switch (exifRotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }
            } catch (IOException e) {
                // A read failure leaves rotation at 0, so the image is shown as stored.
                e.printStackTrace();
            }

        } else {
            Cursor cursor;
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            cursor = getContentResolver().query(pickedImageUri, orientationColumn, null, null, null);
            // A null cursor or an empty result also yields 0.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    rotation = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
                } else {
                    rotation = 0;
                }
                cursor.close();
            }
        }
        return rotation;
    }

    protected Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the resampled pixels; a 90 or 270 degree turn swaps the dimensions, so
        // 4000x3000 becomes 3000x4000.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The rotated image is shown here as a side effect, before it is returned.
        showBitmap(rotatedBitmap);

        return rotatedBitmap;
    }

    public void showBitmap(Bitmap bitmap) {
        // Guards calls made before onCreate has found the crop view.
        if (cropImageView != null) {
            cropImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * On failure this finishes with RESULT_CANCELED. A load that throws returns from the catch,
     * so it does not reach the second toast and finish.
     */
    protected void loadBitmap() {
        String imagePath = null;
        try {
            if (isPickedImagePath) {
                imagePath = pickedImagePath;
            } else {
                // Resolving the URI to a path lets both sources share the file decoding below; a
                // null path skips decoding and ends in the failure branch.
                imagePath = Utility.getRealPathFromUri(this, pickedImageUri);
            }

            if (imagePath != null) {

                BitmapFactory.Options options = new BitmapFactory.Options();

                // Read the bounds first so large images can be downsampled to at most 800 px wide
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                if (srcWidth > 800) {
                    // The requested height keeps the aspect ratio, so a 3200x2400 image asks for
                    // 800x600.
                    options.inSampleSize = Utility.calculateInSampleSize(options, 800,
                            (int) (((double) srcHeight / srcWidth) * 800));
                }

                // The second pass decodes the pixels using the sample size chosen above.
                options.inJustDecodeBounds = false;
                originalBitmap = BitmapFactory.decodeFile(imagePath, options);
            }
        } catch (Exception e) {
            String errorMessage = getString(R.string.error_dialog_failure_to_load,
                    getString(R.string.error_dialog_load_type_array_item2));
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            PLog.e(TAG, PLog.LogCategory.IO, "Could not find the file :[" + imagePath + "]");
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Null here means the path was null or the file could not be decoded as an image.
        if (originalBitmap != null) {
            rotatedBitmap = applyExifRotation(originalBitmap);
            showBitmap(rotatedBitmap);
        } else {
            String errorMessage = getString(R.string.error_dialog_failure_to_load,
                    getString(R.string.error_dialog_load_type_array_item2));
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

            PLog.e(TAG, PLog.LogCategory.IO, "Selected bitmap is null. Unable to initialize CropImageView.");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void saveCroppedImage() {
        // Requires onCreate to have run, so that cropImageView and croppedOutputUri are set.
        croppedBitmap = cropImageView.getCroppedImage();
        String filePath = croppedOutputUri.getPath();

        if (filePath != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filePath);
                // Written at JPEG quality 90; the result intent is attached only after the stream
                // opened.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                setResult(RESULT_OK, getResultIntent());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            PLog.e(TAG, PLog.LogCategory.IO, "Failed to get temp file path from uri:[" + croppedOutputUri + "]");
            setResult(RESULT_CANCELED);
        }

        // The activity finishes on every branch, whether or not the file was written.
        finish();
    }

    protected Uri getCroppedOutputUri() {
        return croppedOutputUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView and findViewById can reach its views.
        setContentView(getLayoutId());
        initView();

        Intent intent = getIntent();
        // After recreation the saved source wins; the URI was saved as a string and is parsed back
        // here.
        if (savedInstanceState != null) {
            isPickedImagePath = savedInstanceState.getBoolean("is_picked_image_path");
            if (isPickedImagePath) {
                pickedImagePath = savedInstanceState.getString("picked_image_path");
            } else {
                pickedImageUri = Uri.parse(savedInstanceState.getString("picked_image_uri"));
            }
        } else {
            isPickedImagePath = intent.getExtras().getBoolean("is_picked_image_path");
            if (isPickedImagePath) {
                pickedImagePath = intent.getExtras().getString("picked_image_path");
            } else {
                pickedImageUri = intent.getExtras().getParcelable("picked_image_uri");
            }
        }

        // Ratio and output URI come from the intent even on recreation, since they are not saved
        // in the bundle; the cast truncates, so 1.5 becomes 1.
        cropRatioWidth = (int) intent.getExtras().getDouble("CROP_RATIO_WIDTH", 1);
        cropRatioHeight = (int) intent.getExtras().getDouble("CROP_RATIO_HEIGHT", 1);
        croppedOutputUri = intent.getExtras().getParcelable("cropped_output_uri");

        resetCropEdges();

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.setContentDescription(getResources().getString(R.string.crop_image));
        cropImageView.setGuidelines(2);
        cropImageView.setAspectRatio(cropRatioWidth, cropRatioHeight);
    }

    @Override
    protected void onDestroy() {
        // Recycling frees pixel memory now instead of waiting for garbage collection, and the
        // check skips bitmaps that are already recycled.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = null;

        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
        }
        rotatedBitmap = null;

        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }
        croppedBitmap = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys match those read in onCreate; only the active source is stored, and a URI is stored
        // in its string form.
        outState.putBoolean("is_picked_image_path", isPickedImagePath);
        if (isPickedImagePath) {
            outState.putString("picked_image_path", pickedImagePath);
        } else {
            outState.putString("picked_image_uri", pickedImageUri.toString());
        }
    }
}
