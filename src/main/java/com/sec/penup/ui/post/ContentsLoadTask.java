/*
 * Loads images from an incoming Intent off the main thread and merges them into the post.
 * doInBackground builds a ShareImageCollector sized to the space left under five items.
 * onPostExecute then appends the result to the builder's contents and updates the form fragment
 * reached through the listener. The listener is stored as PostLoadListener and cast back to
 * PostArtworkFragmentHolder, the type the constructor takes.
 */
package com.sec.penup.ui.post;

import android.content.Intent;
import android.os.AsyncTask;

import app.util3.PLogger;
import app.databinding.PostSettingsBinding;
import dialog.CallbackDispatcher;
import app.dispatch3.ActionDispatcher;

import com.google.android.material.snackbar.Snackbar;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;

import java.util.ArrayList;

public final class ContentsLoadTask extends AsyncTask<Void, Void, ShareImageCollector> {
    public final PostArtworkBuilder controller;
    public final Intent intent;
    public final int page;
    public final PostLoadListener listener;

    public ContentsLoadTask(PostArtworkBuilder controller, Intent intent, int page, PostArtworkFragmentHolder listener) {
        this.controller = controller;
        this.intent = intent;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final ShareImageCollector doInBackground(Void... params) {
        // Capacity is five minus the items already held; with 3 held, at most 2 are collected. The
        // size argument uses the same dimension resource that updatePadding uses for one artwork's
        // width.
        return new ShareImageCollector(controller.context, intent,
                (int) controller.context.getResources().getDimension(2131167111),
                5 - controller.contents.getCount(),
                page, listener);
    }

    @Override
    public final void onPostExecute(final ShareImageCollector shareImageCollector) {
        ShareImageCollector collector = shareImageCollector;
        int count = collector.contents.getCount();
        PostLoadListener loadListener = this.listener;
        // Loaded items reach the builder's contents before the activity check, so they are kept
        // even when the UI update below is skipped.
        if (count > 0) {
            Contents targetContents = controller.contents;
            Contents loadedContents = collector.contents;
            targetContents.addContents(loadedContents.getContentList());
            PostArtworkFragmentHolder holder = (PostArtworkFragmentHolder) loadListener;
            PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "ParseListener onSuccess");
            PostArtworkFormFragment fragment = holder.fragment;
            if (androidx.databinding.g_2.l(fragment.getActivity())) {
                ActionDispatcher activityRef = fragment.activityRef;
                if (activityRef != null) {
                    String activityTag = PostArtworkActivity.TAG;
                    ((PostArtworkActivity) activityRef.target).onContentsAdded();
                }
                // Some items loaded and some failed: the same alert as the failure path is shown,
                // but the loaded items are kept.
                if (collector.failedCount > 0) {
                    PostArtworkFormFragment.showAlertDialog(fragment, 2132017633, CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON, new CallbackDispatcher(holder, 28));
                }
                PostContentAdapter adapter = fragment.adapter;
                ArrayList<Contents.Content> contentList = loadedContents.getContentList();
                // New items go to the front of the adapter's list; padding is recomputed before
                // the list is redrawn.
                adapter.artworks.addAll(0, contentList);
                adapter.fragment.updatePadding();
                fragment.adapter.notifyDataSetChanged();
                // The loading flag is cleared before refreshUi and updateContentsLayout run.
                fragment.isLoading.set(false);
                fragment.refreshUi();
                fragment.updateContentsLayout();
                // Items dropped for exceeding the cap trigger a Snackbar whose message gets the
                // limit 5 for both arguments.
                if (collector.exceededCount > 0) {
                    PostSettingsBinding binding = fragment.binding;
                    if (binding != null) {
                        String message = fragment.getString(2132018723, Integer.valueOf(5), Integer.valueOf(5));
                        Snackbar.make(binding.rootLayout, message, -1).show();
                    }
                }
            }
        } else {
            // Nothing loaded: the flag is cleared and the UI refreshed, then the load alert is
            // shown.
            PostArtworkFragmentHolder holder = (PostArtworkFragmentHolder) loadListener;
            PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "ParseListener onFail");
            PostArtworkFormFragment fragment = holder.fragment;
            if (androidx.databinding.g_2.l(fragment.getActivity())) {
                fragment.isLoading.set(false);
                fragment.refreshUi();
                fragment.updateContentsLayout();
                PostArtworkFormFragment.showAlertDialog(fragment, 2132017633, CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON, new CallbackDispatcher(holder, 28));
            }
        }
    }
}
