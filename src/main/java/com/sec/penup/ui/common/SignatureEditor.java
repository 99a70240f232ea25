package com.sec.penup.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.util3.FileManager;

/**
 * The signature pad of the profile and signature screens. The user draws with a finger or pen; the
 * strokes are kept as paths over the signature bitmap loaded from userSigUrl. While the user edits,
 * the drawing is kept in a temp file (isUsingTempFile); saving writes it to
 * FileManager.signatureFile.
 */
public class SignatureEditor extends View {
    private static final String TEMP_SIGNATURE_FILE = FileManager.externalCacheDir + "/signature_temp.png";

    /** The signature loaded from the server or from a file; drawn under the strokes. */
    public Bitmap bitmap;

    private final ArrayList<Path> pathList = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Executor decodeExecutor = Executors.newSingleThreadExecutor();
    private Path currentPath;
    private String userSigUrl;
    private boolean usingTempFile;
    private boolean editable = true;

    public SignatureEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(0xFF000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics()));
    }

    /** Drops the loaded signature and the strokes, before a new signature is loaded. */
    public void recycle() {
        bitmap = null;
        pathList.clear();
        currentPath = null;
        invalidate();
    }

    public static Executor getDecodeExecutor(SignatureEditor editor) {
        return editor.decodeExecutor;
    }

    public static String getSignaturePath(SignatureEditor editor) {
        return editor.getSignaturePath();
    }

    /**
     * Returns a copy of the artwork with the signature in its bottom-right corner, scaled to a
     * quarter of the artwork's width.
     */
    public static Bitmap drawSignature(Bitmap artwork, Bitmap signature) {
        Bitmap result = artwork.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth() / 4;
        int height = signature.getWidth() == 0 ? 0 : width * signature.getHeight() / signature.getWidth();
        int margin = result.getWidth() / 40;
        Rect dst = new Rect(result.getWidth() - margin - width, result.getHeight() - margin - height,
                result.getWidth() - margin, result.getHeight() - margin);
        new Canvas(result).drawBitmap(signature, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Returns a copy of base with overlay drawn over its whole area. */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public Bitmap getSignatureBitmap() {
        return bitmap;
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        this.bitmap = signatureBitmap;
    }

    public Bitmap getUserSignature() {
        return bitmap;
    }

    public void setUserSignature(Bitmap userSignature) {
        this.bitmap = userSignature;
    }

    public ArrayList<Path> getPathList() {
        return pathList;
    }

    public ArrayList<Path> getStrokes() {
        return pathList;
    }

    public int getSignatureWidth() {
        return getWidth();
    }

    public int getSignatureHeight() {
        return getHeight();
    }

    /** True while there is neither a loaded signature nor a stroke. */
    public boolean isEmpty() {
        return bitmap == null && pathList.isEmpty();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getUserSigUrl() {
        return userSigUrl;
    }

    public void setUserSigUrl(String userSigUrl) {
        this.userSigUrl = userSigUrl;
    }

    public boolean isUsingTempFile() {
        return usingTempFile;
    }

    public void setUsingTempFile(boolean usingTempFile) {
        this.usingTempFile = usingTempFile;
    }

    /**
     * The file that holds the signature as it is now: the temp file while it is being edited
     * (written here), else the saved signature file if there is one.
     */
    @Nullable
    public String getSignaturePath() {
        if (usingTempFile) {
            return writeTo(TEMP_SIGNATURE_FILE);
        }
        return new File(FileManager.signatureFile).exists() ? FileManager.signatureFile : null;
    }

    /** Writes the signature to the signature file; null when there is nothing to write. */
    @Nullable
    public String getSavedPath() {
        return writeTo(FileManager.signatureFile);
    }

    /**
     * The signature file to upload (where getSavedPath writes it): the profile editor saves with it and sends it
     * only for an artist who has a signature, so it is the path whether or not a signature was saved yet.
     */
    @Nullable
    public String getUserSigPath() {
        return FileManager.signatureFile;
    }

    public void loadSignature() {
        loadUserSignature();
    }

    /**
     * A signature being edited comes back from the temp file; otherwise the user's signature is
     * loaded from userSigUrl. With neither the pad stays empty.
     */
    public void loadUserSignature() {
        if (usingTempFile && new File(TEMP_SIGNATURE_FILE).exists()) {
            restore();
            return;
        }
        if (TextUtils.isEmpty(userSigUrl)) {
            return;
        }
        Glide.with(getContext()).asBitmap().load(userSigUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Puts back the drawing kept in the temp file, as one bitmap. */
    public void restore() {
        if (!usingTempFile || !new File(TEMP_SIGNATURE_FILE).exists()) {
            return;
        }
        Bitmap saved = BitmapFactory.decodeFile(TEMP_SIGNATURE_FILE);
        if (saved != null) {
            bitmap = saved;
            pathList.clear();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        for (Path path : pathList) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                pathList.add(currentPath);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                currentPath = null;
                performClick();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Writes the bitmap and strokes as a PNG of the pad's size; null when empty or on failure. */
    @Nullable
    private String writeTo(String path) {
        if (getWidth() <= 0 || getHeight() <= 0 || (bitmap == null && pathList.isEmpty())) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        for (Path p : pathList) {
            canvas.drawPath(p, strokePaint);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
