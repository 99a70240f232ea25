/*
 * Installs a bitmap into a SignatureEditor by storing it in the editor's bitmap field and calling
 * invalidate(), so the view redraws with it. Both action codes do the same work.
 */
package com.sec.penup.ui.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapUpdateRunnable implements Runnable {
	public final int action;
	@NonNull
	public final SignatureEditor editor;
	@NonNull
	public final Bitmap bitmap;

	public BitmapUpdateRunnable(@NonNull SignatureEditor signatureEditor, @NonNull Bitmap bitmap2, int i10) {
		this.action = i10;
		this.editor = signatureEditor;
		this.bitmap = bitmap2;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				Bitmap bitmap2 = this.bitmap;
				SignatureEditor signatureEditor = this.editor;
				// The field is set before invalidate(), so the requested redraw already sees the
				// new bitmap.
				signatureEditor.bitmap = bitmap2;
				signatureEditor.invalidate();
				break;
			default:
				Bitmap bitmap3 = this.bitmap;
				SignatureEditor signatureEditor2 = this.editor;
				signatureEditor2.bitmap = bitmap3;
				signatureEditor2.invalidate();
				break;
		}
	}
}
