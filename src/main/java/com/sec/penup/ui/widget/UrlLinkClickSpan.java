/*
 * Click handler for one link range in a UrlLinkTextView. It plays the click sound and passes its
 * stored URL string to the view's onLinkClick as a HyperLinkItem. It then redraws the clicked view
 * right away and again one second later.
 */
package com.sec.penup.ui.widget;

import android.os.Handler;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

class UrlLinkClickSpan extends SpannableTextView.LinkSpan {

    final String linkText;
    final UrlLinkTextView textView;

    UrlLinkClickSpan(UrlLinkTextView textView, String linkText) {
        // The qualified super call makes textView the enclosing instance of the inner LinkSpan.
        textView.super();
        this.textView = textView;
        this.linkText = linkText;
    }

    @Override
    public void onClick(View widget) {
        textView.playSoundEffect(SoundEffectConstants.CLICK);

        SpannableTextView.LinkItem item = new UrlLinkTextView.HyperLinkItem(linkText);
        textView.onLinkClick(item);

        if (widget instanceof TextView) {
            final TextView clickedView = (TextView) widget;
            widget.invalidate();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickedView.invalidate();
                }
            }, 1000);
        }
    }
}
