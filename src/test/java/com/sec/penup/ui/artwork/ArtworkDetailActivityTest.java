/*
 * Robolectric tests drive the artwork detail screen against the stub server that the
 * StartApp.WithStubServer runner provides, and check both what the screen shows and what the
 * server then stores. Each test opens the screen through open() or a direct build, and records its
 * controller in the static opened list so closeAndSignOut can tear it down. Server state is read
 * and changed through StubSession.call, and awaitServer polls that state. Tests that change shared
 * stub data (likes, flags, comments, replies, new artworks) undo it in a finally block. Where a
 * test needs an account, signIn runs before open so the screen loads as that artist.
 */
package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import com.msc.sa.service.RequestService;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.DeleteArtworkDialog;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.ui.common.dialog.FlagArtworkReasonChooserAlertDialogFragment;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.comment.CommentView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The artwork detail screen, opened as a link does (an "artworkId" extra), against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkDetailActivityTest {

    /** The screens that the tests opened. */
    static final List<ActivityController<ArtworkDetailActivity>> opened = new ArrayList<>();

    /**
     * The screens close (their onDestroy releases the artwork controllers that a static cache keeps, each with
     * its Application's sign-in) and the sign-in that a test made goes: both outlive the test in the one test JVM.
     */
    @After
    public void closeAndSignOut() {
        // Each screen goes back through pause and stop before destroy, the same order the platform
        // uses, so onDestroy runs from a stopped activity as in a real close.
        for (ActivityController<ArtworkDetailActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The list is static and outlives the test, so clearing it keeps the next test's teardown
        // from destroying these controllers a second time.
        opened.clear();
        // Both sign-ins are dropped: the phone account service and the stub server's session. A
        // test that signed in leaves neither behind for a test that expects to be signed out.
        RequestService.signOut();
        StubSession.signOut();
    }

    /** The artist signs in with the phone's account service, as the sign-in screen does. */
    static void signIn(String artistId) throws Exception {
        // A failed sign-in stops the test here, not later at a server check that would be harder
        // to read.
        assertEquals(AccountProcessStatus.SUCCESS, app.web.SignInManagerTest.signIn(artistId));
    }

    @Test
    public void timelapseOfAnArtworkPlaysWhenTapped() throws Exception {
        // The artist posted the artwork with its timelapse (what PostArtworkItem sends once the video is up).
        String video = StubSession.call("POST", "/artwork/video/upload-url", "u1", null).get("videoId").getAsString();
        StubSession.call("PUT", "/artwork/video/upload/" + video, "u1", null);
        StubSession.call("POST", "/artwork/video/upload/" + video + "/complete", "u1", null);
        String id = StubSession.call("POST", "/artwork", "u1", "{\"title\":\"Timelapse test\",\"fileUrl\":\"/file/aw1\","
                + "\"mediaType\":\"IMAGE_VIDEO\",\"videoUploadId\":\"" + video + "\"}").get("artworkId").getAsString();
        // The finally block deletes every artwork of u1 titled "Timelapse test". This keeps the
        // stub server's lists as other tests expect, even when an assertion fails.
        try {
            ArtworkDetailActivity activity = open(id);
            ArtworkDetailPagerFragment page = activity.getPagerFragment(0);
            // The pager attaches its first page asynchronously, so getPagerFragment(0) can be null
            // at first. The loop settles up to 40 times and stops as soon as the page exists.
            for (int i = 0; i < 40 && page == null; i++) {
                StartApp.settle();
                page = activity.getPagerFragment(0);
            }
            // The test treats the binding's scrollView6 as the timelapse entry, which must be
            // visible for an IMAGE_VIDEO artwork before it is tapped.
            View timelapse = page.getBinding().scrollView6;
            assertEquals(View.VISIBLE, timelapse.getVisibility());
            timelapse.performClick();
            // Idling the main looper runs the work the click posted, so the player exists before
            // it is checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(page.getTimelapsePlayer() != null);
            assertEquals(View.VISIBLE, page.getBinding().playerView.getVisibility());
        } finally {
            StubSession.deleteArtworks("u1", "Timelapse test");
        }
    }

    /** A lone tap on the page's scroll view posts its tap reset, which runs 500 ms later without failing. */
    @Test
    public void singleTapOnTheArtworkPageLeavesTheScreenRunning() throws Exception {
        // open() returns once the artist name shows. The extra settle lets the pager page finish
        // its layout so the scroll view has a real height.
        ArtworkDetailActivity activity = open("aw1");
        StartApp.settle();
        LockableScrollView scroll = activity.getPagerFragment(0).getBinding().scrollView;
        long now = android.os.SystemClock.uptimeMillis();
        // This y lies 10 px above the scroll view's bottom edge, so both events land inside the
        // view, below the artwork.
        float y = scroll.getHeight() - 10f; // below the artwork, off its buttons
        // The down and up events share the same coordinates and are 50 ms apart, so the view sees
        // a tap with no movement.
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, y, 0));
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10f, y, 0));
        // idleFor advances the paused main looper's clock by 600 ms, past the 500 ms delay, so the
        // posted tap reset runs within the test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        // A count of 0 shows that the reset ran and cleared the single pending tap.
        assertEquals(0, scroll.getPendingTapCount());
    }

    @Test
    public void shareMenuOffersTheArtworksWebLink() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        // clickMenuItem passes the share item to the activity's options-item handling, as a
        // toolbar tap would.
        shadowOf(activity).clickMenuItem(R.id.share);

        // The share action starts a chooser, and the real ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Morning lake", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must equal the mobile web link built for the same id. The next assertion
        // also checks that the id appears, and prints the text if it does not.
        assertEquals(com.sec.penup.common.server.Url.getMobileWebArtworkUrl("aw1"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("aw1"));
    }

    @Test
    public void favouriteIconLikesTheArtworkOnTheServerAndShowsItLiked() throws Exception {
        // u4 signs in before the screen opens, so the first load reflects u4's own like state for
        // aw1.
        signIn("u4");
        try {
            ArtworkDetailActivity activity = open("aw1");
            // The icon starts off because u4 has not liked aw1. The finally block restores that
            // state for the next run.
            assertEquals(R.drawable.favorite_off, favouriteIcon(activity));
            // The screen's own loads answer first: an artwork answer landing after the tap would put back the unliked copy.
            StartApp.settle();
            activity.getFavoriteMenuItem().getActionView().performClick();

            // The like request runs off the main thread, so awaitServer polls the server until
            // isFavorite turns true, for up to 10 s.
            JsonObject artwork = awaitServer("/artwork/aw1", "u4", a -> a.get("isFavorite").getAsBoolean());
            assertTrue(artwork.toString(), artwork.get("isFavorite").getAsBoolean());
            // The server's answer reaches the screen on the main looper after the server has stored the like.
            for (int i = 0; i < 100 && favouriteIcon(activity) != R.drawable.favorite_on; i++) {
                StartApp.settle();
            }
            assertEquals(R.drawable.favorite_on, favouriteIcon(activity));
            // A newly opened screen shows the liked icon too, so the like holds beyond the screen
            // that made it.
            assertEquals(R.drawable.favorite_on, favouriteIcon(open("aw1")));
        } finally {
            // The like is removed as u4 so aw1 reads as unliked in other tests.
            StubSession.call("DELETE", "/artwork/aw1/favorite", "u4", null);
        }
    }

    @Test
    public void unknownArtworkShowsTheLoadFailDialog() throws Exception {
        // A link to an artwork that is gone: the server answers SCOM_4002, which the screen checks for.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class)
                .putExtra("artworkId", "no-such-artwork");
        // The screen is built here rather than with open() because open waits for the artist name,
        // which never appears for a missing artwork. The controller still goes into opened so
        // teardown closes it.
        ActivityController<ArtworkDetailActivity> controller = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup();
        opened.add(controller);
        ErrorDialogFragment dialog = null;
        // Up to 100 settles. After each one, the activity's top-level fragments are scanned for
        // the error dialog; fragments nested in child managers are not searched.
        for (int i = 0; i < 100 && dialog == null; i++) {
            StartApp.settle();
            for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof ErrorDialogFragment) {
                    dialog = (ErrorDialogFragment) f;
                }
            }
        }
        assertTrue("no error dialog", dialog != null);
        // The dialog's error type must be ARTWORK_LOAD_FAIL, not just any error.
        assertEquals(com.sec.penup.common.Enums.ErrorType.ARTWORK_LOAD_FAIL, dialog.getErrorType());
    }

    @Test
    public void opensArtworkByIdAndShowsTitleAndArtist() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        // texts joins the text of every TextView under the window's decor view, so title and
        // artist can be checked wherever they sit in the layout.
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Morning lake"));
        assertTrue(texts, texts.contains("Mina Park"));
    }

    @Test
    public void bottomBarShowsTheServersLikeAndCommentCounts() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        // The counts are read from the server with no user rather than written into the test. The
        // check therefore follows the stub data if other tests change it.
        JsonObject artwork = StubSession.call("GET", "/artwork/aw1", null, null);
        View root = activity.getWindow().getDecorView();

        assertEquals(artwork.get("favoriteCount").getAsString(),
                ((TextView) root.findViewById(R.id.favorites_count_text)).getText().toString());
        assertEquals(artwork.get("commentCount").getAsString(),
                ((TextView) root.findViewById(R.id.comments_count_text)).getText().toString());
    }

    @Test
    public void commentsButtonLoadsTheCommentsFromTheServer() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        // Tapping the comment count opens the comment sheet, which loads its list from the server
        // asynchronously; waitFor polls until the text appears.
        root.findViewById(com.sec.penup.R.id.comments_container).performClick();
        // "So calm." (cm2): CommentDeleteDialogTest deletes cm1 from the same stub server.
        String texts = waitFor(root, "So calm.");
        assertTrue(texts, texts.contains("So calm."));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheArtworkFullWidthWithItsInfoAndTheCountBarAtTheBottom() throws Exception {
        // aw4 is opened at the phone size. The settle completes the pager page's layout before
        // bounds and widths are measured.
        ArtworkDetailActivity activity = open("aw4");
        StartApp.settle();
        databinding.FragmentArtworkDetailBinding page = activity.getPagerFragment(0).getBinding();
        View root = activity.getWindow().getDecorView();
        ScreenLayout.assertHidden("timelapse player", page.playerView);
        // The pager must span the full window width at this size.
        assertEquals("pager width", root.getWidth(), activity.binding.viewPager.getWidth());
        ScreenLayout.assertShown("artwork", page.roundedCornersImageView);
        ScreenLayout.assertShown("avatar", page.detailInfoView.artistAvatar);
        ScreenLayout.assertShown("artist", page.detailInfoView.artistName);
        ScreenLayout.assertShown("description", page.detailInfoView.description);
        ScreenLayout.assertShown("title", page.detailInfoView.title);
        ScreenLayout.assertBelow("title under the artwork", page.scrollView1, page.detailInfoView.title);
        ScreenLayout.assertShown("challenge badge", page.detailInfoView.challengeBadge);
        // The comment input stays hidden until the comment sheet opens.
        ScreenLayout.assertHidden("comment box", activity.getCommentViewDelegate().textComment);
        View countBar = root.findViewById(R.id.detail_floating_bottom_layout);
        ScreenLayout.assertShown("comment count", root.findViewById(R.id.comments_container));
        // The count bar's bottom edge must coincide with the window's bottom edge.
        assertEquals("count bar's bottom", root.getHeight(), ScreenLayout.bounds(countBar).bottom);
        // The navigation view must not sit above the container on the Z axis. Equal Z values also
        // pass, and then drawing order decides.
        assertTrue("the bar's background covers its counts",
                root.findViewById(R.id.floating_bottom_navigation_view).getZ() <= root.findViewById(R.id.container).getZ());
    }

    /** A phone in landscape is a wide layout: the pager fragment moves the info block beside the image block. */
    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xhdpi")
    public void phoneInLandscapeShowsTheInfoBesideTheArtwork() throws Exception {
        // The qualifiers describe a wide landscape window at extra-high density, which the pager
        // fragment treats as a wide layout.
        ArtworkDetailActivity activity = open("aw1");
        StartApp.settle();
        databinding.FragmentArtworkDetailBinding page = activity.getPagerFragment(0).getBinding();
        ScreenLayout.assertShown("artwork", page.roundedCornersImageView);
        ScreenLayout.assertShown("title", page.detailInfoView.title);
        // The title's left edge must be at or right of the image block's right edge. Touching
        // edges pass; any horizontal overlap fails.
        assertTrue("title beside the artwork", ScreenLayout.bounds(page.detailInfoView.title).left >= ScreenLayout.bounds(page.scrollView1).right);
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneCommentSheetShowsItsTabsAndCommentsBelowTheToolbar() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.comments_container).performClick();
        // After the comment appears, one more settle lets the sheet finish laying out before
        // positions are compared.
        waitFor(root, "So calm.");
        StartApp.settle();
        View appBar = root.findViewById(R.id.appbar_layout);
        ScreenLayout.assertShown("sheet's tabs", root.findViewById(R.id.social_bottom_bar));
        ScreenLayout.assertBelow("sheet's tabs", activity.binding.detailToolbar, root.findViewById(R.id.social_bottom_bar));
        ScreenLayout.assertShown("comment", textView(root, "So calm."));
        ScreenLayout.assertBelow("comment", appBar, textView(root, "So calm."));
        ScreenLayout.assertShown("comment box", activity.getCommentViewDelegate().textComment);
        // The loop walks up from the comment's TextView to its nearest ancestor with the list id,
        // the comment list itself.
        View list = textView(root, "So calm.");
        while (list.getId() != R.id.list) {
            list = (View) list.getParent();
        }
        // The comment list must be as wide as the window at the phone size.
        assertEquals("comment list's width", root.getWidth(), list.getWidth());
    }

    /** The bar's reposts count opens the comment sheet on its Reposts tab (the pager's page 2), not on Comments. */
    @Test
    public void repostsCountOpensTheSheetOnTheRepostsTab() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        activity.findViewById(R.id.reposts_container).performClick();
        StartApp.settle();
        // selectedTab uses the sheet's own tab number, 3, while the pager index is 2. Both are
        // checked because the two numberings differ.
        assertEquals(3, activity.getCommentSheet().selectedTab);
        assertEquals(2, activity.getCommentSheet().getBinding().viewPager.getCurrentItem());
    }

    /** With the sheet open on Comments, the reposts count moves the same sheet to its Reposts tab. */
    @Test
    public void repostsCountWithTheSheetOpenMovesItToTheRepostsTab() throws Exception {
        // The sheet is first opened on Comments, and waiting for a comment shows its list has
        // loaded before the reposts count is tapped.
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.comments_container).performClick();
        waitFor(root, "So calm.");
        activity.findViewById(R.id.reposts_container).performClick();
        StartApp.settle();
        // Only the tab number is checked here: the same sheet must move to Reposts.
        assertEquals(3, activity.getCommentSheet().selectedTab);
    }

    /**
     * setup() takes the activity through create, start and resume to a visible window. The
     * controller is recorded before the wait, so teardown still closes the screen if a later step
     * fails.
     */
    static ArtworkDetailActivity open(String artworkId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class)
                .putExtra("artworkId", artworkId);
        ActivityController<ArtworkDetailActivity> controller = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup();
        opened.add(controller);
        ArtworkDetailActivity activity = controller.get();
        // The artist's name marks a finished artwork load. waitFor returns after about 5 s even
        // when it never shows, and the callers' own checks then fail.
        waitFor(activity.getWindow().getDecorView(), "Mina Park");
        return activity;
    }

    /** The screen keeps the result that stands when it finishes: the one the system hands to the screen that opened it. */
    public static class ResultAtFinish extends ArtworkDetailActivity {
        /**
         * Null until finish() runs. It then holds the result intent as set at that moment.
         */
        Intent resultAtFinish;

        @Override
        public void finish() {
            // The result is read before super.finish(), so it is exactly what the screen had set
            // when it began to finish.
            resultAtFinish = shadowOf(this).getResultIntent();
            super.finish();
        }
    }

    /** Back on an artwork opened from a list, after a repost there: the list's screen gets the repost flag and the list's key. */
    @Test
    public void backAfterARepostFromAListReturnsTheRepostFlag() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        ArrayList<com.sec.penup.model.ArtworkItem> list = new ArrayList<>();
        // The server's Gson answer is turned into a string and reparsed as org.json, the form the
        // ArtworkItem constructor takes.
        list.add(new com.sec.penup.model.ArtworkItem(new org.json.JSONObject(StubSession.call("GET", "/artwork/aw1", null, null).toString())));
        // As a home list's tap caches its list and controller (HomeArtworkAdapter) and opens the detail with their key.
        ArtworkListCache.put("back-result-list", list);
        ArtworkListCache.pageCache.put("back-result-list", new com.sec.penup.controller.ArtworkListController(context, null,
                com.sec.penup.model.content.artwork.Artwork.EXPLORE_URL, "artworkList"));
        // The finally block removes both cache entries, because the static caches outlive the test
        // and would otherwise leak into later tests.
        try {
            Intent intent = new Intent(context, ArtworkDetailActivity.class)
                    .putExtra("artwork_list_key", "back-result-list").putExtra("artwork_position", 0);
            // The subclass is built so that finish() records the result.
            ActivityController<ResultAtFinish> controller = Robolectric.buildActivity(ResultAtFinish.class, intent).setup();
            // The raw cast lets a ResultAtFinish controller go into the list typed for the base
            // activity, so teardown closes it like the others.
            opened.add((ActivityController) controller);
            ResultAtFinish activity = controller.get();
            waitFor(activity.getWindow().getDecorView(), "Mina Park");
            // What a repost made on the screen sets (ArtworkUpdateObserver.onArtworkInsert).
            activity.setReposting(true);

            // Back press on this screen ends in finish(), so resultAtFinish is filled by the time
            // the assertions run.
            activity.onBackPressed();

            assertTrue(activity.isFinishing());
            assertTrue("no result at finish", activity.resultAtFinish != null);
            assertTrue(activity.resultAtFinish.getBooleanExtra("artwork_item_reposting", false));
            // The result carries the list key so the opening list can tell which cached list the
            // result belongs to.
            assertEquals("back-result-list", activity.resultAtFinish.getStringExtra("artwork_list_key"));
        } finally {
            ArtworkListCache.listCache.remove("back-result-list");
            ArtworkListCache.pageCache.remove("back-result-list");
        }
    }

    @Test
    public void reportMenuSendsTheChosenReasonToTheServer() throws Exception {
        // Reporting needs an account, so u2 signs in first; the finally block removes u2's flag on
        // aw1.
        signIn("u2");
        try {
            ArtworkDetailActivity activity = open("aw1");
            shadowOf(activity).clickMenuItem(R.id.flag);
            // Idling shows the reason chooser that the menu tap posted.
            shadowOf(Looper.getMainLooper()).idle();
            FlagArtworkReasonChooserAlertDialogFragment dialog = (FlagArtworkReasonChooserAlertDialogFragment) activity
                    .getSupportFragmentManager().findFragmentByTag(FlagArtworkReasonChooserAlertDialogFragment.class.getName());
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            ListView reasons = alert.findViewById(R.id.flag_list);
            // The first reason below the list's header.
            reasons.performItemClick(new View(activity), reasons.getHeaderViewsCount(), 0);
            // The positive button sends the chosen reason. The server call is asynchronous, so the
            // result is polled.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // awaitServer polls until the server reports aw1 as flagged for u2.
            JsonObject artwork = awaitServer("/artwork/aw1", "u2", a -> a.get("flagged").getAsBoolean());
            assertTrue(artwork.toString(), artwork.get("flagged").getAsBoolean());
        } finally {
            // The flag is removed as u2 so aw1 is unflagged for other tests.
            StubSession.call("DELETE", "/artwork/aw1/flag", "u2", null);
        }
    }

    /** At a phone's size the report dialog lists its reasons: a radio button beside each name, the copyright fields hidden. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneReportDialogListsItsReasons() throws Exception {
        signIn("u2");
        ArtworkDetailActivity activity = open("aw1");
        shadowOf(activity).clickMenuItem(R.id.flag);
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = ((FlagArtworkReasonChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FlagArtworkReasonChooserAlertDialogFragment.class.getName())).requireDialog().findViewById(R.id.flag_list);
        // getChildAt counts laid-out rows, so headerCount gives the first reason's row only while
        // the list sits unscrolled at the top.
        View row = reasons.getChildAt(reasons.getHeaderViewsCount());

        ScreenLayout.assertShown("the first reason", row.findViewById(R.id.flag_reason_name));
        ScreenLayout.assertShown("its radio button", row.findViewById(R.id.flag_reason_radio_button));
        ScreenLayout.assertHidden("the copyright fields", row.findViewById(R.id.copyright_holder_edit_text));
    }

    /** An artist with no collection taps repost under the artwork's reposts (none yet: the empty text shows): the collection dialog opens, with its create row. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneRepostOfAnArtistWithNoCollectionOpensTheCollectionDialog() throws Exception {
        // u2 has no collection, so a repost has nowhere to go yet and the collection dialog offers
        // only its create row.
        signIn("u2");
        ArtworkDetailActivity activity = open("aw1");
        activity.findViewById(R.id.comments_container).performClick();
        StartApp.settle();
        // The fragment tree is walked breadth first, adding each popped fragment's children, until
        // the tab fragment heads the deque. If none exists, pop on the empty deque throws.
        java.util.Deque<androidx.fragment.app.Fragment> fragments = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!(fragments.peek() instanceof com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment)) {
            fragments.addAll(fragments.pop().getChildFragmentManager().getFragments());
        }
        ((com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment) fragments.peek()).detailPanelClick(3); // the reposts tab
        StartApp.settle();
        // The repost container's parent is treated as the reposts page whose bounds and list are
        // measured.
        View page = (View) activity.findViewById(R.id.repost_window_container).getParent();
        assertEquals("reposts list's width", page.getWidth(), page.findViewById(R.id.list).getWidth());
        // The repost bar's bottom must line up with the page's bottom.
        assertEquals("repost bar at the page's bottom", ScreenLayout.bounds(page).bottom,
                ScreenLayout.bounds(activity.findViewById(R.id.repost_window_container)).bottom);
        TextView empty = page.findViewById(R.id.empty_title); // aw1 has no reposts
        ScreenLayout.assertShown("the empty reposts text", empty);
        // The empty text must match the string resource exactly, not just be visible.
        assertEquals(activity.getString(R.string.empty_reposts_title), empty.getText().toString());
        // Repost loads the artist's collections first, then shows the dialog. The settle lets that
        // load and the dialog's display finish.
        activity.findViewById(R.id.repost_button).performClick();
        StartApp.settle();

        // The dialog is looked up by the tag its Kotlin companion object exposes.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.sec.penup.ui.common.dialog.ArtworkRepostAlertDialogFragment.Companion.getTAG());
        assertTrue("no collection dialog", dialog != null);
        ScreenLayout.assertShown("the create row", dialog.requireDialog().findViewById(R.id.create_button_text_view));
    }

    /** An artist with no collection taps Repost in the collection dialog (only the create row shows): it closes. */
    @Test
    public void repostInTheDialogOfAnArtistWithNoCollectionClosesIt() throws Exception {
        // The path to the dialog is the same as in the test above: sign in as u2, open the sheet,
        // switch to the reposts tab, then tap repost.
        signIn("u2");
        ArtworkDetailActivity activity = open("aw1");
        activity.findViewById(R.id.comments_container).performClick();
        StartApp.settle();
        java.util.Deque<androidx.fragment.app.Fragment> fragments = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!(fragments.peek() instanceof com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment)) {
            fragments.addAll(fragments.pop().getChildFragmentManager().getFragments());
        }
        ((com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment) fragments.peek()).detailPanelClick(3); // the reposts tab
        StartApp.settle();
        activity.findViewById(R.id.repost_button).performClick();
        StartApp.settle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.sec.penup.ui.common.dialog.ArtworkRepostAlertDialogFragment.Companion.getTAG());

        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The dialog must no longer be added to its manager after the press. The message is what
        // prints when it still is.
        assertTrue("the collection dialog stays", !dialog.isAdded());
    }

    /** The collection list fails to load after repost is tapped: the progress goes and the repost button works again. */
    @Test
    public void repostButtonWorksAgainWhenTheCollectionListFails() throws Exception {
        // The reposts tab is reached as in the two tests above before the failure path is driven.
        signIn("u2");
        ArtworkDetailActivity activity = open("aw1");
        activity.findViewById(R.id.comments_container).performClick();
        StartApp.settle();
        java.util.Deque<androidx.fragment.app.Fragment> fragments = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!(fragments.peek() instanceof com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment)) {
            fragments.addAll(fragments.pop().getChildFragmentManager().getFragments());
        }
        ((com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment) fragments.peek()).detailPanelClick(3); // the reposts tab
        StartApp.settle();
        com.sec.penup.ui.artwork.social.RepostView repostView = activity.findViewById(R.id.repost_window);
        View button = activity.findViewById(R.id.repost_button);
        // The tap starts the collection load and turns the button off until an answer comes.
        button.performClick();
        assertTrue("repost button off while the list loads", !button.isEnabled());
        // The requester's listener is called directly with an INVALID_RESPONSE error. It runs
        // synchronously on this thread, so the next lines see its effect without settling.
        repostView.getRequester().getRequestListener().onRequestError(0, null,
                com.sec.penup.controller.BaseController.Error.INVALID_RESPONSE, null);
        assertTrue("repost button works again", button.isEnabled());
        // Either no progress dialog exists or it is no longer showing; both count as gone.
        assertTrue("progress gone", activity.progressDialog == null || !activity.progressDialog.isShowing());
        // The settle runs any work the error path posted before teardown.
        StartApp.settle();
    }

    @Test
    public void deleteMenuDeletesTheOwnArtworkOnTheServer() throws Exception {
        signIn("u1");
        // A fresh artwork owned by u1 is deleted, so the shared aw1 stays in place for the other
        // tests.
        String id = StubSession.call("POST", "/artwork", "u1",
                "{\"title\":\"Detail delete test\",\"fileUrl\":\"/file/aw1\"}").get("artworkId").getAsString();
        try {
            ArtworkDetailActivity activity = open(id);
            shadowOf(activity).clickMenuItem(R.id.delete);
            // Idling shows the confirm dialog that the delete item posted.
            shadowOf(Looper.getMainLooper()).idle();
            DeleteArtworkDialog dialog = (DeleteArtworkDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(DeleteArtworkDialog.class.getName());
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The id is matched with its quotes so it cannot match as part of a longer id. The
            // artist's list is polled until the id is gone.
            JsonObject artworks = awaitServer("/artist/u1/artwork?limit=100", "u1", a -> !a.toString().contains("\"" + id + "\""));
            assertTrue(artworks.toString(), !artworks.toString().contains("\"" + id + "\""));
        } finally {
            // Deleting by title in finally removes the artwork even when the screen's delete did
            // not.
            StubSession.deleteArtworks("u1", "Detail delete test");
        }
    }

    @Test
    public void sendButtonPostsTheTypedCommentAndTheListShowsIt() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = open("aw1");
            View root = activity.getWindow().getDecorView();
            root.findViewById(R.id.comments_container).performClick();
            waitFor(root, "So calm.");
            // textComment is the comment input of the sheet's delegate, shown once the sheet
            // opens.
            CommentView input = activity.getCommentViewDelegate().textComment;
            input.getEditText().setText("Quiet water.");
            // The send action is taken to be the first Button in the input's view tree, searched
            // depth first.
            firstOf(input, Button.class).performClick();

            // The posted comment must reach the server before the list is checked for it.
            JsonObject comments = awaitServer("/artwork/aw1/comment", "u4", c -> c.toString().contains("Quiet water."));
            assertTrue(comments.toString(), comments.toString().contains("Quiet water."));
            String texts = waitFor(root, "Quiet water.");
            assertTrue(texts, texts.contains("Quiet water."));
        } finally {
            // Every comment u4 has on aw1 is removed, including any that an earlier failed run
            // left behind.
            deleteComments("u4");
        }
    }

    @Test
    public void replyButtonThenSendPostsTheReplyToThatComment() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = open("aw1");
            View root = activity.getWindow().getDecorView();
            root.findViewById(R.id.comments_container).performClick();
            waitFor(root, "So calm.");
            // rowOf climbs from the comment's text to the row that holds a reply button, so the
            // tap hits that comment's own reply button.
            rowOf(root, "So calm.", R.id.comment_reply).findViewById(R.id.comment_reply).performClick();
            CommentView input = activity.getCommentViewDelegate().textComment;
            // The reply starts the input with a mention of the commenter. append keeps that prefix
            // in front of the typed text.
            assertTrue(input.getText(), input.getText().startsWith("@Ana Costa"));
            input.getEditText().append("Thank you.");
            firstOf(input, Button.class).performClick();

            // The reply must appear in cm2's reply list. The next check shows it did not also land
            // as a top-level comment on aw1.
            JsonObject replies = awaitServer("/reply/list/cm2", "u4", r -> r.toString().contains("Thank you."));
            assertTrue(replies.toString(), replies.toString().contains("Thank you."));
            // A reply, not another comment on the artwork.
            assertTrue(!StubSession.call("GET", "/artwork/aw1/comment", "u4", null).toString().contains("Thank you."));
        } finally {
            // Only u4's replies under cm2 are deleted, each by its activity id, so replies from
            // other artists stay.
            for (com.google.gson.JsonElement r : StubSession.call("GET", "/reply/list/cm2", "u4", null).getAsJsonArray("replyActivityList")) {
                if ("u4".equals(r.getAsJsonObject().get("artistId").getAsString())) {
                    StubSession.call("DELETE", "/reply/" + r.getAsJsonObject().get("activityId").getAsString() + "/activityId/cm2", "u4", null);
                }
            }
        }
    }

    @Test
    public void editFromTheCommentMenuChangesTheCommentOnTheServer() throws Exception {
        signIn("u4");
        // The comment is posted straight to the server before the screen opens, so it comes in the
        // sheet's first load.
        StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"First draft.\"}");
        try {
            ArtworkDetailActivity activity = open("aw1");
            View root = activity.getWindow().getDecorView();
            root.findViewById(R.id.comments_container).performClick();
            waitFor(root, "First draft.");
            // The comment's more button opens a popup menu held by the list adapter.
            // performIdentifierAction runs its edit item without a tap on the menu.
            rowOf(root, "First draft.", R.id.comment_more).findViewById(R.id.comment_more).performClick();
            activity.getCommentViewDelegate().commentListAdapter.getPopupMenu().getMenu().performIdentifierAction(R.id.edit, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // fragmentByTag also searches child managers, so the editor is found wherever it was
            // added.
            CommentEditorAlertDialogFragment editor = (CommentEditorAlertDialogFragment) fragmentByTag(
                    activity.getSupportFragmentManager(), "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment");
            // getMEditLayout is the Kotlin getter for the dialog's edit layout.
            editor.getMEditLayout().getEditText().setText("Second draft.");
            ((AlertDialog) editor.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The server must store the edited text before the list is checked for it.
            JsonObject comments = awaitServer("/artwork/aw1/comment", "u4", c -> c.toString().contains("Second draft."));
            assertTrue(comments.toString(), comments.toString().contains("Second draft."));
            String texts = waitFor(root, "Second draft.");
            assertTrue(texts, texts.contains("Second draft."));
        } finally {
            deleteComments("u4");
        }
    }

    /** A comment to edit that mentions a one-letter name, also written plainly before it, keeps the mention on the name. */
    @Test
    public void commentToEditKeepsItsMentionOfAOneLetterName() {
        // Mention markup @[name|id] becomes @name in the shown text. "a for @[a|u7]" gives "a for
        // @a", with the @ at index 6 and the name at index 7.
        android.text.SpannableStringBuilder text = CommentEditorAlertDialogFragment.buildMentionText("a for @[a|u7]");
        assertEquals("a for @a", text.toString());
        com.sec.penup.ui.artist.MentionSpan[] spans = text.getSpans(0, text.length(), com.sec.penup.ui.artist.MentionSpan.class);
        // One span covers 7 to 8, the "a" after the @, and not the plain "a" at index 0 that
        // spells the same name.
        assertEquals(1, spans.length);
        assertEquals(7, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
    }

    /** The drawable that the like item's icon shows (favorite_on when liked). */
    static int favouriteIcon(ArtworkDetailActivity activity) {
        // Idling first applies any posted icon change before the drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = activity.getFavoriteMenuItem().getActionView().findViewById(R.id.favorite_menu_icon);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The fragment under the tag in the manager or in a fragment's own manager below it. */
    static androidx.fragment.app.Fragment fragmentByTag(androidx.fragment.app.FragmentManager manager, String tag) {
        // The search is depth first: this manager's own tag lookup first, then each fragment's
        // child manager in turn. It stops at the first match and returns null when nothing
        // matches.
        androidx.fragment.app.Fragment found = manager.findFragmentByTag(tag);
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            found = fragmentByTag(manager.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    /** The list row (the nearest ancestor with the button) of the comment that shows the text. */
    static View rowOf(View root, String text, int button) {
        // findViewById also matches the view itself, so the climb stops at the first ancestor
        // whose subtree holds the button, the comment's row.
        View view = textView(root, text);
        while (view.findViewById(button) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * contentEquals compares characters whatever the CharSequence type, so spanned text matches
     * plain text with the same characters.
     */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes down the artist's comments on aw1, as the artist deletes them (what a test posted). */
    static void deleteComments(String artistId) throws Exception {
        // Only comments on aw1 whose artistId is this artist are deleted, each by its comment id.
        for (com.google.gson.JsonElement c : StubSession.call("GET", "/artwork/aw1/comment", artistId, null).getAsJsonArray("commentList")) {
            JsonObject comment = c.getAsJsonObject();
            if (artistId.equals(comment.get("artistId").getAsString())) {
                StubSession.call("DELETE", "/comment/" + comment.get("commentId").getAsString(), artistId, null);
            }
        }
    }

    /** The first view of the type under the view (depth first), or null. */
    static <T extends View> T firstOf(View view, Class<T> type) {
        // Depth first over the tree: the view itself, then each child's subtree in order. The
        // first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper and the server calls run until the server's answer (GET path as user) meets the check (10 s at most). */
    static JsonObject awaitServer(String path, String user, java.util.function.Predicate<JsonObject> check) throws Exception {
        // The first GET runs before the loop, so an answer that already passes returns at once.
        // Otherwise it polls up to 200 times, 50 ms apart, about 10 s in all.
        JsonObject answer = StubSession.call("GET", path, user, null);
        for (int i = 0; i < 200 && !check.test(answer); i++) {
            // The sleep gives the app's background server calls time to run. The idle then
            // delivers their answers posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            answer = StubSession.call("GET", path, user, null);
        }
        // The last answer is returned even when the check never passed, and the callers' own
        // assertions then report it.
        return answer;
    }

    /** Lets the main looper and the server calls run until the screen shows the text (5 s at most). */
    public static String waitFor(View root, String text) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about 5 s in all. It returns the last joined text
        // whether or not it contains the wanted text.
        String texts = "";
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts = texts(root);
        }
        return texts;
    }

    /**
     * Depth first, each TextView's text is followed by a newline. This includes Buttons and
     * EditTexts, which extend TextView, and views that are not visible, since visibility is not
     * checked.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
