/*
 * Image view for one native holder handle that draws only while its listener confirms the holder
 * is on screen. onDraw passes the holder and the view's top margin to the listener. If the answer
 * is no, the view hides itself instead of drawing. Each visibility change also swaps the
 * background: transparent when GONE, a fixed color otherwise.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SpenFloatingImageView extends ImageView {

    private static final String TAG = "SpenFloatingTextView";
    private long mNativeHolder = 0;
    private SpenImageFloatingViewListener mListener = null;
    public SpenFloatingImageView(Context context, long holder) {
        super(context);
        mNativeHolder = holder;
    }

    public void close() {
        Log.d(TAG, "close()");
        mListener = null;
        mNativeHolder = 0;
        final ViewGroup parent = (ViewGroup)getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Draws nothing, not even the image, until both a listener and a nonzero holder are set; after
     * close both are cleared. The layout params must be RelativeLayout params, or the cast throws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mListener != null && mNativeHolder != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
            boolean inScreen = this.mListener.isInScreen(mNativeHolder, lp.topMargin);
            Log.d(TAG,"onDraw :"+getVisibility()+", "+inScreen+","+this);
            if (inScreen) super.onDraw(canvas);
            else setVisibility(GONE);
        }
    }

    public void setHolder(long holder) {
        mNativeHolder = holder;
    }

    public void setListner(SpenImageFloatingViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        Log.d(TAG,"setVisibility :"+(visibility)+", "+this);
        if (visibility == GONE)
            this.setBackgroundColor(Color.TRANSPARENT);
        else
            this.setBackgroundColor(0xfffafafa);
        super.setVisibility(visibility);
    }
}
