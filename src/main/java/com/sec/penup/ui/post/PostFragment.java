/*
 * Runs the screen for posting new artwork or editing an existing post. onCreate reads the launch
 * intent into a post session and into fields inherited from PostBaseFragment. onCreateView then
 * restores the form, or postpones that until storage permission is granted and retryLoad runs,
 * adds any drawing file the intent carried, and binds a remote community service whose canPost
 * answer shows or hides one layout row. onSaveInstanceState writes the form into the bundle, keeps
 * a copy in savedState for restoreState, and stores the collection list as JSON in app
 * preferences. Results from the editor, picker, collection and category screens arrive in
 * onActivityResult, and a draft observer removes artwork whose draft is deleted.
 */
package com.sec.penup.ui.post;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import account.AccountSession;

import app.draft.DraftHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.voc.ICommunityPostInterface;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.drawing.SpenColoringActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;
import com.sec.penup.ui.drawing.SpenBelteVanActivity;
import com.sec.penup.ui.drawing.SpenRemixDrawingActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import dialog.DialogCallback;

import prefs.AppPreferences;
import prefs.PreferenceStore;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import category.CategoryCache;

public class PostFragment extends PostBaseFragment {
    /**
     * Launch intent that newInstance stores in the arguments and onCreate reads back;
     * launchDrawingEditor and getDraftUri consult it later.
     */
    public Intent intent;
    /**
     * Decides whether restoreState ends by calling initContent; it starts true and is overwritten
     * by postListener.isReady() whenever a listener is set.
     */
    public boolean shouldInit = true;
    /**
     * Copy of the last bundle written by onSaveInstanceState; restoreState falls back to it when
     * called with null while no permission request is pending.
     */
    public Bundle savedState;
    /**
     * Set when onCreateView postpones restoreState to wait for storage permission; while it is
     * true, restoreState ignores savedState, and retryLoad clears it.
     */
    public boolean permissionPending;
    /**
     * True when the launch intent carried drawing_uri; onCreateView adds that file once and clears
     * the flag, and updateContents clears it when restored contents arrive so the file is not
     * added twice.
     */
    public boolean openDrawingPending;
    /**
     * Stays null until the service connects and returns to null on disconnect; onResume binds
     * again while it is null.
     */
    public ICommunityPostInterface communityService;
    /**
     * Receives the binder for the community post service and caches the interface in
     * communityService.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            // Converts the raw binder into a callable interface for the remote service.
            communityService = ICommunityPostInterface.Stub.asInterface(service);
            try {
                if (communityService != null) {
                    // The row is shown only when the service reports that posting is possible; a
                    // RemoteException is logged and leaves the visibility as it was.
                    binding.relativeThree.setVisibility(communityService.canPost() ? View.VISIBLE : View.GONE);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            communityService = null;
        }
    };

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so deletions are observed
     * only while the view exists.
     */
    public DraftDataObserver draftObserver;

