/*
 * Shows a horizontal list of filter choices above a large preview of the user's drawing. Position
 * 0 shows the original drawing. Any higher position asks a controller to apply that filter on the
 * server, then shows the returned preview and caches its URL on the list item. The first apply
 * result is kept in applyItem, and its content URL is stored per draft, so later applies send that
 * result instead of the raw drawing. selectedPosition and filterId are shared by selection, the
 * error-dialog retry, state saving and postArtwork, which hands the chosen image to the posting
 * screen.
 */
package com.sec.penup.ui.dalmevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CanvasSizeAdapter;

import app.cache.DraftManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DalmeViaController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.DalmeViaApplyItem;
import com.sec.penup.model.DalmeViaItem;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.helper.CustomLinearLayoutManager;
import com.sec.penup.ui.common.RequestCounter;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import app.databinding.RecyclerLoadingBinding;

import app.draft.DraftStorage;

import java.util.ArrayList;

import listener.DialogResultListener;

import app.listing.StaggeredGridFragment;

import org.json.JSONException;

public class DalmeViaFragment extends StaggeredGridFragment<RecyclerView.v0_2> {
    private static final String TAG = DalmeViaFragment.class.getCanonicalName();
    /**
     * List model for the strip. Position 0 means no filter, and items keep the preview URLs
     * already fetched for them.
     */
    private CanvasSizeAdapter adapter;
    /**
     * Created on the first selection of a non-zero position and reused afterwards. It is separate
     * from the inherited controller, which fetches the filter list.
     */
    private DalmeViaController filterController;
    private RecyclerLoadingBinding binding;
    /**
     * Unpacked from the fragment arguments in onViewCreated; postArtwork reads its extras and
     * action again.
     */
    private Intent launchIntent;
    private String drawingUri;
    /**
     * Either the parsed result of the first successful apply or built from the draft's stored
     * content URL. When non-null, later apply requests send it through applyDalmeViaItem.
     */
    private DalmeViaApplyItem applyItem;
    /**
     * Defaults to 0, the original drawing without a filter.
     */
    private int selectedPosition;
    private String filterId;
    /**
     * Non-empty once a content URL is known for this draft; this stops the URL from being stored a
     * second time.
     */
    private String appliedContentUrl;
    private String draftId;
    /**
     * Read from the DRAWING_MODE extra with default 1. Modes 2 and 3 add a page id when posting.
     */
    private int drawingMode;

    /**
     * Runs on a background thread started in onViewCreated. An empty stored URL leaves applyItem
     * null, so the first apply sends the plain drawing.
     */
    private void loadApplyItem() {
        appliedContentUrl = DraftManager.getInstance().getDalmeViaContentUrl(draftId);
        if (!TextHelper.isEmpty(appliedContentUrl)) {
            applyItem = new DalmeViaApplyItem(appliedContentUrl);
        }
    }

    /**
     * Stores the intent under "intent" in the arguments, which is the key onViewCreated reads.
     */
    public static DalmeViaFragment newInstance(Intent intent) {
        DalmeViaFragment fragment = new DalmeViaFragment();

        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Does nothing when there is no adapter or no item at that position.
     */
    private void setItemPreviewUrl(int position, String previewUrl) {
        if (adapter == null) {
            return;
        }

        DalmeViaItem item = adapter.getItem(position);

        if (item != null) {
            item.setPreviewUrl(previewUrl);
        }
    }

    /**
     * Both listener callbacks lower the request counter that selectFilter raised, and returning
     * false leaves Glide's default handling in place. With skipCache true the image bypasses
     * caching and DiskCacheStrategy.NONE is passed; otherwise the strategy argument is null.
     */
    private void loadPreviewImage(String url, boolean setPreviewUrl, boolean skipCache) {
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                RequestCounter.updateBaseActivity(getActivity(), false);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                RequestCounter.updateBaseActivity(getActivity(), false);
                return false;
            }
        };

