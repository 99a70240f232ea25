package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.DialogInterface;

import app.dispatch.TaggedDelegate;

public final class DisposeOnCancelListener implements DialogInterface.OnCancelListener {
    public final TaggedDelegate holder;

    public DisposeOnCancelListener(final TaggedDelegate holder) {
        this.holder = holder;
    }

    /**
     * Cancelling disposes holder.value, which must be an io.reactivex.disposables.Disposable or the cast
     * throws.
     */
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        ((io.reactivex.disposables.Disposable) this.holder.value).dispose();
    }
}
