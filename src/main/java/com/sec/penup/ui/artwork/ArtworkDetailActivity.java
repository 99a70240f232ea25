/*
 * Runs a paged artwork detail screen. onCreate inflates the view binding and sets the layout for
 * the screen size. It then fills an ArrayAdapter of artworks in one of three ways: from a cached
 * list with a parcel-copied ArtworkListController, from a single artwork in the intent, or by
 * requesting one artwork by id from the server. Server answers arrive in onSuccess2 and onError2,
 * which switch on the request id each call was started with and update the current artwork, the
 * adapter, the favorite menu item and the progress dialog. Menu actions check network, sign-in and
 * storage permission, and some of them resume later in onActivityResult or onResume by request
 * code. On save the list goes to shared preferences as Gson JSON and the controller into the
 * bundle, and onCreate puts both back into ArtworkListCache.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import com.sec.penup.databinding.ActivityArtworkDetailBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor;
import com.samsung.android.sdk.scs.base.feature.Feature;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import app.cache.ApiResponse;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.FlagArtworkReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.DeleteArtworkDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import callback.ErrorCallback;

import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;

import org.json.JSONException;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;
import app.util.AppUtils;

/**
 * Detail screen that pages through artworks. It gets a list and controller from ArtworkListCache
 * by key, or one artwork from the extras, or fetches one by id. Request ids 1, 2, 6, 7 and 9 route
 * server responses in onSuccess2 and onError2.
 */
public class ArtworkDetailActivity extends ArtworkDetailBaseActivity {
    /**
     * Canonical class name, used as the log tag for every PLog call in this class.
     */
    public static final String TAG = ArtworkDetailActivity.class.getCanonicalName();

    /**
     * Holds the last permission dialog shown by requestStoragePermission. onResume dismisses it
     * once write-storage permission is held and then runs the action recorded in
     * permissionRequestCode.
     */
    public PermissionDialog storagePermissionDialog;
    /**
     * Request code of the action waiting on that dialog. onResume acts only on 5001, which saves
     * the artwork, and 5002, which sets the wallpaper.
     */
    public int permissionRequestCode;

    public WinsetBottomBar bottomBar;
    /** Hears the delete dialog's result (DeleteArtworkDialog.listener). */
    public final ArtworkRefreshCallback tagListener = new ArtworkRefreshCallback(this);

    /**
     * Created in onCreate and null before then, which is why onBackPressed checks it before
     * reading the pager position.
     */
    public ActivityArtworkDetailBinding binding;

    @Override
    public ActivityArtworkDetailBinding getBinding() {
        return binding;
    }

    /**
     * Set in initEntityExtractor during onCreate and handed out through getEntityExtractor.
     */
    public BasicEntityExtractor entityExtractor;
    /**
     * True only when the feature check in initEntityExtractor returned 0.
     */
    public boolean entityFeatureEnabled;

    /**
     * Called from onCreate, from both detail callbacks and from handleConfigChange. The two layout
     * methods set the same group of values (fragment weight and start margin, pager bottom margin,
     * bottom tab, floating bar and toolbar margins), so either one fully undoes the other.
     */
    public final void updateLayoutForScreen() {
        if (DisplayUtils.isLargeScreenLandscape(this)) {
            applyTabletLayout();
        } else {
            applyPhoneLayout();
        }
    }

    public final void applyTabletLayout() {
        // Fragment frame takes half of the row, with a start margin
        LinearLayout.LayoutParams fragmentParams =
                (LinearLayout.LayoutParams) binding.detailFragmentContainer.getLayoutParams();
        fragmentParams.weight = 0.5f;

        // The same start margin is subtracted from the screen width below when the toolbar offset
        // is worked out, so both uses must come from this one dimension.
        int marginLeft = ArtworkDetailActivity.this.getResources().getDimensionPixelSize(
                R.dimen.artwork_detail_layout_padding_start);
        fragmentParams.setMarginStart(marginLeft);
        binding.detailFragmentContainer.setLayoutParams(fragmentParams);

        // No bottom margin below the viewPager in this layout
        FrameLayout.LayoutParams viewPagerParams =
                (FrameLayout.LayoutParams) binding.viewPager.getLayoutParams();
        viewPagerParams.setMargins(viewPagerParams.leftMargin, viewPagerParams.topMargin,
                viewPagerParams.rightMargin, 0);
        binding.viewPager.setLayoutParams(viewPagerParams);
        // The bottom tab container gets the helper's horizontal padding as its side margins here,
        // and zero in the phone layout.
        DisplayUtils.setHorizontalMargins(binding.bottomTabContainer,
                ArtworkLayoutHelper.getHorizontalPadding(this));

        DisplayUtils.setHorizontalMargins(binding.floatingBottomLayout, 0);

        // Header content margins are based on half of the remaining screen width
        int screenWidth = DisplayUtils.getScreenWidthPx(this);
        // Integer division, for example a 2000 px screen with a 40 px start margin gives (2000 -
        // 40) / 2 = 980 px, and getCenteredOffset turns that into the toolbar's side margins.
        int leftHalfWidth = (screenWidth - marginLeft) / 2;
        int contentOffset = DisplayUtils.getCenteredOffset(this, leftHalfWidth);
        DisplayUtils.setHorizontalMargins(binding.detailToolbar, contentOffset);
    }

