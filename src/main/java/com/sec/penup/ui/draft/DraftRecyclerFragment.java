/*
 * Shows the drafts of one scope in a staggered grid and keeps the grid in step with draft insert,
 * delete and update events. setEntryTypeAndScope supplies the entry type and scope. onViewCreated
 * then builds the adapter once, registers a DraftDataObserver and loads the list through
 * DraftHelper. Each observer event asks DraftResolver for a complete new list built from the
 * adapter's current items, and applyDrafts swaps it in. Entry type and scope are saved in the
 * instance state, so a recreated fragment reloads the same drafts.
 */
package com.sec.penup.ui.draft;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.draft.DraftHelper;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

import adapters.StaggeredGridFragment;

import p3.DraftViewHolder;

import t.ColorResolver;

public class DraftRecyclerFragment extends StaggeredGridFragment<DraftViewHolder> {

    public static String ENTRY_TYPE_KEY = "DRAFT_ENTRY_TYPE";

    public DraftListActivity.SelectionListener listener;
    public int orientation;
    /**
     * Last list returned by DraftHelper; the observer paths change the adapter's items without
     * touching this field.
     */
    public ArrayList draftList;
    public DraftDataObserver draftObserver;
    /**
     * Passed to DraftHelper.getDraftList to choose which drafts load.
     */
    public int draftScope;
    public DraftAdapter adapter;
    public Enums.EntryType entryType;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only an orientation change reruns refreshLayout and rebinds every item; other
        // configuration changes are ignored.
        if (configuration.orientation != orientation) {
            orientation = configuration.orientation;
            refreshLayout();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.draft_layout_grid_recyclerview_view, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerDraftObserver in onViewCreated. Each new view registers a fresh
        // observer, so without this removal old observers would keep updating the adapter.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(draftObserver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null entry type is not written, and on restore the missing key then reads as 0.
        if (entryType != null) {
            outState.putInt(ENTRY_TYPE_KEY, entryType.ordinal());
        }
        outState.putInt("draft_scope", draftScope);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        orientation = getResources().getConfiguration().orientation;

        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setItemAnimator(null);
        attachScrollListener();

        // Multi-selection is set up only when the host is DraftListActivity, the type
        // onMultiSelectionChanged casts to.
        if (getActivity() instanceof DraftListActivity) {
            setupMultiSelection();
        }
        staggeredLayoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // A layout without a layout manager leaves the fragment with no adapter, observer or data.
        if (staggeredLayoutManager == null) {
            return;
        }
        staggeredLayoutManager.setScrollListener(this);

        refreshLayout();
        // The adapter is created once per fragment instance, so a rebuilt view reuses it and its
        // items; the saved entry type and scope are read only in that case.
        if (adapter == null) {
            if (bundle != null) {
                int entryValue = bundle.getInt(ENTRY_TYPE_KEY);

                // Restore the entry type from its saved ordinal
                Enums.EntryType multiSelectOption = Enums.EntryType.NORMAL;
                // An ordinal that matches none of the five values leaves entryType as it was.
                if (entryValue == multiSelectOption.ordinal()) {
                    entryType = multiSelectOption;
                } else {
                    multiSelectOption = Enums.EntryType.CHALLENGE;
                    if (entryValue == multiSelectOption.ordinal()) {
                        entryType = multiSelectOption;
                    } else {
                        multiSelectOption = Enums.EntryType.SPEN_ACTIVITY;
                        if (entryValue == multiSelectOption.ordinal()) {
                            entryType = multiSelectOption;
                        } else {
                            multiSelectOption = Enums.EntryType.OFFLINE;
                            if (entryValue == multiSelectOption.ordinal()) {
                                entryType = multiSelectOption;
                            } else {
                                multiSelectOption = Enums.EntryType.PROFILE;
                                if (entryValue == multiSelectOption.ordinal()) {
                                    entryType = multiSelectOption;
                                }
                            }
                        }
                    }
                }
                draftScope = bundle.getInt("draft_scope");
            }
            adapter = new DraftAdapter(getActivity(), this, entryType);
        }
        if (entryType == Enums.EntryType.PROFILE) {
            recyclerView.setBackgroundColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.light_theme_color));
        }

        adapter.assignLayoutManager(staggeredLayoutManager);
        adapter.setRecyclerView(recyclerView, listener);
        recyclerView.setAdapter(adapter);
        setRecyclerAdapter(adapter);
        // In selection mode the list itself takes no clicks or long presses, leaving them to the
        // items.
        if (adapter.isSelectionMode()) {
            recyclerView.setOnClickListener(null);
            recyclerView.setOnLongClickListener(null);
        }
        setTitleRes(R.string.no_drafts);

        registerDraftObserver();

        // Pull-to-refresh is turned off in both the base class and the layout; the list changes
        // only through reloadDrafts and observer events.
        setSwipeEnabled(false);
        swipeRefreshLayout.setEnableRefresh(Boolean.FALSE);

        reloadDrafts();
    }

    public final void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, item decorations are invalidated 50 ms later so they are
                // redrawn for the settled positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(() -> refreshDecorations(), 50);
                }
            }

            private void refreshDecorations() {
                if (DraftRecyclerFragment.this.recyclerView != null) {
                    DraftRecyclerFragment.this.recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Only on restore, and after a 50 ms delay, the list redraws its decorations and
            // rebinds its items.
            new Handler().postDelayed(this::refreshList, 50);
        }
    }

    @Override
    public void onMultiSelectionChanged() {
        DraftListActivity activity = (DraftListActivity) getActivity();
        if (activity != null) {
            activity.setEditMode(true);
        }
    }

    @Override
    public void onItemLongClick(View view) {
        if (view == null) {
            return;
        }
        CheckBox checkBox = view.findViewById(R.id.selectDraft);
        if (checkBox != null) {
            // A long press acts as a tap on the item's checkbox, which toggles its selection.
            checkBox.performClick();
        }
    }

    public DraftAdapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        // Returns 0 before the adapter exists or when it has no item list.
        if (adapter != null && adapter.getItems() != null) {
            return adapter.getItems().size();
        }
        return 0;
    }

    public void reloadDrafts() {
        if (draftList == null) {
            draftList = new ArrayList<DraftItem>();
        } else {
            draftList.clear();
        }
        // The DraftHelper result replaces the field, so the list cleared just above is dropped
        // rather than refilled.
        draftList = DraftHelper.getDraftList(getActivity(), draftScope);
        adapter.clear();
        int pageCount = 0;
        int rowsPerPage = 0;

        if (draftList != null && !draftList.isEmpty()) {
            adapter.addItems(draftList);
            setHasPagingProgress(true);

            rowsPerPage = getColumnCount();
            // getColumnCount must be non-zero here. Example: 7 drafts in 2 columns give (7 + 1) / 2
            // = 4 pages of 2.
            pageCount = (getItemCount() + rowsPerPage - 1) / rowsPerPage;
        } else {
            // A null or empty result leaves pageCount at 0 and shows the loading state without
            // paging progress.
            adapter.setLoading(true);
            setHasPagingProgress(false);
        }
        // Clamps a single short page: 1 draft in 2 columns gives pageCount (1 + 2 - 1) / 2 = 1 and
        // rowsPerPage 2, which becomes 1.
        if (pageCount == 1 && rowsPerPage > getItemCount()) {
            rowsPerPage = getItemCount();
        }
        DisplayUtils.setCollectionInfo(recyclerView, pageCount, rowsPerPage, false);
        adapter.notifyDataSetChanged();
    }

    public void registerDraftObserver() {
        // Each callback calls its super method first and then rebuilds the grid from the adapter's
        // current items.
        draftObserver = new DraftDataObserver() {
            @Override
            public void onDraftDelete(DraftItem item) {
                super.onDraftDelete(item);
                removeDraft(item);
            }

            @Override
            public void onDraftInsert(DraftItem item) {
                super.onDraftInsert(item);
                insertDraft(item);
            }

            @Override
            public void onDraftUpdate(DraftItem item) {
                super.onDraftUpdate(item);
                updateDraft(item);
            }

        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(draftObserver);
    }

    /**
     * Returns this so the call can be chained. The values are used when onViewCreated first
     * creates the adapter and on each reloadDrafts.
     */
    public DraftRecyclerFragment setEntryTypeAndScope(Enums.EntryType entryTypeVal, int scope) {
        entryType = entryTypeVal;
        draftScope = scope;
        return this;
    }

    public final void applyDrafts(ArrayList list) {
        // A null list leaves the current items in place; an empty one clears the grid and shows
        // the same empty state as reloadDrafts.
        if (list == null) {
            return;
        }
        adapter.clear();
        adapter.addItems(list);
        if (list.isEmpty()) {
            adapter.setLoading(true);
            setHasPagingProgress(false);
        } else {
            setHasPagingProgress(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void insertDraft(DraftItem item) {
        // The new draft comes first in the resolved list, ahead of the existing ones.
        applyDrafts(DraftResolver.getInstance().resolveInsert(adapter, item));
    }

    public void removeDraft(DraftItem item) {
        // Removes only items whose id equals the deleted draft's id exactly.
        applyDrafts(DraftResolver.getInstance().resolveDelete(adapter, item));
    }

    public void updateDraft(DraftItem item) {
        // The updated draft moves to the front and replaces items with the same id, with or
        // without the "auto_save_" marker.
        applyDrafts(DraftResolver.getInstance().resolveUpdate(adapter, item));
    }

    public void setListener(DraftListActivity.SelectionListener listener) {
        this.listener = listener;
    }

    private void refreshList() {
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
