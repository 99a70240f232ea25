package com.sec.penup.ui.draft;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import ui.viewholder.CheckableImageViewHolder;
import ui.viewholder.CheckableViewHolder;

/** Drafts as the drawing screen leaves them (a row and its files), the list's rows, and what a test leaves removed. */
final class DraftFixtures {

    private DraftFixtures() {
    }

    /** The signed-in artist's draft: its row and its note and image files (the list shows only drafts whose files are there). */
    static DraftItem saveDraftWithFiles(String artistId, String draftId, int drawingMode) throws IOException {
        return saveDraftWithFiles(artistId, draftId, drawingMode, null);
    }

    /** As {@link #saveDraftWithFiles(String, String, int)}, in the named folder (null: the root list). */
    static DraftItem saveDraftWithFiles(String artistId, String draftId, int drawingMode, String folderName) throws IOException {
        DraftItem draft = DraftManager.saveDraft(draftId, 1700000000000L, drawingMode, null, 800, 600, null, null, 0, 0, folderName);
        String location = DraftManager.getLocationForDrawingMode(drawingMode);
        for (String path : new String[] {DraftManager.getPaintFilePath(artistId, location, draftId),
                DraftManager.getDraftImagePath(artistId, location, draftId)}) {
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
        }
        return draft;
    }

    /** Removes the artist's drafts (their rows and their folders of files) and folder rows. */
    static void clear(String artistId) {
        SQLiteDatabase db = DraftDBHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        try (android.database.Cursor drafts = db.query("Drafts", new String[] {"draft_page_id", "draft_type"}, "artist_id = ?",
                new String[] {artistId}, null, null, null)) {
            while (drafts.moveToNext()) {
                String location = DraftManager.getLocationForDrawingMode(Integer.parseInt(drafts.getString(1)));
                deleteTree(new File(DraftManager.getDraftPath(artistId, location, drafts.getString(0))));
            }
        }
        db.delete("Drafts", "artist_id = ?", new String[] {artistId});
        db.delete("DraftFolder", "artist_id = ?", new String[] {artistId});
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** The draft row of the list that shows the draft with this id (its tapped part, the image's container). */
    static View draftRow(DraftListActivity activity, String draftId) {
        RecyclerView list = activity.getDraftFragment().recyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof CheckableImageViewHolder
                    && draftId.equals(((DraftItem) holder.itemView.getTag(com.sec.penup.R.id.key_draft)).getId())) {
                return ((CheckableImageViewHolder) holder).getContainer();
            }
        }
        throw new AssertionError("no row of draft " + draftId);
    }

    /** The folder row of the list that shows the folder with this name. */
    static View folderRow(DraftListActivity activity, String folderName) {
        RecyclerView list = activity.getDraftFragment().recyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof CheckableViewHolder) {
                View container = ((CheckableViewHolder) holder).getContainer();
                if (folderName.equals(((DraftFolderItem) container.getTag(com.sec.penup.R.id.key_draft_folder)).getFolderName())) {
                    return container;
                }
            }
        }
        throw new AssertionError("no row of folder " + folderName);
    }
}
