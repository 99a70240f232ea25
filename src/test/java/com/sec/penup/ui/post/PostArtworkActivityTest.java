/*
 * Drives PostArtworkActivity under Robolectric with the stub server runner: the tests build the
 * post screen from an intent carrying a picture (a home-screen pick, a shared content Uri, or an
 * existing artwork to edit), work the form and read the outcome from the server or the screen.
 * Robolectric only records the services and activities an app starts, so the tests pop each
 * recorded intent and build the next component from it themselves, PostService through
 * startCommand. Waits are short sleeps plus main-looper idling, capped at 100 passes of 50 ms,
 * about five seconds. tearDown deletes the artworks these tests post and puts aw1's title back.
 */
package com.sec.penup.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Posting an artwork: the post screen opened with a picture picked on the home screen, a title and a
 * category, then Post; the screen hands the artwork to PostService, which uploads it to the stub server.
 */
@RunWith(StartApp.WithStubServer.class)
public class PostArtworkActivityTest {

    /**
     * JUnit makes a fresh instance per test, so this stays null unless the running test assigned
     * it; tests that keep the activity in a local are not torn down here.
     */
    private ActivityController<PostArtworkActivity> screen;

    @After
    public void tearDown() throws Exception {
        // The screen is paused, stopped and destroyed before signing out, so it is gone before the
        // session it used ends.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Signing out and deleting by title run after every test, pass or fail, so a retried test
        // does not find its earlier post already listed.
        PostServiceTest.signOut();
        com.sec.penup.ui.StubSession.deleteArtworks("u1", "Shared lake");
        com.sec.penup.ui.StubSession.deleteArtworks("u1", "Tagged dusk");
        // The edit test renames the seed's artwork: its title goes back.
        com.sec.penup.ui.StubSession.call("PUT", "/artwork/aw1", "u1", "{\"title\":\"Morning lake\"}");
    }

