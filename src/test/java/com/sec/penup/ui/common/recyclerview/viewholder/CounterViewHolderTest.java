/*
 * Builds a CounterViewHolder on a hand-made FrameLayout that holds one TextView with the counter
 * id, so no layout has to be inflated. It then calls the holder's setters in turn and reads the
 * text and visibility straight back from that TextView.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sec.penup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list header counter: the count picks the plural and the post / repost wording. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CounterViewHolderTest {

    @Test
    public void theCounterShowsPostsRepostsAndColoringPages() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(context);
        TextView counterView = new TextView(context);
        // The id must be R.id.counter for the holder to reach this view; every assertion below
        // reads from this TextView.
        counterView.setId(R.id.counter);
        row.addView(counterView);
        CounterViewHolder holder = new CounterViewHolder(row);

        holder.setPostCount(context, 1, false);
        assertEquals("1 post", counterView.getText().toString());
        // Count 3 with the repost flag true gives the plural repost wording, "3 reposts", while
        // count 1 with the flag false gave the singular "1 post".
        holder.setPostCount(context, 3, true);
        assertEquals("3 reposts", counterView.getText().toString());
        holder.setColoringPageCount(context, 2);
        assertEquals("2 coloring pages", counterView.getText().toString());

        // GONE rather than INVISIBLE means the counter also stops taking up space in the row.
        holder.setCounterVisible(false);
        assertEquals(View.GONE, counterView.getVisibility());
    }
}
