/*
 * Drives the comment features of ArtworkDetailActivity against the stub server: deleting, posting,
 * paging, reporting, liking, mention suggestions, the length limit, the drawing input, opening
 * from a notification, and how mentions are shown. Opening screens, finding rows and waiting all
 * use the static helpers of ArtworkDetailActivityTest. Most tests check the result both on the
 * server, polled with awaitServer, and in the shown views. Tests that add comments, flags or likes
 * undo them in finally, so aw1's seed comments are the same for the next test.
 */
package com.sec.penup.ui.artwork;

import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.awaitServer;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.deleteComments;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.fragmentByTag;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.open;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.rowOf;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.signIn;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.texts;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import app.artwork.MentionSpan;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.social.CommentReplyAdapter;
import com.sec.penup.ui.artwork.social.CommentViewDelegate;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.dialog.DeleteCommentDialog;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The comment jobs of the artwork detail screen (aw1's comments: cm1 by Leo, cm2 "So calm." by Ana Costa). */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkCommentJobsTest {

    @After
    public void closeAndSignOut() {
        // The shared teardown is an instance method, so a fresh instance runs it, and both classes
        // clean up the same way.
        new ArtworkDetailActivityTest().closeAndSignOut();
    }

    /** aw1 open on its comments, as the bottom bar's comments button opens them. */
    private static ArtworkDetailActivity openComments() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.comments_container).performClick();
        // "So calm." is seed comment cm2; once it shows, the first page of the list has loaded.
        waitFor(root, "So calm.");
        return activity;
    }

    /** Opens the row's more menu and picks the item. */
    private static void pickFromMenu(ArtworkDetailActivity activity, String text, int item) {
        View root = activity.getWindow().getDecorView();
        // Clicking the row's more button creates its popup menu, which must exist before the
        // adapter's getPopupMenu is read below.
        rowOf(root, text, R.id.comment_more).findViewById(R.id.comment_more).performClick();
        // Runs the item's handler as if it had been tapped, without showing the menu. Idling the
        // main looper then runs the posted work, such as showing the dialog.
        activity.getCommentViewDelegate().commentListAdapter.getPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject commentOf(String user, String commentId) throws Exception {
        // Fetches aw1's comments as the given user and picks one out by id.
        return commentIn(StubSession.call("GET", "/artwork/aw1/comment", user, null), commentId);
    }

    /**
     * Linear search by commentId. It returns null when the id is not in the returned list.
     */
    private static JsonObject commentIn(JsonObject comments, String commentId) {
        for (JsonElement c : comments.getAsJsonArray("commentList")) {
            if (commentId.equals(c.getAsJsonObject().get("commentId").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void deleteFromTheCommentMenuTakesTheRowAway() throws Exception {
        signIn("u4");
        // The comment is posted straight to the server before the screen opens, so it arrives with
        // the first load.
        StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"Delete me.\"}");
        try {
            ArtworkDetailActivity activity = openComments();
            View root = activity.getWindow().getDecorView();
            waitFor(root, "Delete me.");
            pickFromMenu(activity, "Delete me.", R.id.delete);
            DeleteCommentDialog dialog = (DeleteCommentDialog) fragmentByTag(activity.getSupportFragmentManager(),
                    "com.sec.penup.ui.common.dialog.j0");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Polls the server until the comment is gone.
            JsonObject comments = awaitServer("/artwork/aw1/comment", "u4", c -> !c.toString().contains("Delete me."));
            assertFalse(comments.toString(), comments.toString().contains("Delete me."));
            String texts = texts(root);
            // Up to 100 rounds of a 50 ms sleep plus a looper idle, about five seconds in all. The
            // list updates after the server call, not right away.
            for (int i = 0; i < 100 && texts.contains("Delete me."); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                texts = texts(root);
            }
            assertFalse(texts, texts.contains("Delete me."));
            // Only the chosen row went away; the seed comment is still shown.
            assertTrue(texts, texts.contains("So calm."));
        } finally {
            // Runs even on failure, so u4's comments never carry over to the next test.
            deleteComments("u4");
        }
    }

    @Test
    public void postingACommentRaisesTheShownCountByOne() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = openComments();
            View root = activity.getWindow().getDecorView();
            TextView count = root.findViewById(R.id.comments_count_text);
            // The binding's count and the shown text must agree before posting. For example, 2 and
            // "2" must become 3 and "3".
            int before = activity.getDetailBinding().getCommentCount();
            assertEquals(String.valueOf(before), count.getText().toString());
            CommentView input = activity.getCommentViewDelegate().textComment;
            input.getEditText().setText("Counted.");
            // The first Button inside the comment input is its send button.
            ArtworkDetailActivityTest.firstOf(input, android.widget.Button.class).performClick();

            // Waits for the server first, then for the row on screen, then settles so the count
            // update has run.
            awaitServer("/artwork/aw1/comment", "u4", c -> c.toString().contains("Counted."));
            waitFor(root, "Counted.");
            StartApp.settle();
            assertEquals(before + 1, activity.getDetailBinding().getCommentCount());
            assertEquals(String.valueOf(before + 1), count.getText().toString());
        } finally {
            deleteComments("u4");
        }
    }

    @Test
    public void commentListLoadsTheNextPageOnScroll() throws Exception {
        // 20 newer comments than the seed's: the server's first page of 20 ends before "So calm.".
        for (int i = 0; i < 20; i++) {
            // Comments are posted as u4 directly, with no one signed in, so they are newer than
            // the seed's.
            StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"Page comment " + i + "\"}");
        }
        try {
            ArtworkDetailActivity activity = open("aw1");
            View root = activity.getWindow().getDecorView();
            root.findViewById(R.id.comments_container).performClick();
            waitFor(root, "Page comment 19");
            CommentReplyAdapter adapter = activity.getCommentViewDelegate().commentListAdapter;
            // Exactly one page of 20 groups has loaded.
            assertEquals(20, adapter.getGroups().size());
            int total = StubSession.call("GET", "/artwork/aw1/comment", null, null).get("totalCount").getAsInt();

            // A very large scroll reaches the list's end and asks for the next page. The loop runs
            // at most ten rounds and stops once every comment the server counts is shown.
            for (int i = 0; i < 10 && adapter.getGroups().size() < total; i++) {
                adapter.getHost().recyclerView.scrollBy(0, 100000);
                StartApp.settle();
            }
            assertEquals(total, adapter.getGroups().size());
            // Index 20 is the first group of the second page. cm2 there shows that the seed
            // comment follows the 20 new ones and the order holds across pages.
            assertEquals("cm2", adapter.getGroups().get(20).getParentComment().getId());
        } finally {
            deleteComments("u4");
        }
    }

    @Test
    public void reportFromTheCommentMenuFlagsTheCommentOnTheServer() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = openComments();
            pickFromMenu(activity, "So calm.", R.id.flagging);
            FlagCommentReasonChooserAlertDialogFragment dialog = (FlagCommentReasonChooserAlertDialogFragment) fragmentByTag(
                    activity.getSupportFragmentManager(),
                    "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment");
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            ListView reasons = alert.findViewById(R.id.flag_list);
            // The first reason below the list's header.
            reasons.performItemClick(new View(activity), reasons.getHeaderViewsCount(), 0);
            // The positive button sends the chosen reason.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Polls until the server marks cm2 as flagged for u4.
            JsonObject comments = awaitServer("/artwork/aw1/comment", "u4", c -> commentFlagged(c, "cm2"));
            assertTrue(comments.toString(), commentFlagged(comments, "cm2"));

            // Reopened, the comments show the reported one as a hidden row (hidden_comment_item).
            ArtworkDetailActivity again = open("aw1");
            again.getWindow().getDecorView().findViewById(R.id.comments_container).performClick();
            String texts = waitFor(again.getWindow().getDecorView(), "Comment removed for inappropriate content");
            assertTrue(texts, texts.contains("Comment removed for inappropriate content"));
        } finally {
            // Takes the flag off cm2 so later tests see it as a normal comment.
            StubSession.call("DELETE", "/comment/cm2/flag", "u4", null);
        }
    }

    /**
     * Returns false when the comment is missing, so awaitServer keeps polling instead of failing.
     */
    private static boolean commentFlagged(JsonObject comments, String commentId) {
        for (JsonElement c : comments.getAsJsonArray("commentList")) {
            JsonObject comment = c.getAsJsonObject();
            if (commentId.equals(comment.get("commentId").getAsString())) {
                return comment.get("flagged").getAsBoolean();
            }
        }
        return false;
    }

    @Test
    public void likeButtonLikesTheCommentOnTheServer() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = openComments();
            View root = activity.getWindow().getDecorView();
            rowOf(root, "So calm.", R.id.comment_favorite).findViewById(R.id.comment_favorite).performClick();

            // Polls until the server reports cm2 as liked by u4.
            awaitServer("/artwork/aw1/comment", "u4", c -> commentIn(c, "cm2").get("isFavorite").getAsBoolean());
            StartApp.settle();
            JsonObject comment = commentOf("u4", "cm2");
            assertTrue(comment.toString(), comment.get("isFavorite").getAsBoolean());
            // The shown like count must be the server's favoriteCount, compared as text.
            assertEquals(comment.get("favoriteCount").getAsString(), ((TextView) rowOf(root, "So calm.", R.id.favorite_text)
                    .findViewById(R.id.favorite_text)).getText().toString());
            // A like, not a reply: the comment box stays empty.
            assertEquals("", activity.getCommentViewDelegate().textComment.getText());
        } finally {
            StubSession.call("DELETE", "/comment/cm2/favorite", "u4", null);
        }
    }

    @Test
    public void typingAnAtOffersTheCommentersToMention() throws Exception {
        signIn("u4");
        ArtworkDetailActivity activity = openComments();
        CommentView input = activity.getCommentViewDelegate().textComment;
        input.getEditText().requestFocus();
        // Typed: the last letter comes with the cursor after "@A", as a keyboard puts it.
        input.getEditText().setText("Hi @A");
        // Puts the cursor at the end of "Hi @A", so the inserted "n" lands after it and the text
        // change reads "@An" with the cursor right behind it.
        input.getEditText().setSelection(input.getEditText().length());
        input.getEditText().getText().insert(input.getEditText().getSelectionEnd(), "n");
        StartApp.settle();

        // The edit text's adapter holds the mention suggestions. It is null when none were
        // offered.
        ListAdapter suggestions = input.getEditText().getAdapter();
        assertNotNull("no mention suggestions", suggestions);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Each suggestion is a map; the shown name is under the MentionUserName key.
            names.append(((Map<?, ?>) suggestions.getItem(i)).get("MentionUserName")).append('\n');
        }
        // "An" matches the commenter Ana Costa but not Leo, so only matching commenters are
        // offered.
        assertTrue(names.toString(), names.toString().contains("Ana Costa"));
        assertFalse(names.toString(), names.toString().contains("Leo"));
    }

    @Test
    public void sendButtonIsOffForBlankTextAndTheTextStopsAtTheLimit() throws Exception {
        signIn("u4");
        ArtworkDetailActivity activity = openComments();
        CommentView input = activity.getCommentViewDelegate().textComment;
        View send = ArtworkDetailActivityTest.firstOf(input, android.widget.Button.class);

        // Text of spaces only leaves send disabled. " Nice. " enables it despite its spaces.
        input.getEditText().setText("   ");
        assertFalse(send.isEnabled());
        input.getEditText().setText(" Nice. ");
        assertTrue(send.isEnabled());
        int max = activity.getResources().getInteger(R.integer.comment_max_length);
        // Five characters over the limit. For example, with a limit of 300, 305 are set and 300
        // are kept.
        input.getEditText().setText("x".repeat(max + 5));
        assertEquals(max, input.getEditText().length());
    }

    /** The draw button brings the drawing input up in place of the typed one. */
    @Test
    public void drawButtonBringsUpTheDrawingInput() throws Exception {
        signIn("u4");
        ArtworkDetailActivity activity = openComments();
        CommentViewDelegate delegate = activity.getCommentViewDelegate();
        // The first ImageButton in the typed input is the draw button.
        ArtworkDetailActivityTest.firstOf(delegate.textComment, android.widget.ImageButton.class).performClick();
        // Advances the clock a second so the drawing input's slide-in can finish before its
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartApp.settle();

        assertEquals(View.VISIBLE, delegate.drawComment.getVisibility());
        // A translation of 0 means the drawing input has come fully into place.
        assertEquals(0f, delegate.drawComment.getTranslationY(), 0f);
        // The typed box is disabled while the drawing input is up.
        assertFalse(delegate.textComment.getEditText().isEnabled());
    }

    /** A drawing sent from the drawing input is posted as a comment that holds its picture. */
    @Test
    public void sentDrawingIsPostedAsAPictureComment() throws Exception {
        signIn("u4");
        try {
            ArtworkDetailActivity activity = openComments();
            CommentViewDelegate delegate = activity.getCommentViewDelegate();
            ArtworkDetailActivityTest.firstOf(delegate.textComment, android.widget.ImageButton.class).performClick();
            StartApp.settle();
            // Sends at once, without drawing anything; an empty drawing is still posted with a
            // picture.
            delegate.drawComment.findViewById(R.id.send_button).performClick();

            // A picture comment carries a commentImageUrl field on the server.
            JsonObject comments = awaitServer("/artwork/aw1/comment", "u4", c -> c.toString().contains("commentImageUrl"));
            assertTrue(comments.toString(), comments.toString().contains("commentImageUrl"));
        } finally {
            deleteComments("u4");
        }
    }

    /** Text put into the comment box past the limit is cut to it, with the cursor at its end. */
    @Test
    public void textSetPastTheLimitIsCutWithTheCursorAtItsEnd() throws Exception {
        signIn("u4");
        ArtworkDetailActivity activity = openComments();
        CommentView input = activity.getCommentViewDelegate().textComment;
        int max = activity.getResources().getInteger(R.integer.comment_max_length);
        // The text goes through CommentView.setText rather than the edit text, so the cut happens
        // on that path.
        input.setText("x".repeat(max + 5));
        assertEquals(max, input.getEditText().length());
        // The cursor ends at the cut end, not past it.
        assertEquals(max, input.getEditText().getSelectionEnd());
    }

    @Test
    public void aCommentNotificationOpensTheArtworkOnItsComments() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Drains the intents started earlier, so the next one read comes from the call below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier screens started
        }
        // What NotificationNavigator does for a COMMENT: the artwork is fetched, then its detail opens on panel 1.
        crypto.CryptoUtils.openArtworkDetail(app, 1, "aw1");
        Intent opened = null;
        // The artwork is fetched before the detail screen starts, so the loop settles up to 100
        // rounds until an intent appears.
        for (int i = 0; i < 100 && opened == null; i++) {
            StartApp.settle();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        // Robolectric does not launch started intents, so the screen is built from the captured
        // one.
        ActivityController<ArtworkDetailActivity> controller = Robolectric.buildActivity(ArtworkDetailActivity.class, opened).setup();
        // Goes into the shared list so the teardown closes it.
        ArtworkDetailActivityTest.opened.add(controller);
        View root = controller.get().getWindow().getDecorView();

        String texts = waitFor(root, "So calm.");
        // The sheet is open without any click, because the intent asked for panel 1.
        assertNotNull(controller.get().getCommentSheet());
        assertTrue(texts, texts.contains("So calm."));
    }

    /** A comment's mention links at its own place, though an earlier word holds the same name. */
    @Test
    public void aMentionLinksItsOwnPlaceNotAnEarlierWordHoldingTheName() throws Exception {
        // The markup @[Leo|u2] is shown as plain "Leo", after the earlier word "Leo".
        StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"Like Leo said, @[Leo|u2] nailed it.\"}");
        try {
            ArtworkDetailActivity activity = openComments();
            View root = activity.getWindow().getDecorView();
            String shown = "Like Leo said, Leo nailed it.";
            String texts = waitFor(root, shown);
            assertTrue(texts, texts.contains(shown));
            Spanned text = (Spanned) ArtworkDetailActivityTest.textView(root, shown).getText();
            MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
            assertEquals(1, spans.length);
            // The span must start at the mention, index 15, and not at the first "Leo", index 5.
            assertEquals(shown.indexOf("Leo nailed"), text.getSpanStart(spans[0]));
        } finally {
            deleteComments("u4");
        }
    }

    @Test
    public void aMentionedNameWithADollarSignIsShownAsItIs() throws Exception {
        // A "$" is special in Java regex replacement strings, so the shown name must keep it as
        // typed.
        StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"Thanks @[Ca$h|u3]!\"}");
        try {
            View root = openComments().getWindow().getDecorView();
            String texts = waitFor(root, "Thanks Ca$h!");
            assertTrue(texts, texts.contains("Thanks Ca$h!"));
        } finally {
            deleteComments("u4");
        }
    }
}