    /**
     * At a phone's size the post form is one column: the pictures (a quarter of the width or more, with their delete and add
     * buttons), the title and description, the collection and category rows
     * with their words, then the switches on the screen; the Cancel/Post bar lies below the fields and the category's error
     * stays hidden.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void postFormIsOneColumnAboveTheCancelPostBar() throws Exception {
        // The app is set up as a returning guest and then signed in, so the post screen opens with
        // an account to post under.
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        // In Robolectric a declared unbindable component makes bindService to it return false.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        // createTempDirectory uses DCIM only as a prefix, so the folder gets a random suffix and
        // each run writes to its own directory.
        File image = new File(Files.createTempDirectory("DCIM").toFile(), "dusk.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The nested intent mimics the home screen's gallery pick result; setup runs create,
        // start, resume and makes the window visible.
        screen = Robolectric.buildActivity(PostArtworkActivity.class, new Intent(app, PostArtworkActivity.class)
                .putExtra("extra_has_gallery_result", true)
                .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"))).setup();
        // The checks below read sizes and positions, so they run only after settle returns.
        StartApp.settle();
        PostDescriptionFragment form = screen.get().getPostFragment();

        android.view.View picture = form.artworksListView.findViewById(R.id.artwork);
        // For a container 1080 px wide the picture must be wider than 270 px; the message carries
        // the picture's bounds to show what was laid out on failure.
        assertTrue("picture " + ScreenLayout.bounds(picture), picture.getWidth() > form.layoutContainer.getWidth() / 4);
        ScreenLayout.assertShown("delete image", form.artworksListView.findViewById(R.id.delete));
        ScreenLayout.assertShown("add image", form.artworksListView.findViewById(R.id.add_button));
        // Each assertBelow names the view expected above before the one expected below it,
        // chaining container, title, collection, category and switches in that order.
        ScreenLayout.assertBelow("title", form.layoutContainer, form.titleDescriptionArea);
        ScreenLayout.assertBelow("collection row", form.titleDescriptionArea, form.collectionArea);
        ScreenLayout.assertBelow("category row", form.collectionArea, form.categoryArea);
        // No category has been chosen, so the row shows the select_category prompt.
        assertEquals(app.getString(R.string.select_category), form.categoryLabel.getText().toString());
        ScreenLayout.assertBelow("switches", form.categoryArea, form.commentLayout);
        ScreenLayout.assertShown("comments switch", form.commentableSwitch);
        // The error stays hidden because Post has not been pressed.
        ScreenLayout.assertHidden("category error", form.textInputCategoryNotSelected);
        // The Cancel/Post bar is checked against the last field area, so it must sit below every
        // row above it.
        ScreenLayout.assertBelow("Cancel/Post bar", form.allowSearchArea, screen.get().bottomMenu);
    }

    /** The description's hashtags go to the server as the posted artwork's tags. */
    @Test
    public void descriptionsHashtagsBecomeThePostedArtworksTags() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        File image = new File(Files.createTempDirectory("DCIM").toFile(), "dusk.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, PostArtworkActivity.class).putExtra("extra_has_gallery_result", true)
                .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"));
        PostArtworkActivity activity = Robolectric.buildActivity(PostArtworkActivity.class, intent).setup().get();
        PostDescriptionFragment fragment = activity.getPostFragment();
        // The picture reaches the post data only after work off the main thread, so each pass
        // sleeps 50 ms and idles the main looper; the loop ends early once one item is counted.
        for (int i = 0; i < 100 && fragment.getPostData().getContents().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.getTitleTextLayout().getEditText().setText("Tagged dusk");
        // Only the words with a leading # should become tags; "Evening light" stays plain text.
        fragment.descriptionEditView.getEditText().setText("Evening light #dusk #sky");
        // Choosing a category in code skips the category picker.
        fragment.setSelectedCategory(new CategoryItem("cat1", "Nature"));
        // Each getNextStartedService call pops one recorded intent, so this empty loop drains the
        // queue; the polling below then sees only services started by Post.
        while (shadowOf(app).getNextStartedService() != null) {
            // the sign-in's account service requests
        }
        // Advancing the paused main looper two seconds runs every task the screen posted with a
        // delay up to that time before Post is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A RoboMenuItem with the post id stands in for tapping Post in the app bar.
        activity.handleMenuItem(new RoboMenuItem(R.id.post));
        com.google.gson.JsonObject posted = null;
        // Each pass idles the looper, runs PostService if its intent was recorded, then lists u1's
        // artworks on the server and looks for the new title; posted stays null if about five
        // seconds pass without it.
        for (int i = 0; i < 100 && posted == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && PostService.class.getName().equals(started.getComponent().getClassName())) {
                // flags 0 and startId 1 deliver the recorded intent as the service's first start.
                Robolectric.buildService(PostService.class, started).create().startCommand(0, 1);
            }
            // The listing asks for up to 100 artworks so the new one is found among u1's others.
            for (com.google.gson.JsonElement aw : com.sec.penup.ui.StubSession.call("GET", "/artist/u1/artwork?limit=100", "u1", null)
                    .getAsJsonArray("artworkList")) {
                if ("Tagged dusk".equals(aw.getAsJsonObject().get("title").getAsString())) {
                    posted = aw.getAsJsonObject();
                }
            }
        }
        assertNotNull(posted);
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The detail request carries no user id; its tagList holds one object per tag with the
        // name under tagName.
        for (com.google.gson.JsonElement t : com.sec.penup.ui.StubSession.call("GET", "/artwork/" + posted.get("artworkId").getAsString(),
                null, null).getAsJsonArray("tagList")) {
            tags.add(t.getAsJsonObject().get("tagName").getAsString());
        }
        // Tags are expected without the # and in the order they appear in the description.
        assertEquals(java.util.Arrays.asList("dusk", "sky"), tags);
    }

