/*
 * Drives the signed-in artist's Collections tab on the profile screen against the stub server:
 * creating, renaming, deleting and drag-reordering a collection. Each case is checked both in the
 * server's story list and in the list's rendered text. ownCollections opens u1's profile and waits
 * for the seed's Sketchbook row; settleUntilListed and texts poll the recycler's visible text
 * because the list fills in after network answers. Dialogs are found by fragment tag and confirmed
 * with their positive button. Row menus are replayed by passing a menu item straight to the
 * adapter's callback. tearDown removes any Travel or Journeys story and puts st1 first again.
 */
package com.sec.penup.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.media3.effect.IndexedMultiCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import app.dispatch.ActionDispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.winset.WinsetBaseEditTextLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The signed-in artist's own collection list (the profile's Collections tab): a collection is created from the
 * list's create button, renamed and deleted from its row's menu; each reaches the stub server and comes back to the list.
 */
@RunWith(StartApp.WithStubServer.class)
public class CollectionListTest {

    @After
    public void tearDown() throws Exception {
        // Undoes ownCollections' sign-in and returning-guest state.
        StubSession.signOut();
        StartApp.forgetGuest();
        // Covers both names the tests create or rename to, so every case starts without them.
        for (String id : storyIds("Travel", "Journeys")) {
            StubSession.call("DELETE", "/story/" + id, "u1", null);
        }
        // The seed's collection first again (a reorder test moved it).
        StubSession.call("PUT", "/artist/u1/story/order", "u1", "{\"storyList\":[{\"storyId\":\"st1\"}]}");
    }

    @Test
    public void createButtonMakesTheCollectionOnTheServerAndListsIt() throws Exception {
        // The create button lives inside the recycler's views; the texts found so far become the
        // failure message if it is missing.
        CollectionListFragment list = ownCollections();
        View create = list.recyclerView.findViewById(R.id.create_collection_button);
        assertNotNull(texts(list.recyclerView), create);
        create.performClick();
        StartApp.settle();

        // The name dialog is looked up by the tag it is shown under.
        DialogFragment dialog = (DialogFragment) list.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.z");
        assertNotNull(dialog);
        typeAndConfirm(dialog, "Travel");
        // Keeps settling until the new name appears in the list, or gives up after 10 rounds and
        // returns what it saw.
        String texts = settleUntilListed(list, "Travel");

        // Exactly one Travel story: one confirm made one collection.
        assertEquals(1, storyIds("Travel").size());
        assertTrue(texts, texts.contains("Travel"));
    }

    @Test
    public void rowMenuRenamesTheCollectionOnTheServerAndInItsRow() throws Exception {
        // Created on the server before the profile opens, so the first list fetch already includes
        // it.
        String id = StubSession.call("POST", "/story", "u1", "{\"storyName\":\"Travel\"}").get("storyId").getAsString();
        CollectionListFragment list = ownCollections();
        settleUntilListed(list, "Travel");

        rowMenu(list, "Travel", R.id.rename);
        DialogFragment dialog = (DialogFragment) list.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.d0");
        assertNotNull(dialog);
        typeAndConfirm(dialog, "Journeys");
        String texts = settleUntilListed(list, "Journeys");

        // The rename reached the server, not only the row's text.
        assertEquals("Journeys", StubSession.call("GET", "/story/" + id, "u1", null).get("storyName").getAsString());
        assertTrue(texts, texts.contains("Journeys"));
    }

    @Test
    public void rowMenuDeletesTheCollectionFromTheServerAndTheList() throws Exception {
        StubSession.call("POST", "/story", "u1", "{\"storyName\":\"Travel\"}");
        CollectionListFragment list = ownCollections();
        settleUntilListed(list, "Travel");

        rowMenu(list, "Travel", R.id.delete);
        DialogFragment dialog = (DialogFragment) list.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment");
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Starts as "Travel" so the loop settles at least once, then keeps going for up to 10
        // rounds while the row is still shown.
        String texts = "Travel";
        for (int i = 0; i < 10 && texts.contains("Travel"); i++) {
            StartApp.settle();
            texts = texts(list.recyclerView);
        }

        assertTrue(storyIds("Travel").isEmpty());
        assertFalse(texts, texts.contains("Travel"));
        // Only the chosen row went away; the seed's Sketchbook is still listed.
        assertTrue(texts, texts.contains("Sketchbook"));
    }

