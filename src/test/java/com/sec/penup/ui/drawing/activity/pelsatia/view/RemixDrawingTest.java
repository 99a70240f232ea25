package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.sec.penup.R;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment;
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.post.PostDescriptionFragment;
import com.sec.penup.ui.post.PostService;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** A remix: the artwork screen's remix button opens the pro drawing screen on the original, whose save files a remix draft of it and whose post the original lists among its remixes. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemixDrawingTest {

    private static final String TIPS = "key_show_tips_when_first_run_pro_drawing";
    private static final String POSTED = "My dog remix";

    private ActivityController<ArtworkDetailActivity> detail;
    private ActivityController<SpenProDrawingActivity> screen;
    private ActivityController<PostArtworkActivity> posting;
    private String savedDraftId;

    /**
     * Closes the screens, deletes the saved draft (row and folder), the original's copy at its remix path and the
     * posted remix, gives the tips back, lets the server serve all pictures again, forgets the guest and signs out.
     */
    @After
    public void cleanUp() throws Exception {
        StubServer.failRequestsTo(null);
        if (posting != null) {
            posting.pause().stop().destroy();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (savedDraftId != null) {
            DraftManager.deleteDraft(savedDraftId);
        }
        CommonUtils.deleteFile(new File(DraftManager.getRemixFilePath("aw8")).getParentFile());
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(TIPS);
        StubSession.deleteArtworks("u1", POSTED);
        StartApp.forgetGuest();
        StubSession.signOut();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(PelsaTiaController canvas) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sam Okafor's remixable "Dog in the park": its remix button, and the pro drawing screen that it opens, with a
     * stroke drawn once the original has come into the canvas.
     */
    private SpenProDrawingActivity remixFromTheArtwork() throws Exception {
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class).putExtra("artworkId", "aw8");
        detail = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup();
        ArtworkDetailActivity activity = detail.get();
        ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Dog in the park");
        ArtworkDetailPagerFragment page = activity.getPagerFragment(0);
        for (int i = 0; i < 40 && (page == null || page.getBinding() == null); i++) {
            StartApp.settle();
            page = activity.getPagerFragment(0);
        }
        page.getBinding().detailInfoView.remixButton.performClick();
        StartApp.settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SpenProDrawingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("DRAWING_MODE", 0));

        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        StartApp.settle();
        SpenProDrawingActivity drawing = screen.get();
        PelsaTiaController canvas = drawing.presenter.getPresenterContext().model.facade;
        // The original is downloaded off the main thread; the canvas takes its size once it is in.
        File original = new File(DraftManager.getRemixFilePath("aw8"));
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !(original.exists() && canvas.getDocument().getWidth() == BitmapFactory.decodeFile(original.getPath()).getWidth()); ) {
            StartApp.settle();
            Thread.sleep(50);
        }
        drawStroke(canvas);
        return drawing;
    }

    /** How often the server was told that a remix of aw8 starts. */
    private static int remixStartsOfTheOriginal() throws Exception {
        return StubSession.call("GET", StubServer.REQUESTS_PATH, null, null).toString().split("GET /remix/page/aw8/drawing/start", -1).length - 1;
    }

    /** Runs the main looper until the save has stored the draft's row; at most 10 s. */
    private DraftItem waitForDraft(SaveModel model) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            if (item != null && item.getId() != null) {
                savedDraftId = item.getId();
                DraftItem stored = DraftManager.getDraftByPageId(item.getId());
                if (stored != null) {
                    return stored;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aRemixStartedFromTheArtworkHasTheOriginalAsItsCanvasAndFirstLayer() throws Exception {
        SpenProDrawingActivity drawing = remixFromTheArtwork();
        PelsaTiaController canvas = drawing.presenter.getPresenterContext().model.facade;

        Bitmap original = BitmapFactory.decodeFile(DraftManager.getRemixFilePath("aw8"));
        assertNotNull("the original is kept at its remix path", original);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        assertEquals(original.getWidth(), doc.getWidth());
        assertEquals(original.getHeight(), doc.getHeight());
        int x = original.getWidth() / 2;
        int y = original.getHeight() / 2;
        assertEquals(255, Color.alpha(original.getPixel(x, y)));
        Bitmap first = canvas.getSurfaceView().captureLayer(1f, doc.getLayerIdByIndex(0));
        assertEquals("the first layer holds the original", original.getPixel(x, y), first.getPixel(x, y));
        // The stroke goes onto the layer above it.
        assertEquals(2, doc.getLayerCount());
        assertEquals(0, doc.getObjectCount(doc.getLayerIdByIndex(0), false));
        assertEquals(1, doc.getObjectCount(doc.getLayerIdByIndex(1), false));
    }

    /** Once the original is in, the server hears that a remix of it starts, once. */
    @Test
    public void theServerHearsOnceThatARemixOfTheOriginalStarts() throws Exception {
        int before = remixStartsOfTheOriginal();
        remixFromTheArtwork();
        for (int i = 0; i < 100 && remixStartsOfTheOriginal() == before; i++) {
            StartApp.settle();
            Thread.sleep(50);
        }
        assertEquals(before + 1, remixStartsOfTheOriginal());
    }

    /**
     * A remix started on an artwork that the server no longer knows (the remix button's intent on "Dog in the
     * park" as once listed under another id): the server refuses its picture, so the screen says that the file
     * can't be opened and closes, with no blank remix canvas left behind.
     */
    @Test
    public void aRemixWhoseOriginalTheServerRefusesSaysSoAndCloses() throws Exception {
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        String known = StubSession.call("GET", "/artwork/aw8?view=N", "u1", null).toString();
        Bundle artwork = new Bundle();
        artwork.putParcelable("artworkItemInfo", new ArtworkItem(new JSONObject(known.replaceAll("\\baw8\\b", "aw404"))));
        StubServer.failRequestsTo("/file/aw404");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("artwork", artwork).putExtra("DRAWING_MODE", 6);

        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        for (int i = 0; i < 200 && !screen.get().isFinishing(); i++) {
            StartApp.settle();
            Thread.sleep(50);
        }
        assertTrue("the screen closes", screen.get().isFinishing());
        assertEquals(screen.get().getString(R.string.file_corrupt_or_not_supported), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The layer list of a remix knows it as a remix (the canvas type it reads is the drawing mode): the drawn layer's
     * action dialog offers "merge down" and "merge all", not a drawing's "merge" and "photo drawing".
     */
    @Test
    public void theDrawnLayersActionsInARemixAreItsMergeDownAndMergeAll() throws Exception {
        SpenProDrawingActivity drawing = remixFromTheArtwork();
        LayerListLayout layers = drawing.getActivityBinding().layerListLayout;
        app.comment.list.LayerListAdapter adapter = layers.getAdapter();
        int selected = adapter.selectedLayerIndex;
        assertEquals("the layer above the original is drawn on", 1, selected);
        RecyclerView.ViewHolder row = adapter.createViewHolder(layers.getBinding().layerList, adapter.getItemViewType(selected));
        adapter.bindViewHolder(row, selected);

        row.itemView.findViewById(R.id.frame_layout_drawing_list_content_container).performClick();
        StartApp.settle();
        LayerActionDialogFragment dialog = null;
        for (Fragment fragment : drawing.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LayerActionDialogFragment) {
                dialog = (LayerActionDialogFragment) fragment;
            }
        }
        assertNotNull("the layer's action dialog shows", dialog);
        TextView mergeDown = dialog.requireDialog().findViewById(R.id.middle_button_3).findViewById(R.id.text_view);
        TextView mergeAll = dialog.requireDialog().findViewById(R.id.middle_button_4).findViewById(R.id.text_view);
        assertEquals(drawing.getString(R.string.layer_action_popup_merge_down), mergeDown.getText().toString());
        assertEquals(drawing.getString(R.string.layer_action_popup_merge_all), mergeAll.getText().toString());
    }

    @Test
    public void aRemixStartedFromTheArtworkIsSavedAsARemixDraftOfIt() throws Exception {
        SpenProDrawingActivity drawing = remixFromTheArtwork();
        drawing.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        DraftItem stored = waitForDraft(drawing.presenter.getDocumentPresenter().getDrawingSession());

        assertNotNull("the drafts provider holds the remix draft", stored);
        assertEquals(6, stored.getDrawingMode());
        assertEquals("aw8", DraftManager.getOriginalArtworkId(stored));
    }

    @Test
    public void aPostedRemixIsListedUnderTheOriginalsRemixes() throws Exception {
        SpenProDrawingActivity drawing = remixFromTheArtwork();
        Application app = ApplicationProvider.getApplicationContext();
        // The phone has no community app: binding its post service fails, as it does there.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.voc",
                "com.samsung.android.voc.community.CommunityPostService"));
        drawing.onOptionsItemSelected(new RoboMenuItem(R.id.post));
        StartApp.settle();
        // The post action dialog's first item, "post": the drawing is saved, then the post screen opens.
        factories.DrawingHelpers.getPostManager(drawing, drawing.presenter).getPostActionListener().onClick(null, 0);
        assertNotNull("saved as a draft first", waitForDraft(drawing.presenter.getDocumentPresenter().getDrawingSession()));
        StartApp.settle();
        Intent post = null;
        for (Intent started; (started = shadowOf(drawing).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PostArtworkActivity.class.getName())) {
                post = started;
            }
        }
        assertNotNull("the post screen is opened", post);
        assertEquals("aw8", post.getStringExtra("REMIX_PAGE_ID"));

        StartApp.returningGuest();
        posting = Robolectric.buildActivity(PostArtworkActivity.class, post).setup();
        PostArtworkActivity postScreen = posting.get();
        PostDescriptionFragment fragment = postScreen.getPostFragment();
        for (int i = 0; i < 100 && fragment.getPostData().getContents().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.getTitleTextLayout().getEditText().setText(POSTED);
        fragment.setSelectedCategory(new CategoryItem("cat1", "Nature"));
        while (shadowOf(app).getNextStartedService() != null) {
            // the sign-in's account service requests
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        postScreen.handleMenuItem(new RoboMenuItem(R.id.post));
        Intent append = null;
        for (int i = 0; i < 100 && append == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            append = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the post screen starts the post service", append);
        Robolectric.buildService(PostService.class, append).create().startCommand(0, 1);

        String remixes = "";
        for (int i = 0; i < 100 && !remixes.contains(POSTED); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            remixes = StubSession.call("GET", "/remix/page/aw8/artwork", "u1", null).toString();
        }
        assertTrue(remixes, remixes.contains(POSTED));
    }
}
