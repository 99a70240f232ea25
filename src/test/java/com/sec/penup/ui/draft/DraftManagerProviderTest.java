package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.start.StartApp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The draft list's merger (DraftManagerProvider().instance): a folder that the folder manager creates joins the open
 * draft list, reached as the program reaches it (DraftFolderCreator posts it, the list's folder observer merges it in).
 */
@RunWith(StartApp.WithStubServer.class)
public class DraftManagerProviderTest {

    @Test
    public void aCreatedFolderJoinsTheOpenDraftList() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DraftRecyclerFragment fragment = (DraftRecyclerFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment);

        // The folder manager's "create folder" dialog hands the name to its creator (signed out: the guest's folders).
        DraftManageFoldersActivity manager = Robolectric.buildActivity(DraftManageFoldersActivity.class,
                new Intent(app, DraftManageFoldersActivity.class)).setup().get();
        new DraftFolderCreator(manager).onFolderNameEntered("Sketches");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        List<String> names = new ArrayList<>();
        for (DraftFolderItem folder : fragment.getAdapter().getDraftFolderItems()) {
            names.add(folder.getFolderName());
        }
        assertEquals(java.util.Collections.singletonList("Sketches"), names);
    }
}
