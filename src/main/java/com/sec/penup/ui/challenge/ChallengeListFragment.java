/*
 * Hosts the paged challenge list in a grid whose column count follows the device and orientation,
 * using ChallengeListAdapter. onViewCreated creates the request task and adapter once, then sets
 * the span count before the item decoration, because the decoration reads the span count. Each
 * successful page load recomputes the span sizes, since they depend on the first item's date.
 * Configuration changes and setWideLayout rebuild both the spans and the decoration. A failed load
 * shows an error dialog that can retry the next page.
 */
package com.sec.penup.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.artwork.ArtworkCache;
import com.sec.penup.ui.common.LayoutSpacing;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.holder.ListItemHolder;
import app.listing.RecyclerListFragment;

import callback.DialogResultListener2;

import listener.Refreshable;
import listener.ResponseListener;

import java.util.Date;

import decoration.GridSpacingItemDecoration;

public class ChallengeListFragment extends RecyclerListFragment<ListItemHolder> implements ResponseListener, Refreshable {
    /**
     * Released in onDestroyView, so it is only usable between onViewCreated and onDestroyView.
     */
    private ChallengeListAdapter adapter;
    private boolean useWideLayout;

    /**
     * Returns without doing anything when the fragment has no activity or the layout manager is
     * not ready.
     */
    private void updateSpanCount() {
        Activity activity = getActivity();
        if (activity == null || layoutManager == null) {
            return;
        }

        int orientation = activity.getResources().getConfiguration().orientation;

        // Phones and portrait tablets use a single column, so every item is one span.
        if (!UiUtils.isTablet(activity) || orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(1);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        } else {
            // On a landscape tablet there are three columns, or two when the wide layout is on.
            int spanCount = useWideLayout ? 2 : 3;
            layoutManager.setSpanCount(spanCount);

            // With no items the earlier lookup stays in place. onRequestSuccess calls this again
            // once data arrives.
            if (itemAdapter != null && itemAdapter.getItems() != null && !itemAdapter.getItems().isEmpty()) {
                ChallengeItem topItem = (ChallengeItem) itemAdapter.getItems().get(0);
                Date today = new Date();
                Date date = new Date(topItem.getDate());
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // An upcoming first challenge and row 1 span the full width, while all
                        // other rows take one column; with 3 columns, rows 0 and 1 get 3 and row 2
                        // gets 1.
                        return position == 0 && today.before(date) || position == 1 ? spanCount : 1;
                    }
                });
            }
        }
    }


    private void updateItemDecoration() {
        if (isNotAttached() || recyclerView == null) {
            return;
        }

        // Only the decoration at index 0 is removed and the new one is added at index 0, so
        // repeated calls replace it instead of stacking spacing.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }

        int itemSpacing = LayoutSpacing.getItemSpacing(getContext());
        int colSpacing = LayoutSpacing.getSideSpacing(getContext());
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                itemSpacing, colSpacing, layoutManager.getSpanCount(), false);
        recyclerView.addItemDecoration(itemDecoration, 0);

        int mediumSpacing = LayoutSpacing.getMediumSpacing(getContext(), useWideLayout);
        recyclerView.setPadding(mediumSpacing, 0, mediumSpacing, 0);

        // The sub header gets a start margin only when the list padding is exactly 10dp; otherwise
        // the margin is reset to 0.
        int marginStart = UiUtils.dpToPx(getContext(), 10.0);
        if (mediumSpacing == marginStart) {
            adapter.setMarginStart2(marginStart);
        } else {
            adapter.setMarginStart2(0);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object reqData, Url url, Response response) {
        super.onRequestSuccess(requestCode, reqData, url, response);
        // Runs after the superclass has handled the response, so the span lookup sees the new
        // first item.
        updateSpanCount();
    }

    @Override
    public void onRefresh() {
        scrollToTop();
    }

    @Override
    public void setContentVisibility(boolean visible) {
        if (recyclerView == null) {
            return;
        }

        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the column count and spacing for the wide mode; the span count must be set before
     * the decoration is rebuilt.
     */
    public void setWideLayout(boolean wide) {
        useWideLayout = wide;
        updateSpanCount();
        updateItemDecoration();
        androidx.transition.p_2.a(recyclerView);
    }

    @Override
    public void onRequestFailure(int type, Object reqData, BaseController.Error error, String errorMsg) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        // Confirming the dialog retries the page request, and dismissing it leaves the list as it
        // is.
        ErrorDialog errorDialog = ErrorDialog.newInstance(Enums.ErrorType.DATA_LOAD_FAIL, type, new DialogResultListener2() {
            @Override
            public void onDialogResult(int requestCode, Intent data) {
                requestNextPage();
            }

            @Override
            public void onDialogDismiss(int requestCode, Intent data) {
                // nothing to do
            }
        });

        WinsetDialogFragment.showFragment(getActivity(), errorDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A result with no data or an empty key is ignored; otherwise the cached controller
            // and artwork list stored under that key are dropped.
            case 3003:
                if (data == null) {
                    return;
                }
                String key = data.getStringExtra("artwork_list_key");
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                ArtworkCache.removeController(key);
                ArtworkCache.removeArtworkList(key);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount();
        updateItemDecoration();
        // A full rebind lets the adapter recompute the banner sizes for the new orientation.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener before clearing the task, so a late response cannot call back into
        // the destroyed fragment.
        if (requestTask != null) {
            requestTask.setRequestListener(null);
            requestTask.clearRequestTask();
            requestTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            // Detaching the adapter and dropping the field makes onViewCreated build a fresh
            // adapter for the next view.
            recyclerView.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null || layoutManager == null) {
            return;
        }

        recyclerView.setLongClickable(true);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.in_progress_challenge_view_top_margin);

        layoutManager.setListener(this);

        // The task survives a view being recreated and is built only once, with a page size of 12
        // that matches setPageSize.
        if (requestTask == null) {
            requestTask = ChallengeController.createListController(activity, 12, "Y", 3);
            setRequestTask(requestTask);
            setPageSize(12);
        }
        if (adapter == null) {
            adapter = new ChallengeListAdapter(activity, this);
        }

        recyclerView.setAdapter(adapter);
        // The list starts hidden; setContentVisibility shows it when the base list decides content
        // is available.
        recyclerView.setVisibility(View.GONE);

        setAdapter(adapter);
        adapter.notifyDataSetChanged();

        updateSpanCount();
        updateItemDecoration();
    }
}
