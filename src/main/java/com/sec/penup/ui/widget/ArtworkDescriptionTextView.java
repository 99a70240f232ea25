/*
 * Makes mention text tappable and opens the tag screen for tag items. As the touch listener, it
 * maps a touch to a character offset and finds the ClickableSpan at that offset. It fires the span
 * on release, and that span can call openItem, which for a TagItem starts TagActivity with the
 * tag's id and name.
 */
package com.sec.penup.ui.widget;

import item.PageIndicatorListener;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.model.TagItem;
import com.sec.penup.ui.search.TagActivity;

public class ArtworkDescriptionTextView extends MentionTextView implements View.OnTouchListener {
    public ArtworkDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void openItem(PageIndicatorListener item) {
        // The parent handles the item first; tag items then also open TagActivity.
        super.openItem(item);
        if (item instanceof TagItem) {
            TagItem tagItem = (TagItem) item;
            Intent intent = new Intent(getContext(), TagActivity.class);
            intent.putExtra("tag_id", tagItem.getId());
            intent.putExtra("tag_name", tagItem.getName());
            getContext().startActivity(intent);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) return false;
        TextView widget = (TextView) v;
        Object text = widget.getText();
        if (!(text instanceof Spanned)) return false;
        Spanned spanned = (Spanned) text;
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false;
        // The touch point is moved into the text layout's coordinates by removing padding and
        // adding scroll, so taps still hit the right character after scrolling.
        int x = (((int) event.getX()) - widget.getTotalPaddingLeft()) + widget.getScrollX();
        int y = (((int) event.getY()) - widget.getTotalPaddingTop()) + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // A tap past the last character finds no character and is not handled.
        if (offset >= widget.getText().length()) return false;
        char c = widget.getText().charAt(offset);
        // Newlines, spaces and '#' never start a link tap, even when a span covers them.
        if (c == '\n' || c == ' ' || c == '#') return false;
        ClickableSpan[] links = spanned.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) return false;
        // ACTION_DOWN returns true to claim the gesture so ACTION_UP arrives here, and only
        // ACTION_UP fires the first span found.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
