package app.util3;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that draws its text bold in the given color. Clicking it does nothing.
 */
public final class ColorBoldSpan extends ClickableSpan {
    public final int color;

    public ColorBoldSpan(int i) {
        this.color = i;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
        // super is not called, so the default link color and underline
        // are not applied.
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
    }
}
