/*
 * Shows a horizontal strip of keywords related to the host activity's current search keyword and
 * starts a new search when one is tapped. When the view is created, it sets up the list, observes
 * the view model's keyword LiveData and requests keywords. requestRelatedKeywords hides the list
 * until results arrive, and showKeywords shows it again only for a non-empty result. The host
 * activity must be both a SearchSuggestion and a SearchActivity, because the fragment casts to
 * each.
 */
package com.sec.penup.ui.search.relatedkeyword;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sec.penup.R;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.search.SearchSuggestion;

import java.util.ArrayList;

import app.databinding.RecyclerViewBinding;
import decoration.SpaceItemDecoration;
import app.listing.BaseListFragment2;

public class SearchRelatedKeywordFragment extends BaseListFragment2 implements SearchRelatedKeywordAdapter.OnKeywordClickListener {
    private RecyclerViewBinding binding;
    private SearchRelatedKeywordAdapter adapter;
    private SearchRelatedKeywordViewModel viewModel;

    /**
     * Gets the locale of the current keyboard subtype. It returns null at the first missing step:
     * no context, no input method service or no current subtype.
     */
    private static String getCurrentLocale(Context context) {
        if (context == null) {
            return null;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return null;
        }

        InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();
        if (subtype == null) {
            return null;
        }

        return subtype.getLocale();
    }

    /**
     * A null result is ignored and the old list stays. An empty result still replaces the adapter
     * contents but leaves the list hidden.
     */
    private void showKeywords(ArrayList<SearchRelatedKeywordItem> keywords) {
        if (keywords == null) {
            return;
        }

        if (keywords.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        adapter.setKeywords(keywords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onKeywordClick(String keyword) {
        if (getActivity() != null) {
            ((SearchActivity)getActivity()).searchWithKeyword(keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_related_keyword_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The adapter field outlives the view, so its listener is cleared here to stop callbacks
        // into a destroyed fragment.
        super.onDestroy();
        adapter.setListener(null);
        viewModel.clearDisposables();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Fills in the inherited recyclerView field that the base list fragment works with.
        recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.search_related_keyword_margin_space)));

        // When the view is recreated, the adapter from the earlier view is kept, along with its
        // keywords and listener.
        if (adapter == null) {
            adapter = new SearchRelatedKeywordAdapter();
            adapter.setListener(this);
        }
        recyclerView.setAdapter(adapter);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so recreating the view does not stack observers.
        viewModel = ViewModelProviders.of(this).get(SearchRelatedKeywordViewModel.class);
        viewModel.getRelatedKeywords().observe(getViewLifecycleOwner(),
                relatedKeywords -> showKeywords(relatedKeywords));
        requestRelatedKeywords();
    }

    public void requestRelatedKeywords() {
        if (getActivity() != null) {
            String keyword = ((SearchSuggestion) getActivity()).getKeyword();
            // The locale is sent only when the host's suggestion feature is enabled; otherwise it
            // is null.
            String locale = ((SearchSuggestion) getActivity()).isEnabled() ? getCurrentLocale(getContext()) : null;
            viewModel.fetchRelatedKeywords(keyword, locale);

            // Hidden until a non-empty result arrives through showKeywords.
            binding.recyclerView.setVisibility(View.GONE);
        }
    }
}
