/*
 * Displays related search keywords as a row of text items and forwards a tapped item's locale tag
 * name to the registered click listener. The list is replaced whole through setKeywords, and the
 * caller must then notify the adapter itself. Each bind resets the item's text, click handler and
 * margins, because holders are recycled.
 */
package com.sec.penup.ui.search.relatedkeyword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.TextHelper;

import java.util.ArrayList;

import app.databinding.TextViewBindingBase;

public class SearchRelatedKeywordAdapter extends RecyclerView.Adapter<SearchRelatedKeywordAdapter.KeywordViewHolder> {
    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        private TextViewBindingBase binding;

        private KeywordViewHolder(TextViewBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the caller's own list, not a copy, so later changes to it appear only after the
     * adapter is notified.
     */
    private ArrayList<SearchRelatedKeywordItem> keywords;
    private OnKeywordClickListener listener;

    SearchRelatedKeywordAdapter() {
        keywords = new ArrayList<>();
    }

    /**
     * Does not notify the adapter; the caller must refresh it afterwards. A null list would make
     * getItemCount throw.
     */
    public void setKeywords(ArrayList<SearchRelatedKeywordItem> keywords) {
        this.keywords = keywords;
    }

    void setListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener may be null (the fragment clears it on destroy); a click is then dropped.
     */
    private void dispatchClick(String localeTagName, View v) {
        if (listener != null) {
            listener.onKeywordClick(localeTagName);
        }
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextViewBindingBase binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.search_related_keyword_viewholder, parent, false);
        return new KeywordViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final KeywordViewHolder holder, int position) {
        final String localeTagName = keywords.get(position).getLocaleTagName();

        // An empty name clears the text and click handler a recycled holder may carry.
        if (!TextHelper.isEmpty(localeTagName)) {
            holder.binding.textView.setText(localeTagName);
            holder.binding.textView.setOnClickListener(v -> dispatchClick(localeTagName, v));
        } else {
            holder.binding.textView.setText("");
            holder.binding.textView.setOnClickListener(null);
        }

        // The first item gets only a start margin and the last only an end margin; with three
        // items, positions 0 and 2 get one margin each and 1 gets none. A single item gets both.
        // Both margins are always set, so a recycled holder loses margins from an earlier
        // position.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.textView.getLayoutParams();
        // getDimension returns a float pixel size; the cast drops any fraction.
        int margin = (int) holder.itemView.getContext().getResources()
                .getDimension(R.dimen.search_related_keyword_first_last_item_margin);
        layoutParams.setMarginStart(position == 0 ? margin : 0);
        layoutParams.setMarginEnd(position == getItemCount() - 1 ? margin: 0);
        holder.binding.textView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }
}
