/*
 * Exercises the artist screens against the shared stub server: the follower and following lists,
 * the profile editor's load, save and picture change, the signature editor and the full-screen
 * picture. The server outlives each test. Any test that edits artist u1 first reads the seed
 * values and writes them back in a finally block, and any test that signs in signs out there too.
 * Screens are started with the same extras their callers pass, and their results are fed back
 * through the shadow activity. Where a field fills in later, tests repeat settle up to a fixed
 * count.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import app.web.SignInManager;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.followablelist.FollowListProfileRecyclerFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The artist screens: an artist's followers, the profile editor, the signature editor and the full-screen picture. */
@RunWith(StartApp.WithStubServer.class)
public class ArtistScreensTest {

    /** The server's answer to a GET (its "result"), as the app's parsers read it. */
    private static JSONObject get(String path) throws Exception {
        // openStream throws an IOException for an error status, so a bad path fails the test here.
        try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path).openStream()) {
            // Reads the whole body, then takes "result"; a JSONException follows if the answer has
            // none.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void followersListShowsTheArtistsFollowers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As a profile's follower count starts it.
        Intent intent = new Intent(app, FollowActivity.class)
                .putExtra("feed_type", "follower")
                .putExtra("artist_id", "u1")
                .putExtra("artist_name", "Mina Park");
        // The extras give the feed kind, the artist and that artist's name.
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        StartApp.settle();

        // The title follows feed_type, so "follower" gives the followers string.
        assertEquals(app.getString(R.string.profile_followers), activity.getSupportActionBar().getTitle().toString());
        FollowListProfileRecyclerFragment list = (FollowListProfileRecyclerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("follow_main");
        // The seed gives u1 two followers.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // At a phone's size the rows lie below the bar, each with its avatar; the fast scroll handle waits for a scroll.
        ScreenLayout.assertBelow("followers", activity.findViewById(R.id.appbar_layout), list.recyclerView);
        ScreenLayout.assertShown("avatar", list.recyclerView.getChildAt(0).findViewById(R.id.image));
        // The signed-out viewer is offered Follow on the first row.
        assertEquals("Follow", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.follow)).getText().toString());
        // Hidden until the list is scrolled.
        ScreenLayout.assertHidden("scroll handle", activity.findViewById(R.id.scroll_handle));
    }

    @Test
    public void profilesFollowingCountOpensTheArtistsFollowingList() throws Exception {
        // Runs as a returning guest; forgotten in finally, even on failure.
        StartApp.returningGuest();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                    new Intent(app, ProfileActivity.class).putExtra("artist_id", "u1")).setup().get();
            // Up to 10 rounds of settle wait for the profile's artistItem; after that the click
            // runs either way.
            for (int i = 0; i < 10 && profile.artistItem == null; i++) {
                StartApp.settle();
            }
            // The following count starts the list; the intent it started is then used to build a
            // new FollowActivity.
            profile.binding.contentInclude.followingLayout.performClick();
            Intent intent = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity();
            assertEquals(FollowActivity.class.getName(), intent.getComponent().getClassName());

            FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
            StartApp.settle();
            // With feed_type set to following, the title switches to the following string.
            assertEquals(app.getString(R.string.following), activity.getSupportActionBar().getTitle().toString());
            FollowListProfileRecyclerFragment list = (FollowListProfileRecyclerFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("follow_main");
            // u1 follows u2 (the seed): the one row names Leo Brandt.
            assertEquals(1, list.recyclerView.getAdapter().getItemCount());
            assertEquals(true, com.sec.penup.ui.ScreenTexts.of(list.recyclerView).contains("Leo Brandt"));
        } finally {
            StartApp.forgetGuest();
        }
    }

    @Test
    public void unfollowingAnArtistOpenedFromMyFollowingListDropsHisRow() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Signed in as u1, so this is the viewer's own following list.
        com.sec.penup.ui.StubSession.signInAs("u1");
        try {
            FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, new Intent(app, FollowActivity.class)
                    .putExtra("feed_type", "following").putExtra("artist_id", "u1")).setup().get();
            StartApp.settle();
            FollowListProfileRecyclerFragment list = (FollowListProfileRecyclerFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("follow_main");
            // In the seed, u1 follows one artist.
            assertEquals(1, list.adapter.items.size());

            // A tap on Leo Brandt's row opens his profile, where he is unfollowed (ProfileBaseActivity.applyFollowState).
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_suggestion_list_background).performClick();
            // The row's click started the profile; its answer is supplied next.
            Intent profile = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
            // An OK result carrying follow_state false reports the unfollow, and the same list
            // drops that row: 1 item becomes 0.
            org.robolectric.Shadows.shadowOf(activity).receiveResult(profile, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("follow_state", false));

            assertEquals(0, list.adapter.items.size());
        } finally {
            com.sec.penup.ui.StubSession.signOut();
        }
    }

    @Test
    public void profileEditorShowsTheSignedInArtistsProfile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A user name holds letters, digits, '_', '-' and '.' only (the editor's filter drops any other).
        String seedName = get("/artist/u1").getString("userName");
        // Renamed first so the field can be compared exactly; the seed name comes back in finally.
        rename("mina_park");
        try {
            // The local account is replaced by the server's renamed profile, so the editor's
            // session matches the server.
            SignInManager.getInstance(app).setAccount(new PenUpAccount(get("/artist/u1")));
            // As the own profile's "edit" button starts it.
            Intent intent = new Intent(app, ProfileEditorActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("artist_id", "u1");
            ProfileEditorActivity activity = Robolectric.buildActivity(ProfileEditorActivity.class, intent).setup().get();
            StartApp.settle();

            // The name arrives unchanged through the editor's filter.
            assertEquals("mina_park", activity.getBinding().profileEditUsername.getText().toString());
        } finally {
            rename(seedName); // the stub server outlives this test: the next ones see its seed
        }
    }

    @Test
    public void profileEditorSaveSendsTheNewIntroduction() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both name and description are saved now so finally can restore each.
        String seedName = get("/artist/u1").getString("userName");
        String seedDescription = get("/artist/u1").getString("description");
        rename("mina_park");
        // Signed in after the rename, so the stored profile already carries the new name.
        com.sec.penup.ui.StubSession.signInAs("u1");
        try {
            Intent intent = new Intent(app, ProfileEditorActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("artist_id", "u1");
            ProfileEditorActivity activity = Robolectric.buildActivity(ProfileEditorActivity.class, intent).setup().get();
            StartApp.settle();

            activity.getBinding().profileEditDescription.getEditText().setText("Ink, mostly.");
            // The save menu item sends the profile; a settle follows so the request is done before
            // the server is read.
            org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.save);
            StartApp.settle();

            assertEquals("Ink, mostly.", get("/artist/u1").getString("description"));
            // A successful save closes the editor.
            assertEquals(true, activity.isFinishing());
        } finally {
            com.sec.penup.ui.StubSession.signOut();
            rename(seedName);
            // rename restores only the name, so the description is put back here with its own PUT
            // as u1.
            java.net.HttpURLConnection edit = (java.net.HttpURLConnection) new URL(
                    System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/artist/u1").openConnection();
            edit.setRequestMethod("PUT");
            edit.setRequestProperty("Content-Type", "application/json");
            edit.setRequestProperty("userId", "u1");
            edit.setDoOutput(true);
            edit.getOutputStream().write(new JSONObject().put("description", seedDescription).toString().getBytes(StandardCharsets.UTF_8));
            // getResponseCode sends the request and waits for it; 200 confirms the restore.
            assertEquals(200, edit.getResponseCode());
        }
    }

    @Test
    public void profileEditorsChangePictureCropsAndUploadsThePickedPicture() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String seedName = get("/artist/u1").getString("userName");
        rename("mina_park");
        com.sec.penup.ui.StubSession.signInAs("u1");
        try {
            ProfileEditorActivity activity = Robolectric.buildActivity(ProfileEditorActivity.class,
                    new Intent(app, ProfileEditorActivity.class).putExtra("artist_id", "u1")).setup().get();
            StartApp.settle();
            // Opens the image chooser, found after a settle by its "chooser_dialog" tag.
            activity.getBinding().changeAvatar.performClick();
            StartApp.settle();
            ImageChooserDialogFragment chooser = (ImageChooserDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("chooser_dialog");
            assertEquals(ImageChooserDialogFragment.DialogMode.AVATAR_IMAGE, chooser.getDialogMode());
            // The chooser's second item: the gallery; a picture is picked there.
            ((AlertDialog) chooser.getDialog()).getListView().performItemClick(null, 1, 1);
            // The gallery's pick intent; its answer below is a file written by the test.
            Intent pick = shadowOf(activity).getNextStartedActivity();
            File picked = new File(app.getCacheDir(), "picked.png");
            try (FileOutputStream os = new FileOutputStream(picked)) {
                // A 64 by 64 PNG; the quality argument does not apply to PNG.
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            // An OK result carrying the file's URI makes the editor start the crop screen.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProfileImageCropActivity.class.getName(), crop.getComponent().getClassName());
            // What the crop screen writes (ProfileImageCropActivityTest) before it answers, where the editor reads it: the
            // phone's cropped_output_path; DirectoryManager binds the cache folder once per test JVM, each test has its own.
            File cropped = new File(com.sec.penup.common.tools.DirectoryManager.INSTANCE.getAvatarTempPath());
            // The temp folder may not exist yet in this test's cache.
            cropped.getParentFile().mkdirs();
            Files.copy(picked.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // An empty OK result; the editor then reads the cropped file from the temp path.
            shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
            StartApp.settle();

            shadowOf(activity).clickMenuItem(R.id.save);
            StartApp.settle();
            // The seed's picture URL ends with /file/u1; after the upload it must point elsewhere.
            assertFalse(get("/artist/u1").getString("userImageUrl").endsWith("/file/u1"));
        } finally {
            com.sec.penup.ui.StubSession.signOut();
            rename(seedName);
            // Puts the seed picture back, sent as u1.
            com.sec.penup.ui.StubSession.call("PUT", "/artist/u1", "u1", "{\"file\": \"/file/u1\"}");
        }
    }

    /**
     * At a phone's size the profile editor shows its title bar above the fields, the cover and the avatar with their change
     * buttons, a signature box with its add button, the signature switch's word and the fanbook setting's line (Everyone's).
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void profileEditorShowsItsTitleBarPicturesButtonsAndSignatureBox() throws Exception {
        // Signed in, so the editor loads u1's profile.
        com.sec.penup.ui.StubSession.signInAs("u1");
        try {
            ProfileEditorActivity activity = Robolectric.buildActivity(ProfileEditorActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), ProfileEditorActivity.class).putExtra("artist_id", "u1")).setup().get();
            StartApp.settle();
            databinding.ProfileEditorBinding b = activity.getBinding();
            ScreenLayout.assertShown("title bar", activity.editAppBarBinding.appBar);
            ScreenLayout.assertBelow("fields", activity.editAppBarBinding.appBar, b.profileEditorScrollView);
            ScreenLayout.assertShown("cover", b.coverImageLayout.coverImage);
            ScreenLayout.assertShown("change cover", b.imgChangeCover);
            ScreenLayout.assertShown("avatar", b.avatar);
            ScreenLayout.assertShown("change picture", b.changeAvatar);
            ScreenLayout.assertShown("add signature", b.signatureAddBtn);
            // The box must be at least as tall as its add button; the failure message shows the
            // box's bounds.
            assertFalse("signature box " + ScreenLayout.bounds(b.signatureEditor),
                    b.signatureEditor.getHeight() < b.signatureAddBtn.getHeight());
            // The switch carries a label text.
            assertFalse(b.profileShowSignatureOnArtworkSwitch.getText().toString().isEmpty());
            // The first privacy description, which is the one shown for the default setting.
            assertEquals(activity.getResources().getStringArray(R.array.fanbook_privacy_descriptions)[0], b.privacyDescription.getText().toString());
        } finally {
            com.sec.penup.ui.StubSession.signOut();
        }
    }

    /** The signature editor opened from the profile editor and cancelled: the profile editor still shows the signature. */
    @Test
    public void profileEditorKeepsTheSignatureWhenTheSignatureEditorIsCancelled() throws Exception {
        com.sec.penup.ui.StubSession.signInAs("u1");
        try {
            ProfileEditorActivity activity = Robolectric.buildActivity(ProfileEditorActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), ProfileEditorActivity.class).putExtra("artist_id", "u1")).setup().get();
            StartApp.settle();
            // The signature that the editor has loaded into its box.
            Bitmap signature = Bitmap.createBitmap(288, 100, Bitmap.Config.ARGB_8888);
            // A known bitmap is placed in the box so the check after the cancel can look for that
            // same object.
            activity.getBinding().signatureEditor.setSignatureBitmap(signature);

            activity.getBinding().signatureAddBtn.performClick();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(SignatureActivity.class.getName(), editor.getComponent().getClassName());
            // Cancelled with no data intent, so the editor has nothing to replace the box's
            // content with.
            shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
            StartApp.settle();

            assertEquals(signature, activity.getBinding().signatureEditor.getSignatureBitmap());
        } finally {
            com.sec.penup.ui.StubSession.signOut();
        }
    }

    /**
     * Sends a PUT as u1 whose JSON body holds only userName.
     */
    private static void rename(String userName) throws Exception {
        java.net.HttpURLConnection edit = (java.net.HttpURLConnection) new URL(
                System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/artist/u1").openConnection();
        edit.setRequestMethod("PUT");
        edit.setRequestProperty("Content-Type", "application/json");
        edit.setRequestProperty("userId", "u1");
        edit.setDoOutput(true);
        edit.getOutputStream().write(new JSONObject().put("userName", userName).toString().getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request; any status but 200 fails the test.
        assertEquals(200, edit.getResponseCode());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void signatureEditorWithoutSignatureShowsTheHint() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the profile editor's "add signature" starts it for an artist without one.
        Intent intent = new Intent(app, SignatureActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started without signature extras, as for an artist who has none.
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        StartApp.settle();

        // No signature was loaded.
        assertFalse(activity.getHasSignature());
        String description = activity.mBinding.description.getText().toString();
        // The hint text ends with the profile signature phrase.
        assertEquals(true, description.endsWith(app.getString(R.string.setup_profile_signature_phrase)));
        // The hint, below it the signature area, then delete; cancel and save at the bottom.
        ScreenLayout.assertBelow("the signature area", activity.mBinding.description, activity.mBinding.signatureEditorLayout);
        ScreenLayout.assertBelow("delete", activity.mBinding.signatureEditorLayout, activity.mBinding.deleteSignatureBtn);
        ScreenLayout.assertBelow("cancel and save", activity.mBinding.deleteSignatureBtn, activity.mBinding.bottomBar);
        // The bottom bar must be on screen as well as below delete.
        ScreenLayout.assertShown("cancel and save", activity.mBinding.bottomBar);
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void fullScreenShowsThePicture() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The file URL of the seed artwork aw1, a picture the server serves.
        String url = get("/artwork/aw1").getString("fileUrl");
        // As a profile's avatar or cover starts it.
        Intent intent = new Intent(app, ViewFullScreenActivity.class).putExtra("view_full_screen_url", url);
        ViewFullScreenActivity activity = Robolectric.buildActivity(ViewFullScreenActivity.class, intent).setup().get();
        StartApp.settle();
        // The drawable can arrive after the first settle; up to 40 more rounds wait for it, then
        // the checks run either way.
        for (int i = 0; i < 40 && activity.mBinding.artwork.getDrawable() == null; i++) {
            StartApp.settle();
        }

        assertNotNull(activity.mBinding.artwork.getDrawable());
        // The image view must hold a decoded bitmap, not some other drawable kind.
        assertEquals(true, activity.mBinding.artwork.getDrawable() instanceof BitmapDrawable);
        ScreenLayout.assertShown("the picture", activity.mBinding.artwork);
        ScreenLayout.assertBelow("the picture", activity.mBinding.toolbar, activity.mBinding.artwork);
    }
}
