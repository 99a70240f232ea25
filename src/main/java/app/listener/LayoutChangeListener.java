package app.listener;

import android.view.View;

import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;

/**
 * kind 0 targets a ZoomPanController, 1 a SpenColorSpoidLayout; any other does nothing.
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
                // The other version's post fragment (BasePostFragment, left out) built the last
                // kind for its tag row; the kept post screen follows width changes itself
                // (androidx/appcompat/widget/i2_2 kind 7), so nothing builds it now.
                break;
        }
    }

}
