/*
 * Shows the stored recent-search queries in a list, and hides both its own layout and the parent
 * container's recent area when there are none. At view creation it reads the recent-searches
 * setting. When the setting is on, it decodes the JSON history and builds a HomeCardAdapter whose
 * clicks come back through adapterListener. When it is off, it overwrites the history with an
 * empty list. A delete-history dialog is found by its class-name tag, wired to dialogListener, and
 * shown again on resume when one is already present. parentContainer must be set before the view
 * is created, because setHistoryVisible reads its target.
 */
package com.sec.penup.ui.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.home.DialogCallbackDispatcher;
import com.sec.penup.ui.home.HomeCardAdapter;
import com.sec.penup.ui.post.OnClickDispatcher;

import app.databinding.RecyclerListBinding2;
import compat.ColorResolver;
import listener.CallbackDispatcher;
import app.util3.DisplayUtils;
import app.util3.PreferenceStores;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecentSearchesFragment extends Fragment {
    /**
     * Passed to the adapter; RecentSearchClickListener casts this dispatcher's target back to this
     * fragment.
     */
    public final CallbackDispatcher adapterListener = new CallbackDispatcher(this, 29);
    public RecyclerListBinding2 binding;
    public HomeCardAdapter adapter;
    public final DialogCallbackDispatcher dialogListener = new DialogCallbackDispatcher(this, 29);
    /**
     * Set by SearchContainerFragment; its target is cast to SearchContainerFragment in
     * setHistoryVisible.
     */
    public com.sec.penup.ui.artwork.social.CallbackDispatcher parentContainer;
    /**
     * Decoded stored history; it stays null when nothing has been stored.
     */
    public ArrayList searchHistory;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a top-level fragment asks to be retained; a nested one is not retained.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // binding must exist before setHistoryVisible runs, since that method changes its layout.
        this.binding = (RecyclerListBinding2) DataBindingUtil.inflate(layoutInflater, 2131624325, viewGroup, false);
        this.binding.textView.setOnClickListener(new OnClickDispatcher(this, 2));
        if (getContext() != null && DisplayUtils.isShowButtonBackground(getContext())) {
            this.binding.textView.setTextColor(ColorResolver.getColor(getContext(), 2131100810));
            this.binding.textView.setBackgroundColor(ColorResolver.getColor(getContext(), 2131100809));
        }
        // The setting counts as on when it has never been saved.
        if (((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("key_show_recent_searches", true)) {
            String storedHistory = PreferenceStores.searchHistoryPrefs.getString("key_search_history", null);
            if (storedHistory != null) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                this.searchHistory = (ArrayList) new Gson().fromJson(storedHistory, type);
            }
            ArrayList arrayList = this.searchHistory;
            // For a null or empty list no adapter is created, so the adapter field stays unset.
            if (arrayList == null || arrayList.isEmpty()) {
                setHistoryVisible(false);
            } else {
                this.adapter = new HomeCardAdapter(getContext(), this.searchHistory, this.adapterListener);
                this.binding.recyclerView.setAdapter(this.adapter);
                setHistoryVisible(true);
            }
            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(0, false));
        } else {
            // With the setting off, the stored history is wiped, not just hidden.
            clearSearchHistory();
        }
        return this.binding.root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // A delete dialog left from before is shown again so that it reports to this fragment
        if (getActivity() != null && getActivity().getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment") != null) {
            showClearHistoryDialog();
        }
    }

    public final void clearSearchHistory() {
        // An empty JSON list is stored rather than removing the key, so later reads decode an
        // empty list and hide the area.
        PreferenceStores.searchHistoryPrefs.putString("key_search_history", new Gson().toJson(new ArrayList()));
        setHistoryVisible(false);
    }

    /**
     * Builds the delete-history confirm dialog and shows it under the same tag that onResume looks
     * up, so there is at most one such dialog.
     */
    public final void showClearHistoryDialog() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        DialogFragment existingDialog = (CommonNotifyAlertDialogFragment) supportFragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment");
        // Remove a dialog that is still showing before a new one is shown
        if (existingDialog != null && existingDialog.getShowsDialog()) {
            existingDialog.dismissAllowingStateLoss();
            a_2 transaction = new a_2(supportFragmentManager);
            transaction.e(existingDialog);
            transaction.h(false);
        }
        CommonNotifyAlertDialogFragment.CommonNotifyType type = CommonNotifyAlertDialogFragment.CommonNotifyType.DELETE_HISTORY;
        DialogCallbackDispatcher listener = this.dialogListener;
        Bundle bundle = new Bundle();
        // Message and type travel in the arguments bundle, which stays with the dialog fragment
        // when it is re-created.
        bundle.putInt("message", 2132017438);
        bundle.putSerializable("type", type);
        CommonNotifyAlertDialogFragment fragment = new CommonNotifyAlertDialogFragment();
        fragment.setArguments(bundle);
        if (listener != null) {
            fragment.listener = listener;
        }
        fragment.show(supportFragmentManager, "com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment");
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE; both the fragment layout and the parent's recent
     * container change together, so binding and parentContainer must both be set.
     */
    public final void setHistoryVisible(boolean visible) {
        if (visible) {
            this.binding.linearLayout.setVisibility(0);
            ((SearchContainerFragment) this.parentContainer.target).recentContainer.setVisibility(0);
        } else {
            this.binding.linearLayout.setVisibility(8);
            ((SearchContainerFragment) this.parentContainer.target).recentContainer.setVisibility(8);
        }
    }
}
