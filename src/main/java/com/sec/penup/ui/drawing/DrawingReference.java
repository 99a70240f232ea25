/*
 * Shows a picked bitmap in a floating reference window that can be moved, resized, cleared and
 * hidden over the drawing screen, using a Spen painting surface placed inside the bound card view.
 * The constructor inflates the layout and reads the size limits and screen size, then initViews
 * creates the surface, wires the move, resize and button listeners, centres the window and sizes
 * it. Dragging firstFrame moves infoLayout directly. Resizing drags the separate frameFour outline
 * and copies its size to infoLayout only on release. The action buttons hide 3000 ms after the
 * last touch unless accessibility is enabled, and releaseLater closes the surface and document on
 * the main looper.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.sec.penup.ui.drawing.EventLogger;

import compat.ColorResolver;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.io.IOException;

import app.databinding.CardImageBaseBinding;

import com.sec.penup.ui.drawing.DeviceChecks;

import app.draft.BitmapUtils2;

public class DrawingReference extends FrameLayout {
    public static final String TAG = SpenBaseActivity.class.getCanonicalName();
    public CardImageBaseBinding binding;
    /**
     * Lower bound in pixels for both window width and height; on compact screens it is also the
     * starting size.
     */
    public int minSize;
    // Distance from a rounded corner's bounding box corner to the arc along each axis
    public float radius;
    /**
     * Screen size in pixels from initScreenSize, used as the upper bound in clampWidth and
     * clampHeight and as the limit in clampX and clampY; re-read on every configuration change.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Created by initSpen and left null if Spen cannot be initialized; releaseSurfaceView sets it
     * back to null.
     */
    public SpenPaintingSurfaceView surfaceView;
    /**
     * Document behind the surface, replaced on each setBitmap and closed by releasePaintingDoc.
     */
    public SpenPaintingDoc paintingDoc;
    /**
     * Set by a successful setBitmap and cleared by the clear button; setLayoutVisibility re-shows
     * the surface only while it is true.
     */
    public boolean hasBitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public VisibilityListener listener;
    /**
     * Touch tolerance in pixels around a bottom corner for starting a resize, chosen from the
     * smallest screen width by initEdgeThreshold.
     */
    public int edgeThreshold;
    /**
     * Pins the buttons visible when accessibility turns on and restarts the hide timer when it
     * turns off; registered only while the view is attached.
     */
    public AccessibilityManager.AccessibilityStateChangeListener accessibilityListener = enabled -> onAccessibilityStateChanged(enabled);
    public AccessibilityManager accessibilityManager;
    /**
     * Built with the default constructor, so it posts to the looper of the thread that created the
     * view; it runs hideRunnable for scheduleHideButtons.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = () -> hideButtons();

    public OnTouchListener moveListener;
    public OnTouchListener resizeListener;

    /**
     * initSizes and initScreenSize must run before initViews, because placeViews and
     * applyInitialSize read minSize, maxWidth and maxHeight; updateTheme runs last so the clear
     * icon colour matches the disabled state that bindClickListeners sets.
     */
    public DrawingReference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.drawing_reference, this, false);
        addView(binding.q());
        initSizes();
        initScreenSize();
        initEdgeThreshold();
        initViews();
        updateTheme();
    }

    private void onCloseClick(View view) {
        if (listener != null) listener.onClose();
    }

    /**
     * Empties the current layer and hides the surface; the clear button stays disabled until the
     * next setBitmap enables it again.
     */
    private void onClearClick(View view) {
        surfaceView.clearCurrentLayer();
        setClearButtonEnabled(false);
        surfaceView.setVisibility(INVISIBLE);
        hasBitmap = false;
    }

    /**
     * Goes through setLayoutVisibility so the surface is hidden too and the listener is told of
     * the change.
     */
    private void onHideClick(View view) {
        setLayoutVisibility(INVISIBLE);
    }

    /**
     * Any touch here shows the buttons and restarts the hide timer; returning true consumes the
     * event.
     */
    private boolean onLayoutTouch(View view, MotionEvent motionEvent) {
        scheduleHideButtons();
        return true;
    }

    private void onAccessibilityStateChanged(boolean enabled) {
        if (enabled) {
            showButtons();
        } else {
            scheduleHideButtons();
        }
    }

    private void releaseResources() {
        releaseSurfaceView();
        releasePaintingDoc();
    }

    /**
     * Compact screens start at minSize; otherwise a dimension resource gives the default height,
     * which setSize still clamps.
     */
    private int getInitialHeight() {
        if (DeviceChecks.isCompactScreen()) {
            return minSize;
        }
        return getResources().getDimensionPixelSize(R.dimen.drawing_reference_window_default_height);
    }

    private int getInitialWidth() {
        if (DeviceChecks.isCompactScreen()) {
            return minSize;
        }
        return getResources().getDimensionPixelSize(R.dimen.drawing_reference_window_default_width);
    }

    /**
     * The state is set before recolouring because updateClearButtonColor picks its colour from
     * isEnabled.
     */
    private void setClearButtonEnabled(boolean enabled) {
        binding.secondImage.setEnabled(enabled);
        updateClearButtonColor();
    }

    /**
     * Lets the view slide up to half its width off either side: a 400 px wide view on a 1080 px
     * screen keeps x within -200 to 880.
     */
    public final float clampX(View view, float x) {
        if (x < -view.getWidth() / 2f) {
            x = -view.getWidth() / 2f;
        }
        if (x > maxWidth - view.getWidth() / 2f) {
            x = maxWidth - view.getWidth() / 2f;
        }
        return x;
    }

    /**
     * The top edge may not go above the screen, but up to half the height may hang below the
     * bottom: a 600 px tall view on a 2000 px screen keeps y within 0 to 1700.
     */
    public final float clampY(View view, float y) {
        if (y < 0) {
            y = 0;
        }
        if (y > maxHeight - view.getHeight() / 2f) {
            y = maxHeight - view.getHeight() / 2f;
        }
        return y;
    }

    /**
     * Detaches the document before closing the surface and then drops the reference, so a second
     * call does nothing.
     */
    public final void releaseSurfaceView() {
        if (surfaceView != null) {
            surfaceView.setPaintingDoc(null, false);
            surfaceView.setOnTouchListener(null);
            surfaceView.close();
            surfaceView = null;
        }
    }

    /**
     * The field is set to null only when close succeeds; an IOException is just printed.
     */
    public final void releasePaintingDoc() {
        if (paintingDoc != null) {
            try {
                paintingDoc.close();
                paintingDoc = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without hiding anything while accessibility is enabled; otherwise actionLayout and
     * frameSix are removed from layout.
     */
    public final void hideButtons() {
        if (isAccessibilityEnabled()) {
            return;
        }
        binding.actionLayout.setVisibility(GONE);
        binding.frameSix.setVisibility(GONE);
    }

    /**
     * Clear starts disabled because no bitmap is loaded yet; setBitmap enables it.
     */
    public final void bindClickListeners() {
        setClearButtonEnabled(false);
        binding.firstImage.setOnClickListener(view -> onCloseClick(view));
        binding.secondImage.setOnClickListener(view -> onClearClick(view));
        binding.thirdImage.setOnClickListener(view -> onHideClick(view));
    }

    /**
     * Worked example: a 24 px corner radius resource gives radius = 24 * (1 - 0.7071) ≈ 7.03 px,
     * the inset that detectResizeEdge uses to aim at the arc instead of the square corner.
     */
    public final void initSizes() {
        minSize = getResources().getDimensionPixelSize(R.dimen.drawing_reference_window_min_size);
        radius = (float) ((1 - 1 / Math.sqrt(2)) * getResources().getDimensionPixelSize(R.dimen.drawing_reference_layout_radius));
    }

    /**
     * Centres both the window and the resize outline using the initial size that applyInitialSize
     * sets right after: a 1080 px wide screen and a 600 px default width give x = 240.
     */
    public final void placeViews() {
        float x = (maxWidth - getInitialWidth()) / 2f;
        float y = (maxHeight - getInitialHeight()) / 2f;
        binding.infoLayout.setX(x);
        binding.infoLayout.setY(y);
        binding.frameFour.setX(x);
        binding.frameFour.setY(y);
    }

    /**
     * Smaller screens get a wider tolerance: below 523 dp it is 40, below 935 dp it is 20,
     * otherwise 10, so a 411 dp device gets 40.
     */
    public final void initEdgeThreshold() {
        int width = DisplayUtils.getSmallestScreenWidthDp(getContext());
        if (width < 523) {
            edgeThreshold = 40;
        } else if (width < 935) {
            edgeThreshold = 20;
        } else {
            edgeThreshold = 10;
        }
    }

    /**
     * Builds the two drag handlers: firstFrame moves the window, frameFive resizes it through the
     * frameFour outline, and secondFrame only restarts the hide timer.
     */
    public final void setTouchListeners() {
        moveListener = new OnTouchListener() {
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the touched view moves during
                        // the drag; the stored offset keeps the grab point under the finger
                        // instead of jumping the window's corner to it.
                        offsetX = binding.infoLayout.getX() - event.getRawX();
                        offsetY = binding.infoLayout.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float newX = event.getRawX() + offsetX;
                        float newY = event.getRawY() + offsetY;
                        // moveView clamps the position, so the window stops at the screen limits
                        // while the offset stays fixed.
                        moveView(newX, newY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the outline is moved to the window so that a later resize
                        // starts from the window's new position.
                        binding.frameFour.setX(binding.infoLayout.getX());
                        binding.frameFour.setY(binding.infoLayout.getY());
                        break;
                }
                return true;
            }
        };
        resizeListener = new OnTouchListener() {
            // 0 = none, 1 = bottom-left corner, 2 = bottom-right corner
            private int resizeEdge;
            private float startRawX, startRawY;
            private float startX;
            private int startWidth, startHeight;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first pointer drives a resize; events from other pointers are returned
                // unconsumed.
                if (motionEvent.getPointerId(motionEvent.getActionIndex()) != 0) return false;
                // The action is masked so that ACTION_POINTER_UP from a multi-touch event also
                // matches.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        detectResizeEdge(motionEvent);
                        // A touch away from both bottom corners is not consumed, and no start
                        // state is recorded.
                        if (resizeEdge == 0) return false;
                        startRawX = motionEvent.getRawX();
                        startRawY = motionEvent.getRawY();
                        startWidth = binding.infoLayout.getWidth();
                        startHeight = binding.infoLayout.getHeight();
                        startX = binding.infoLayout.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (resizeEdge == 0) return false;
                        // While dragging, only the outline is shown and resized, and the window
                        // keeps its old size until release.
                        binding.frameFour.setVisibility(VISIBLE);
                        binding.firstFrame.setVisibility(INVISIBLE);
                        hideButtons();
                        if (resizeEdge == 2) {
                            // Bottom-right grows with the finger: starting 500 px wide, a move of
                            // 100 px to the right requests clampWidth(600).
                            binding.frameFour.getLayoutParams().width = clampWidth((int) (startWidth + motionEvent.getRawX() - startRawX));
                            binding.frameFour.getLayoutParams().height = clampHeight((int) (startHeight + motionEvent.getRawY() - startRawY));
                        } else if (resizeEdge == 1) {
                            // Bottom-left grows as the finger moves left, and x shifts by the
                            // clamped delta so the right edge stays put: from 500 px wide at x =
                            // 200, a move of 100 px to the left gives width 600 and x = 100.
                            int newWidth = clampWidth((int) (startWidth + startRawX - motionEvent.getRawX()));
                            binding.frameFour.getLayoutParams().width = newWidth;
                            int delta = newWidth - startWidth;
                            binding.frameFour.setX(startX - delta);
                            binding.frameFour.getLayoutParams().height = clampHeight((int) (startHeight + motionEvent.getRawY() - startRawY));
                        }
                        toggleFullSize();
                        binding.frameFour.requestLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (resizeEdge == 0) return false;
                        // Resetting to 0 makes MOVE and UP events return false until a new DOWN
                        // lands on a corner.
                        resizeEdge = 0;
                        binding.frameFour.setVisibility(GONE);
                        binding.firstFrame.setVisibility(VISIBLE);
                        // The requested size of the outline is copied to the window. Only X is
                        // re-clamped here, and Y is left as it was.
                        binding.infoLayout.getLayoutParams().width = binding.frameFour.getLayoutParams().width;
                        binding.infoLayout.getLayoutParams().height = binding.frameFour.getLayoutParams().height;
                        binding.infoLayout.requestLayout();
                        // Both views get the same clamped x so the outline stays aligned with the
                        // window for the next resize.
                        float x = clampX(binding.frameFour, binding.frameFour.getX());
                        binding.infoLayout.setX(x);
                        binding.frameFour.setX(x);
                        break;
                }
                return true;
            }

            private void detectResizeEdge(MotionEvent motionEvent) {
                // The touch must lie within edgeThreshold of the window's bottom edge inset by
                // radius, then within edgeThreshold of the left or right edge inset the same way,
                // with left tested first. Example: x = 100, width 500, radius 7, threshold 20: a
                // touch at x = 110 gives |107 - 110| = 3, so 1, and a touch at x = 590 gives |593
                // - 590| = 3, so 2. If neither side matches, the value stays as it was.
                if (Math.abs(binding.infoLayout.getY() + binding.infoLayout.getHeight() - radius - motionEvent.getY()) < edgeThreshold) {
                    if (Math.abs(binding.infoLayout.getX() + radius - motionEvent.getX()) < edgeThreshold) {
                        resizeEdge = 1;
                    } else if (Math.abs(binding.infoLayout.getX() + binding.infoLayout.getWidth() - radius - motionEvent.getX()) < edgeThreshold) {
                        resizeEdge = 2;
                    }
                }
            }

            // Turns the outline red when its measured size equals minSize in both directions, and
            // blue otherwise.
            private void toggleFullSize() {
                if (binding.frameFour.getWidth() == minSize && binding.frameFour.getHeight() == minSize) {
                    setRedBackground();
                } else {
                    setBlueBackground();
                }
            }
        };
        binding.firstFrame.setOnTouchListener(moveListener);
        binding.frameFive.setOnTouchListener(resizeListener);
        binding.secondFrame.setOnTouchListener((view, motionEvent) -> onLayoutTouch(view, motionEvent));
    }

    /**
     * Called again on configuration change, before fitToScreen, so the clamps use the new screen
     * size.
     */
    public final void initScreenSize() {
        maxWidth = DisplayUtils.getScreenWidthPx(getContext());
        maxHeight = DisplayUtils.getScreenHeightPx(getContext());
    }

    public final void applyInitialSize() {
        setSize(getInitialWidth(), getInitialHeight());
    }

    public final void setBlueBackground() {
        binding.frameFour.setBackgroundResource(R.drawable.drawing_reference_resize_blue_bg);
    }

    public final void moveView(float x, float y) {
        binding.infoLayout.setX(clampX(binding.infoLayout, x));
        binding.infoLayout.setY(clampY(binding.infoLayout, y));
    }

    public final void setRedBackground() {
        binding.frameFour.setBackgroundResource(R.drawable.drawing_reference_resize_red_bg);
    }

    /**
     * Same clamping as moveView, applied to the outline with the outline's own size.
     */
    public final void moveResizeView(float x, float y) {
        binding.frameFour.setX(clampX(binding.frameFour, x));
        binding.frameFour.setY(clampY(binding.frameFour, y));
    }

    /**
     * The window and the outline always get the same clamped size, so the outline matches the
     * window when a resize begins.
     */
    public final void setSize(int width, int height) {
        int currentWidth = clampWidth(width);
        int currentHeight = clampHeight(height);
        binding.infoLayout.getLayoutParams().width = currentWidth;
        binding.infoLayout.getLayoutParams().height = currentHeight;
        binding.infoLayout.requestLayout();
        binding.frameFour.getLayoutParams().width = currentWidth;
        binding.frameFour.getLayoutParams().height = currentHeight;
        binding.frameFour.requestLayout();
    }

    /**
     * If Spen is unsupported the method logs and returns before creating the surface, so
     * surfaceView stays null. Otherwise the surface starts hidden until setBitmap, canvas rotation
     * is off, and zoom is limited to between 0.1 and 20 when a positioner exists.
     */
    public final void initSpen() {
        try {
            new Spen().initialize(getContext());
        } catch (SsdkUnsupportedException e) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot initialize Spen.");
            e.printStackTrace();
            return;
        }
        surfaceView = new SpenPaintingSurfaceView(getContext());
        surfaceView.setBlankColor(ColorResolver.getColor(getContext(), android.R.color.white));
        surfaceView.getGestureController().setCanvasRotationEnabled(false);
        surfaceView.setVisibility(INVISIBLE);
        if (surfaceView.getPositioner() != null) {
            surfaceView.getPositioner().setMinScale(0.1f);
            surfaceView.getPositioner().setMaxScale(20.0f);
        }
        surfaceView.setToolTypeAction(2, 1);
        surfaceView.setToolTypeAction(3, 1);
        surfaceView.setToolTypeAction(1, 1);
        surfaceView.setToolTypeAction(6, 1);
        surfaceView.setToolTypeAction(4, 1);
        // Returns false so the surface still handles each touch itself after the double-tap check
        // and the hide-timer restart.
        surfaceView.setOnTouchListener(new OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (surfaceView.getPositioner() != null) {
                        surfaceView.getPositioner().setScale(1.0f, 0, 0);
                        surfaceView.getPositioner().resetPosition();
                    }
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                scheduleHideButtons();
                return false;
            }
        });
        binding.cardView.addView(surfaceView);
    }

    /**
     * Returns false while detached, because onDetachedFromWindow clears the manager.
     */
    public final boolean isAccessibilityEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    /**
     * initSpen runs first so the surface exists before the listeners and sizing; applyInitialSize
     * follows placeViews, which centres using the same initial size.
     */
    public final void initViews() {
        initSpen();
        setTouchListeners();
        bindClickListeners();
        placeViews();
        applyInitialSize();
    }

    /**
     * Posts the release to the main looper, so the surface and document are closed on the main
     * thread after the work already queued there.
     */
    public void releaseLater() {
        new Handler(Looper.getMainLooper()).post(() -> releaseResources());
    }

    public final void showButtons() {
        binding.actionLayout.setVisibility(VISIBLE);
        binding.frameSix.setVisibility(VISIBLE);
    }

    /**
     * Each call cancels the pending hide and posts it again, so the buttons disappear 3000 ms
     * after the last touch; with accessibility enabled nothing is shown or scheduled here.
     */
    public final void scheduleHideButtons() {
        if (isAccessibilityEnabled()) {
            return;
        }
        showButtons();
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the accessibility listener fires only
        // while the view is in a window.
        accessibilityManager = (AccessibilityManager) PenUpApp.getInstance().getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager.addAccessibilityStateChangeListener(accessibilityListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initScreenSize();
        fitToScreen();
        initEdgeThreshold();
        updateTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the manager makes isAccessibilityEnabled return false until the next attach.
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityListener);
        accessibilityManager = null;
    }

    /**
     * After prepareBitmap, any old document is detached from the surface before it is closed, then
     * a new document of the bitmap's size is created and the bitmap is set as a layer. Zoom resets
     * to 1, clear is enabled and the surface is shown. On IOException the error is logged and the
     * steps after the failing call are skipped.
     */
    public void setBitmap(Bitmap bitmap) {
        bitmap = prepareBitmap(bitmap);
        try {
            if (paintingDoc != null) surfaceView.setPaintingDoc(null, false);
            releasePaintingDoc();
            paintingDoc = new SpenPaintingDoc(getContext(), bitmap.getWidth(), bitmap.getHeight(), null);
            surfaceView.setPaintingDoc(paintingDoc, true);
            surfaceView.setLayerBitmap(bitmap, 1, true);
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
            hasBitmap = true;
            if (surfaceView.getPositioner() != null) {
                surfaceView.getPositioner().setScale(1.0f, 0, 0);
            }
            setClearButtonEnabled(true);
            surfaceView.setVisibility(VISIBLE);
            EventLogger.sendEvent("DrawingTool", "REFERENCE_ADDED");
        } catch (IOException e) {
            e.printStackTrace();
            PLog.logError(TAG, PLog.LogCategory.COMMON, "doc is not set normally in setBitmap()");
        }
    }

    /**
     * Showing restores the surface only when a bitmap is loaded, then either pins the buttons
     * (accessibility on) or starts the hide timer. Any other value is passed on to the surface as
     * well. When a listener is set, it gets true only for VISIBLE.
     */
    public void setLayoutVisibility(int visibility) {
        setVisibility(visibility);
        switch (visibility) {
            case VISIBLE:
                if (hasBitmap) {
                    surfaceView.setVisibility(VISIBLE);
                }
                if (isAccessibilityEnabled()) {
                    showButtons();
                } else {
                    scheduleHideButtons();
                }

                if (listener == null) {
                    return;
                }
                listener.onVisibilityChanged(true);
                break;
            default:
                if (surfaceView != null) surfaceView.setVisibility(visibility);
                if (listener == null) {
                    return;
                }
                listener.onVisibilityChanged(false);
                break;
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Half-float bitmaps are first redrawn into an ARGB_8888 bitmap of the same size. Bitmaps that
     * BitmapUtils2 finds smaller than 128 are then scaled up to it, and every bitmap is finally
     * passed to scaleDownTo with 2400.
     */
    public final Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
            Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(convertedBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = convertedBitmap;
        }
        if (BitmapUtils2.isSmallerThan(bitmap, 128)) {
            bitmap = BitmapUtils2.scaleUpTo(bitmap, 128);
        }
        bitmap = BitmapUtils2.scaleDownTo(bitmap, 2400);
        return bitmap;
    }

    /**
     * minSize is applied before maxWidth: with minSize 300 and maxWidth 1080, 200 becomes 300 and
     * 1500 becomes 1080.
     */
    public final int clampWidth(int width) {
        if (width < minSize) width = minSize;
        if (width > maxWidth) width = maxWidth;
        return width;
    }

    /**
     * A window that still fits the screen is only re-clamped in place; otherwise its size and
     * position shrink by the same factor. Example: a 1600×800 window at (400, 200) on a 1200×2000
     * screen gets scale min(0.75, 2.5) = 0.75, giving size 1200×600 and position (300, 150) before
     * clamping.
     */
    public final void fitToScreen() {
        int viewWidth = binding.infoLayout.getWidth();
        int viewHeight = binding.infoLayout.getHeight();
        int screenW = DisplayUtils.getScreenWidthPx(getContext());
        int screenH = DisplayUtils.getScreenHeightPx(getContext());

        if (viewWidth <= screenW && viewHeight <= screenH) {
            float x = binding.infoLayout.getX();
            float y = binding.infoLayout.getY();
            moveView(x, y);
            moveResizeView(x, y);
        } else {
            double scale = Math.min((double) screenW / viewWidth, (double) screenH / viewHeight);
            setSize((int) (binding.infoLayout.getWidth() * scale), (int) (binding.infoLayout.getHeight() * scale));
            float scaleX = (float) (binding.infoLayout.getX() * scale);
            float scaleY = (float) (binding.infoLayout.getY() * scale);
            moveView(scaleX, scaleY);
            moveResizeView(scaleX, scaleY);
        }
    }

    /**
     * Picks one of four colours from night mode and the enabled state; SRC_IN tints the icon's
     * shape with that colour.
     */
    public final void updateClearButtonColor() {
        int colorRes;
        if (DisplayUtils.isNightMode()) {
            colorRes = binding.secondImage.isEnabled() ? R.color.drawing_reference_button_color_dark_enabled : R.color.drawing_reference_button_color_dark_disabled;
        } else {
            colorRes = binding.secondImage.isEnabled() ? R.color.drawing_reference_button_color_enabled : R.color.drawing_reference_button_color_disabled;
        }
        binding.secondImage.setColorFilter(ColorResolver.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The close and hide icons always use the enabled colour; the clear icon is recoloured last
     * because its colour depends on whether it is enabled.
     */
    public final void updateTheme() {
        if (DisplayUtils.isNightMode()) {
            binding.infoLayout.setBackgroundResource(R.drawable.drawing_reference_layout_background_dark);
            binding.secondFrame.setBackgroundResource(R.color.drawing_reference_layout_color_dark);
            binding.firstImage.setColorFilter(ColorResolver.getColor(getContext(), R.color.drawing_reference_button_color_dark_enabled));
            binding.thirdImage.setColorFilter(ColorResolver.getColor(getContext(), R.color.drawing_reference_button_color_dark_enabled));
            binding.actionLayout.setBackgroundResource(R.drawable.drawing_reference_button_left_layout_background_dark);
            binding.frameSix.setBackgroundResource(R.drawable.drawing_reference_right_button_background_dark);
        } else {
            binding.infoLayout.setBackgroundResource(R.drawable.drawing_reference_layout_background);
            binding.secondFrame.setBackgroundResource(R.color.drawing_reference_layout_color);
            binding.firstImage.setColorFilter(ColorResolver.getColor(getContext(), R.color.drawing_reference_button_color_enabled));
            binding.thirdImage.setColorFilter(ColorResolver.getColor(getContext(), R.color.drawing_reference_button_color_enabled));
            binding.actionLayout.setBackgroundResource(R.drawable.drawing_reference_button_left_layout_background);
            binding.frameSix.setBackgroundResource(R.drawable.drawing_reference_right_button_background);
        }
        updateClearButtonColor();
    }

    /**
     * Same order as clampWidth: minSize first, then maxHeight.
     */
    public final int clampHeight(int height) {
        if (height < minSize) height = minSize;
        if (height > maxHeight) height = maxHeight;
        return height;
    }

    /**
     * Callbacks to the host: visibility changes from setLayoutVisibility and taps on the close
     * button.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);

        void onClose();
    }
}
