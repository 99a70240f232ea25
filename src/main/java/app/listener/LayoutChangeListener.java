package app.listener;

import android.view.View;

import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;
import com.sec.penup.ui.post.BasePostFragment;

/**
 * kind 0 targets a ZoomPanController, 1 a SpenColorSpoidLayout, any other a BasePostFragment.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch(kind){
            case 0:
                ((ZoomPanController) target).applyTransform();
                break;
            case 1:
                SpenColorSpoidLayout.c((SpenColorSpoidLayout) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;

            default:
                BasePostFragment postFragment = (BasePostFragment) target;
                // Only a width change updates the fragment; height-only changes have no effect.
                if ((right - left) == (oldRight - oldLeft)) {
                    String tag = BasePostFragment.TAG;
                } else {
                    postFragment.showEmptyList = true;
                    postFragment.updatePadding();
                    postFragment.binding.emptyView.setVisibility(View.VISIBLE);
                }
        }
    }

}
