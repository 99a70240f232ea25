package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.search.settings.SearchSettingsActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The search screen: a query typed and submitted in its search bar shows the result tabs, against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class SearchActivityTest {

    /** The screen the test opened: closed after it, so that an answer still on its way (the suggestions) reaches no screen of a later test. */
    private ActivityController<SearchActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void submittedQueryShowsTheResults() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = screen.get();
        View root = activity.getWindow().getDecorView();
        ArtworkDetailActivityTest.waitFor(root, "\u0000"); // lets the first screen settle
        SearchView searchView = root.findViewById(com.sec.penup.R.id.search_view);
        searchView.setQuery("lake", true);
        String texts = ArtworkDetailActivityTest.waitFor(root, "Morning lake");
        // The result tabs replace the first screen, and the bar keeps the query.
        Object result = activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.search_main);
        assertTrue(String.valueOf(result), result instanceof com.sec.penup.ui.search.result.SearchTabsFragment);
        assertTrue(texts, texts.contains("lake"));
    }

    /**
     * At a phone's size the first screen lies below the toolbar and the app bar, the search field floats below them at the
     * bottom, and what the code only hides (the category tabs, the spelling correction) stays hidden.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void firstScreenLiesBelowTheBarsAndTheFieldAtTheBottom() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        com.sec.penup.databinding.ActivitySearchBinding b = screen.get().getBinding();

        ScreenLayout.assertShown("toolbar", b.toolbar);
        ScreenLayout.assertBelow("result tabs", b.toolbar, b.tabLayout);
        ScreenLayout.assertBelow("first screen", b.appBarLayout, b.searchMain);
        ScreenLayout.assertBelow("search field", b.toolbar, b.searchView);
        ScreenLayout.assertShown("search field", b.searchView);
        ScreenLayout.assertHidden("category tabs", b.tabContainer);
        ScreenLayout.assertHidden("spelling correction", b.spellingCorrection);
    }

    /**
     * At a phone's size the bar shows its back button and menu, and the field the typed query: the app bar drew over the
     * bar, and the search plate's outline was an opaque square over the field.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneBarShowsItsButtonsAndTheFieldTheTypedQuery() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        com.sec.penup.databinding.ActivitySearchBinding b = screen.get().getBinding();
        b.searchView.setQuery("lake", false);
        StartApp.settle();
        View root = b.getRoot().getRootView();
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));

        assertDrawn("toolbar", shown, b.toolbar);
        assertDrawn("query", shown, b.searchView.findViewById(com.sec.penup.R.id.search_src_text));
    }

    /** Something is drawn where the view lies: its place on the screen is not one plain colour. */
    private static void assertDrawn(String what, Bitmap shown, View view) {
        Rect r = ScreenLayout.bounds(view);
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                if (shown.getPixel(x, y) != shown.getPixel(r.left, r.top)) {
                    return;
                }
            }
        }
        fail(what + " is covered: " + r + " shows one colour");
    }

    /** The toolbar's menu holds the search settings, which open their screen (request 6301). */
    @Test
    public void toolbarMenuOpensTheSearchSettings() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = screen.get();
        StartApp.settle();

        assertTrue(activity.getBinding().toolbar.getMenu().performIdentifierAction(com.sec.penup.R.id.search_settings, 0));

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchSettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(6301, opened.requestCode);
    }
}
