/*
 * Base fragment that list screens extend to take part in parallax scrolling. It stores the
 * ScrollHolder to notify, an on/off flag and the header height that ParallaxScrollHelper.enable
 * supplies. Every ScrollHolder callback and both header hooks are empty defaults for subclasses to
 * override.
 */
package com.sec.penup.ui.widget.parallaxscroll;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public class ScrollFragment extends Fragment implements ScrollHolder {

    /**
     * The holder that scroll events should reach; ParallaxScrollHelper.enable registers itself
     * here.
     */
    protected ScrollHolder mScrollHolder;
    
   protected boolean mEnableScroll = false;
   protected int mScrollableViewHeight = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android allows retained instances only for fragments that are not nested, so a child
        // fragment is recreated normally along with its parent.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    public void setScrollHolder(ScrollHolder scrollTabHolder){
        this.mScrollHolder = scrollTabHolder;
    }

    public void setScrollableViewHeight(int height){
        mScrollableViewHeight = height;
    }

    public void enableParallaxScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }
    
    public boolean isEnableParallaxScroll(){
        return mEnableScroll;
    }

    @Override
    public void onScroll(ViewGroup view, int moveBy, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mItemMargin) {
        // Nothing to do.
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing to do.
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Nothing to do.
    }

    @Override
    public void onRefresh(ViewGroup view, int firstVisibleItem, int itemMargin) {
        // Nothing to do.
    }

    public void resetHeaderView(){
        // Nothing to do.
    }
    
    public void setParallaxModePullReady(boolean ready){
        // Nothing to do.
    }
}
