/*
 * Clickable span for a mention in a MentionTextView. A click plays the click sound and asks the
 * text view to open the mention, then redraws the clicked TextView and schedules a follow-up task.
 */
package app.listener;

import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

import app.dialogs.DispatchRunnable;

import com.sec.penup.ui.widget.MentionTextView;

import indicator.PageIndicatorListener;

public final class MentionClickableSpan extends ClickableSpan {

    public final PageIndicatorListener mention;
    public final MentionTextView textView;


    public MentionClickableSpan(MentionTextView textView, PageIndicatorListener mention) {
        super();
        this.textView = textView;
        this.mention = mention;
    }

    @Override
    public void onClick(View v) {
        textView.playSoundEffect(SoundEffectConstants.CLICK);
        textView.openItem(mention);
        if (v instanceof TextView) {
            final TextView tv = (TextView) v;
            tv.invalidate();

            // The Handler binds to the looper of the clicking thread, so the DispatchRunnable runs
            // on that thread one second later.
            new Handler().postDelayed(new DispatchRunnable(tv,6), 1000);
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Not calling super keeps the text's own colour instead of the link colour.
        ds.setUnderlineText(false);
    }

}
