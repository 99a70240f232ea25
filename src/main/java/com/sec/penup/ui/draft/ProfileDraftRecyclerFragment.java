/*
 * Lists the signed-in artist's drafts of one type under a profile header that shows separate
 * drawing and coloring counts. The counts come from one draft query per type for the account's
 * artist id, and they are pushed into the adapter's header. Two observers keep the screen current.
 * Draft events change the visible list when their type matches, and inserts and deletes also
 * refresh the counts. Coloring-page updates reload the coloring list while that list is shown.
 * onDestroy removes both observers.
 */
package com.sec.penup.ui.draft;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.internal.observer.draft.DraftDataObserver;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.DraftItem;

public class ProfileDraftRecyclerFragment extends DraftRecyclerFragment {
    private ColoringPageDataObserver mColoringPageDataObserver;

    /**
     * Sets the type and returns this same instance rather than a new one. The type decides which
     * draft events change the list.
     */
    @Override
    public ProfileDraftRecyclerFragment newInstance(int viewType) {
        mDraftType = viewType;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter and its header exist before getDraftCount runs, which pushes counts only
        // when mAdapter is non-null. They also exist before the base class setup runs.
        if (mAdapter == null) {
            mAdapter = new ProfileDraftRecyclerAdapter(getActivity(), this);
        }
        mAdapter.setProfileHeader(true);
        getDraftCount();
        super.onViewCreated(view, savedInstanceState);
        registerColoringPageObserver();
    }

    @Override
    protected void registerDraftObserver() {
        // Any earlier observer is removed first, so a repeated registration does not deliver each
        // event twice.
        if (mDraftDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mDraftDataObserver);
        }
        mDraftDataObserver = new DraftDataObserver() {
            @Override
            public void onDraftInsert(DraftItem item) {
                super.onDraftInsert(item);
                // Only events for the shown type change the list. Counts are refreshed for every
                // insert because the header shows both types.
                if (mDraftType == item.getDraftType()) {
                    insertDraftItem(item);
                }
                getDraftCount();
            }

            @Override
            public void onDraftUpdate(DraftItem item) {
                // An update changes no count, so the header is left as it is.
                super.onDraftUpdate(item);
                if (mDraftType == item.getDraftType()) {
                    updateDraftItem(item);
                }
            }

            @Override
            public void onDraftDelete(DraftItem item) {
                super.onDraftDelete(item);
                if (mDraftType == item.getDraftType()) {
                    deleteDraftItem(item);
                }
                getDraftCount();
            }

        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mDraftDataObserver);
    }

    private void registerColoringPageObserver() {
        if (mColoringPageDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
        }
        mColoringPageDataObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageUpdate(ColoringPageItem coloringPage) {
                super.onColoringPageUpdate(coloringPage);
                // Reloads only while the adapter shows coloring drafts, since otherwise no
                // coloring items are on screen.
                if (((ProfileDraftRecyclerAdapter) mAdapter).isDraftColoring()) {
                    // 2: coloring drafts
                    getDraftList(2);
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mColoringPageDataObserver);
    }

    /**
     * Queries both types and returns their sum. For 3 drawing and 2 coloring drafts, the header
     * gets (3, 2) and the call returns 5.
     */
    public int getDraftCount() {
        // draft types: 1 = drawing, 2 = coloring
        final int drawingCount = requestDraftCount(String.valueOf(1));
        final int coloringCount = requestDraftCount(String.valueOf(2));

        if (mAdapter != null) {
            ((ProfileDraftRecyclerAdapter) mAdapter).updateHeaderCount(drawingCount, coloringCount);
        }

        return drawingCount + coloringCount;
    }

    public int requestDraftCount(String draftType) {
        // The artist id is looked up once from the account and then cached. With no account the
        // count is 0 and nothing is cached, so a later call tries again.
        if (mArtistId == null) {
            final PenUpAccount account = AuthManager.getInstance(getContext()).getAccount();
            if (account == null) {
                return 0;
            }

            mArtistId = account.getId();
        }

        // Counts only rows that have a timestamp and the given type. A null cursor counts as 0,
        // and the cursor is closed once it has been counted.
        Cursor cursor = DrawingUtils.queryDraftList(mArtistId, "draft_time_stamp not null and  ", "draft_type = " + draftType);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both observers so the application-wide adapter stops calling into this
        // destroyed fragment.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mDraftDataObserver);
    }
}
