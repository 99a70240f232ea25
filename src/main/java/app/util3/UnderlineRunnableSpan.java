/*
 * Clickable text span that runs a given action on tap and draws its text underlined or not, as
 * chosen at construction.
 */
package app.util3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UnderlineRunnableSpan extends ClickableSpan {
    public final Runnable action;
    public final boolean underlined;

    public UnderlineRunnableSpan(Runnable runnable, boolean z) {
        this.underlined = z;
        this.action = runnable;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // Only the underline is set; super is not called, so the default link color is not
        // applied.
        textPaint.setUnderlineText(this.underlined);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        this.action.run();
        // The action runs before the redraw is posted.
        view.postInvalidate();
        view.playSoundEffect(0);
    }
}
