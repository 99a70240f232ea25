/*
 * Drives the collection editor under Robolectric against the stub server: it checks that the
 * editor opens on the collection named in its intent and lays out its grid for a phone. It then
 * checks that a selected artwork's delete or move, or a pending new artwork order, reaches the
 * server and shows in the grid. Each scenario creates what it needs on the server as u1, signs in,
 * clicks grid cells or picks bottom-bar items, and calls StartApp.settle() before asserting. The
 * assertions read both the server's list (storyArtworks) and the grid (cellOf). Each finally block
 * signs out and deletes what the test made, or puts st1's order back with orderBody, so the next
 * test sees the seed's state.
 */
package com.sec.penup.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.sec.penup.R;
import com.sec.penup.databinding.ArtworkGridEditableItemBinding;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CollectionMoveAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.ScreenHelpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The collection editor, opened from a collection's edit menu with the collection and its position. */
@RunWith(StartApp.WithStubServer.class)
public class CollectionEditorActivityTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void editorOpensOnTheCollectionAndListsItsArtworks() throws Exception {
        // The editor reads its collection from a Bundle under the "collection" extra, with the
        // CollectionItem parcelled under "collectionItemInfo"; the id st1 set here is what
        // getSelectedCollection must report below.
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CollectionEditorActivity.class)
                .putExtra("collection", bundle).putExtra("collection_position", 0);
        CollectionEditorActivity activity = Robolectric.buildActivity(CollectionEditorActivity.class, intent).setup().get();
        // Lets the work queued during setup run, so the fragment lookup below finds the attached
        // editor fragment.
        StartApp.settle();

        assertEquals("st1", activity.getSelectedCollection().getId());
        // The editor's content is a CollectionEditorFragment placed in the R.id.fragment
        // container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CollectionEditorFragment);
    }

    /** At a phone's size the grid lies below the bar, and the bottom bar and the floating menu wait until they are called for. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheGridBelowTheBarAndNothingOverIt() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CollectionEditorActivity.class)
                .putExtra("collection", bundle).putExtra("collection_position", 0);
        CollectionEditorActivity activity = Robolectric.buildActivity(CollectionEditorActivity.class, intent).setup().get();
        StartApp.settle();

        // Checks the fragment's layout against the toolbar's position, not the fragment itself.
        ScreenLayout.assertBelow("artwork grid", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.fragment_layout));
        ScreenLayout.assertHidden("bottom bar", activity.findViewById(R.id.floating_bottom_container));
        ScreenLayout.assertHidden("floating menu", activity.findViewById(R.id.fab));
    }

    /**
     * The owner selects an artwork in the editor's grid and deletes it from the bottom bar: the confirmed dialog
     * deletes it on the server, the grid drops it, and back closes the editor with its result.
     */
    @Test
    public void deletingASelectedArtworkTakesItOffTheServerAndTheGrid() throws Exception {
        // A fresh artwork in st1 owned by u1; its returned id is the one the test selects, and its
        // unique title lets the finally block delete it whether or not the delete below worked.
        String id = StubSession.call("POST", "/artwork", "u1",
                "{\"fileUrl\":\"/file/aw1\",\"title\":\"Editor delete test\",\"storyId\":\"st1\"}").get("artworkId").getAsString();
        // Signed in as u1, the owner the artwork was created for.
        StubSession.signInAs("u1");
        try {
            CollectionEditorActivity activity = openEditor();
            // cellOf only looks at the grid's laid-out children, so a non-null cell also shows the
            // new artwork is on screen.
            View cell = cellOf(activity, id);
            assertNotNull(cell);
            cell.performClick();
            // One click on the cell is enough to put exactly one artwork into the editor's
            // selection.
            assertEquals(1, activity.getSelectedArtworkList().size());

            // Picking the delete item on the bottom bar is what opens the confirmation dialog
            // looked up next.
            activity.binding.bottomBar.setSelectedItemId(R.id.delete);
            StartApp.settle();
            CollectionDeleteAlertDialogFragment dialog = null;
            // Scans every fragment rather than looking one up by tag; the dialog stays null if
            // none was shown, which the next assert catches.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectionDeleteAlertDialogFragment) {
                    dialog = (CollectionDeleteAlertDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // The server loses only the selected artwork: the seed's aw1 in the same collection
            // must still be there.
            assertFalse(storyArtworks().contains(id));
            assertTrue(storyArtworks().contains("aw1"));
            // A null cell means the grid no longer binds a view for the deleted artwork.
            assertEquals(null, cellOf(activity, id));
            // After a change, back finishes the editor and hands RESULT_OK to whatever started it.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            // Runs even when an assertion fails, so u1's session and the test's artwork never leak
            // into later tests.
            StubSession.signOut();
            StubSession.deleteArtworks("u1", "Editor delete test");
        }
    }

    /**
     * The owner selects an artwork and moves it from the bottom bar: the collection chooser lists the artist's other
     * collection, and its move button moves the artwork there on the server and out of the editor's grid.
     */
    @Test
    public void movingASelectedArtworkPutsItIntoTheChosenCollection() throws Exception {
        // A second collection of u1's, so the move chooser has somewhere to send the artwork; its
        // id is kept to read its artworks and to delete it afterwards.
        String travel = StubSession.call("POST", "/story", "u1", "{\"storyName\":\"Travel\"}").get("storyId").getAsString();
        String id = StubSession.call("POST", "/artwork", "u1",
                "{\"fileUrl\":\"/file/aw1\",\"title\":\"Editor move test\",\"storyId\":\"st1\"}").get("artworkId").getAsString();
        StubSession.signInAs("u1");
        try {
            CollectionEditorActivity activity = openEditor();
            cellOf(activity, id).performClick();

            // Picking the move item opens the collection chooser dialog found below.
            activity.binding.bottomBar.setSelectedItemId(R.id.move);
            StartApp.settle();
            CollectionMoveAlertDialogFragment dialog = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectionMoveAlertDialogFragment) {
                    dialog = (CollectionMoveAlertDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            // The chooser offers exactly ["Travel"]: st1, the collection being edited, is not
            // among its items.
            assertEquals(java.util.Collections.singletonList("Travel"), dialog.getAdapter().getItems());
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            assertFalse(storyArtworks().contains(id));
            List<String> moved = new ArrayList<>();
            // Reads Travel's artworks from the server; after the move it must hold just the moved
            // artwork.
            for (JsonElement aw : StubSession.call("GET", "/story/" + travel + "/artwork", "u1", null).getAsJsonArray("artworkList")) {
                moved.add(aw.getAsJsonObject().get("artworkId").getAsString());
            }
            assertEquals(java.util.Collections.singletonList(id), moved);
            assertEquals(null, cellOf(activity, id));
            // The move has its answer (which told the collection screens to reload): back sends no second notice.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(activity.isFinishing());
            // The move's answer was already handled during the settle above, so after back the
            // collection observers' handler must have no message 0 queued.
            assertFalse(ScreenHelpers.collectionObservers().getHandler().hasMessages(0));
        } finally {
            StubSession.signOut();
            StubSession.deleteArtworks("u1", "Editor move test");
            StubSession.call("DELETE", "/story/" + travel, "u1", null);
        }
    }

    /**
     * The owner opens the editor from the collection's menu, moves an artwork to another collection and goes back
     * before the server answers: the editor closes at once and tells the collection screens to reload, and the
     * collection that opened it no longer shows the artwork, which the other collection holds.
     */
    @Test
    public void backWhileAMoveIsPendingClosesTheEditorAndTheCollectionReloads() throws Exception {
        // Same setup as the move test: a Travel target and a fresh artwork in st1 with its own
        // title.
        String travel = StubSession.call("POST", "/story", "u1", "{\"storyName\":\"Travel\"}").get("storyId").getAsString();
        String id = StubSession.call("POST", "/artwork", "u1",
                "{\"fileUrl\":\"/file/aw1\",\"title\":\"Editor pending move test\",\"storyId\":\"st1\"}").get("artworkId").getAsString();
        StubSession.signInAs("u1");
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
            // Opens the collection screen first, so the editor is started from its edit menu the
            // way a user reaches it.
            CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), CollectionActivity.class)
                            .putExtra("collection", bundle).putExtra("collection_position", 1)).setup().get();
            StartApp.settle();
            // Before the move, the collection screen's grid shows the new artwork.
            assertTrue(shownArtworks(collection).contains(id));
            // Clicking edit only records the start request; building the editor from
            // getNextStartedActivity gives it exactly the extras the collection screen put in.
            shadowOf(collection).clickMenuItem(R.id.edit);
            CollectionEditorActivity editor = Robolectric.buildActivity(CollectionEditorActivity.class,
                    shadowOf(collection).getNextStartedActivity()).setup().get();
            StartApp.settle();

            cellOf(editor, id).performClick();
            editor.binding.bottomBar.setSelectedItemId(R.id.move);
            StartApp.settle();
            CollectionMoveAlertDialogFragment dialog = null;
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectionMoveAlertDialogFragment) {
                    dialog = (CollectionMoveAlertDialogFragment) f;
                }
            }
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's click runs from the main looper: run it (the move is sent) but not the move's answer.
            for (int i = 0; i < 100 && !editor.getHasPendingUpdate(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Back is pressed while the move's answer is still pending, which is the case under
            // test.
            editor.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(editor.isFinishing());
            // The reload notice is queued on the main looper but not yet run, so it is checked
            // before the looper settles.
            assertTrue("the collection screens are told to reload", ScreenHelpers.collectionObservers().getHandler().hasMessages(0));
            // The move reaches the server before the main looper runs the reload.
            java.util.concurrent.ThreadPoolExecutor executor = com.sec.penup.common.tools.NetworkUtil.executor;
            // Polls the network executor every 20 ms for at most 500 rounds, about 10 seconds,
            // until no task is running or queued.
            for (int i = 0; i < 500 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
                Thread.sleep(20);
            }
            // Now the queued reload runs, against a server that already has the move.
            StartApp.settle();

            assertFalse(storyArtworks().contains(id));
            // The collection screen refetched its artworks and dropped the moved one.
            assertFalse(shownArtworks(collection).contains(id));
            List<String> moved = new ArrayList<>();
            for (JsonElement aw : StubSession.call("GET", "/story/" + travel + "/artwork", "u1", null).getAsJsonArray("artworkList")) {
                moved.add(aw.getAsJsonObject().get("artworkId").getAsString());
            }
            assertEquals(java.util.Collections.singletonList(id), moved);
        } finally {
            StubSession.signOut();
            StubSession.deleteArtworks("u1", "Editor pending move test");
            StubSession.call("DELETE", "/story/" + travel, "u1", null);
        }
    }

    /** A pending new order of the artworks (kept across a restart) is sent to the server on back, and the editor closes. */
    @Test
    public void backSendsThePendingOrderOfTheArtworksToTheServer() throws Exception {
        StubSession.signInAs("u1");
        // st1's server order before the change, compared against afterwards and written back in
        // finally.
        List<String> before = storyArtworks();
        try {
            CollectionEditorActivity activity = openEditor();
            // The grid's own artworks, last first.
            ArrayList<ArtworkItem> reordered = new ArrayList<>();
            // Adding each item at index 0 reverses the list: grid items [a, b, c] give [c, b, a].
            for (Object item : activity.getEditorFragment().adapter.items) {
                reordered.add(0, (ArtworkItem) item);
            }
            // The grid must hold every artwork the server lists for st1, or the reversed list
            // would not be a full order.
            assertEquals(before.size(), reordered.size());
            // Gives the editor a pending order plus the changed flag, so back has an order to
            // send.
            activity.setReorderArtworkList(reordered);
            activity.setCollectionChanged(true);
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartApp.settle();

            // With before [a, b, c] the server should now list [c, b, a], so before's first id
            // must be after's last.
            List<String> after = storyArtworks();
            assertEquals(before.size(), after.size());
            assertEquals(before.get(0), after.get(after.size() - 1));
            assertTrue(activity.isFinishing());
        } finally {
            // Puts st1 back in its original order on the server even if an assertion failed, since
            // other tests read its order.
            StubSession.call("PUT", "/story/st1/order", "u1", orderBody(before));
            StubSession.signOut();
        }
    }

    /**
     * The collection's owner opens the editor from the collection's menu, puts the artworks in a new order and goes
     * back: the editor stays until the server answers the new order, then closes with its result, and the collection
     * screen that opened it shows the artworks in the new order.
     */
    @Test
    public void backClosesTheEditorOnTheOrdersAnswerAndTheCollectionShowsTheNewOrder() throws Exception {
        StubSession.signInAs("u1");
        List<String> before = storyArtworks();
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
            // Position 1 here, where openEditor passes 0; the editor gets whatever the collection
            // screen forwards through its edit menu.
            CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), CollectionActivity.class)
                            .putExtra("collection", bundle).putExtra("collection_position", 1)).setup().get();
            StartApp.settle();
            // The collection screen starts out showing the server's order.
            assertEquals(before, shownArtworks(collection));
            shadowOf(collection).clickMenuItem(R.id.edit);
            Intent edit = shadowOf(collection).getNextStartedActivity();
            CollectionEditorActivity editor = Robolectric.buildActivity(CollectionEditorActivity.class, edit).setup().get();
            StartApp.settle();

            ArrayList<ArtworkItem> reordered = new ArrayList<>();
            List<String> reversed = new ArrayList<>();
            // Builds the reversed artwork list and, alongside it, the reversed ids the server and
            // the screen must show afterwards.
            for (Object item : editor.getEditorFragment().adapter.items) {
                reordered.add(0, (ArtworkItem) item);
                reversed.add(0, ((ArtworkItem) item).getId());
            }
            editor.setReorderArtworkList(reordered);
            editor.setCollectionChanged(true);
            editor.getOnBackPressedDispatcher().onBackPressed();
            // Checked right after back, before the looper has run the order request and its
            // answer.
            assertFalse("the editor waits for the server's answer", editor.isFinishing());
            StartApp.settle();

            // Only after the answer has been handled does the editor finish, with RESULT_OK.
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            assertEquals(reversed, storyArtworks());
            // The collection screen that opened the editor now lists the artworks in the reversed
            // order too.
            assertEquals(reversed, shownArtworks(collection));
        } finally {
            StubSession.call("PUT", "/story/st1/order", "u1", orderBody(before));
            StubSession.signOut();
        }
    }

    /** The server refuses the new order: the editor stays open with the order still pending. */
    @Test
    public void aRefusedOrderLeavesTheEditorOpen() throws Exception {
        StubSession.signInAs("u1");
        List<String> before = storyArtworks();
        try {
            CollectionEditorActivity activity = openEditor();
            ArrayList<ArtworkItem> reordered = new ArrayList<>();
            for (Object item : activity.getEditorFragment().adapter.items) {
                reordered.add(0, (ArtworkItem) item);
            }
            activity.setReorderArtworkList(reordered);
            activity.setCollectionChanged(true);
            // Set after the order is prepared and just before back, so only the order request is
            // refused; finally passes null to clear it.
            StubServer.failRequestsTo("/story/st1/order");
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartApp.settle();

            assertFalse(activity.isFinishing());
            assertEquals(before, storyArtworks());
            // The pending order is still held in full, one entry per artwork.
            assertEquals(before.size(), activity.getReorderArtworkList().size());
        } finally {
            StubServer.failRequestsTo(null);
            StubSession.signOut();
        }
    }

    /** The artwork ids that the collection screen's grid shows, in its order. */
    private static List<String> shownArtworks(CollectionActivity collection) {
        List<String> ids = new ArrayList<>();
        // Artworks are kept in the grid's order; items of any other type in the adapter are
        // skipped.
        for (Object item : collection.getArtworkFragment().adapter.items) {
            if (item instanceof ArtworkItem) {
                ids.add(((ArtworkItem) item).getId());
            }
        }
        return ids;
    }

    /**
     * Opens the editor on st1 at position 0, settled so its grid is bound before the caller looks
     * for cells.
     */
    private static CollectionEditorActivity openEditor() throws Exception {
        CollectionItem st1 = new CollectionItem("st1", "Sketchbook");
        // The collection item carries st1's current artwork count as the server reports it.
        st1.setArtworkCount(storyArtworks().size());
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", st1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CollectionEditorActivity.class)
                .putExtra("collection", bundle).putExtra("collection_position", 0);
        CollectionEditorActivity activity = Robolectric.buildActivity(CollectionEditorActivity.class, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    /** The grid cell (artwork_grid_editable_item) of the artwork, or null. */
    private static View cellOf(CollectionEditorActivity activity, String artworkId) {
        // Only the recycler's current children are searched, so an artwork whose cell is not laid
        // out gives null as well.
        ViewGroup grid = activity.getEditorFragment().recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            // Each editable cell keeps its binding in the view tag, and the binding's checkbox
            // keeps the ArtworkItem it shows.
            if (tag instanceof ArtworkGridEditableItemBinding) {
                ArtworkGridEditableItemBinding binding = (ArtworkGridEditableItemBinding) tag;
                if (binding.checkBox.getTag() instanceof ArtworkItem
                        && artworkId.equals(((ArtworkItem) binding.checkBox.getTag()).getId())) {
                    // Returns the cell's root frame, the view the tests click to select the
                    // artwork.
                    return binding.rootFrame;
                }
            }
        }
        return null;
    }

    /** The artwork ids of st1 in its order on the server. */
    private static List<String> storyArtworks() throws Exception {
        List<String> ids = new ArrayList<>();
        // Asks for up to 100 artworks, enough for the seed and the tests' own additions.
        for (JsonElement aw : StubSession.call("GET", "/story/st1/artwork?limit=100", "u1", null).getAsJsonArray("artworkList")) {
            ids.add(aw.getAsJsonObject().get("artworkId").getAsString());
        }
        return ids;
    }

    private static String orderBody(List<String> ids) {
        // For ids [a, b] the body is
        // {"artworkList":[{"artworkId":"a","artworkOrder":0},{"artworkId":"b","artworkOrder":1}]};
        // an empty list gives {"artworkList":[]}.
        StringBuilder body = new StringBuilder("{\"artworkList\":[");
        for (int i = 0; i < ids.size(); i++) {
            body.append(i > 0 ? "," : "").append("{\"artworkId\":\"").append(ids.get(i)).append("\",\"artworkOrder\":").append(i).append('}');
        }
        return body.append("]}").toString();
    }
}
