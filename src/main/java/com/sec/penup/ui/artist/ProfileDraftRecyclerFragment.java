/*
 * Shows drafts on the profile screen and keeps the draft count in the adapter's profile header
 * current. It replaces the base draft observer with one that applies inserts, deletions and
 * updates to the list. It recounts only after inserts and deletions, because an update leaves the
 * total unchanged. The count comes from DraftHelper for artistId, which falls back to the
 * signed-in account's id.
 */
package com.sec.penup.ui.artist;

import android.os.Bundle;
import android.view.View;

import account.AccountSession;

import app.draft.DraftHelper;

import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.draft.DraftRecyclerFragment;

public class ProfileDraftRecyclerFragment extends DraftRecyclerFragment {
    public static final String TAG = "com.sec.penup.ui.artist.ProfileDraftRecyclerFragment";

    /**
     * A static route to updateDraftCount, called from the anonymous observer with the enclosing
     * fragment.
     */
    public static void refreshDraftCount(ProfileDraftRecyclerFragment fragment) {
        fragment.updateDraftCount();
    }

    @Override
    public void registerDraftObserver() {
        // Each callback runs the base handler before changing this fragment's list.
        draftObserver = new DraftDataObserver() {
            @Override
            public void onDraftDelete(DraftItem deletedDraft) {
                super.onDraftDelete(deletedDraft);
                ProfileDraftRecyclerFragment.this.removeDraft(deletedDraft);
                refreshDraftCount(ProfileDraftRecyclerFragment.this);

            }

            @Override
            public void onDraftInsert(DraftItem insertedDraft) {
                super.onDraftInsert(insertedDraft);
                ProfileDraftRecyclerFragment.this.insertDraft(insertedDraft);
                refreshDraftCount(ProfileDraftRecyclerFragment.this);
            }

            @Override
            public void onDraftUpdate(DraftItem updatedDraft) {
                super.onDraftUpdate(updatedDraft);
                ProfileDraftRecyclerFragment.this.updateDraft(updatedDraft);
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(draftObserver);
    }

    public ProfileDraftRecyclerFragment asProfileFragment() {
        return this;
    }

    public final int getDraftCount() {
        // When artistId is missing it is filled from the signed-in account and kept afterwards.
        // With no account the count is 0 and artistId stays null, so the next call tries again.
        if (artistId == null) {
            BaseItem account = AccountSession.getInstance(getContext()).getAccount();
            if (account == null) {
                return 0;
            }
            artistId = account.getId();
        }
        // Auto-saved drafts are excluded from the count.
        return DraftHelper.countNonAutoSavedDrafts(artistId);
    }

    public final void updateDraftCount() {
        int count = getDraftCount();


        PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "updateDraftCount, draftCount = " + count);

        // Skipped before an adapter exists. The cast holds for the ProfileDraftAdapter built in
        // onViewCreated.
        if (adapter4 != null) {
            ((ProfileDraftAdapter) adapter4).setDraftCount(count);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removed in onDestroy, not onDestroyView, so the observer survives view recreation.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(draftObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The entry type and adapter are set before super.onViewCreated runs, so the base class
        // finds them in place; a reused fragment keeps its existing adapter.
        if (adapter4 == null) {
            entryType = Enums.EntryType.PROFILE;
            adapter4 = new ProfileDraftAdapter(getActivity(), this);
        }

        adapter4.setHasProfileHeader(true);
        // The count reaches the adapter before the base view setup runs.
        updateDraftCount();
        super.onViewCreated(view, savedInstanceState);
    }
}