    /** The artwork screen's edit (ArtworkActionHandler): the post screen in edit mode sends the new title to the server. */
    @Test
    public void editedArtworksTitleReachesTheServer() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        // The server's aw1 JSON is passed as text into org.json so ArtworkItem gets the same
        // fields the app reads.
        com.sec.penup.model.ArtworkItem artwork = new com.sec.penup.model.ArtworkItem(new org.json.JSONObject(
                com.sec.penup.ui.StubSession.call("GET", "/artwork/aw1", "u1", null).toString()));
        // mkdirs runs first because the edit image's folder may not exist on a fresh test file
        // system.
        File image = new File(com.sec.penup.common.tools.DirectoryManager.INSTANCE.getEditImagePath());
        image.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("artworkItemInfoPost", artwork);
        // The POST_EDIT action, the parcelled artwork and the drawing path open the screen in edit
        // mode for aw1.
        Intent intent = new Intent(app, PostArtworkActivity.class).setAction("android.scommunity.intent.action.POST_EDIT")
                .putExtra("artwork", bundle).putExtra("drawing_uri", image.getAbsolutePath()).putExtra("DRAWING_MODE", 0);
        PostArtworkActivity activity = Robolectric.buildActivity(PostArtworkActivity.class, intent).setup().get();
        StartApp.settle();
        PostDescriptionFragment fragment = activity.getPostFragment();
        // The title field already holds aw1's title, showing the screen loaded the artwork before
        // any edit.
        assertEquals("Morning lake", fragment.getTitleTextLayout().getEditText().getText().toString());

        fragment.getTitleTextLayout().getEditText().setText("Morning lake, edited");
        while (shadowOf(app).getNextStartedService() != null) {
            // the sign-in's account service requests
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.handleMenuItem(new RoboMenuItem(R.id.post));
        String title = "";
        // The loop re-reads aw1's title each pass until it changes or about five seconds run out;
        // tearDown sets it back to Morning lake.
        for (int i = 0; i < 100 && !title.equals("Morning lake, edited"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            // Robolectric never runs a started service by itself, so the test starts PostService
            // whenever its intent shows up.
            if (started != null && PostService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PostService.class, started).create().startCommand(0, 1);
            }
            title = com.sec.penup.ui.StubSession.call("GET", "/artwork/aw1", null, null).get("title").getAsString();
        }
        assertEquals("Morning lake, edited", title);
    }

