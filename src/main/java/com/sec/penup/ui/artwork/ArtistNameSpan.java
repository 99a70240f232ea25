/*
 * Clickable text span that draws artist names bold in the pu_red color; its onClick is empty, so a
 * tap on the span itself triggers nothing here.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.handler.EventDispatcher;

import com.sec.penup.R;

import compat.ColorResolver;

public final class ArtistNameSpan extends ClickableSpan {
    public final EventDispatcher presenter;

    public ArtistNameSpan(EventDispatcher eventDispatcher) {
        this.presenter = eventDispatcher;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The dispatcher's extra field is cast to a Context. Because super is not called, the
        // default link color and underline are never applied, and with a null context the paint
        // keeps its current style.
        Context context = (Context) this.presenter.extra;
        if (context != null) {
            textPaint.setColor(ColorResolver.getColor(context, R.color.pu_red));
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }
}
