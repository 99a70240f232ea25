/*
 * Runs TimelapseOptionsActivity under Robolectric in two ways: started alone with only a video
 * path, and reached from PostArtworkActivity's timelapse settings area. The second test follows
 * the data along a full round trip. The post fragment reads the shadowed video's duration and
 * sends a length extra. The options screen starts a stubbed soundtrack picker and takes its reply.
 * Its back-press result is then handed to the post screen, which is checked for the length, the
 * soundtrack URIs and the shown name. clickText and the two find overloads locate a Compose node
 * by its exact shown text and invoke the click action on it or on its nearest clickable ancestor.
 */
package com.sec.penup.ui.timelapseoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.post.PostDescriptionFragment;
import com.sec.penup.ui.post.TimelapseEncodeRequest;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The post screen's timelapse options: the recorded video's length and soundtrack choices. */
@RunWith(StartApp.WithStubServer.class)
public class TimelapseOptionsActivityTest {

    /**
     * Runs on a phone-sized layout because the last assertion compares where the app bar and the
     * Compose content sit on screen.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void showsTheTitleAndNoSoundtrack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File video = new File(app.getCacheDir(), "timelapse.mp4");
        // createNewFile only makes an empty file, and returns false without failing if an earlier
        // run left one in the cache directory.
        video.createNewFile();
        // As the post screen's timelapse item starts it (PostClickListener, kind 7).
        Intent intent = new Intent(app, TimelapseOptionsActivity.class).putExtra("VIDEO_PATH", video.getPath());
        // setup() drives the activity through create, start, post-create, resume and visible
        // before any assertion reads its views.
        TimelapseOptionsActivity activity = Robolectric.buildActivity(TimelapseOptionsActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.timelapse_settings), activity.getSupportActionBar().getTitle().toString());
        // The collected texts also serve as the assertion message, so a failure prints everything
        // the Compose tree showed.
        List<String> texts = ComposeTexts.of(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.no_soundtrack)));
        // The Compose content must lie below the app bar rather than under it.
        ScreenLayout.assertBelow("the options", activity.findViewById(R.id.appbar_layout), activity.findViewById(R.id.compose_view));
    }

    /**
     * The post screen's timelapse card opens the options on its length; a soundtrack picked there (the video
     * editor's picker) comes back on back with that length, and the post screen keeps both for the timelapse
     * that it encodes (timelapseInfo, which PostTimelapseEncoder reads) and shows the soundtrack's name.
     */
    @Test
    public void pickedSoundtrackAndTheLengthGoBackToThePostScreensTimelapse() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        StartApp.returningGuest();
        StubSession.signInAs("u1");
        // Sign-out and forgetting the guest run in finally, so a failed assertion does not leave a
        // signed-in session for later tests.
        try {
            // The community app's post service is not on the phone (as PostArtworkActivityTest has it).
            shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                    "com.samsung.android.voc.community.CommunityPostService"));
            ComponentName picker = new ComponentName("com.sec.android.app.ve.vebgm",
                    "com.sec.android.app.ve.vebgm.activity.VEBGMPickerActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
            IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
            pick.addDataType("audio/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, pick);
            // The recorded timelapse: a one-minute video.
            File video = new File(app.getCacheDir(), "recorded_timelapse.mp4");
            video.createNewFile();
            // The duration is in microseconds, so 60_000_000 is a one-minute video; the test later
            // expects a length of 30 seconds from it.
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1080, 1920);
            format.setLong(MediaFormat.KEY_DURATION, 60_000_000L);
            // The track is keyed by the file's data source, so an extractor opened on that path
            // sees this one video track with no sample bytes.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[0]);
            // A real 64 by 64 PNG stands as the gallery result the post screen opens with.
            File image = new File(Files.createTempDirectory("DCIM").toFile(), "lake.png");
            try (FileOutputStream os = new FileOutputStream(image)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            Intent postIntent = new Intent(app, PostArtworkActivity.class).putExtra("extra_has_gallery_result", true)
                    .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"))
                    .putExtra("extra_timelapse_video_path", video.getPath());
            PostArtworkActivity post = Robolectric.buildActivity(PostArtworkActivity.class, postIntent).setup().get();
            PostDescriptionFragment fragment = post.getPostFragment();
            // Polls at most 100 times, 50 ms apart (about five seconds), until the timelapse info
            // exists and its seconds are not negative; each sleep is real time, and each idle runs
            // whatever was posted to the main looper meanwhile.
            for (int i = 0; i < 100 && (fragment.getTimelapseInfo() == null || fragment.getTimelapseInfo().getSeconds() < 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(30, fragment.getTimelapseInfo().getSeconds());

            fragment.timelapseSettingsArea.performClick();
            ShadowActivity.IntentForResult opened = shadowOf(post).getNextStartedActivityForResult();
            assertEquals(TimelapseOptionsActivity.class.getName(), opened.intent.getComponent().getClassName());
            // The -1 default tells a missing extra apart from the expected 30 seconds.
            assertEquals(30, opened.intent.getIntExtra("EXTRA_LENGTH_SECONDS", -1));
            // The options screen is built from the very intent the post screen started, so it sees
            // the same length extra.
            TimelapseOptionsActivity options = Robolectric.buildActivity(TimelapseOptionsActivity.class, opened.intent).setup().get();
            StartApp.settle();

            // With nothing picked yet, the screen shows the no-soundtrack text, and clicking it
            // (or its clickable parent) starts the picker.
            clickText(options.getWindow().getDecorView(), app.getString(R.string.no_soundtrack));
            ShadowActivity.IntentForResult bgm = shadowOf(options).getNextStartedActivityForResult();
            assertNotNull(bgm);
            assertEquals(picker, bgm.intent.getComponent());
            Uri part = Uri.parse("content://bgm/ocean/1");
            // The reply carries a name, a file path, a fragmented flag and the list of URIs; only
            // the name and the URI list are asserted on afterwards.
            Intent picked = new Intent().putExtra("bgm_name", "Ocean").putExtra("file_path", "/bgm/ocean.m4a")
                    .putExtra("isBgmFragmented", true).putExtra("bgm_data", new ArrayList<>(Collections.singletonList(part)));
            // receiveResult matches the picker intent to its request code and delivers the reply
            // to the options screen's result handling.
            shadowOf(options).receiveResult(bgm.intent, Activity.RESULT_OK, picked);
            StartApp.settle();
            assertTrue(ComposeTexts.of(options.getWindow().getDecorView()).contains("Ocean"));

            // Back goes through the dispatcher, and the screen must then have set RESULT_OK with
            // an intent carrying the length and soundtrack.
            options.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
            Intent result = shadowOf(options).getResultIntent();
            shadowOf(post).receiveResult(opened.intent, Activity.RESULT_OK, result);
            // idleFor advances the main looper's clock by 100 ms, running tasks posted with delays
            // up to that long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            TimelapseEncodeRequest info = fragment.getTimelapseInfo();
            // The length sent out as 30 comes back unchanged, alongside the single picked URI.
            assertEquals(30, info.getSeconds());
            assertEquals(Collections.singletonList(part), info.getSoundtrackUris());
            assertEquals("Ocean", fragment.timelapseSoundtrack.getText().toString());
        } finally {
            // Cleanup runs in reverse order of setup.
            StubSession.signOut();
            StartApp.forgetGuest();
        }
    }

    /** Clicks the Compose node that shows the text (its own or its clickable parent's click action). */
    private static void clickText(View root, String text) {
        // A node that shows the text is found first, then the walk goes up to the nearest node
        // that can be clicked.
        SemanticsNode node = find(root, text);
        // The message lists all shown texts, so a missing label is easy to see.
        assertNotNull(ComposeTexts.of(root).toString(), node);
        // Climbs parent by parent until a node carries an OnClick action; if none has one, node
        // ends null and the next assertion fails.
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node = node.getParent();
        }
        assertNotNull(node);
        // Invokes the click lambda directly instead of sending touch events, then idles so
        // recomposition and any activity start are processed.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode find(View view, String text) {
        // A view that implements ViewRootForTest owns a Compose semantics tree. The unmerged tree
        // is searched so that a text inside a clickable parent stays its own node and clickText
        // can climb to the parent.
        if (view instanceof ViewRootForTest) {
            SemanticsNode found = find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            if (found != null) {
                return found;
            }
        }
        // Plain view groups are searched child by child, depth first; the first match ends the
        // search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither a Compose root nor a group with a match below it.
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        // The Text property holds a list of AnnotatedString values, and only an exact match with
        // one of them counts, never a substring.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (text.equals(shown.getText())) {
                    return node;
                }
            }
        }
        // Children are searched in order after the node itself, so the first match in pre-order
        // wins.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