    public final void applyPhoneLayout() {
        // Restore fragmentFrame to full width
        LinearLayout.LayoutParams fragmentParams =
                (LinearLayout.LayoutParams) binding.detailFragmentContainer.getLayoutParams();
        fragmentParams.weight = 1f;
        fragmentParams.setMarginStart(0);
        binding.detailFragmentContainer.setLayoutParams(fragmentParams);

        // Leave room below the viewPager for the bottom bar
        FrameLayout.LayoutParams viewPagerParams =
                (FrameLayout.LayoutParams) binding.viewPager.getLayoutParams();
        // Only the bottom margin changes; left, top and right keep their values, which replaces
        // the zero that applyTabletLayout set.
        viewPagerParams.setMargins(viewPagerParams.leftMargin, viewPagerParams.topMargin,
                viewPagerParams.rightMargin,
                ArtworkDetailActivity.this.getResources().getDimensionPixelSize(
                        R.dimen.winset_bottom_tab_icon_text_height));
        binding.viewPager.setLayoutParams(viewPagerParams);
        DisplayUtils.setHorizontalMargins(binding.bottomTabContainer, 0);

        DisplayUtils.setHorizontalMargins(binding.floatingBottomLayout, ArtworkLayoutHelper.getTopPadding(this));
        // Here the toolbar margins come from the context helper instead of the centered offset
        // used in the large landscape layout.
        DisplayUtils.setHorizontalMarginForContext(this, binding.detailToolbar);
    }

