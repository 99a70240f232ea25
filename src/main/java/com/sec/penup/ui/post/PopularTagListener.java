package com.sec.penup.ui.post;

import android.os.Parcelable;

import app.cache.ApiResponse;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.model.TagItem;

import java.util.ArrayList;

/**
 * Hears the popular tag search of one DescriptionEditView: the names of the tags in the answer
 * become the hashtag suggestions of its input (the HashtagAdapter that SuggestionFilter reads).
 */
public final class PopularTagListener implements RequestListener2 {
    public final DescriptionEditView editView;

    public PopularTagListener(DescriptionEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onRequestSuccess(int requestId, Object requestBody, Url url, ApiResponse response) {
        ArrayList<Parcelable> tags = editView.popularTagRequest.getList(url, response);
        HashtagAdapter adapter = editView.suggestionLoader;
        adapter.hashtags.clear();
        // A failed parse gives no list; the suggestions are then left empty.
        if (tags != null) {
            for (Parcelable tag : tags) {
                adapter.hashtags.add(((TagItem) tag).getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(int requestId, Object requestBody, BaseController.Error error, String message) {
        // The input keeps its earlier suggestions.
    }
}
