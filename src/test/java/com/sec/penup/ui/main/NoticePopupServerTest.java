/*
 * Drives the main screen's notice popup against the stub server. Each test seeds a popup through
 * the stub's popup route, then start() builds MainActivity as a returning guest, and shownPopup
 * finds the dialog fragment under WinsetDialogFragment.TAG. The @Before seeds a type-1 web popup
 * under the shared ID, and the push tests post again under that same id with type "2". The @After
 * deletes the popup, clears the popup's stored choice and the guest, so each test starts with
 * nothing left over. Tests that leave a popup showing dismiss it and settle before they return.
 */
package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.dialog.NoticePopupDialog;
import com.sec.penup.winset.WinsetDialogFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The main screen's notice popup through the server: a current web notice (type "1") that the server answers to the
 * notice request shows in a dialog that loads its page; "do not show again" keeps it from the next start. A push
 * notice (type "2") shows its image, and a tap opens its link.
 */
@RunWith(StartApp.WithStubServer.class)
public class NoticePopupServerTest {

    /**
     * The one popup id used by setup, by every test's repost and by teardown. Both the teardown's
     * delete and its preference removal only undo what was stored under this id.
     */
    private static final String ID = "notice-searchcolor";

    /**
     * Runs before each test, so every test starts with a type-1 web popup whose imageRatio is 1.5.
     * The push tests repost under the same id to put a push notice there instead.
     */
    @Before
    public void seedNotice() throws Exception {
        // The operator puts the notice up (the stub server's test-only route).
        StubSession.call("POST", "/stub/popup", null, "{\"id\":\"" + ID + "\",\"popupType\":\"1\","
                + "\"innerUrl\":\"https://notice.example.test/page\",\"imageRatio\":1.5}");
    }

    /** The server's popups, the guest id and the popup's "do not show again" outlive the test. */
    @After
    public void undo() throws Exception {
        StubSession.call("DELETE", "/stub/popup/" + ID, null, null);
        // Clears the entry for ID that the dialog's negative button leaves behind. Without this,
        // later starts in the same JVM would find the popup suppressed even though the server
        // still lists it.
        PreferenceRegistry.getNoticePopupPreferences().remove(ID);
        StartApp.forgetGuest();
    }

    @Test
    public void theServersCurrentWebNoticeShowsItsPage() throws Exception {
        // start() has already settled, so the server's popup answer has arrived and the dialog
        // fragment is added before shownPopup looks for it.
        NoticePopupDialog popup = shownPopup(start());

        assertNotNull("no notice popup", popup);
        assertTrue(popup.getDialog().isShowing());
        WebView page = popup.getDialog().findViewById(R.id.notice_detail);
        // The web notice loads its innerUrl straight into the notice_detail web view.
        // Robolectric's shadow records the last URL it was given rather than rendering anything.
        assertEquals("https://notice.example.test/page", shadowOf(page).getLastLoadedUrl());
        // The seeded imageRatio 1.5 becomes the dimension ratio string "1:1.5" (width to height),
        // so a 300 px wide page would be 450 px tall.
        assertEquals("1:1.5", ((ConstraintLayout.LayoutParams) page.getLayoutParams()).dimensionRatio);
        // The dialog is dismissed and settled here so no dialog is still showing when @After
        // clears the server and the preferences.
        popup.dismiss();
        StartApp.settle();
    }