    /**
     * Paints the status bar and the action bar with the same detail background color. The action
     * bar step is skipped when the screen has no support action bar.
     */
    public final void applyThemeColors() {
        final int background = ColorResolver.getColor(this,
                R.color.artwork_detail_background);

        Window window = this.getWindow();
        window.setStatusBarColor(background);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(background));
        }
    }

    public final void showDeleteDialog() {
        DialogFragment deleteArtworkDialog =
                (DeleteArtworkDialog) getFragmentManagerSafe()
                .findFragmentByTag(DeleteArtworkDialog.class.getName());
        // An earlier delete dialog still attached under the class-name tag is removed first, so a
        // repeated tap does not leave two copies under one tag.
        if (deleteArtworkDialog != null && deleteArtworkDialog.getShowsDialog()) {
            getFragmentManagerSafe().beginTransaction().remove(deleteArtworkDialog).commit();
        }
        // Prefers getVisibleArtwork(), falling back to currentArtwork when it returns null.
        ArtworkItem candidate = getVisibleArtwork();
        ArtworkItem artworkItem = candidate != null ? candidate : getCurrentArtwork();
        // The dialog reads the artwork from its arguments ("artwork_item") and reports to tagListener.
        DeleteArtworkDialog newDeleteDialog = new DeleteArtworkDialog();
        Bundle deleteArgs = new Bundle();
        deleteArgs.putParcelable("artwork_item", artworkItem);
        newDeleteDialog.setArguments(deleteArgs);
        newDeleteDialog.setListener(tagListener);
        newDeleteDialog.show(
                getFragmentManagerSafe(), DeleteArtworkDialog.class.getName());
    }

    public final void showReportDialog() {
        DialogFragment flagArtworkDialog =
                (FlagArtworkReasonChooserAlertDialogFragment) getFragmentManagerSafe()
                .findFragmentByTag(FlagArtworkReasonChooserAlertDialogFragment.class.getName());
        if (flagArtworkDialog != null && flagArtworkDialog.getShowsDialog()) {
            getFragmentManagerSafe().beginTransaction().remove(flagArtworkDialog).commitAllowingStateLoss();
        }
        // The dialog reads the artwork from its arguments and sends the report itself.
        FlagArtworkReasonChooserAlertDialogFragment newArtworkFlagDialogFragment = new FlagArtworkReasonChooserAlertDialogFragment();
        Bundle flagArgs = new Bundle();
        // Unlike the delete dialog and the full view, this always passes currentArtwork, not the
        // page returned by getVisibleArtwork.
        flagArgs.putParcelable("item", getCurrentArtwork());
        newArtworkFlagDialogFragment.setArguments(flagArgs);
        // The new dialog is added with a plain transaction under its class name, which is the tag
        // the lookup above searches for, and is committed allowing state loss.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(newArtworkFlagDialogFragment,
                FlagArtworkReasonChooserAlertDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    public BasicEntityExtractor getEntityExtractor() {
        return entityExtractor;
    }

    public final void initEntityExtractor() {
        entityExtractor = AiServices.getBasicEntityExtractor(this);
        // Any return value other than 0 leaves the entity feature off.
        entityFeatureEnabled = Feature.checkFeature(this, "FEATURE_TEXT_GET_ENTITY") == 0;
    }

    /**
     * Makes the Lottie view a square whose side is the helper's image size. handleConfigChange
     * calls it again so the square follows the new configuration.
     */
    public final void resizeAnimationView() {
        LottieAnimationView animationView = findViewById(R.id.animate_view);
        int size = ArtworkLayoutHelper.getImageSize(this);
        ViewGroup.LayoutParams params = animationView.getLayoutParams();
        params.width = size;
        params.height = size;
        animationView.setLayoutParams(params);
    }

    /** Both detail callbacks reapply the screen layout, as on the other detail screens. */
    @Override
    public void onDetailLoaded() {
        updateLayoutForScreen();
    }

    @Override
    public void onDetailRefreshed() {
        updateLayoutForScreen();
    }

    public boolean isEntityFeatureEnabled() {
        return entityFeatureEnabled;
    }

    /**
     * A dialog that the fragment manager recreates comes back through its no-argument constructor,
     * without the listener that showDeleteDialog set. This puts tagListener back on it, and
     * onRestoreInstanceState calls it.
     */
    public final void restoreDialogs() {
        DeleteArtworkDialog fragmentDelete =
                (DeleteArtworkDialog) getFragmentManagerSafe()
                .findFragmentByTag(DeleteArtworkDialog.class.getName());
        if (fragmentDelete != null && fragmentDelete.getShowsDialog()) {
            fragmentDelete.setListener(tagListener);
        }

        // The flag dialog keeps its artwork in its arguments and needs no listener again.
    }

    /**
     * When the first-run flag is set, the system request goes out directly. Otherwise
     * requestPermissionIfNeeded decides, and when it returns true the code and the dialog are kept
     * so onResume can finish the pending action once the permission is held.
     */
    public final void requestStoragePermission(int requestCode) {
        if (PermissionUtil.getPermissionFlag(this, "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE", requestCode);
        } else {
            boolean shouldShowPermissionDialog = PermissionUtil.requestPermissionIfNeeded(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE", requestCode);
            if (shouldShowPermissionDialog) {
                permissionRequestCode = requestCode;
                storagePermissionDialog = PermissionDialog.newInstance(requestCode);
                AppUtils.showWinsetFragment(this, storagePermissionDialog);
            }
        }
    }

    /**
     * Opens the page on screen, or currentArtwork when getVisibleArtwork returns null. The item
     * goes in as artworkItemInfoFull inside an "artwork" bundle. SINGLE_TOP reuses an
     * ArtworkFullActivity already at the top of the stack instead of stacking a second one.
     */
    public void openFullView() {
        ArtworkItem candidate = getVisibleArtwork();
        ArtworkItem artworkItem = candidate != null ? candidate : getCurrentArtwork();
        Intent intent = new Intent(this, ArtworkFullActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("artworkItemInfoFull", artworkItem);
        intent.putExtra("artwork", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Only records an analytics event; nothing is shared here.
     */
    public void onShareClick() {
        AnalyticsTracker.sendEvent("ArtworkDetail", "SHARE_ARTWORK", null);
    }

    /**
     * Shares the mobile web link built from the current artwork's id, with its title. Nothing
     * happens when Url returns no link.
     */
    @Override
    public void shareArtwork() {
        String url = Url.getMobileWebArtworkUrl(getCurrentArtwork().getId());
        if (url != null) {
            Utility.shareLink(this, url, getCurrentArtwork().getTitle());
        }
    }

    @Override
    public void onSuccess2(int id, Object payload, Url url,
                                 ApiResponse result) {
        switch (id) {
            // Ids 1 and 2 re-enable the favorite item that toggleFavorite disabled and pass the id
            // to onFavoriteResult; id 2 is the delete request that toggleFavorite starts. A
            // SCOM_4002 code then shows the load-fail dialog, and any other code or a null result
            // ends here.
            case 1:
                getFavoriteMenuItem().setEnabled(true);
                onFavoriteResult(1);
                // Only id 1 hides the progress dialog at this point.
                showProgressDialog(false);
                if (result == null || !"SCOM_4002".equals(
                        result.code)) {
                    return;
                }
                showArtworkLoadFailDialog();
                return;
            case 2:
                getFavoriteMenuItem().setEnabled(true);
                onFavoriteResult(2);
                if (result == null || !"SCOM_4002".equals(
                        result.code)) {
                    return;
                }
                showArtworkLoadFailDialog();
                return;
            // Id 7 answers the detail request that onCreate sends when the intent carries only an
            // id. On SCOM_0000 the parsed item becomes the only entry of a fresh adapter, its id
            // is registered with the data observer, and the detail page is built at position 0.
            // invalidateOptionsMenu makes onPrepareOptionsMenu run again, now with an artwork, so
            // the menu items become visible.
            case 7:
                String code = result.code;
                if (!"SCOM_0000".equals(code)) {
                    if ("SCOM_4002".equals(code)) {
                        showArtworkLoadFailDialog();
                    }
                } else {
                    try {
                        setCurrentArtwork(ArtworkController.toArtworkItem(result));
                        // A response that parses to no item closes the screen, since there is
                        // nothing to show or page.
                        if (getCurrentArtwork() == null) {
                            PLog.logError(TAG, PLog.LogCategory.UI,
                                    "Artwork Id is invalid.");
                            this.finish();
                            return;
                        }
                        invalidateOptionsMenu();
                        setItemAdapter(new ArrayAdapter<>(this, 0));
                        ((ArrayAdapter) getItemAdapter()).add(getCurrentArtwork());
                        getDataObserver().addId(getCurrentArtwork().getId());
                        this.setupArtworkDetail(getCurrentArtwork(), 0, false);
                        showProgressDialog(false);
                        return;
                    } catch (JSONException e) {
                        // A parse failure goes to onError2 with a null message, so for id
                        // 7 that path only hides the progress dialog.
                        PLog.logWarningWithThrowable(TAG, PLog.LogCategory.IO,
                                e.getMessage(), e);
                        this.onError2(id, payload,
                                BaseController.Error.INVALID_RESPONSE, null);
                        showProgressDialog(false);
                        return;
                    }
                }
                showProgressDialog(false);
                return;
            // Id 6 is a page of the list. The controller's list is first reset to the adapter's
            // items in order, then getList builds the new list from the response, and that list
            // replaces the whole adapter content. A missing adapter, controller or result list
            // leaves everything as it is.
            case 6:
                if (getFragmentAdapter() == null || getItemAdapter() == null
                        || getArtworkList() == null) {
                    return;
                }

                ArrayList<ArtworkItem> oldList = new ArrayList<>();
                for (int pos = 0; pos < getItemAdapter().getCount(); pos++) {
                    oldList.add((ArtworkItem) getItemAdapter().getItem(pos));
                }
                getArtworkList().setList(oldList);
                ArrayList<Parcelable> newList = getArtworkList()
                        .getList(url, result, payload);
                if (newList == null) {
                    return;
                }
                // Notifications stay off during clear and addAll, so observers get one
                // notifyDataSetChanged instead of one call per change.
                getItemAdapter().setNotifyOnChange(false);
                getItemAdapter().clear();
                ((ArrayAdapter) getItemAdapter()).addAll(newList);
                getItemAdapter().notifyDataSetChanged();
                // The new Throwable only carries the call stack into the log entry.
                PLog.logInfoWithThrowable(TAG, PLog.LogCategory.UI,
                        "Artwork List is changed with paging", new Throwable());
                return;
            // Id 9 is the repeated request from onRestoreInstanceState. On SCOM_0000 the parsed
            // item replaces currentArtwork and the shown info; other codes hide the progress
            // dialog, and SCOM_4002 also shows the load-fail dialog.
            case 9:
                String refreshCode = result.code;
                if (!"SCOM_0000".equals(refreshCode)) {
                    if ("SCOM_4002".equals(refreshCode)) {
                        showArtworkLoadFailDialog();
                    }
                    showProgressDialog(false);
                } else {
                    try {
                        ArtworkItem artworkItem = ArtworkController.toArtworkItem(result);

                        if (artworkItem == null) {
                            return;
                        }

                        // A response for an artwork other than the current one is dropped, so a
                        // late answer cannot overwrite the page now shown. When no artwork is
                        // current, any id is accepted.
                        if (getCurrentArtwork() != null && !artworkItem.getId().equals(getCurrentArtwork().getId())) {
                            PLog.logInfo(TAG, PLog.LogCategory.UI, "It's not current artwork item");
                            return;
                        }

                        setCurrentArtwork(artworkItem);
                        updateArtworkInfo(artworkItem);
                        showProgressDialog(false);
                        return;
                    } catch (JSONException e) {
                        PLog.logWarningWithThrowable(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                        onError2(id, payload,
                                BaseController.Error.INVALID_RESPONSE, null);
                        showProgressDialog(false);
                        return;
                    }
                }
                return;
            default:
        }


    }

    @Override
    public void toggleFavorite() {
        // Nothing happens until a detail controller exists. onCreate sets it either from the
        // current artwork or for the id fetch.
        if (getDetailController() == null) {
            return;
        }

        if (getCommentViewDelegate() != null) {
            CommentView commentView = getCommentViewDelegate()
            .textComment;
            if (commentView != null) {
                commentView.hideKeyboard(this);
            }
        }

        // The item stays disabled until the request answers, so repeated taps do not send
        // overlapping requests. The not-signed-in path enables it again at once; otherwise
        // onSuccess2 does.
        getFavoriteMenuItem().setEnabled(false);
        // When offline, the error dialog's retry calls toggleFavorite again from the top, and the
        // item is re-enabled at once because no request was sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            WinsetDialogFragment.show(this,
                    ErrorDialog.newInstance(Enums.ErrorType.SAVE_FAIL, 0,
                            new ErrorCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onRetry(int requestCode) {
                                    toggleFavorite();
                                }
                            }));

            getFavoriteMenuItem().setEnabled(true);
            return;
        }
        selectedArtwork = getCurrentArtwork();
        // An artwork that is already a favorite is removed with a delete on the favorite URL plus
        // the controller's id, answered under id 2. Otherwise addFavorite runs and the icon is
        // switched on at once, before the server answers.
        if (getCurrentArtwork().isFavorite()) {
            getDetailController().startDelete(2, Url.withAppendedId(Artwork.FAVORITE_URL, getDetailController().getId()));
        } else {
            getDetailController().addFavorite();
            updateFavoriteIcon(true);
        }
        // The fragment showing the current artwork is scrolled back to the top, but only when it
        // is an ArtworkDetailPagerFragment.
        int position = getItemPosition(getCurrentArtwork());
        if (getFragmentAt(position) instanceof ArtworkDetailPagerFragment) {
            ArtworkDetailPagerFragment artworkPagerFragment =
                    (ArtworkDetailPagerFragment) getFragmentAt(position);
            if (artworkPagerFragment != null) {
                artworkPagerFragment.scrollToTop();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 3001 is the result of the activity that case 6212 started from its returned intent.
            // The temporary edit image is deleted whatever the result. Only an OK result that
            // carries an artwork then replaces currentArtwork, and the tag list from the extra is
            // applied when present.
            case 3001:
                File imageFile = new File(DirectoryManager.INSTANCE.getEditImagePath());
                if (imageFile.exists() && !imageFile.delete()) {
                    PLog.logInfo(TAG, PLog.LogCategory.IO, "Failed to delete file/folder");
                }
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (null == intent) {
                    return;
                }

                ArtworkItem artwork = intent.getParcelableExtra("artwork");
                if (artwork != null) {
                    ArrayList taglist = intent.getParcelableArrayListExtra("android.scommunity.intent.extra.EXTRA_ARTWORK_TAG_LIST");
                    if (taglist != null) {
                        artwork.setTagList(taglist);
                    }
                    setCurrentArtwork(artwork);
                    notifyArtworkLiked(getCurrentArtwork());
                }

                return;
            // 5001, 5011 and 5002 are the codes that requestStoragePermission receives from the
            // menu. Each repeats its action (save, edit, set as wallpaper) only when write-storage
            // permission is now held.
            case 5001:
                if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    return;
                }
                ArtworkManager.saveArtwork(this, getCurrentArtwork().getUrl(), getCurrentArtwork().getClientName());
                return;
            case 5011:
                if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    editArtwork();
                }
                return;
            case 6208:
                // Code 6208 comes from startOfflineActivityForResult in the set-as option.
                if (resultCode != RESULT_OK) {
                    return;
                }
                setAsWallpaper();
                return;
            case 5002:
                if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    return;
                }
                setAsWallpaper();
                return;
            // The returned intent is started as it is, and its result comes back under 3001.
            case 6212:
                if (resultCode != RESULT_OK || intent == null) {
                    return;
                }
                startActivityForResult(intent, 3001);
                return;
            case 3002:
                // The wallpaper delegate saved the image to the gallery; the temporary entry goes
                // now that the wallpaper screen has returned.
                if (getWallpaperSetter() != null) {
                    getWallpaperSetter().deleteTempFile();
                }

                // The static attachedImageUri is cleared and the progress dialog is hidden whether
                // or not a wallpaper setter exists.
                DownloadManagerReceiver.attachedImageUri = null;
                showProgressDialog(false);
                return;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Only when a keyed list controller exists are its current contents put back into
        // ArtworkListCache under the same key. The pager position, the repost flag and the key are
        // then returned to the caller. Without a list, no result is set.
        if (getArtworkList() != null
                && !(binding == null)) {
            ArtworkListCache.put(getArtworkListKey(),
                    getArtworkList().getList());
            final Intent i = new Intent();
            i.putExtra("artwork_item_position",
                    binding.viewPager.getCurrentItem());
            i.putExtra("artwork_item_reposting", isReposting());
            i.putExtra("artwork_list_key", getArtworkListKey());
            setResult(RESULT_OK, i);
        }
        // The result is set before the base call, which finishes the screen.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        this.getWindow().setLayout(-1, -1);

        // resizeAnimationView and updateLayoutForScreen below read views from this layout, so
        // inflation and setContentView have to come first.
        binding = ActivityArtworkDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setFloatingToolbarLayout(binding.seslFloatingToolbarLayout);
        // The wallpaper setter created here is the one onActivityResult asks to delete its
        // temporary file under code 3002.
        setWallpaperSetter(new ArtworkWallpaperDelegate(this));
        resizeAnimationView();
        initEntityExtractor();
        setupToolbar();
        updateLayoutForScreen();
        applyThemeColors();
        DisplayUtils.setupWindowInsets(getWindow(), binding.getRoot());
        DisplayUtils.setupInsetsAnimation(binding.seslFloatingToolbarLayout);
        // On large landscape screens, the side fragment container is hidden while a page is
        // mid-swipe and shown again once the offset is back to 0 px.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) { /*Do nothing*/
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (DisplayUtils.isLargeScreenLandscape(ArtworkDetailActivity.this)) {
                    binding.detailFragmentContainer.setVisibility(
                            positionOffsetPixels == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) { /*Do nothing*/
            }
        });
        binding.viewPager.setUserInputEnabled(true);

        Intent oldIntent = getIntent();

        // The social panel (comment sheet and floating bottom bar) is set up by setupArtworkDetail of the base; the older sliding tab panel is gone.

        ArrayList<ArtworkItem> artworkList = null;
        ArtworkListController savedDetailController;
        int position = -1;

        // The key is read from the intent on both the first-launch and restore paths; a null key
        // means no list controller is used.
        setArtworkListKey(oldIntent
                .getStringExtra("artwork_list_key"));
        if (savedInstanceState == null) {
            // A non-zero "panel" (a notification's or a recent activity's comment: 1) opens that tab
            // once setupArtworkDetail has the artwork.
            setCommentTabIndex(oldIntent.getIntExtra("panel", 0));
            setWasCommentShown(getCommentTabIndex() != 0);
            Bundle bundle = oldIntent .getBundleExtra("artwork");
            if (bundle != null) {
                // The bundle needs the ArtworkItem class loader before it can unparcel the
                // artwork.
                bundle.setClassLoader(ArtworkItem.class.getClassLoader());

                setCurrentArtwork(bundle
                        .getParcelable("artworkItemInfo"));
            }
            position = oldIntent.getIntExtra("artwork_position", -1);
            // The list and the controller come from the static ArtworkListCache maps under the
            // key, and either one may be null.
            artworkList = (ArrayList<ArtworkItem>) ArtworkListCache.listCache.get(getArtworkListKey());

            savedDetailController = (ArtworkListController) ArtworkListCache.pageCache.get(getArtworkListKey());
        } else {
            setCurrentArtwork(savedInstanceState
                    .getParcelable("artworkItem"));
            position = savedInstanceState.getInt("artwork_position");

            // On restore the list comes from the preference JSON written by onSaveInstanceState. A
            // parse failure or a missing string leaves it null.
            Type type = new TypeToken<ArrayList<ArtworkItem>>(){}.getType();
            try {
                String json =  PreferenceRegistry.INSTANCE.getDefaultPreferences().getString("artwork_item_list");
                artworkList = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                artworkList = null;
            }

            savedDetailController = savedInstanceState.getParcelable("artwork_list_controller");

            // The restored list and controller go back into the cache under the key, the same
            // state a first launch reads from.
            if (savedDetailController != null) {
                ArtworkListCache.put(getArtworkListKey(), artworkList);
                ArtworkListCache.pageCache.put(getArtworkListKey(), savedDetailController);
            }
        }

        // With a key, the controller is copied by writing it to a Parcel and reading it back, so
        // this screen pages through its own instance rather than the cached one. Without a saved
        // controller the screen is finished.
        if (getArtworkListKey() != null) {
            if (savedDetailController != null) {
                Parcel parcel = Parcel.obtain();
                savedDetailController.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                setArtworkList(ArtworkListController.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            } else {
                finish();
            }
        }
        // Taken from the intent on both paths; the id fetch below also turns it on.
        isItemFromServer = oldIntent
                .getBooleanExtra("is_item_from_server", false);

        // An empty list counts as a missing one, and no adapter is built from it.
        if (artworkList != null && !artworkList.isEmpty()) {
            setItemAdapter(new ArrayAdapter<>(this, 0, artworkList));
        }

        this.setupObservers();

        // A position outside the adapter ends onCreate here, before the detail page and the
        // controller are set up. For example, position -1 from a missing extra, or 5 with a 5-item
        // list, returns at once.
        if (getItemAdapter() != null) {
            if (position < 0 || position >= getItemAdapter().getCount()) {
                return;
            }
            // Otherwise the item at that position replaces any artwork the extras gave.
            setCurrentArtwork((ArtworkItem) getItemAdapter().getItem(position));
            this.addAllItemIds();
        }

        // Paging is set up only when there are both a controller and a list. Otherwise the adapter
        // is rebuilt holding at most the current artwork, which throws away any list adapter made
        // above.
        if (getArtworkList() != null
                && artworkList != null) {
            getArtworkList().setList(artworkList);
            getArtworkList().createRequestTask(this);
            getArtworkList().setRequestListener(this);
        } else {
            setItemAdapter(new ArrayAdapter<>(this, 0));
            if (getCurrentArtwork() != null) {
                ((ArrayAdapter) getItemAdapter()).add(getCurrentArtwork());
            }
        }

        if (getCurrentArtwork() != null) {
            this.setupArtworkDetail(getCurrentArtwork(), position, false);
            // The detail controller is tied to the current artwork's id and reports back to this
            // activity's onSuccess2 and onError2.
            setDetailController(new ArtworkController(this,
                    getCurrentArtwork().getId(), false));
            getDetailController().setRequestListener(this);
        } else {
            // There is no artwork in the extras. The id comes from the "artworkId" query parameter
            // of the incoming link, or else from the extra of the same name. The item is then
            // fetched with request id 7, which onSuccess2 handles.
            String id;
            Uri data = oldIntent.getData();
            if (data != null) {
                id = data
                        .getQueryParameter("artworkId");
            }
            else {
                id = oldIntent.getStringExtra(
                        "artworkId");
            }
            if (id != null) {
                setDetailController(new ArtworkController(this, id, false));
                getDetailController().setRequestListener(this);
                getDetailController().requestDetail(7);
                // currentArtwork is still null at this point, so the block below registers a null
                // id; onSuccess2 case 7 adds the real id once the item arrives.
                isItemFromServer = true;
                showProgressDialog(true);
            } else {
                PLog.logError(TAG, PLog.LogCategory.UI,
                        "ArtworkItem or Id must not be null. ");
                this.showArtworkLoadFailDialog();
            }
        }

        if (isItemFromServer) {
            String id = getCurrentArtwork() != null ? getCurrentArtwork().getId() : null;
            getDataObserver().addId(id);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.artwork_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are detached so the list controller no longer calls back into this finished
        // activity. The detail controller's task is cleared and the list reference is dropped.
        if (getArtworkList() != null) {
            getArtworkList().setRequestListener(null);
        }
        if (getDetailController() != null) {
            getDetailController().clearRequestTask();
        }

        setArtworkList(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete, edit, flag and save need a network connection and return false with a toast when
        // offline. Set-as checks permission first and, when offline, goes through the offline
        // screen under code 6208, whose OK result sets the wallpaper.
        switch (item.getItemId()) {
            case R.id.delete:
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return false;
                }

                showDeleteDialog();
                break;
            case R.id.edit:
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return false;
                }

                if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    editArtwork();
                } else {
                    requestStoragePermission(5011);
                }
                break;
            case R.id.flag:
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return false;
                }

                // Reporting needs a signed-in account. Share and favorite are disabled when the
                // report dialog opens; without an account the sign-in flow starts instead.
                if (getSignInState().hasAccountInfo()) {
                    showReportDialog();
                    shareMenuItem.setEnabled(false);
                    getFavoriteMenuItem().setEnabled(false);
                } else {
                    this.startDoMoreSignIn();
                }
                break;
            case R.id.fullview:
                AnalyticsTracker.sendEvent("ArtworkDetail", "FULL_VIEW_FROM_OPTIONS", null);
                openFullView();
                break;
            case R.id.save:
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return false;
                }

                // Saving needs both a signed-in account and write-storage permission; a missing
                // permission is requested under 5001.
                if (getSignInState().hasAccountInfo()) {
                    if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ArtworkManager.saveArtwork(this, getCurrentArtwork().getUrl(), getCurrentArtwork().getClientName());
                    } else {
                        requestStoragePermission(5001);
                    }
                } else {
                    this.startDoMoreSignIn();
                }
                break;
            case R.id.set_as:
                if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(5002);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    startOfflineActivityForResult(6208);
                } else {
                    setAsWallpaper();
                }
                break;
            default:
        }

        // Every case, handled or not, still ends in the superclass call, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ArtworkItem artworkItem = getCurrentArtwork();
        setupFavoriteMenuItem(menu);
        shareMenuItem = menu.findItem(R.id.share);
        MenuItem miEdit = menu.findItem(R.id.edit);
        MenuItem miDeleteOption = menu.findItem(R.id.delete);
        MenuItem miFlag = menu.findItem(R.id.flag);
        MenuItem miSaveOption = menu.findItem(R.id.save);
        MenuItem actionSetAsMenuItem = menu.findItem(R.id.set_as);
        MenuItem miFullview = menu.findItem(R.id.fullview);
        // The share icon is tinted with the light theme icon color. The favorite icon follows the
        // current artwork's favorite flag.
        if (artworkItem != null) {
            Drawable shareDrawable = ColorResolver.getDrawable(this, R.drawable.resized_share_icon);
            if (shareDrawable != null) {
                shareDrawable.setColorFilter(ColorResolver.getColor(this.getApplicationContext(),
                        R.color.light_theme_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
            shareMenuItem.setIcon(shareDrawable);

            updateFavoriteIcon(getCurrentArtwork().isFavorite());

            boolean selfArtwork = this.getSignInState().isCurrentUser(artworkItem.getArtist().getId());
            boolean selfOriginalArtwork = this.getSignInState().isCurrentUser(artworkItem.getOriginArtist().getId());
            // Edit is shown only for the user's own work that is not reposted, delete for any own
            // work, and flag for other users' work when signed in. Save is shown for own work
            // whose origin artist is also the user, or for any downloadable item. For example, the
            // user's repost of someone else's downloadable work shows delete and save but not edit
            // or flag.
            miEdit.setVisible(selfArtwork && !artworkItem.isReposted());
            miDeleteOption.setVisible(selfArtwork);
            miFlag.setVisible(!selfArtwork && this.getSignInState()
                    .hasAccountInfo());
            miSaveOption.setVisible(selfArtwork && selfOriginalArtwork
                    || artworkItem.isDownloadable());
            actionSetAsMenuItem.setVisible(!AppSettingUtils.hasProfileOwner(this));
        } else {
            getFavoriteMenuItem().setVisible(false);
            miEdit.setVisible(false);
            miDeleteOption.setVisible(false);
            miFlag.setVisible(false);
            miSaveOption.setVisible(false);
            actionSetAsMenuItem.setVisible(false);
            shareMenuItem.setVisible(false);
            miFullview.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreDialogs();
        // isEditing at save time decides this. The artwork is requested again under id 9, and
        // onSuccess2 refreshes the page with the answer.
        if (savedInstanceState.getBoolean("KEY_NEED_TO_REQUEST_ARTWORK_AGAIN")) {
            getDetailController().requestDetail(9);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This handles permission being granted while the app's own permission dialog was up. The
        // dialog is dismissed and the pending save or set-as runs; a pending 5011 edit is not
        // resumed here.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (storagePermissionDialog != null && storagePermissionDialog.isDialogShowing()) {
                storagePermissionDialog.dismiss();

                if (permissionRequestCode == 5001) {
                    ArtworkManager.saveArtwork(this, getCurrentArtwork().getUrl(), getCurrentArtwork().getClientName());
                } else if (permissionRequestCode == 5002) {
                    setAsWallpaper();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of this screen is written when it is finishing.
        if (!isFinishing()) {
            outState.putInt("artwork_position", getItemPosition(getCurrentArtwork()));
            outState.putParcelable("artworkItem", getCurrentArtwork());
            // onRestoreInstanceState reads this flag to decide whether to request the artwork
            // again.
            outState.putBoolean("KEY_NEED_TO_REQUEST_ARTWORK_AGAIN", isEditing());
            PenupPreferences pref = PreferenceRegistry.INSTANCE.getDefaultPreferences();
            // With a key, the controller goes into the bundle and its list into shared preferences
            // as JSON. Without a key, the stored list is removed, so a later restore reads no
            // stale list.
            if (getArtworkListKey() != null) {
                outState.putParcelable("artwork_list_controller", getArtworkList());
                pref.putString("artwork_item_list", new Gson().toJson(getArtworkList().getList()));
            } else {
                pref.remove("artwork_item_list");
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onError2(int id, Object payload,
                                 BaseController.Error error, String errorMsg) {
        // The progress dialog is hidden first, for every id.
        showProgressDialog(false);
        switch (id) {
            // For the favorite ids, SCOM_5005 is handled as a result of id 1 through
            // onFavoriteResult(1), and any other message reloads the current artwork by id. A null
            // message does nothing.
            case 2:
            case 1:
                if (errorMsg != null) {
                    if (errorMsg
                            .equals("SCOM_5005")) {
                        this.onFavoriteResult(1);
                    } else {
                        this.loadItem(getCurrentArtwork().getId());
                    }
                }
                break;
            // For the id-only fetch, SCOM_7050 navigates to the main screen; any other error only
            // hides the progress dialog.
            case 7:
                if (errorMsg != null
                        && errorMsg.equals("SCOM_7050")) {
                    this.navigateToMain();
                }
                break;
            // For the repeated request, SCOM_7050 removes the current artwork from the adapter
            // through ArtworkResolver and updates the list with what it returns.
            case 9:
                if (errorMsg != null
                        && errorMsg.equals("SCOM_7050")) {
                    this.updateArtworkList(ArtworkResolver.getInstance().deleteBlockedFromAdapter(getItemAdapter(), getCurrentArtwork()), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleConfigChange(Configuration oldConfig, Configuration newConfig) {
        // The base class handles the change first, then the layout and the animation size are
        // recomputed for the new configuration.
        super.handleConfigChange(oldConfig, newConfig);
        updateLayoutForScreen();
        resizeAnimationView();
    }
}
