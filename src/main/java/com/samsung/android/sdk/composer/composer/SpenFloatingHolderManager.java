/*
 * Keeps floating web views placed beside a drawing view, one for each native holder handle, and
 * tracks them in mCacheMap. Callers drive everything through addFloatingView with an action code.
 * Add builds a hidden web view in the parent of mView and caches it; show and hide toggle its
 * visibility; update-position sizes and places it; remove closes it. Before hiding, the page is
 * drawn into a bitmap and handed to the listener so a still frame exists for that handle. close
 * closes every cached holder, then nulls the map, view, context and listener.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentWeb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpenFloatingHolderManager {
    private final static String TAG = "FloatingHolderManager";
    private Context mContext;
    private View mView;
    private final boolean IsNextFrameEnabled = true;
    /**
     * Maps each native holder handle to its floating holder. Only add inserts entries; remove and
     * close delete them.
     */
    private HashMap<Long, SpenFloatingHolder> mCacheMap= new HashMap<>();
    private SpenFloatingHolderListener mListener;

    /**
     * Action codes accepted by addFloatingView. Its switch ignores any other value.
     */
    final int ACTION_ADD = 0x0, ACTION_REMOVE = 0x1,  ACTION_SHOW=0x02, ACTION_HIDE = 0x03, ACTION_UPDATE_POSITION=0x04;

    public SpenFloatingHolderManager(Context context, View view) {
        this.mContext = context;
        mView = view;
    }

    /**
     * Builds a holder only for web content. For any other type nothing is created or cached, and
     * null is returned. Adding a handle that is already present replaces its map entry.
     */
    private SpenFloatingHolder add(long holder, SpenContentBase content) {
        SpenFloatingHolder spenFloatingHolderView = null;
        int type = content.getType();
        // type 5 is web content
        if (type == 5)  spenFloatingHolderView = addWebView(holder,(SpenContentWeb)content);
        if (spenFloatingHolderView!=null) mCacheMap.put(holder, spenFloatingHolderView);
        return spenFloatingHolderView;
    }

    private SpenFloatingHolder addWebView(long holder, SpenContentWeb webView) {
        SpenFloatingHolder floatingView = new SpenFloatingHolder(holder, webView);
        // The web view joins mView's parent, not mView itself, so it sits next to the drawing
        // view. mView must already be attached, or the parent is null.
        ViewGroup parent = (ViewGroup) mView.getParent();

        FloatingWebView wv = new FloatingWebView(this.mContext);
        wv.getSettings().setJavaScriptEnabled(true);
        // Static WebView switch that makes draw() render the whole document rather than only the
        // visible part. getCaptureBitmap depends on this when it draws the view into a bitmap.
        FloatingWebView.enableSlowWholeDocumentDraw();
        // Starts at the parent's full size. updatePosition later replaces these params with the
        // content rectangle.
        wv.setLayoutParams(new RelativeLayout.LayoutParams(parent.getWidth(), parent.getHeight()));

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "addFloatingView addWebView shouldOverrideUrlLoading: "+url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "addFloatingView addWebView onPageFinished: "+url );
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "addFloatingView addWebView onPageStarted: " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(TAG, "addFloatingView addWebView onReceivedError: "+error.toString());
            }
        });

        wv.loadUrl(webView.getUri());
        // The page loads while the view is GONE. ACTION_SHOW makes it visible later.
        wv.setVisibility(View.GONE);
        parent.addView(wv);
        floatingView.setView(wv);
        return floatingView;
    }

    /**
     * Single entry point that dispatches by action code. Show, hide and update-position look the
     * handle up; an unknown handle gives null, which the helpers skip. Only add uses content, and
     * only update-position uses rect.
     */
    public void addFloatingView(long holder, SpenContentBase content, int action, RectF rect) {
        Log.d(TAG, "addFloatingView : "+action );
        switch (action) {
            case ACTION_ADD: //0x0
                this.add(holder, content);
                break;
            case ACTION_REMOVE: //0x1
                this.remove(holder, content);
                break;
            case ACTION_SHOW: //0x02
                this.show(mCacheMap.get(holder));
                break;
            case ACTION_HIDE: //0x03
                this.hide(mCacheMap.get(holder));
                break;
            case ACTION_UPDATE_POSITION://0x04
                this.updatePosition(mCacheMap.get(holder),rect);
                break;
        }
    }

    /**
     * Each holder is closed before the map is cleared, so no view is dropped without its own
     * cleanup.
     */
    public void close(){
        for ( Map.Entry<Long, SpenFloatingHolder> entry : mCacheMap.entrySet()) {
            SpenFloatingHolder floatingHolder = entry.getValue();
            floatingHolder.close();
        }
        mCacheMap.clear();
        mCacheMap = null;
        mListener = null;
        mContext = null;
        mView = null;
    }

    /**
     * The capture runs first, while the view still holds the page, and only then is the view set
     * GONE.
     */
    private void hide(SpenFloatingHolder spenFloatingHolder) {
        if (spenFloatingHolder!=null) {
            FloatingWebView wv = (FloatingWebView) spenFloatingHolder.getView();
            if (wv!=null) {
                requestSetNextFrame(spenFloatingHolder);
                wv.setVisibility(View.GONE);
            }
        }
    }

    private void remove(long holder, SpenContentBase content) {
        SpenFloatingHolder spenFloatingHolder = mCacheMap.get(holder);
        if (spenFloatingHolder!=null) {
            mCacheMap.remove(holder);
            spenFloatingHolder.close();
        }
    }

    /**
     * Draws the web view into a bitmap and passes it to the listener with the holder handle.
     * Nothing is sent when the handle is 0 or the view has no size yet. The bitmap is recycled
     * straight after the call, so the listener must copy anything it keeps. The size-changed flag
     * is cleared in every case.
     */
    private void requestSetNextFrame(SpenFloatingHolder floatingView) {
        Bitmap captureBitmap = getCaptureBitmap((WebView) floatingView.getView());
        if (floatingView.getHolder()!= 0 && captureBitmap != null) mListener.onRequestSetNextFrame(floatingView.getHolder(), captureBitmap);
        if (captureBitmap != null) captureBitmap.recycle();
        floatingView.clearSizeChanged();
    }

    private void show(SpenFloatingHolder spenFloatingHolder) {
        if (spenFloatingHolder!=null) {
            FloatingWebView wv = (FloatingWebView)spenFloatingHolder.getView();
            if (wv!=null) wv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the view to the rectangle and places it through RelativeLayout margins. Example: a
     * rect from (10, 20.4) to (110, 70.4) gives width 100, height 50, leftMargin 10, topMargin 21
     * (rounded up), rightMargin -100 and bottomMargin -50. Nothing changes for a detached view or
     * a null rect.
     */
    private void updatePosition(SpenFloatingHolder spenFloatingHolder, RectF rect) {
        if (spenFloatingHolder != null && rect != null) {
            FloatingWebView wv = (FloatingWebView)spenFloatingHolder.getView();
            if (wv != null && (ViewGroup)wv.getParent() != null) {
                spenFloatingHolder.setSize((int) rect.width(), (int) rect.height());
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams((int) rect.width(), (int) rect.height());
                lp.leftMargin = (int) rect.left;
                lp.topMargin = (int) Math.ceil(rect.top);
                lp.rightMargin = (int) -rect.width();
                lp.bottomMargin = (int) -rect.height();
                wv.setLayoutParams(lp);
                Log.d(TAG, "FloatingWebView updatePosition h["+rect.height()+"]");
            }
        }
    }

    public void setListener(SpenFloatingHolderListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns null for a view that is not laid out yet (zero width or height). Otherwise returns
     * an ARGB_8888 bitmap the size of the view, which the caller owns and must recycle.
     */
    private static Bitmap getCaptureBitmap(WebView spenFloatingHolder) {
        Bitmap captureBitmap = null;
        if (spenFloatingHolder.getWidth() > 0 && spenFloatingHolder.getHeight() > 0) {
            captureBitmap = Bitmap.createBitmap(spenFloatingHolder.getWidth(), spenFloatingHolder.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(captureBitmap);
            spenFloatingHolder.draw(c);
        }
        return captureBitmap;
    }

    /**
     * Scans every entry for the holder whose view is this web view. Returns null after close or
     * when no entry matches.
     */
    private SpenFloatingHolder getFloaingHolderView(WebView view) {
        if (mCacheMap == null) return null;
        for(Map.Entry<Long, SpenFloatingHolder> entry : mCacheMap.entrySet()) {
            SpenFloatingHolder floatingHolder = entry.getValue();
            if (floatingHolder.getView().equals(view)) return floatingHolder;
        }
        return null;
    }

    /**
     * Web view that does not handle touch. onTouchEvent never calls WebView's own handler and
     * returns false, so every touch is reported as not consumed.
     */
    private class FloatingWebView extends WebView {

        public FloatingWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.d(TAG, "FloatingWebView onTouchEvent :"+event.getAction());
            return false;
        }
    }
}
