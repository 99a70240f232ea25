/*
 * TransformationMethod wrapper that runs the wrapped method first, when there is one, and then
 * passes the result through the shared TextProcessor. Focus changes are only forwarded to the
 * wrapped method.
 */
package app.text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import util.dispatch.TextProcessor;

public final class TextTransformationWrapper
        implements TransformationMethod {
    public final TransformationMethod delegate;

    public TextTransformationWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence title, View view) {
        // In the layout editor the text is returned unchanged, before the delegate or the
        // processor is touched.
        if (view.isInEditMode()) return title;
        if (delegate != null) title = delegate.getTransformation(title, view);
        title = title != null ? processText(title) : null;
        return title;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                                     Rect previouslyFocusedRect) {
        if (delegate != null)
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }

    // Only processes the text once the processor reports state 1.
    private CharSequence processText(CharSequence title) {
        if (TextProcessor.getInstance().getLoadState() == 1) {
            // The whole text, from 0 to its length, is processed in one call; null titles never
            // reach this method.
            title = TextProcessor.getInstance().process(title, 0, title.length());
        }
        return title;
    }
}
