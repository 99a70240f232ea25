/*
 * Keeps the state for one floating view: a native holder handle, its content object, the view, its
 * RelativeLayout container, a size and a page-finished flag. setSize raises a sticky changed flag
 * that stays true until clearSizeChanged, so a caller can tell whether the size changed at any
 * point since it last cleared it. close removes the view and layout from their parents and drops
 * every reference.
 */
package com.samsung.android.sdk.composer.composer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.composer.document.SpenContentBase;

public class SpenFloatingHolder {
    private SpenContentBase mContent = null;
    private long mNativeHolder = 0;
    private View mView = null;
    private RelativeLayout mLayout = null;
    /**
     * The size starts as an empty Rect, so the first setSize with a nonzero width or height marks
     * it changed.
     */
    private Rect mSize = new Rect();
    private boolean mIsSizeChanged = false;
    private boolean mIsPageFinished = false;

    public void clearSizeChanged() {
        mIsSizeChanged = false;
    }

    /**
     * Detaches the view and layout from their parents and destroys a web view. The native handle
     * is only forgotten here, not released.
     */
    public void close() {
        mNativeHolder = 0;
        mContent = null;

        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
            // A WebView is destroyed after it leaves its parent, so it holds no page resources
            // once closed.
            if (mView instanceof WebView) {
                ((WebView) mView).destroy();
            }
            mView = null;
        }

        if (mLayout != null) {
            ViewGroup vg = (ViewGroup) mLayout.getParent();
            if (vg != null) {
                vg.removeView(mLayout);
            }

            // Children are removed from the layout too, not only the layout from its parent.
            mLayout.removeAllViews();
            mLayout = null;
        }
    }

    public int getHeight() {
        return mSize.height();
    }

    public long getHolder() {
        return mNativeHolder;
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public Rect getSize() {
        return mSize;
    }

    public View getView() {
        return mView;
    }

    public int getWidth() {
        return mSize.width();
    }

    public boolean isPageFinished() {
        return mIsPageFinished;
    }

    public boolean isSizeChanged() {
        return mIsSizeChanged;
    }

    public void onPageFinished() {
        mIsPageFinished = true;
    }

    public void setLayout(RelativeLayout layout) {
        mLayout = layout;
    }

    public void setSize(int width, int height) {
        // Only width and height are compared. For example, from 100x50, setSize(100,50) leaves the
        // flag false, while setSize(120,50) sets it, and it then stays true even after a return to
        // 100x50.
        if (!mIsSizeChanged) {
            mIsSizeChanged = (mSize.width() != width || mSize.height() != height);
        }
        // The origin is always reset to 0,0, so only the dimensions are kept.
        mSize.set(0, 0, width, height);
    }

    public void setSize(Rect r) {
        if (!mIsSizeChanged) {
            mIsSizeChanged = (mSize.width() != r.width() || mSize.height() != r.height());
        }
        // Unlike the int overload, the Rect's offset is copied as well, although the change check
        // compares only width and height.
        mSize.set(r);
    }

    public void setView(View view) {
        mView = view;
    }

    public SpenFloatingHolder(long holder, SpenContentBase content) {
        mNativeHolder = holder;
        mContent = content;
    }
}
