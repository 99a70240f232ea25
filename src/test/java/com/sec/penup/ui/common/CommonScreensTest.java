/*
 * Drives the shared screens with Robolectric under the stub server: the offline screen's two
 * buttons, the exported entry screen's version check, the OAuth web page and the Twitter sign-in
 * page. Each test builds its activity from an intent carrying the extras that screen reads. It
 * then runs pending work with StartApp.settle, or moves the main looper's clock where a delay is
 * involved, before checking the started intent, a dialog, a toast or the layout. The version test
 * points the app at a second server and puts the first one back in a finally block.
 */
package com.sec.penup.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.draft.DraftListActivity;

import app.dialog.ExitDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/** The screens in ui/common that other screens open: offline, version check, OAuth and Twitter sign-in pages. */
@RunWith(StartApp.WithStubServer.class)
public class CommonScreensTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts from the storage state
        // StartApp.freeStorage leaves rather than whatever an earlier test wrote.
        StartApp.freeStorage();
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments; when none
     * matches it throws an AssertionError that lists the fragments actually present, so a missing
     * dialog shows what was there instead.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getSupportFragmentManager().getFragments());
    }

    @Test
    public void offlineTryAgainWithTheNetworkBackStartsTheWaitingScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The screen to resume is handed over as EXTRA_INTENT; once the retry finds a network,
        // that intent is the one expected to start.
        Intent waiting = new Intent(app, DraftListActivity.class);
        Intent intent = new Intent(app, OfflineModeActivity.class)
                .putExtra(Intent.EXTRA_INTENT, waiting).putExtra("is_start_activity", true);
        OfflineModeActivity activity = Robolectric.buildActivity(OfflineModeActivity.class, intent).setup().get();

        activity.findViewById(R.id.try_again_btn).performClick();
        StartApp.settle();
        // The short sleep between two settles gives work running off the main thread time to post
        // back, and the second settle then runs what it posted.
        Thread.sleep(200);
        StartApp.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraftListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTryAgainStillOfflineTakesItsProgressDownAndCanBeTriedAgain() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // With no active network info the connectivity check reports offline, so the retry below
        // cannot succeed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, OfflineModeActivity.class)
                .putExtra(Intent.EXTRA_INTENT, new Intent(app, DraftListActivity.class)).putExtra("is_start_activity", true);
        OfflineModeActivity activity = Robolectric.buildActivity(OfflineModeActivity.class, intent).setup().get();

        activity.findViewById(R.id.try_again_btn).performClick();
        StartApp.settle();
        // The progress dialog stays up while the retry waits before its second look.
        assertTrue(activity.progressDialog.isShowing());
        // The second look, after its wait, still finds no network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        StartApp.settle();

        // Still offline, the screen neither finishes nor keeps its progress, and the try-again
        // button takes taps again.
        assertFalse(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.findViewById(R.id.try_again_btn).isClickable());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void offlineGoToDraftsOpensTheDraftsInOfflineMode() {
        // No EXTRA_INTENT is given here; only the drafts button is pressed, and it opens the
        // drafts list on its own.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OfflineModeActivity.class)
                .putExtra("is_start_activity", false);
        OfflineModeActivity activity = Robolectric.buildActivity(OfflineModeActivity.class, intent).setup().get();
        // The screen says that it is offline, and its buttons say what they do.
        assertTrue(ScreenTexts.of(activity).containsAll(Arrays.asList(activity.getString(R.string.offline_mode_description),
                activity.getString(R.string.offline_mode_try_again), activity.getString(R.string.offline_mode_go_to_drafts))));
        // The bar stands at the top, the message and the buttons in the middle of the screen below it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the bar", activity.getSupportActionBar());
        ScreenLayout.assertShown("try again", activity.findViewById(R.id.try_again_btn));
        ScreenLayout.assertBelow("the message", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.try_again_btn));
        // The int centers widen to doubles, and the third argument is a tolerance of 1 pixel: with
        // a 1080-pixel-wide window the center is 540, so a button centered at 539 to 541 passes.
        assertEquals(ScreenLayout.bounds(activity.getWindow().getDecorView()).centerX(),
                ScreenLayout.bounds(activity.findViewById(R.id.try_again_btn)).centerX(), 1);

        activity.findViewById(R.id.go_to_drafts_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraftListActivity.class.getName(), next.getComponent().getClassName());
        // The drafts list learns through keyDraftListEntryType that it was opened in offline mode.
        assertEquals(Enums.EntryType.OFFLINE, next.getSerializableExtra("keyDraftListEntryType"));
    }

    @Test
    public void exportedScreenAsksToUpdateWhenTheServerNeedsANewerVersion() throws Exception {
        // A store whose minimum version, 99.0.0, the test expects the app to be below, so the
        // version check asks for an update.
        Store store = Store.empty();
        store.load(JsonParser.parseString("{\"version\": {\"current\": \"99.0.0\", \"minimum\": \"99.0.0\"}}").getAsJsonObject());
        // The current base is saved so the finally block can put it back.
        String server = System.getProperty(StubServer.BASE_PROPERTY);
        // A second stub server serves only this store; its returned address becomes the base, and
        // Url.applyServer makes the app's requests go there.
        System.setProperty(StubServer.BASE_PROPERTY, StubServer.start(0, store));
        Url.applyServer();
        try {
            ExportedActivity activity = Robolectric.buildActivity(ExportedActivity.class).setup().get();
            StartApp.settle();

            // The exit dialog is how the screen asks to update; shown fails the test if it is
            // absent.
            assertNotNull(shown(activity, ExitDialogFragment.class));
        } finally {
            // Runs even when the assertion fails: the extra server stops and the saved base is
            // reapplied, so later tests talk to the original server.
            StubServer.stop();
            System.setProperty(StubServer.BASE_PROPERTY, server);
            Url.applyServer();
        }
    }

    @Test
    public void oauthPageShowsTheSignInWebViewThatWatchesForTheRedirect() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OAuthWebViewActivity.class)
                .putExtra("oauth_url", "https://account.example.test/auth")
                .putExtra("redirect_url", "https://penup.example.test/redirect");
        OAuthWebViewActivity activity = Robolectric.buildActivity(OAuthWebViewActivity.class, intent).setup().get();

        ViewGroup container = activity.findViewById(R.id.fl_oauth_webview_container);
        // The web view is reached as the container's first child, and its client through the
        // Robolectric shadow, since the activity offers no other handle to them.
        WebView webView = (WebView) container.getChildAt(0);
        OAuthWebViewClient client = (OAuthWebViewClient) shadowOf(webView).getWebViewClient();
        // The client keeps the redirect_url extra as given, which it compares loaded pages
        // against.
        assertEquals("https://penup.example.test/redirect", client.redirectUrl);
    }

    /** The app's key store is a native library that isn't here: instrumented, it gives no keys. */
    @Test
    @Config(instrumentedPackages = "com.sec.penup.account.secret")
    public void twitterSignInWithoutTheTwitterServerClosesWithTheAuthorizeError() throws Exception {
        TwitterSignInActivity activity = Robolectric.buildActivity(TwitterSignInActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TwitterSignInActivity.class)).setup().get();
        // The activity's webContainer field must be the very view inflated as web_container.
        assertSame(activity.webContainer, activity.findViewById(R.id.web_container));
        // At most 150 settles, stopping once the screen finishes, so a slow failure is waited for
        // without looping forever; if it never finishes, the assertTrue below reports it.
        for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
            StartApp.settle();
        }

        assertTrue(activity.isFinishing());
        // The toast's message text lives in its view's R.id.message and must be the
        // authorize-failed error string.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.error_dialog_twitter_authorize_failed), toast.getText().toString());
    }
}
