/*
 * A Runnable that, when run, passes the owner's own owner and its rect to
 * PenSettingView2.applyPrimaryRect for action 0, or to applySecondaryRect for any other action.
 */
package app.evlatec;

import android.graphics.Rect;

public final class RectActionTask implements Runnable {
    public final /* synthetic */ int action;

    public final /* synthetic */ EvlaTecListener owner;

    public final /* synthetic */ Rect rect;

    public /* synthetic */ RectActionTask(EvlaTecListener owner, Rect rect, int action) {
        this.action = action;
        this.owner = owner;
        this.rect = rect;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                PenSettingView2.applyPrimaryRect(this.owner.owner, this.rect);
                return;
            default:
                PenSettingView2.applySecondaryRect(this.owner.owner, this.rect);
                return;
        }
    }
}