    /** A row dragged above another (the list's drag helper) sends the list's new order to the server. */
    @Test
    public void draggedRowSendsTheNewOrderToTheServer() throws Exception {
        StubSession.call("POST", "/story", "u1", "{\"storyName\":\"Travel\"}");
        CollectionListFragment list = ownCollections();
        settleUntilListed(list, "Travel");
        RecyclerView recycler = list.recyclerView;
        // The view holders of the rows currently shown for each name, as the drag callback expects
        // them.
        RecyclerView.ViewHolder travel = recycler.getChildViewHolder(rowOf(recycler, "Travel"));
        RecyclerView.ViewHolder sketchbook = recycler.getChildViewHolder(rowOf(recycler, "Sketchbook"));

        // The callback that the adapter's drag helper runs on a drag of the row's handle.
        CollectionDragCallback drag = new CollectionDragCallback(new ActionDispatcher(list.getCollectionAdapter(), 22));
        // The three calls replay a drag's start, its move over the Sketchbook row and its release,
        // in that order; the server's order is read only after the release and a settle.
        drag.onSelectedChanged(travel, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(recycler, travel, sketchbook);
        drag.clearView(recycler, travel);
        StartApp.settle();

        List<String> names = new ArrayList<>();
        // The server's story list order must now put Travel before Sketchbook.
        for (JsonElement st : StubSession.call("GET", "/artist/u1/story?limit=100", "u1", null).getAsJsonArray("storyList")) {
            names.add(st.getAsJsonObject().get("storyName").getAsString());
        }
        assertEquals(java.util.Arrays.asList("Travel", "Sketchbook"), names);
        String texts = texts(recycler);
        // texts keeps on-screen order, so comparing where each name occurs checks the rows' order.
        assertTrue(texts, texts.indexOf("Travel") < texts.indexOf("Sketchbook"));
    }

    /** The signed-in u1's profile on its Collections tab, once the list shows the seed's collection. */
    private static CollectionListFragment ownCollections() throws Exception {
        // Prepared before the activity is built, so the profile opens already signed in as u1.
        StartApp.freeStorage();
        StartApp.returningGuest();
        StubSession.signInAs("u1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Waits up to 10 settles for the profile's artist to load before switching tabs.
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        // Tab 1 is the Collections tab holding collectionFragment.
        activity.tabLayout.getTabAt(1).select();
        settleUntilListed(activity.collectionFragment, "Sketchbook");
        return activity.collectionFragment;
    }

    private static String settleUntilListed(CollectionListFragment list, String name) throws Exception {
        String texts = "";
        // Starts empty so the loop runs at least once; a recycler not created yet counts as no
        // text, and the last text seen is returned even if the name never showed.
        for (int i = 0; i < 10 && !texts.contains(name); i++) {
            StartApp.settle();
            texts = list.recyclerView == null ? "" : texts(list.recyclerView);
        }
        return texts;
    }

    /** Types the name into the dialog's field (dialog_with_edittext) and presses its positive button. */
    private static void typeAndConfirm(DialogFragment dialog, String name) throws Exception {
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        WinsetBaseEditTextLayout field = alert.findViewById(R.id.dialog_edit_text_layout);
        assertNotNull(field);
        // The positive button is expected to be enabled only once the field has text, which the
        // assert below checks after a settle.
        field.setText(name);
        StartApp.settle();
        View positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(positive.isEnabled());
        positive.performClick();
        StartApp.settle();
    }

    /**
     * Picks the item of the row's menu (collection_item_option) as the row's more button sets it up: the popup's
     * listener is the adapter's menu callback for that row's collection.
     */
    private static void rowMenu(CollectionListFragment list, String name, int itemId) throws Exception {
        View row = rowOf(list.recyclerView, name);
        assertNotNull(texts(list.recyclerView), row);
        View more = row.findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        CollectionListAdapter adapter = list.getCollectionAdapter();
        // The more button's tag holds the row's adapter position, which picks the CollectionItem;
        // the name check ensures it is the intended row.
        CollectionItem item = (CollectionItem) adapter.items.get((Integer) more.getTag());
        assertEquals(name, item.getName());
        // The popup is only inflated to get real MenuItems for collection_item_option; it is never
        // shown, and the chosen item goes straight to the callback.
        PopupMenu popup = new PopupMenu(more.getContext(), more);
        popup.getMenuInflater().inflate(R.menu.collection_item_option, popup.getMenu());
        new IndexedMultiCallback(9, adapter, item).onMenuItemClick(popup.getMenu().findItem(itemId));
        StartApp.settle();
    }

    private static View rowOf(ViewGroup recycler, String name) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            TextView title = child.findViewById(R.id.name);
            // Matches the row's R.id.name text exactly, among the rows currently laid out; null
            // when none matches.
            if (title != null && name.contentEquals(title.getText())) {
                return child;
            }
        }
        return null;
    }

    /** The ids of u1's collections with one of the names, as the server lists them. */
    static List<String> storyIds(String... names) throws Exception {
        List<String> ids = new ArrayList<>();
        JsonObject list = StubSession.call("GET", "/artist/u1/story?limit=100", "u1", null);
        // Adds one id per story whose name is in the list, so two stories with the same name give
        // two ids.
        for (JsonElement st : list.getAsJsonArray("storyList")) {
            for (String name : names) {
                if (name.equals(st.getAsJsonObject().get("storyName").getAsString())) {
                    ids.add(st.getAsJsonObject().get("storyId").getAsString());
                }
            }
        }
        return ids;
    }

    static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Non-empty TextViews add their text and a newline, in depth-first order, so the result
        // follows the layout's order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