    @Test
    public void doNotShowAgainKeepsTheNoticeFromTheNextStart() throws Exception {
        NoticePopupDialog popup = shownPopup(start());
        ((androidx.appcompat.app.AlertDialog) popup.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();

        // A second start() builds a fresh MainActivity against the same server and preferences.
        // The popup is still on the server, so only the stored choice can keep the dialog away,
        // and shownPopup then returns null.
        assertNull(shownPopup(start()));
    }

    @Test
    public void aPushNoticeShowsItsImageAndATapOpensItsLink() throws Exception {
        // The operator puts a push notice (type "2") up in the web notice's place.
        StubSession.call("POST", "/stub/popup", null, "{\"id\":\"" + ID + "\",\"popupType\":\"2\","
                + "\"innerUrl\":\"https://notice.example.test/pet.png\",\"appLink\":\"ChallengeActivity\","
                + "\"keyValue1\":\"page:ChallengeActivity\",\"keyValue2\":\"challengeId:ch1\"}");
        // The activity is kept in a variable because the intent that the tap starts is read from
        // this activity's shadow.
        MainActivity main = start();
        WebView image = shownPopup(main).getDialog().findViewById(R.id.notice_detail);
        assertEquals("https://notice.example.test/pet.png", shadowOf(image).getLastLoadedUrl());

        // A DOWN then an UP at the same point forms a tap that reaches the web view's touch
        // handling. performClick would skip the touch events.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The seeded key values decide the started intent: page:ChallengeActivity picks the
        // screen, and challengeId:ch1 arrives as the challenge_id extra.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch1", opened.getStringExtra("challenge_id"));
        // The popup is still shown after the link opens, so it is looked up again and dismissed.
        shownPopup(main).dismiss();
        StartApp.settle();
    }

    /** At a phone's size a push notice's image spans the popup at its ratio. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phonePushNoticeShowsItsImageAtItsRatio() throws Exception {
        // This push notice is posted with no appLink or key values, because the test only measures
        // the image frame and needs no link.
        StubSession.call("POST", "/stub/popup", null, "{\"id\":\"" + ID + "\",\"popupType\":\"2\","
                + "\"innerUrl\":\"https://notice.example.test/pet.png\",\"imageRatio\":1.5}");
        NoticePopupDialog popup = shownPopup(start());
        WebView image = popup.getDialog().findViewById(R.id.notice_detail);

        // The place that the popup's layout gives the image (the host's web view measures nothing).
        ConstraintLayout frame = (ConstraintLayout) image.getParent();
        // getViewWidget returns the constraint solver's widget for the web view. Its width and
        // height come from the layout's constraints and the ratio, not from the web view's own
        // measuring.
        androidx.constraintlayout.core.widgets.ConstraintWidget place = frame.getViewWidget(image);
        ScreenLayout.assertShown("the popup's image frame", frame);
        // The image spans the frame's full width, and its height is 1.5 times that width within
        // 0.01; for example, 720 px wide means 1080 px tall.
        assertEquals(frame.getWidth(), place.getWidth());
        assertEquals(1.5f, place.getHeight() / (float) place.getWidth(), 0.01f);
        popup.dismiss();
        StartApp.settle();
    }

    @Test
    public void aPushNoticeLinkingACollectionOpensThatCollection() throws Exception {
        // A collection link carries only a storyId, so the app has to ask the server for the
        // collection's detail before it can start the screen.
        StubSession.call("POST", "/stub/popup", null, "{\"id\":\"" + ID + "\",\"popupType\":\"2\","
                + "\"innerUrl\":\"https://notice.example.test/sketchbook.png\",\"appLink\":\"CollectionActivity\","
                + "\"keyValue1\":\"page:CollectionActivity\",\"keyValue2\":\"storyId:st1\"}");
        MainActivity main = start();
        WebView image = shownPopup(main).getDialog().findViewById(R.id.notice_detail);

        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Unlike the challenge test, this one settles after the tap so the detail request's answer
        // can arrive and start the activity.
        StartApp.settle();
        // The collection's screen opens once the server answers its detail.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        // The collection arrives as a CollectionItem parcel inside the "collection" bundle. The
        // class loader is set before getParcelable so the parcel's class resolves, and
        // "Sketchbook" is the name the stub answers for st1.
        Bundle collection = opened.getBundleExtra("collection");
        collection.setClassLoader(CollectionItem.class.getClassLoader());
        assertEquals("Sketchbook", ((CollectionItem) collection.getParcelable("collectionItemInfo")).getName());
        shownPopup(main).dismiss();
        StartApp.settle();
    }

    /**
     * Each call empties storage, makes a returning guest, then builds and fully sets up a new
     * MainActivity. It settles so the popup request and the dialog's show finish before returning.
     */
    private static MainActivity start() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        return main;
    }

    /**
     * Returns null both when no fragment holds the tag and when the tagged fragment is another
     * kind of dialog, so callers can check for absence with assertNull.
     */
    private static NoticePopupDialog shownPopup(MainActivity main) {
        Object shown = main.getSupportFragmentManager().findFragmentByTag(WinsetDialogFragment.TAG);
        return shown instanceof NoticePopupDialog ? (NoticePopupDialog) shown : null;
    }
}
