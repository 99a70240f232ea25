package com.sec.penup.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The collection editor, opened from a collection's edit menu with the collection and its position. */
@RunWith(StartApp.WithStubServer.class)
public class CollectionEditorActivityTest {

    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void editorOpensOnTheCollectionAndListsItsArtworks() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", new CollectionItem("st1", "Sketchbook"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CollectionEditorActivity.class)
                .putExtra("collection", bundle).putExtra("collection_position", 0);
        CollectionEditorActivity activity = Robolectric.buildActivity(CollectionEditorActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals("st1", activity.getSelectedCollection().getId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CollectionEditorFragment);
    }
}
