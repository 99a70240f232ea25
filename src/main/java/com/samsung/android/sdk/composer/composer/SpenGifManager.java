/*
 * Shows animated GIFs in floating image views over a parent view, one for each native holder
 * handle, loaded through Glide and tracked in mCacheMap. The public addFloatingImageView takes the
 * full set of handles for the current screen. Known views are moved and restarted, new ones are
 * created and loaded, and views missing from the new set are closed. stopAll halts the animations,
 * gives each GIF's next frame to the listener and hides the views. It runs on a touch-down while
 * touch stopping is on, or when onModeChanged receives mode 2. close releases all views and
 * Glide's memory cache.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpenGifManager {
    private final static String TAG = "SpenGifManager";
    private Context mContext = null;
    private SpenGifManagerListener mGifManagerListener = null;
    /**
     * Maps each handle to its view. Each batch add replaces the whole map; removeView drops single
     * entries.
     */
    private HashMap<Long, SpenFloatingImageView> mCacheMap = new HashMap<>();
    /**
     * Whether a touch-down calls stopAll. onModeChanged sets it.
     */
    private boolean mStopByTouch = true;
    /**
     * True from a batch add until stopAll. A GIF that finishes loading while this is false is
     * discarded and not shown.
     */
    private boolean mIsShowing = false;
    public SpenGifManager(Context context) {
        mContext = context;
    }

    private static native boolean Native_isImageInScreen(long holder, int top);

    /**
     * Creates a view for one handle, attaches it hidden at the rectangle, and starts an uncached
     * Glide GIF load into it. Returns null, loading nothing, when the parent or context is
     * missing. The top given to the on-screen check is rounded up, the same way updatePosition
     * rounds topMargin.
     */
    private SpenFloatingImageView addFloatingImageView(ViewGroup parent, long holder, RectF spenRect, String uri) {
        SpenFloatingImageView floatingImageView = null;
        if (parent == null || mContext == null) return floatingImageView;
        int top = (int) Math.ceil(spenRect.top);

        floatingImageView = new SpenFloatingImageView(mContext, holder);

        SpenFloatingImageView imageView = floatingImageView;
        floatingImageView.setListner(new SpenImageFloatingViewListener() {
            @Override
            public boolean isInScreen(long holder, int top) {
                return Native_isImageInScreen(holder, top);
            }
        });

        // Added as GONE so nothing shows until the load callback decides. updatePosition runs
        // after addView because it reads the parent.
        floatingImageView.setVisibility(View.GONE);
        parent.addView(floatingImageView);
        floatingImageView.setVisibility(View.GONE);
        updatePosition(floatingImageView, spenRect);

        Glide.with(mContext).load(uri).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GifDrawable>() {

            @Override
            public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                Log.d(TAG, "addFloatingImageView onException() " + imageView + " , Exception: " + e + " , String: " + s);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable gifDrawable, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                Log.d(TAG, "addFloatingImageView onResourceReady() isShowing :" + mIsShowing + ", " + imageView);
                boolean ret = false;
                // If the load completes after stopAll, or the holder is no longer on screen, the
                // view is hidden, removed from the map and closed. Returning true tells Glide the
                // result was handled, so Glide does not set it on the view.
                if (!mIsShowing || !Native_isImageInScreen(holder, top)) {
                    imageView.setVisibility(View.GONE);
                    ret = true;
                    removeView(imageView);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }

                return ret;
            }
        }).into(floatingImageView);
        return floatingImageView;
    }

    /**
     * Only detaches views from their parents. Unlike removeAll, it keeps the map and leaves the
     * Glide requests alone.
     */
    private void detachAllView() {
        for (Map.Entry<Long, SpenFloatingImageView> entry : mCacheMap.entrySet()) {
            SpenFloatingImageView floatingImageView = entry.getValue();
            final ViewGroup parent = (ViewGroup) floatingImageView.getParent();
            if (parent != null) {
                parent.removeView(floatingImageView);
            }
        }
    }

    /**
     * Closes each cached view and clears its Glide request, then empties the map. The batch add
     * calls this on the old map after moving the kept views out of it.
     */
    private void removeAll() {
        Iterator<Map.Entry<Long, SpenFloatingImageView>> entries = mCacheMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Long, SpenFloatingImageView> entry = entries.next();
            SpenFloatingImageView floatingImageView = entry.getValue();
            floatingImageView.close();
            Glide.clear(floatingImageView);
        }
        mCacheMap.clear();
    }

    /**
     * Removes the entry whose value is this exact view, matched by identity. The view is closed
     * and its request cleared even if it was not in the map.
     */
    private void removeView(SpenFloatingImageView floatingImageView) {
        if (mCacheMap.containsValue(floatingImageView)) {
            Iterator<Map.Entry<Long, SpenFloatingImageView>> entries = mCacheMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Long, SpenFloatingImageView> entry = entries.next();
                SpenFloatingImageView imageView = entry.getValue();
                if (imageView == floatingImageView) {
                    Log.d(TAG, "removeView :" + floatingImageView);
                    // The loop breaks right after this removal, so the iterator is not advanced
                    // again.
                    mCacheMap.remove(entry.getKey());
                    break;
                }
            }
        }
        floatingImageView.close();
        Glide.clear(floatingImageView);
    }

    /**
     * Acts only once Glide has set an animatable drawable. Before the load finishes, the view is
     * left as it is.
     */
    private void start(SpenFloatingImageView spenFloatingImageView) {
        Drawable drawable = spenFloatingImageView.getDrawable();
        if (drawable instanceof Animatable) {
            Log.d(TAG, "start :" + spenFloatingImageView);
            spenFloatingImageView.setVisibility(View.VISIBLE);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable != null) {
                gifDrawable.start();
                gifDrawable.setVisible(true, true);
            }
        }
    }

    /**
     * Margins place the view inside the parent on all four sides. Example: a 1000x800 parent and a
     * rect with left 100, top 50.5, width 200 and height 100 give leftMargin 100, topMargin 51,
     * rightMargin 700 and bottomMargin 649. A detached view is left unchanged and false is
     * returned.
     */
    private boolean updatePosition(SpenFloatingImageView imageView, RectF spenRect) {
        final ViewGroup parent = (ViewGroup) imageView.getParent();
        if (parent == null) return false;
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams((int) spenRect.width(), (int) spenRect.height());
        lp.leftMargin = (int) spenRect.left;
        lp.topMargin = (int) Math.ceil(spenRect.top);
        lp.rightMargin = (int) (parent.getWidth() - (spenRect.left+spenRect.width()));
        lp.bottomMargin = (int) (parent.getHeight() - (spenRect.top+spenRect.height()));
        imageView.setLayoutParams(lp);
        return true;
    }

    /**
     * Rebuilds the tracked set from parallel lists of handles, rectangles and URIs. If their
     * lengths differ, it returns false and changes nothing. Each known handle is moved out of the
     * old map, so the later removeAll closes only views that left the screen. If a handle appears
     * twice in one batch, the later view wins in the new map.
     */
    public boolean addFloatingImageView(ViewGroup parent, long[] objs, ArrayList<RectF> spenRect, ArrayList<String> uri) {
        int size = objs.length;
        boolean err = true;
        if (!(size == spenRect.size() && size == uri.size())) {
            err = false;
            Log.e(TAG, "addFloatingImageView error");
        } else {
            Log.d(TAG, "addFloatingImageView size: " + size);
            // Set before the loop so that load callbacks for the new views can show them.
            mIsShowing = true;
            HashMap<Long, SpenFloatingImageView> newCacheMap = new HashMap<>();
            for (int i = 0; i < size; ++i) {
                SpenFloatingImageView floatingImageView = mCacheMap.get(objs[i]);
                if (floatingImageView != null) {
                    mCacheMap.remove(objs[i]);
                    updatePosition(floatingImageView, spenRect.get(i));
                    start(floatingImageView);
                } else {
                    floatingImageView = addFloatingImageView(parent, objs[i], spenRect.get(i), uri.get(i));
                }
                newCacheMap.put(objs[i], floatingImageView);
            }
            removeAll();
            mCacheMap = newCacheMap;
        }

        return err;
    }

    /**
     * Glide errors are logged, not thrown, so the remaining fields are still cleared.
     */
    public void close() {
        removeAll();
        try{
            com.bumptech.glide.Glide.get(mContext).clearMemory();
        }catch (NoClassDefFoundError err) {
            Log.e(TAG, "close", err);
        }catch (Exception e) {
            Log.e(TAG, "close", e);
        }
        mGifManagerListener = null;
        mContext = null;
        mCacheMap = null;
    }

    /**
     * Mode 2 stops every animation and turns touch stopping off. Mode 1 turns it back on. Any
     * other mode changes nothing.
     */
    public void onModeChanged(int canvasMode) {
        if (canvasMode == 2) {
            mStopByTouch = false;
            stopAll();
        } else if (canvasMode == 1) {
            mStopByTouch = true;
        }
    }

    public void onTouch(MotionEvent motionEvent) {
        // Masking removes the pointer index bits, so only the action itself is compared.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && mStopByTouch) stopAll();
    }

    public void onTrimMemory(int level) {
        Glide.get(mContext).trimMemory(level);
    }

    public void setListener(SpenGifManagerListener listener) {
        mGifManagerListener = listener;
    }

    /**
     * Restarts and shows every view whose GIF has loaded. mIsShowing is not changed here.
     */
    public void startAll() {
        for (Map.Entry<Long, SpenFloatingImageView> entry : mCacheMap.entrySet()) {
            SpenFloatingImageView imageView = entry.getValue();
            start(imageView);
        }
    }

    /**
     * mIsShowing is cleared first, so repeat calls do nothing until the next batch add.
     */
    public void stopAll() {
        if (mIsShowing) {
            Log.d(TAG, "stopAll");
            mIsShowing = false;
            for (Map.Entry<Long, SpenFloatingImageView> entry : mCacheMap.entrySet()) {
                SpenFloatingImageView imageView = entry.getValue();
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof Animatable) {
                    GifDrawable gifDrawable = (GifDrawable) drawable;
                    if (gifDrawable != null) {
                        gifDrawable.stop();
                        // The decoder's next frame is sent to the listener with the holder handle,
                        // giving it a still image for that handle.
                        Bitmap bitmap = gifDrawable.getDecoder().getNextFrame();
                        if (mGifManagerListener != null) mGifManagerListener.onRequestSetNextFrameInImageHolder(entry.getKey(), bitmap);
                        gifDrawable.setVisible(false, false);
                    }
                }
                // Views whose GIF has not loaded are hidden too.
                imageView.setVisibility(View.GONE);
            }
            Log.d(TAG, "stopAll end");
        }
    }
}
