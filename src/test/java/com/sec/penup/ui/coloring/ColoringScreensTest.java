package com.sec.penup.ui.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.model.ColoringBookItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The coloring screens: the page lists (popular, one book's) and a page's detail, read from the server. */
@RunWith(StartApp.WithStubServer.class)
public class ColoringScreensTest {

    private static int listedPages(androidx.fragment.app.FragmentActivity activity) {
        ColoringPageListFragment list = (ColoringPageListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        RecyclerView recycler = list.recyclerView;
        assertNotNull(recycler);
        return recycler.getAdapter().getItemCount();
    }

    @Test
    public void popularListShowsTheServersPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the home screen's "popular pages" link starts it.
        Intent intent = new Intent(app, ColoringListActivity.class).putExtra("LIST_TYPE", Enums.ListType.POPULAR);
        ColoringListActivity activity = Robolectric.buildActivity(ColoringListActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.popular_pages), activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, listedPages(activity));
    }

    /** At a phone's size the pages lie below the bar, and a new page's label shows its word. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsThePagesBelowTheBarAndTheNewLabel() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ColoringListActivity.class)
                .putExtra("LIST_TYPE", Enums.ListType.POPULAR);
        ColoringListActivity activity = Robolectric.buildActivity(ColoringListActivity.class, intent).setup().get();
        StartApp.settle();

        ScreenLayout.assertBelow("page grid", activity.findViewById(R.id.appbar_layout), activity.findViewById(R.id.list));
        ScreenLayout.assertShown("first page's new label", activity.findViewById(R.id.coloring_page_new));
    }

    @Test
    public void popularListAsksItsFirstPageOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        int before = popularListRequests();
        Intent intent = new Intent(app, ColoringListActivity.class).putExtra("LIST_TYPE", Enums.ListType.POPULAR);
        Robolectric.buildActivity(ColoringListActivity.class, intent).setup();
        StartApp.settle();

        assertEquals(1, popularListRequests() - before);
    }

    /** How many times the stub server was asked the popular pages' list (GET /coloring/page?type=popular...). */
    private static int popularListRequests() throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : com.sec.penup.ui.StubSession.call("GET",
                stubs.server.StubServer.REQUESTS_PATH, null, null).getAsJsonArray("requestList")) {
            if (request.getAsString().startsWith("GET /coloring/page?type=popular")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void bookDetailShowsTheBooksPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ColoringBookItem book = new ColoringBookItem(new JSONObject()
                .put("bookId", "cb1").put("bookName", "Garden").put("pageCount", "3").put("fileUrl", ""));
        // As a search result's book starts it.
        Intent intent = new Intent(app, ColoringBookDetailActivity.class).putExtra("book_item", book);
        ColoringBookDetailActivity activity = Robolectric.buildActivity(ColoringBookDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals("Garden", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, listedPages(activity));
    }

    @Test
    public void pageDetailLoadsThePageById() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the splash screen starts it for a deep link to a page.
        Intent intent = new Intent(app, ColoringPageDetailActivity.class).putExtra("coloringPageId", "cp1");
        ColoringPageDetailActivity activity = Robolectric.buildActivity(ColoringPageDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertNotNull(activity.getColoringPageItem());
        assertEquals("cp1", activity.getColoringPageItem().getId());
        // The page is shown (its pager page, with the start button).
        assertNotNull(activity.getPageFragment(0).getView().findViewById(R.id.start_coloring_btn));
    }

    /** A page that the list doesn't hold (position -1, as the sign-in callback finds it) is ignored. */
    @Test
    public void pageDetailIgnoresAPageOutsideItsList() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ColoringPageDetailActivity.class)
                .putExtra("coloringPageId", "cp1");
        ColoringPageDetailActivity activity = Robolectric.buildActivity(ColoringPageDetailActivity.class, intent)
                .setup().get();
        StartApp.settle();

        activity.selectPage(-1);
        assertEquals("cp1", activity.getColoringPageItem().getId());
    }

    /** At a phone's size a book's (or a lesson's: the same layout) app bar spans the screen above its pages. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void bookDetailsBarLiesAboveItsPages() throws Exception {
        ColoringBookItem book = new ColoringBookItem(new JSONObject()
                .put("bookId", "cb1").put("bookName", "Garden").put("pageCount", "3").put("fileUrl", ""));
        ColoringBookDetailActivity activity = Robolectric.buildActivity(ColoringBookDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ColoringBookDetailActivity.class).putExtra("book_item", book)).setup().get();
        StartApp.settle();

        View bar = activity.findViewById(R.id.expandable_app_bar_layout);
        ScreenLayout.assertShown("app bar", bar);
        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        ScreenLayout.assertBelow("pages", bar, activity.findViewById(R.id.fragment));
    }

    /**
     * At a phone's size a page shows the picture, the start button's word and the related artworks below them; the designer's
     * profile (not a user design) stays hidden and the social bar lies at the screen's bottom.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void pageDetailShowsThePageAboveItsRelatedArtworksAndTheSocialBarAtTheBottom() throws Exception {
        ColoringPageDetailActivity activity = Robolectric.buildActivity(ColoringPageDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ColoringPageDetailActivity.class).putExtra("coloringPageId", "cp1")).setup().get();
        StartApp.settle();
        com.sec.penup.databinding.ColoringPageDetailScrollviewBinding page = activity.getPageFragment(0).getBinding();

        ScreenLayout.assertShown("page", page.artwork);
        ScreenLayout.assertShown("start button", page.startColoringBtn);
        assertEquals(activity.getString(R.string.coloring_page_start_coloring), page.startColoringBtn.getText().toString());
        ScreenLayout.assertBelow("related artworks", page.startColoringBtn, page.tabViewpager);
        ScreenLayout.assertHidden("designer's profile", page.userDesignProfileLayout);
        ScreenLayout.assertHidden("landscape start margin", activity.binding.detailFloatingBottomLayoutStartMarginLand);
        ScreenLayout.assertShown("social bar", activity.binding.detailFloatingBottomLayout);
        assertEquals(activity.getWindow().getDecorView().getHeight(), ScreenLayout.bounds(activity.binding.detailFloatingBottomLayout).bottom);

        // The comment count, tapped once the page's slides are over, opens the comment sheet below the toolbar, its comment box at the bottom.
        // A page answered again (from the response cache, then the server) slides the comment box away again.
        View root = activity.getWindow().getDecorView();
        activity.getCommentViewDelegate().animateToPosition(3);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.findViewById(R.id.comments_container).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartApp.settle();
        ScreenLayout.assertBelow("sheet's tabs", activity.binding.toolbar, root.findViewById(R.id.social_bottom_bar));
        ScreenLayout.assertShown("comment box", activity.getCommentViewDelegate().textComment);
        ScreenLayout.assertBelow("comment box", root.findViewById(R.id.social_bottom_bar), activity.getCommentViewDelegate().textComment);
    }

    @Test
    public void bookListOpensABookWhosePageOpensTheColoringScreen() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            com.sec.penup.ui.main.MainActivity main = Robolectric.buildActivity(com.sec.penup.ui.main.MainActivity.class,
                    new Intent(app, com.sec.penup.ui.main.MainActivity.class)).setup().get();
            StartApp.settle();
            // The coloring tab, then its last sub tab: the server's coloring books.
            ColoringTabFragment tab = main.getColoringFragment();
            main.tabLayout.getTabAt(main.tabAdapter.fragments.indexOf(tab)).select();
            StartApp.settle();
            tab.binding.pager.setCurrentItem(tab.pageCount - 1, false);
            StartApp.settle();
            View book = tab.editorsFragment.recyclerView.getChildAt(0);
            assertEquals("Garden", ((TextView) book.findViewById(R.id.text)).getText().toString());
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the start opened before
            }

            // A tap on the book opens its pages.
            book.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ColoringBookDetailActivity.class.getName(), opened.getComponent().getClassName());
            ColoringBookDetailActivity detail = Robolectric.buildActivity(ColoringBookDetailActivity.class, opened).setup().get();
            StartApp.settle();
            assertEquals("Garden", detail.getSupportActionBar().getTitle().toString());

            // A tap on its first page opens the page.
            RecyclerView pages = ((ColoringPageListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment)).recyclerView;
            pages.getChildAt(0).performClick();
            opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(ColoringPageDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("cp1", opened.getStringExtra("coloringPageId"));
            ColoringPageDetailActivity page = Robolectric.buildActivity(ColoringPageDetailActivity.class, opened).setup().get();
            StartApp.settle();

            // Its start button opens the coloring screen with the page.
            page.findViewById(R.id.start_coloring_btn).performClick();
            StartApp.settle();
            opened = shadowOf(page).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity.class.getName(),
                    opened.getComponent().getClassName());
            com.sec.penup.model.ColoringPageItem started = opened.getBundleExtra("COLORING_PAGE_ITEM").getParcelable("coloringPageItemInfo");
            assertEquals("cp1", started.getId());
        } finally {
            StartApp.forgetGuest();
        }
    }
}
