package com.sec.penup.ui.beltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A live drawing page opened by its id (a link or a notification): the page is read from the server and shown with its player. */
@RunWith(StartApp.WithStubServer.class)
public class BelteVanPageDetailActivityTest {

    @Test
    public void pageOpenedByIdShowsItsPlayer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the splash screen starts it for a live drawing page link (SplashActivity.gotoBelteVanPageDetail).
        Intent intent = new Intent(app, BelteVanPageDetailActivity.class).putExtra("belteVanPageId", "lp1")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BelteVanPageDetailActivity activity = Robolectric.buildActivity(BelteVanPageDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals("lp1", activity.getCurrentItem().getId());
        BelteVanPageDetailFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelteVanPageDetailFragment) {
                page = (BelteVanPageDetailFragment) f;
            }
        }
        assertNotNull(page);
        assertNotNull(page.binding.playerView.getParent());
    }

    /**
     * At a phone's size the page's start button has its word, the player's duration one line, and the related artworks lie below
     * the app bar; the social bar lies at the screen's bottom.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void pageShowsItsStartButtonAndTheRelatedArtworksBelowTheBar() throws Exception {
        BelteVanPageDetailActivity activity = Robolectric.buildActivity(BelteVanPageDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), BelteVanPageDetailActivity.class).putExtra("belteVanPageId", "lp1")).setup().get();
        StartApp.settle();
        app.databinding.AppBarPlayerBinding page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelteVanPageDetailFragment) {
                page = ((BelteVanPageDetailFragment) f).binding;
            }
        }

        ScreenLayout.assertShown("start button", page.actionButton);
        assertEquals("duration's lines", 1, ((android.widget.TextView) page.card.findViewById(com.sec.penup.R.id.exo_duration)).getLineCount());
        assertEquals(activity.getString(com.sec.penup.R.string.start_drawing), page.actionButton.getText().toString());
        ScreenLayout.assertBelow("related artworks", page.appBar, page.frame);
        assertEquals(activity.getWindow().getDecorView().getHeight(), ScreenLayout.bounds(activity.binding.detailFloatingBottomLayout).bottom);

        // The comment count, tapped once the page's slides are over, opens the comment sheet below the toolbar, its comment box at the bottom.
        android.view.View root = activity.getWindow().getDecorView();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.findViewById(com.sec.penup.R.id.comments_container).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartApp.settle();
        ScreenLayout.assertBelow("sheet's tabs", activity.binding.toolbar, root.findViewById(com.sec.penup.R.id.social_bottom_bar));
        ScreenLayout.assertShown("comment box", activity.getCommentViewDelegate().textComment);
        ScreenLayout.assertBelow("comment box", root.findViewById(com.sec.penup.R.id.social_bottom_bar), activity.getCommentViewDelegate().textComment);
    }
}