    @Test
    public void postedArtworkReachesTheServer() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        // The phone has no community app: binding its post service fails, as it does there.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        // A picture in the phone's gallery folder, picked on the home screen.
        File image = new File(Files.createTempDirectory("DCIM").toFile(), "lake.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, PostArtworkActivity.class).putExtra("extra_has_gallery_result", true)
                .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"));
        PostArtworkActivity activity = Robolectric.buildActivity(PostArtworkActivity.class, intent).setup().get();
        PostDescriptionFragment fragment = activity.getPostFragment();
        for (int i = 0; i < 100 && fragment.getPostData().getContents().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one picture must be in the post data before the form is filled.
        assertEquals(1, fragment.getPostData().getContents().getCount());

        fragment.getTitleTextLayout().getEditText().setText("Shared lake");
        fragment.setSelectedCategory(new CategoryItem("cat1", "Nature"));
        while (shadowOf(app).getNextStartedService() != null) {
            // the sign-in's account service requests
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.handleMenuItem(new RoboMenuItem(R.id.post));
        Intent append = null;
        // Polls until any service is recorded; after the drain above the first one must come from
        // Post.
        for (int i = 0; i < 100 && append == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            append = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the post screen starts no service", append);
        // The started service must be PostService, not the other app's service that could not be
        // bound.
        assertEquals(PostService.class.getName(), append.getComponent().getClassName());

        Robolectric.buildService(PostService.class, append).create().startCommand(0, 1);
        String listed = "";
        for (int i = 0; i < 100 && !listed.contains("Shared lake"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // This reads the raw listing over HTTP from the base address the runner puts in a
            // system property, so it checks what the server stored rather than what StubSession
            // returns.
            try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + "/artist/u1/artwork").openStream()) {
                listed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(listed, listed.contains("Shared lake"));
        // cat1 is the chosen category's id, so its presence in the listing shows the category was
        // sent with the artwork.
        assertTrue(listed, listed.contains("cat1"));
    }

    /** The post screen's collection button opens the picker on the signed-in artist's collections, which the screen loaded. */
    @Test
    public void collectionPickerOffersTheArtistsCollections() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        File image = new File(Files.createTempDirectory("DCIM").toFile(), "pick.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        screen = Robolectric.buildActivity(PostArtworkActivity.class, new Intent(app, PostArtworkActivity.class)
                .putExtra("extra_has_gallery_result", true)
                .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"))).setup();
        StartApp.settle();
        // Clicking the collection row records an activity start; getNextStartedActivity returns
        // that intent without launching anything.
        screen.get().getPostFragment().collectionArea.performClick();
        Intent picker = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PostSelectCollectionActivity.class.getName(), picker.getComponent().getClassName());

        // The picker is built from the recorded intent, so it gets exactly the extras the post
        // screen sent.
        PostSelectCollectionActivity select = Robolectric.buildActivity(PostSelectCollectionActivity.class, picker).setup().get();
        StartApp.settle();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Adapter items are held as Object and cast to CollectionItem to read each name;
        // Sketchbook must be among them.
        for (Object item : select.postSelectFragment.getPostSelectAdapter().items) {
            names.add(((com.sec.penup.model.CollectionItem) item).getName());
        }
        assertTrue(names.toString(), names.contains("Sketchbook"));
    }

    /**
     * Serves one image file for any content Uri under its authority: query gives a single row
     * naming the file, openFile opens it read-only, and getType, insert, delete and update do
     * nothing.
     */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so the test can set the file before Robolectric creates the provider; each share
         * test replaces it.
         */
        static File image;
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_display_name"});
            // The projection, selection and Uri are ignored, so every query gets the same one-row
            // cursor.
            c.addRow(new Object[] {image.getName()});
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri u, String m) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(image, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** An image a gallery app shares (a content Uri) opens the post screen with it. */
    @Test
    public void anImageSharedToTheAppOpensThePostScreenWithIt() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        // createTempFile keeps the .png suffix, so the display name the provider reports ends in
        // .png.
        Gallery.image = File.createTempFile("pond", ".png");
        try (FileOutputStream os = new FileOutputStream(Gallery.image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Registering under com.example.gallery makes content Uris with that authority resolve to
        // this provider.
        Robolectric.buildContentProvider(Gallery.class).create("com.example.gallery");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.gallery/images/7"));
        // Resolving through the package manager checks the manifest's intent filter, so the test
        // fails if PostArtworkActivity stops accepting shared images.
        android.content.pm.ActivityInfo taker = app.getPackageManager().queryIntentActivities(share, 0).stream()
                .map(r -> r.activityInfo).filter(a -> a.name.equals(PostArtworkActivity.class.getName())).findFirst().orElse(null);
        // An activity must be exported for another app's share to start it.
        assertTrue("an exported post screen takes it", taker != null && taker.exported);
        screen = Robolectric.buildActivity(PostArtworkActivity.class, share.setClassName(taker.packageName, taker.name)).setup();
        // The loop checks this list object captured before the wait, so it sees the picture only
        // if the adapter adds to the same list.
        java.util.List<?> shown = screen.get().getPostFragment().getArtworksAdapter().getItems();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shown.size());
    }

    /** A gallery whose images have no display name. */
    public static class UnnamedGallery extends Gallery {
        /**
         * Only query changes: openFile still serves Gallery.image, so the file opens but has no
         * name.
         */
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {null});
            return c;
        }
    }

    /** An image shared without a display name is refused with the can't-post alert, and the screen stays. */
    @Test
    public void anImageSharedWithoutANameIsRefusedWithAnAlert() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        Gallery.image = File.createTempFile("pond", ".png");
        try (FileOutputStream os = new FileOutputStream(Gallery.image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Robolectric.buildContentProvider(UnnamedGallery.class).create("com.example.unnamed");
        screen = Robolectric.buildActivity(PostArtworkActivity.class, new Intent(Intent.ACTION_SEND, null, app, PostArtworkActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.unnamed/images/7"))).setup();
        // The alert is looked up in the fragment manager by its class name as tag; the loop waits
        // up to about five seconds for it.
        String tag = com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment.class.getName();
        for (int i = 0; i < 100 && screen.get().getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        // The refused image must not reach the picture list.
        assertTrue(screen.get().getPostFragment().getArtworksAdapter().getItems().isEmpty());
    }

    /**
     * An image shared on a phone that has not started the app yet: the post screen sends the phone through the start
     * screen and onboarding, and the start screen, once the new guest is signed in, opens the post screen again with it.
     */
    @Test
    public void anImageSharedBeforeTheFirstSignInIsOnThePostScreenAfterIt() throws Exception {
        // Storage is emptied so the app behaves as never started: no guest and no agreements.
        StartApp.freeStorage();
        Application app = ApplicationProvider.getApplicationContext();
        // The notifications permission is granted in the shadow application before the start chain
        // runs.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        Gallery.image = File.createTempFile("pond", ".png");
        try (FileOutputStream os = new FileOutputStream(Gallery.image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Robolectric.buildContentProvider(Gallery.class).create("com.example.gallery");
        Intent share = new Intent(Intent.ACTION_SEND, null, app, PostArtworkActivity.class).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.gallery/images/7"));
        // The shared post screen stays below in the sharing app's task.
        screen = Robolectric.buildActivity(PostArtworkActivity.class, share).setup();
        // The post screen does not show the image yet; it records a start of the splash screen,
        // which the test builds from that intent.
        android.app.Activity splash = Robolectric.buildActivity(com.sec.penup.ui.SplashActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        StartApp.settle();
        com.sec.penup.ui.setup.OnboardingActivity onboarding = Robolectric.buildActivity(com.sec.penup.ui.setup.OnboardingActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // Both agreement boxes are checked before Continue, as onboarding asks.
        com.sec.penup.databinding.FragmentOnboardingAgreementBinding agreement = onboarding.agreementFragment.getViewHolder().getBinding();
        agreement.ageAgreementCheckbox.setChecked(true);
        agreement.privacyNoticeCheckbox.setChecked(true);
        agreement.bottomContinueButton.performClick();
        StartApp.settle();
        // Onboarding hands back to a new splash screen, which signs the new guest in.
        splash = Robolectric.buildActivity(com.sec.penup.ui.SplashActivity.class, shadowOf(onboarding).getNextStartedActivity()).setup().get();
        StartApp.settle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The second splash screen must start the post screen, carrying the shared image along.
        assertEquals(PostArtworkActivity.class.getName(), next.getComponent().getClassName());
        java.util.List<?> shown = Robolectric.buildActivity(PostArtworkActivity.class, next).setup().get()
                .getPostFragment().getArtworksAdapter().getItems();
        // As above, the list captured before the wait is polled until the picture arrives.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shown.size());
    }

    /** An artist with no collections yet: the collection list comes back empty and the post screen stays open with none chosen. */
    @Test
    public void anEmptyCollectionListLeavesNoCollectionChosen() throws Exception {
        StartApp.returningGuest();
        PostServiceTest.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        File image = new File(Files.createTempDirectory("DCIM").toFile(), "empty.png");
        try (FileOutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        screen = Robolectric.buildActivity(PostArtworkActivity.class, new Intent(app, PostArtworkActivity.class)
                .putExtra("extra_has_gallery_result", true)
                .putExtra("extra_gallery_result_data", new Intent().setDataAndType(Uri.fromFile(image), "image/png"))).setup();
        StartApp.settle();
        PostDescriptionFragment form = screen.get().getPostFragment();
        // The selection is cleared first so the check below sees only the effect of the empty
        // update.
        form.setSelectedCollection(null);

        // An empty collection list must leave the screen open with no collection chosen.
        form.updateCollection(new java.util.ArrayList<>(), null);

        assertNull(form.getSelectedCollection());
    }
}