    /**
     * Creates new instance of PostFragment.
     */
    public static PostFragment newInstance(Intent intent) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "newInstance");
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        PostFragment replacedFragment = new PostFragment();
        // Retaining the instance keeps this object, and with it fields such as savedState and
        // intent, across configuration changes.
        replacedFragment.setRetainInstance(true);
        replacedFragment.setArguments(bundle);
        return replacedFragment;
    }

    /**
     * Picks the editor by postType: 1 or 4 opens drawing, 2 coloring, 3 BelteVan and 6 remix; any
     * other mode launches nothing.
     */
    public void launchDrawingEditor() {
        Intent launchIntent = null;
        int drawingMode = postType;
        if (drawingMode == 1 || drawingMode == 4) {
            launchIntent = new Intent(getContext(), SpenDrawingActivity.class);
        } else if (drawingMode == 2) {
            launchIntent = new Intent(getContext(), SpenColoringActivity.class);
        } else if (drawingMode == 3) {
            launchIntent = new Intent(getContext(), SpenBelteVanActivity.class);
        } else if (drawingMode == 6) {
            launchIntent = new Intent(getContext(), SpenRemixDrawingActivity.class);
        }

        if (launchIntent != null) {
            // The draft id is taken from getDraftUri, which itself depends on postType and
            // filePath, so both must be set before this call.
            DraftItem itemInfo = DraftHelper.getDraftItem(getContext(), DraftHelper.extractDraftId(getDraftUri()), 0);
            Bundle data = new Bundle();
            data.putParcelable("draftItemInfo", itemInfo);
            launchIntent.putExtra("DRAFT_ITEM", data);
            // A challenge launch is forwarded with its id and title so the editor keeps the
            // challenge context.
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(intent.getAction())) {
                launchIntent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                launchIntent.putExtra("challenge_id", intent.getStringExtra("challenge_id"));
                launchIntent.putExtra("challenge_title", intent.getStringExtra("challenge_title"));
                PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                        "Challenge ID / Title : " + intent.getStringExtra("challenge_id")
                                + intent.getStringExtra("challenge_title"));
            }
            // FLAG_ACTIVITY_CLEAR_TOP reuses an editor already in the task and clears the
            // activities above it, instead of stacking a new one.
            ActivityLauncher.startActivityChecked(getContext(), launchIntent, postType, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * A non-null contents value means the state was restored, so the pending file from the intent
     * is not opened again.
     */
    public final void updateContents(Contents contents) {
        if (contents != null) {
            openDrawingPending = false;
        }

        postData.setContents(contents);
        // Before the view exists the adapter is null, and only postData receives the new contents.
        if (artworkAdapter != null) {
            artworkAdapter.setItems(postData.getContents().getContentList());
            updateArtworkList();
        }
    }

    public final void setCategory(CategoryItem itemCategory) {
        selectedCategory = itemCategory;

        if (itemCategory != null) {
            // A null category keeps the previous caption text.
            binding.captionText.setText(itemCategory.getCategoryName());
        }
    }

    public final void setCollection(CollectionItem collectionItem) {
        selectedCollection = collectionItem;

        if (collectionItem != null) {
            postData.setCollection(collectionItem);
        }
    }

    /**
     * True only when no post is being edited, title and description are empty, the adapter is not
     * presenting and holds at most one item, and downloadable is set; a null binding or adapter
     * counts as empty.
     */
    public boolean isPristine() {
        return (postData == null || !postData.isEditing())
                && (binding == null || binding.editLayout.getText().length() <= 0)
                && (binding == null || binding.descriptionView.getText().length() <= 0)
                && (artworkAdapter == null || (!artworkAdapter.isPresenterActive() && artworkAdapter.getItemCount() <= 1))
                && downloadable;
    }

    public final void bindCommunityService() {
        // Uses an explicit component so the bind targets one specific external service class.
        Intent appletLaunchIntent = new Intent();
        appletLaunchIntent.setClassName("com.samsung.android.voc", "com.samsung.android.voc.community.CommunityPostService");
        // Binds through the application context so the binding does not depend on this fragment's
        // activity; onDestroy unbinds through the same context.
        PenUpApp.getInstance().getApplicationContext().bindService(appletLaunchIntent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Finishes the host activity when a content file's path no longer exists on disk, for example
     * after its draft was deleted; entries whose URI has no path are skipped.
     */
    public final void checkContentFilesExist() {
        ArrayList<Contents.Content> contents = postData.getContents().getContentList();
        if (contents == null) {
            return;
        }
        for (Contents.Content content : contents) {
            String path = content.getUri().getPath();
            if (path != null && !new File(path).exists()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    public final void restoreState(Bundle savedInstanceState) {
        Bundle state = savedInstanceState;

        // Called with null after an earlier save, for example from retryLoad on a retained
        // instance, a copy of savedState is used instead.
        if (!permissionPending && state == null && savedState != null) {
            state = (Bundle) savedState.clone();
        }
        // The host's readiness decides whether initContent runs at the end.
        if (postListener != null) {
            shouldInit = postListener.isReady();
        }

        // No state at all means a fresh start: shared input is processed through
        // handleActivityResult with mode 1, and edit mode sets up its fields.
        if (state == null) {
            if (postData.isSharing() && shouldInit) {
                handleActivityResult(intent, 1);
            }

            if (postData.isEditing()) {
                setupEditMode();
            }
        } else {
            // Raised only while fields are being restored and lowered again at the end of this
            // method.
            needsCollectionRefresh = true;
            updateContents((Contents) state.getParcelable("images"));

            // restore category
            setCategory((CategoryItem) state.getParcelable("category_item"));

            // restore merged status
            if (postData.isNewPost()) {
                setShareOnPsChecked(state.getBoolean("is_merged"));
            }

            binding.editLayout.setText(state.getString("title"));
            binding.descriptionView.setText(state.getString("description"));
            binding.switchFive.setChecked(state.getBoolean("members_switch"));

            Uri downloadedUri = state.getParcelable("downloaded_dalmevia_uri");
            postData.setDalmeViaDownloadedUri(downloadedUri);

            // restore downloadable value
            setDownloadableChecked(state.getBoolean("is_downloadable"));

            setCollection((CollectionItem) state.getParcelable("collection_item"));
            // Restores whether a collection change was still in progress when the state was saved.
            isCollectionRefreshing.set(state.getBoolean("is_collection_add"));

            TypeToken<ArrayList<CollectionItem>> token = new TypeToken<ArrayList<CollectionItem>>() {
            };
            Type listType = token.getType();

            PreferenceStore preferences = AppPreferences.getPreferences(PenUpApp.getInstance().getApplicationContext());
            try {
                // onSaveInstanceState writes this list to preferences as JSON; a missing key
                // yields null, which later makes initContent request the default collection, and a
                // parse error is logged and leaves artworkList unchanged.
                artworkList = new Gson().fromJson(preferences.getString("collection_list", null), listType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The original values let an edit be compared with the post as it was loaded; the
            // defaults apply when the keys are absent.
            if (postData.isEditing()) {
                originalTitle = state.getString("old_title", "");
                originalDescription = state.getString("old_description", "");
                originalDownloadable = state.getBoolean("old_is_downloadable", true);
                originalShareOnPs = state.getBoolean("old_is_searchable", false);
                originalCategoryId = state.getString("old_category_id", "");
                originalCollectionId = state.getString("old_collection_id", "");
            }
        }

        if (postData.isNewPost()) {
            updateArtworkList();
        }

        if (shouldInit) {
            initContent();
        }

        // Lowered here so later collection updates are not treated as part of a restore.
        needsCollectionRefresh = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh launch that is neither sharing nor carrying a file starts in picker mode: the
        // activity finishes after a pick, and content loads only for a signed-in account.
        if (savedInstanceState == null && !postData.isSharing() && !hasFilePath()) {
            setFinishAfterPick(true);

            if (AccountSession.getInstance(getContext()).isAuthenticated()) {
                loadContentWithPermission();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onActivityResult");
        // Request codes: 2005 is the editor result, 2002 collection, 2004 content picker and 2001
        // category; only 2002 and 2001 reach notifyPostChanged below.
        switch (requestCode) {
            case 2005: {
                if (artworkAdapter != null) {
                    artworkAdapter.setAddButtonEnabled(true);
                }
                if (data != null) {
                    filePath = data.getStringExtra("drawing_uri");
                    postType = data.getIntExtra("DRAWING_MODE", 0);
                    // A result without a drawing path still updates postType but leaves the
                    // artwork in place.
                    if (filePath != null && !filePath.equals("")) {
                        replaceArtwork();
                    }
                }
            }
            return;

            case 2002: {
                if (getActivity() instanceof PostArtworkActivity) {
                    ((PostArtworkActivity) getActivity()).setShareViaLaunch(true);
                }
                // The share-via flag is set even when the user cancels the collection picker.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                selectedCollection = data.getParcelableExtra("collection_item");
                postData.setCollection(selectedCollection);
                isCollectionRefreshing.set(true);

                // a newly created collection needs its details requested
                if (data.getBooleanExtra("collection_created", false)) {
                    requestCollection(false, selectedCollection);
                } else {
                    updateCollectionViews();
                }
            }
            break;

            case 2004: {
                if (artworkAdapter != null) {
                    artworkAdapter.setAddButtonEnabled(true);
                }
                // With permission and an OK result, the picked data goes through
                // handleActivityResult with mode 2; without permission a request with code 5006
                // starts, and execution falls through to the checks below.
                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (resultCode == Activity.RESULT_OK) {
                        handleActivityResult(data, 2);

                        if (finishAfterPick && postListener != null) {
                            postListener.refreshMenu();
                        }
                        return;
                    }
                } else {
                    requestStoragePermission(5006);
                }

                // Backing out of the first picker with no contents at all, while finishAfterPick
                // is set, closes the screen.
                if (postData.getContents().getCount() == 0 && finishAfterPick) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }

                if (finishAfterPick && postListener != null) {
                    postListener.refreshMenu();
                }
            }
            return;

            case 2001: {
                if (getActivity() instanceof PostArtworkActivity) {
                    ((PostArtworkActivity) getActivity()).setShareViaLaunch(true);
                }
                if (resultCode == Activity.RESULT_OK) {
                    setCategory((CategoryItem) data.getParcelableExtra("category_item"));
                    postData.setCategory(selectedCategory);
                }
                // The error hint clears whenever a category exists, whether it was chosen now or
                // earlier.
                if (selectedCategory != null) {
                    binding.inputLayout.setError(null);
                    binding.inputLayout.setVisibility(View.GONE);
                }
            }
            break;

            default:
                return;
        }

        notifyPostChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The horizontal padding depends on screen width, so it is recomputed after a
        // configuration change.
        DisplayUtils.setHorizontalPadding(getContext(), binding.sectionThree);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreate");
        if (getArguments() == null) {
            return;
        }

        intent = getArguments().getParcelable("intent");
        if (intent == null) {
            return;
        }

        // The brush statistics arrive as a JSON array string; invalid JSON is logged and leaves
        // itemsJson unchanged.
        String brushStat = intent.getStringExtra("brushStat");
        if (brushStat != null) {
            try {
                itemsJson = new JSONArray(brushStat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            itemsJson = null;
        }

        postData = PostSession.createFromIntent(getActivity(), intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            filePath = bundle.getString("drawing_uri");
            if (filePath != null) {
                openDrawingPending = true;
            }
            // Bundle.getInt returns 0 when DRAWING_MODE is absent, a value launchDrawingEditor
            // ignores.
            postType = bundle.getInt("DRAWING_MODE");

            // The page id key depends on the mode: coloringPageId for 2, belteVanPageId for 3, and
            // an empty id for every other mode.
            if (postType == 2) {
                remixArtworkId = bundle.getString("coloringPageId");
            } else if (postType == 3) {
                remixArtworkId = bundle.getString("belteVanPageId");
            } else {
                remixArtworkId = "";
            }

            ownerId = bundle.getString("ORIGINAL_ITEM_ID");

            String dalmeViaStr = "is_art_filter";
            editable = bundle.getBoolean(dalmeViaStr);

            // An art-filter launch keeps the original image path, and the drawing path becomes the
            // filter preview.
            if (editable) {
                dalmeViaPath = bundle.getString("art_filter_original_image_uri");
                postData.setDalmeViaId(bundle.getString("filter_id"));
                postData.setDalmeViaPreviewUrl(filePath);
            }
        }

        categoryList = CategoryCache.getCategories();

        // Shared content is processed asynchronously, so progress is shown at once.
        if (postData.isSharing()) {
            setProgressVisible(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        notifyPostChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreateView");

        requestCategory();

        updateTitle();

        // Restores at once unless sharing without storage permission; in that case permission is
        // requested with code 5004 and restoration waits for retryLoad.
        if (!postData.isSharing() || PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            restoreState(savedInstanceState);
        } else {
            requestStoragePermission(5004);
            permissionPending = true;
        }

        // Runs after restoreState, so contents restored from state have already cleared
        // openDrawingPending and are not added twice.
        if (filePath != null && openDrawingPending) {
            // Art-filter launches add their content through the filter path, other launches
            // straight from the file.
            if (editable) {
                addDalmeViaContent();
            } else {
                addContentFromFile();
            }
            openDrawingPending = false;
        }
        checkContentFilesExist();
        bindCommunityService();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind made through the application context in bindCommunityService.
        PenUpApp.getInstance().getApplicationContext().unbindService(serviceConnection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kotlin.reflect.v_2.U().unregisterObserver(draftObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cached service is asked again in case posting availability changed; otherwise a bind
        // is attempted.
        if (communityService != null) {
            try {
                binding.relativeThree.setVisibility(communityService.canPost() ? View.VISIBLE : View.GONE);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            bindCommunityService();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onSaveInstanceState");
        outState.putParcelable("images", postData.getContents());
        outState.putString("title", binding.editLayout.getText().toString());
        outState.putString("description", binding.descriptionView.getText().toString());
        outState.putString("collection_id", postData.getCollectionId());
        outState.putString("collection_name", postData.getCollectionName());
        outState.putBoolean("members_switch", binding.switchFive.isChecked());
        outState.putBoolean("is_downloadable", downloadable);
        outState.putBoolean("is_collection_add", isCollectionRefreshing.get());
        outState.putParcelable("category_item", selectedCategory);
        outState.putParcelable("downloaded_dalmevia_uri", postData.getDalmeViaDownloadedUri());
        // The collection list is stored in preferences under collection_list rather than in the
        // bundle; restoreState reads it back from there.
        AppPreferences.getPreferences(PenUpApp.getInstance().getApplicationContext()).putString("collection_list", new Gson().toJson(artworkList));
        outState.putParcelable("collection_item", selectedCollection);
        outState.putBoolean("is_merged", shareOnPs);
        // Original values are saved only in edit mode, matching restoreState, which reads them
        // only then.
        if (postData.isEditing()) {
            outState.putString("old_title", originalTitle);
            outState.putString("old_description", originalDescription);
            outState.putBoolean("old_is_downloadable", originalDownloadable);
            outState.putBoolean("old_is_searchable", originalShareOnPs);
            outState.putString("old_category_id", originalCategoryId);
            outState.putString("old_collection_id", originalCollectionId);
        }
        // The copy lets restoreState reuse this state when it is later called without a bundle.
        savedState = (Bundle) outState.clone();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayUtils.setHorizontalPadding(getContext(), binding.sectionThree);
        registerDraftObserver();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        // A notify dialog that the fragment manager recreated has lost its callback, so one is
        // attached again while sharing.
        CommonNotifyAlertDialogFragment dialog = (CommonNotifyAlertDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(CommonNotifyAlertDialogFragment.TAG);
        if (dialog != null && dialog.getShowsDialog() && postData != null && postData.isSharing()) {
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // Cancelling the dialog closes the screen; confirming does nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    public void retryLoad() {
        // permissionPending is still set during this call, so restoreState does not fall back to
        // savedState here.
        restoreState(null);
        permissionPending = false;
        updateCollectionViews();
    }

    public PostArtworkAdapter getAdapter() {
        return artworkAdapter;
    }

    public String getDraftUri() {
        // When isEditable() is true, the draft URI comes from the launch intent rather than from
        // filePath.
        if (isEditable()) {
            return intent.getStringExtra("draft_uri");
        }
        int mode = postType;
        // Modes 3 and 6 map the post file to its draft by name, for example a path containing
        // x_post_1 becomes x_draft_1; every other mode uses filePath unchanged.
        if (mode == 3 || mode == 6) {
            return filePath.replace("_post_", "_draft_");
        }
        return filePath;
    }

    public boolean isPermissionPending() {
        return permissionPending;
    }

    public void initContent() {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "init");
        // Nothing is initialised once the activity is no longer usable.
        if (!Utility.isActivityAvailable(getActivity()))
            return;

        loadAccountId();

        // With no cached collection list, the default collection is requested; otherwise the
        // session's collection is selected from that list.
        if (artworkList == null) {
            requestDefaultCollection();
        } else {
            selectCollection(artworkList, postData.getCollectionItem());
        }
    }

    public void loadContentWithPermission() {
        // Content loads only with storage permission; otherwise a request with code 5006 starts,
        // and its result arrives through the host.
        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadContent();
        } else if (getActivity() != null) {
            requestStoragePermission(5006);
        }
    }

    public final void registerDraftObserver() {
        draftObserver = new DraftDataObserver() {
            @Override
            public void onDraftDelete(DraftItem draftItem) {
                super.onDraftDelete(draftItem);

                // The deleted draft's path becomes a file URI, and its position in the contents is
                // looked up; -1 means this post does not hold it.
                Uri uri = Uri.fromFile(new File(draftItem.getDraftPath()));
                int thisPosition = postData.getContents().findUri(uri);
                if (thisPosition != -1) {
                    removeArtwork(thisPosition);
                }
            }
        };

        kotlin.reflect.v_2.U().registerObserver(draftObserver);
    }

    public void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    public final void updateTitle() {
        // Upload mode 1 shows the post title and mode 3 the edit title, both in a full-size
        // window; other modes leave the title and window unchanged.
        switch (postData.getUploadMode()) {
            case 1:
                if (getActivity() == null) {
                    return;
                }
                getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (postListener == null) {
                    return;
                }
                postListener.setTitle(getString(R.string.post_artwork));
                break;

            case 3:
                if (getActivity() == null) {
                    return;
                }
                getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (postListener == null) {
                    return;
                }
                postListener.setTitle(getString(R.string.artwork_detail_option_edit));
                break;

            default:
                break;
        }
    }

    public final void requestStoragePermission(int response) {
        // When the first-run flag is set, permission is requested directly; otherwise a permission
        // dialog is shown, but only when requestPermissionIfNeeded returns true and the host is a
        // PostArtworkActivity.
        if (PermissionUtil.getPermissionFlag(getActivity(), "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, response);
        } else if (PermissionUtil.requestPermissionIfNeeded(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, response)) {
            if (getActivity() instanceof PostArtworkActivity) {
                PermissionDialog permissionDialog = PermissionDialog.newInstance(response);
                ((PostArtworkActivity) getActivity()).setProgressDialog(permissionDialog);
                // The response code goes to the dialog, so the result can be matched to the 5004
                // or 5006 request.
                WinsetDialogFragment.show(getActivity(), permissionDialog);
            }
        }
    }

    /**
     * Callbacks for an operation that reports its start, an Intent result, or an error code.
     */
    public interface ResultListener {
        void onStart();

        void onResult(Intent intent);

        void onError(int responseCode);
    }

    /**
     * Host-side controls for the title, progress display, menu refresh, readiness and save button
     * state.
     */
    public interface ViewController {
        void setTitle(String title);

        void showProgress();

        void hideProgress();

        void refreshMenu();

        boolean isReady();

        void setSaveEnabled(boolean enabled);
    }
}
