/*
 * Creates the social adapter under BaseTheme and asks it for a view holder of type 0, which it
 * answers with a tag row. The test then checks that the holder's name and thumbnail getters return
 * the very views found by id in its item view.
 */
package com.sec.penup.ui.artwork.social;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.ui.coloring.social.ColoringPageFavoriteListFragment;
import com.sec.penup.ui.common.recyclerview.viewholder.SearchTagViewHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The social list adapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class ArtworkSocialAdapterTest {

    @Test
    public void aTagRowHoldsTheTagNameAndThumbnail() {
        Context context = ApplicationProvider.getApplicationContext();
        // The theme is applied before any row is inflated, so the row layout's theme attributes
        // resolve.
        context.setTheme(R.style.BaseTheme);
        ArtworkSocialAdapter adapter = new ArtworkSocialAdapter(context, new ColoringPageFavoriteListFragment(), 2);

        // The cast throws a ClassCastException if view type 0 stops yielding a tag row; the
        // FrameLayout serves only as the parent to inflate into.
        SearchTagViewHolder holder = (SearchTagViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);

        // assertSame checks identity, so the getters must return the row's own views.
        assertSame(holder.getName(), holder.itemView.findViewById(R.id.name));
        assertSame(holder.getThumbnail(), holder.itemView.findViewById(R.id.thumbnail));
    }
}
