/*
 * Shows the user's recent search keywords, stored as a JSON string list under key_search_history,
 * in a horizontal list, and lets the user delete one, pick one, or clear all after a confirmation
 * dialog. onCreateView inflates the layout and calls loadHistory, which reads a settings flag and
 * the stored JSON to build the adapter. The adapter's callbacks and the dialog's confirm path
 * write the list back and call updateHistoryVisibility. That method reports every visibility
 * change to listener, so setStateListener has to be called before the view is created.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ListBaseBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import listener.DialogCallback;

import helper.AppPreferences;
import helper.PreferenceStore;

import compat.ColorResolver;

public class SearchHistoryFragment extends Fragment {
    public ListBaseBinding binding;
    /**
     * Raw list holding the keywords last read by loadHistory; it stays null if nothing was ever
     * stored.
     */
    public ArrayList history;
    public SearchKeywordAdapter adapter;
    public HistoryVisibilityListener listener;

    public interface HistoryVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * onDelete re-reads the stored list rather than using history, removes the first matching
     * keyword, writes the JSON back and passes the new list to the adapter; a list left empty
     * hides the section.
     */
    public final SearchKeywordAdapter.OnKeywordActionListener itemCallback = new SearchKeywordAdapter.OnKeywordActionListener() {
        @Override
        public void onDelete(String keyword) {
            PreferenceStore preferenceStore = AppPreferences.getPreferenceStore(getContext());
            String json = preferenceStore.getString("key_search_history", null);
            ArrayList<String> historyList = new ArrayList<>();
            if (json != null) {
                // The anonymous TypeToken subclass captures the generic type, so Gson builds an
                // ArrayList<String> instead of a list of untyped values.
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                historyList = new Gson().fromJson(json, type);
            }

            // Gson's fromJson can return null, and a null result skips the update entirely.
            if (historyList != null) {
                historyList.remove(keyword);
                preferenceStore.putString("key_search_history", new Gson().toJson(historyList));
                if (historyList.isEmpty()) {
                    updateHistoryVisibility(false);
                }
                adapter.setKeywords(historyList);
            }
        }

        @Override
        public void onSelect(String keyword) {
            // Casts the host to SearchActivity, so this fragment works only inside that activity;
            // the chosen keyword becomes the search query.
            if (getActivity() != null) {
                ((SearchActivity) getActivity()).setSearchQuery(keyword);
            }
        }
    };

    /**
     * Only confirmation acts; cancelling leaves the stored history as it is.
     */
    public DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onConfirm() {
            clearHistory();
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level instance keeps itself across configuration changes; a nested one is
        // recreated along with its parent.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_history_fragment, container, false);
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearAllClick(view);
            }
        });

        // In accessibility show mode the clear-all title gets dedicated text and background
        // colors.
        if (getContext() != null && DisplayUtils.isAccessibilityShowMode(getContext())) {
            binding.titleText.setTextColor(ColorResolver.getColor(getContext(), R.color.search_clear_all_color_accessibility_mode));
            binding.titleText.setBackgroundColor(ColorResolver.getColor(getContext(), R.color.search_clear_all_bg_color_accessibility_mode));
        }

        loadHistory();

        return binding.getRoot();
    }

    public final void loadHistory() {
        // With recent searches switched off (the flag defaults to on), the stored list is
        // overwritten with an empty one instead of being shown.
        if (AppPreferences.getSettingsStore(getContext()).getBoolean("key_show_recent_searches", true)) {
            String json = AppPreferences.getPreferenceStore(getContext()).getString("key_search_history", null);
            if (json != null) {
                Type type = new TypeToken<ArrayList<String>>(){}.getType();
                history = new Gson().fromJson(json, type);
            }

            // A stored "[]" gives an empty history, so the section is hidden; the adapter is
            // created only when there is something to show, while the layout manager is set either
            // way.
            if (history == null || history.isEmpty()) {
                updateHistoryVisibility(false);
            } else {
                adapter = new SearchKeywordAdapter(getContext(), history, itemCallback);
                binding.recyclerView.setAdapter(adapter);
                updateHistoryVisibility(true);
            }
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            clearHistory();
        }
    }

    public void setStateListener(HistoryVisibilityListener listener) {
        this.listener = listener;
    }

    private void onClearAllClick(View view) {
        showClearDialog();
    }

    public final void showClearDialog() {
        if (getActivity() == null) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If the fragment returned for the dialog's TAG is still showing, it is dismissed allowing
        // state loss before a fresh dialog wired to this fragment's dialogCallback is shown under
        // the same TAG.
        CommonNotifyAlertDialogFragment deleteCollectionDialog = (CommonNotifyAlertDialogFragment) fm.j0(CommonNotifyAlertDialogFragment.TAG);
        if (deleteCollectionDialog != null && deleteCollectionDialog.getShowsDialog()) {
            deleteCollectionDialog.dismissAllowingStateLoss();
            fm.p().o(deleteCollectionDialog).h();
        }

        deleteCollectionDialog = CommonNotifyAlertDialogFragment.newMessageInstance(
                R.string.clear_history_dialog_message,
                CommonNotifyAlertDialogFragment.CommonNotifyType.DELETE_HISTORY,
                dialogCallback);
        deleteCollectionDialog.show(fm, CommonNotifyAlertDialogFragment.TAG);
    }

    public void clearHistory() {
        PreferenceStore preferenceStore = AppPreferences.getPreferenceStore(getContext());
        // Writes an empty JSON array rather than dropping the key, so later reads parse to an
        // empty list and hide the section.
        preferenceStore.putString("key_search_history", new Gson().toJson(new ArrayList<String>()));
        updateHistoryVisibility(false);
    }

    public final void updateHistoryVisibility(boolean hasHistory) {
        if (hasHistory) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            listener.onVisibilityChanged(true);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a dialog fragment is still found under TAG on resume, it is replaced by a fresh
        // one, so the dialog on screen calls back into this instance.
        if (getActivity() != null && getActivity().getSupportFragmentManager().j0(CommonNotifyAlertDialogFragment.TAG) != null) {
            showClearDialog();
        }
    }
}
