/*
 * Clickable text span that plays a click sound, passes its link to the owning view, then redraws
 * the clicked TextView at once and again a second later.
 */
package com.sec.penup.ui.widget;

import android.os.Handler;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

class TagClickSpan extends HyperLinkTextView.StyledLinkSpan {
    final HyperLinkTextView owner;
    final HyperLinkTextView.HyperLinkable link;

    TagClickSpan(HyperLinkTextView textView, HyperLinkTextView.HyperLinkable link) {
        // The qualified call binds this span to textView, as the inner superclass requires.
        textView.super();
        this.owner = textView;
        this.link = link;
    }

    private static void invalidateView(TextView view) {
        view.invalidate();
    }

    @Override
    public void onClick(View widget) {
        owner.playSoundEffect(SoundEffectConstants.CLICK);
        owner.onLinkClicked(link);

        if (widget instanceof TextView) {
            final TextView view = (TextView) widget;
            view.invalidate();

            // The handler posts to the calling thread's looper.
            new Handler().postDelayed(() -> invalidateView(view), 1000L);
        }
    }
}