        binding.loadingLayout.getImageView().loadImage(this.getActivity(), url, listener, ImageView.ScaleType.FIT_CENTER, skipCache, skipCache ? DiskCacheStrategy.NONE : null);
        // Only apply results pass true, so the URL is tagged onto whatever position is selected
        // when the result arrives.
        if (setPreviewUrl) {
            setItemPreviewUrl(selectedPosition, url);
        }
    }

    /**
     * Cancel finishes the activity and deletes the saved draft file. Confirm reruns selectFilter
     * with the last position and filterId stored by that method.
     */
    private void showDataLoadError() {
        WinsetDialogFragment.showFragment(getActivity(), ErrorDialog.newInstance(Enums.ErrorType.DATA_LOAD_FAIL, 0, new DialogResultListener() {
            @Override
            public void onCancel(int requestCode, Intent data) {
                if (getActivity() != null) {
                    getActivity().finish();
                    DraftStorage.deleteSavedFile();
                }
            }

            @Override
            public void onConfirm(int requestCode, Intent data) {
                selectFilter(selectedPosition, filterId);
            }
        }));
    }

    /**
     * Negative positions do nothing. Example: selecting position 3 for the first time sends a
     * request with code 11; selecting 3 again finds the cached preview URL and loads it without a
     * request.
     */
    public void selectFilter(int position, String filterId) {
        // Stored first so that the error-dialog retry and postArtwork see this selection even if
        // the request fails.
        this.selectedPosition = position;
        this.filterId = filterId;
        if (position == 0) {
            loadPreviewImage(drawingUri, false, true);
        } else if (position > 0) {
            if (filterController == null) {
                filterController = new DalmeViaController(getActivity(), drawingUri);
                filterController.setRequestListener(new BaseController.RequestListener() {
                    private void cacheAppliedContentUrl(String contentUrl) {
                        DraftStorage.saveDalmeViaContentUrl(draftId, contentUrl);
                        appliedContentUrl = contentUrl;
                    }

                    @Override
                    public void onRequestSuccess(int requestCode, Object result, Url url, Response response) {
                        // A response counts as success when it has a result or its message is
                        // "OK". Only request code 11 with a result yields a preview, but the saved
                        // draft file is deleted in either case.
                        if (response.getResult() != null || "OK".equals(response.getMessage())) {
                            if (requestCode == 11 && response.getResult() != null) {
                                try {
                                    // A JSONException here goes to onRequestFailure as
                                    // INVALID_RESPONSE, which for code 11 lowers the counter and
                                    // shows the error dialog.
                                    applyItem = filterController.parseApplyItem(response);
                                    if (applyItem != null) {
                                        loadPreviewImage(applyItem.getPreviewUrl(), true, false);
                                        // The URL is written only when none is known yet. The
                                        // write runs on a new thread, and the field is updated
                                        // there as well.
                                        if (TextHelper.isEmpty(appliedContentUrl) && !TextHelper.isEmpty(applyItem.getContentUrl())) {
                                            final String contentUrl = applyItem.getContentUrl();
                                            new Thread(() -> cacheAppliedContentUrl(contentUrl)).start();
                                        }
                                    }
                                } catch (JSONException e) {
                                    onRequestFailure(requestCode, result, BaseController.Error.INVALID_RESPONSE, null);
                                    e.printStackTrace();
                                }
                            }
                            DraftStorage.deleteSavedFile();
                        } else {
                            onRequestFailure(requestCode, result, BaseController.Error.INVALID_RESPONSE, null);
                        }
                    }

                    @Override
                    public void onRequestFailure(int requestCode, Object result, BaseController.Error errorCode, String errorMessage) {
                        // For code 11 with error message "SCOM_9003", the plain apply is resent
                        // with the current filterId, and the counter is left raised for the
                        // repeated request. Any other code-11 error lowers the counter and shows
                        // the dialog; other request codes only lower the counter.
                        if (requestCode == 11) {
                            // Retry applying the filter on this server error code
                            if ("SCOM_9003".equals(errorMessage)) {
                                filterController.applyDalmeVia(11, DalmeViaFragment.this.filterId, drawingMode);
                            } else {
                                RequestCounter.updateBaseActivity(getActivity(), false);
                                showDataLoadError();
                            }
                        } else {
                            RequestCounter.updateBaseActivity(getActivity(), false);
                        }
                    }
                });
            }
            // A preview URL already on the item means this filter was applied before, so no
            // request is needed.
            DalmeViaItem item = adapter.getItem(selectedPosition);
            if (item != null && item.getPreviewUrl() != null) {
                PLog.logInfoIfEnabled(TAG, PLog.LogCategory.UI, "DalmeViaItem(" + item.getId() + ") has preview url: " + item.getPreviewUrl());
                loadPreviewImage(item.getPreviewUrl(), false, false);
            } else {
                // The first apply sends the drawing itself. Once applyItem exists, its content
                // travels with each later request.
                if (applyItem == null) {
                    filterController.applyDalmeVia(11, filterId, drawingMode);
                } else {
                    filterController.applyDalmeViaItem(11, filterId, applyItem, drawingMode);
                }
                // Raised after sending; it is lowered by the preview load callbacks or by
                // onRequestFailure.
                RequestCounter.updateBaseActivity(getActivity(), true);
            }
        }
    }

    /**
     * True for any non-zero selected position.
     */
    boolean hasSelectedFilter() {
        return selectedPosition != 0;
    }

    /**
     * Returns without doing anything when there is no activity, no launch intent or no extras. For
     * position 0, drawing_uri is copied from the launch extras and is_art_filter is false. For a
     * filter, drawing_uri becomes the item's preview URL (left out if the item is null), the
     * original URI goes into draft_uri and art_filter_original_image_uri, and filter_id is added.
     */
    public void postArtwork() {
        Activity activity = getActivity();
        if (activity == null || launchIntent == null) {
            return;
        }

        Bundle bundle = launchIntent.getExtras();
        if (bundle == null) {
            return;
        }

        Intent intent = new Intent(activity, PostArtworkActivity.class);
        if (selectedPosition == 0) {
            intent.putExtra("drawing_uri", bundle.getString("drawing_uri"));
            intent.putExtra("is_art_filter", false);
        } else {
            DalmeViaItem item = adapter.getItem(selectedPosition);
            if (item != null) {
                intent.putExtra("drawing_uri", item.getPreviewUrl());
            }
            intent.putExtra("draft_uri", bundle.getString("drawing_uri"));
            intent.putExtra("art_filter_original_image_uri", bundle.getString("drawing_uri"));
            intent.putExtra("is_art_filter", true);
            intent.putExtra("filter_id", filterId);
        }
        intent.setFlags(0x20000000);
        intent.putExtra("DRAWING_MODE", drawingMode);

        // Modes 2 and 3 forward their page ids; the default mode 1 adds nothing.
        if (drawingMode == 2) {
            intent.putExtra("coloringPageId", bundle.getString("coloringPageId"));
        } else if (drawingMode == 3) {
            intent.putExtra("belteVanPageId", bundle.getString("belteVanPageId"));
        }

        // A challenge launch carries its action, id and title through to the posting screen.
        if ("android.scommunity.intent.action.POST_CHALLENGE".equals(launchIntent.getAction())) {
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
            intent.putExtra("challenge_id", launchIntent.getStringExtra("challenge_id"));
            intent.putExtra("challenge_title", launchIntent.getStringExtra("challenge_title"));
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "Challenge ID / Title : " +
                                                intent.getStringExtra("challenge_id") +
                                                intent.getStringExtra("challenge_title"));
        }

        // Reports RESULT_OK to the caller, opens the posting screen, then closes this one.
        activity.setResult(Activity.RESULT_OK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The inherited controller is created through getFilterList only once and handed to
     * setController.
     */
    private void ensureFilterController() {
        if (controller == null) {
            setController(controller = DalmeViaController.getFilterList(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.art_filter_fragment, container, false);
        return binding.getRoot();
    }

    /**
     * Only the RecyclerView is detached; the adapter field survives, so a recreated view reuses it
     * through the null check in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Saving the list lets a restore skip fetching it again and keep each item's cached preview
     * URL.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_art_filter_apply_item", applyItem);
        outState.putInt("key_current_art_filter_position", selectedPosition);
        outState.putParcelableArrayList("key_art_filter_list", adapter.getItems());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            launchIntent = getArguments().getParcelable("intent");
            if (launchIntent != null) {
                drawingMode = launchIntent.getIntExtra("DRAWING_MODE", 1);
                drawingUri = launchIntent.getStringExtra("drawing_uri");
                draftId = launchIntent.getStringExtra("key_draft_id");
                // The stored content URL is looked up only when a draft id was passed.
                if (!TextHelper.isEmpty(draftId)) {
                    new Thread(this::loadApplyItem).start();
                }
            }

            recyclerView = binding.recyclerView;

            setSwipeRefreshEnabled(false);
            setLoadMoreEnabled(false);

            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setCallback(this);

            // Reusing an existing adapter keeps its items and preview URLs across view recreation.
            if (adapter == null) {
                adapter = new CanvasSizeAdapter(getActivity(), this);
            }
            recyclerView.setAdapter(adapter);

            setListAdapter(adapter);

            // Example with 5 items: dataCount is decremented to 4 before the comparison, so
            // position 4 gets horizontalPadding on the right and positions 0–3 get space. Position
            // 0 also gets left padding, and a single item gets padding on both sides.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    int dataCount = parent.getAdapter().getItemCount();
                    int space = getResources().getDimensionPixelSize(R.dimen.art_filter_artworks_space);
                    int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.art_filter_artworks_horizontal_padding);

                    if (pos == 0) {
                        outRect.left = horizontalPadding;
                    }

                    if (pos == --dataCount) { // if last position
                        outRect.right = horizontalPadding;
                    } else {
                        outRect.right = space;
                    }
                }

                // Left empty, so the decoration adds offsets only and draws no divider lines.
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                }
            };

            recyclerView.addItemDecoration(itemDecoration);

            // A restored non-empty list brings back applyItem, the position and the items without
            // any request. An empty restored list, or a first creation, fetches the list through
            // ensureFilterController.
            if (savedInstanceState != null) {
                ArrayList<DalmeViaItem> dalmeViaList = savedInstanceState.getParcelableArrayList("key_art_filter_list");
                if (dalmeViaList != null && dalmeViaList.size() > 0) {
                    applyItem = savedInstanceState.getParcelable("key_art_filter_apply_item");
                    selectedPosition = savedInstanceState.getInt("key_current_art_filter_position", 0);
                    adapter.setItems(dalmeViaList);
                    adapter.setSelectedPosition(selectedPosition);
                } else {
                    PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "Art filter list size is 0.");
                    ensureFilterController();
                }
            } else {
                ensureFilterController();
            }

            // With the original selected, the drawing is loaded bypassing caches and without
            // tagging any item.
            if (selectedPosition == 0) {
                loadPreviewImage(drawingUri, false, true);
            }
        }
    }
}
