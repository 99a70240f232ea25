/*
 * Lets a signed-in user edit their profile (name, about text, website, fanbook comment setting,
 * avatar, cover image, signature) and send the changes to the server. On a fresh start, onCreate
 * builds the views and then loads the profile with request code 0; the response goes through
 * setArtistItem, which fills the fields and records the "old" values. Every edit calls
 * updateSaveMenu or setSaveEnabled, which compare the fields against those values to enable menu
 * item 1. Saving sends request code 1 through submitProfileUpdate; success stores the account and
 * finishes, and network failures offer a retry dialog. Field values, the old snapshot and any
 * cropped image URIs survive recreation through onSaveInstanceState and restoreInstanceState.
 */
package com.sec.penup.ui.artist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.widget.ImageView;

import androidx.core.view.k2;
import androidx.fragment.app.DialogFragment;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.StoragePaths;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.dialog.DrawingExitDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import account.AccountSession;
import account.SessionProvider;

import java.io.File;
import java.util.List;

import listener.ActivityResultListener;
import listener.DialogResultListener;

import login.LoginChecker;

import org.json.JSONException;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class ProfileEditorActivity extends ProfileEditorBaseChooserAndEditTextActivity implements BaseController.RequestListener {
    public static final String TAG = ProfileEditorActivity.class.getCanonicalName();
    /**
     * Sends the profile load and update requests and parses responses; this activity is its
     * request listener, so both results come back to onRequestSuccess or onRequestFailure.
     */
    public AccountController accountManager;
    /**
     * The old* fields hold the values last loaded from the server; hasProfileChanged compares the
     * current field contents against them.
     */
    public String oldUsername = "";
    public String oldAboutMe = "";
    public String oldMyWebsite = "";
    /**
     * Current fanbook setting as a server type code (0, 1 or 2), not a spinner position; converted
     * through spinnerPositionToFanbookType.
     */
    public int fanbookUndisclosedType;
    public int oldFanbookUndisclosedType;
    public boolean oldShowSignature = true;
    public String oldMyEmail = "";
    /**
     * Copied from the loaded profile and sent back unchanged in the update; nothing on this screen
     * changes it.
     */
    public boolean emailOptIn = true;
    /**
     * Mirrors the enabled state of menu item 1 so it can be saved and put back after recreation.
     */
    public boolean doneButtonEnabled;
    /**
     * Set only in onActivityResult once a signature comes back, because the signature is not an
     * editable field that hasProfileChanged can compare.
     */
    public boolean signatureChanged;
    public boolean oldSignatureIsEmpty;
    /**
     * Holds the delayed progress-dialog task; both request callbacks clear it so a fast response
     * never shows the dialog.
     */
    private Handler loadingHandler;

    // Spinner positions 1 and 2 correspond to the swapped undisclosed types; the mapping is its own inverse.
    public final int spinnerPositionToFanbookType(int pos) {
        switch (pos) {
            case 1: return 2;
            case 2: return 1;
            default: return 0;
        }
    }

    /**
     * Tapping the visible area opens the hidden spinner. Each selection turns the position into a
     * type code, shows the label from the same string array, and rechecks whether saving is
     * possible.
     */
    public final void setupSpinner() {
        binding.fanbookSpinnerArea.setOnClickListener(this::onFanbookSpinnerClick);
        binding.fanbookSpinner.setSpinnerList(R.array.fanbook_allow_comment_spinner_array);
        binding.fanbookSpinner.setOnSpinnerItemSelectedListener(new WinsetSingleSpinnerLayout.OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                fanbookUndisclosedType = spinnerPositionToFanbookType(position);
                String[] spinnerItems = getResources().getStringArray(R.array.fanbook_allow_comment_spinner_array);
                // The position indexes the same array given to setSpinnerList, so the label always
                // matches the chosen row.
                binding.fanbookSpinnerValue.setText(spinnerItems[position]);
                updateSaveMenu();
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void onFanbookSpinnerClick(View v) {
        binding.fanbookSpinner.getSpinner().performClick();
    }

    /**
     * The add button and the edit button both open the signature screen, and the show-signature
     * checkbox only rechecks the save state.
     */
    public final void setupSignatureViews() {
        binding.signatureView.setOnTouchListener(ProfileEditorActivity::onSignatureAreaTouch);
        binding.signatureAddButton.setOnClickListener(this::onSignatureEditClick);
        binding.signatureEditButton.setOnClickListener(this::onSignatureCaptureClick);
        binding.showSignatureCheck.setOnClickListener(this::onSignatureCheckClick);
        DisplayUtils.setHoverText(this, binding.signatureAddButton);
        DisplayUtils.setHoverText(this, binding.signatureEditButton);
    }

    /**
     * Returns true so every touch on the signature preview is consumed and the preview itself
     * never reacts; changes go through the buttons.
     */
    private static boolean onSignatureAreaTouch(View v, MotionEvent event) {
        return true;
    }

    private void onSignatureEditClick(View v) {
        // Guards against a tap before the profile has loaded, because openSignatureActivity reads
        // the signature URL from artistItem.
        if (artistItem != null) {
            hideKeyboard();
            openSignatureActivity();
        }
    }

    private void onSignatureCaptureClick(View v) {
        if (artistItem != null) {
            hideKeyboard();
            openSignatureActivity();
        }
    }

    private void onSignatureCheckClick(View v) {
        updateSaveMenu();
    }

    /**
     * Last bottom system inset seen by insetsListener; onResume puts it back as padding when the
     * keyboard is hidden.
     */
    public int bottomInset;

    /**
     * Pads the content's bottom by the system window inset. On API 30 and above the padding only
     * changes while the inset type checked here is not visible; the animation callback registered
     * in onCreate handles the other case.
     */
    public final View.OnApplyWindowInsetsListener insetsListener = (v, windowInsets) -> {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!windowInsets.isVisible(k2.m_2.a())) {
                bottomInset = windowInsets.getSystemWindowInsetBottom();
                appBarBinding.contentLayout.setPadding(0, 0, 0, bottomInset);
            }
        } else {
            bottomInset = windowInsets.getSystemWindowInsetBottom();
            appBarBinding.contentLayout.setPadding(0, 0, 0, bottomInset);
        }
        // Consuming the insets stops descendant views from applying the same bottom inset a second
        // time.
        return windowInsets.consumeSystemWindowInsets();
    };

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        artistItem = savedInstanceState.getParcelable("artist");
        if (artistItem == null) {
            return;
        }

        isAvatar = savedInstanceState.getBoolean("is_avatar");
        isCoverImage = savedInstanceState.getBoolean("is_cover_image");
        oldUsername = savedInstanceState.getString("old_username");
        oldAboutMe = savedInstanceState.getString("old_about_me");
        oldMyWebsite = savedInstanceState.getString("old_my_website");
        oldFanbookUndisclosedType = savedInstanceState.getInt("old_fanbook_undisclosed_type");
        oldShowSignature = savedInstanceState.getBoolean("old_show_signature");
        oldMyEmail = savedInstanceState.getString("old_my_email");
        doneButtonEnabled = savedInstanceState.getBoolean("done_button_enabled");
        artistItem.setSignatureUrl(savedInstanceState.getString("signature_url"));
        oldSignatureIsEmpty = savedInstanceState.getBoolean("old_signature_is_empty");

        // Avatar, three cases: the flag is set and a cropped image was saved, so that crop is
        // shown again; the flag is set but nothing was cropped, so the server thumbnail is
        // reloaded; the flag is clear, so the view is loaded with null.
        if (isAvatar) {
            String avatarUri = savedInstanceState.getString("avatar_uri");
            if (TextHelper.isEmptyText(avatarUri)) {
                binding.avatarView.loadAvatar(this, artistItem.getAvatarThumbnailUrl());
            } else {
                croppedAvatarUri = Uri.parse(avatarUri);
                if (croppedAvatarUri != null && !Uri.EMPTY.equals(croppedAvatarUri)) {
                    postApplyCroppedAvatar();
                }
            }
        } else {
            binding.avatarView.loadAvatar(this, null);
        }

        // The cover image follows the same three cases as the avatar, using the cover URL and the
        // cropped cover URI.
        if (isCoverImage) {
            String coverImageUri = savedInstanceState.getString("cover_image_uri");
            if (TextHelper.isEmptyText(coverImageUri)) {
                binding.coverImageLayout.coverImageView.loadScaledImage(this, artistItem.getCoverImageUrl(), null, ImageView.ScaleType.CENTER_CROP);
            } else {
                croppedCoverImageUri = Uri.parse(coverImageUri);
                if (croppedCoverImageUri != null && !Uri.EMPTY.equals(croppedCoverImageUri)) {
                    postApplyCroppedCoverImage();
                }
            }
        } else {
            binding.coverImageLayout.coverImageView.loadImage(this, null);
        }

        binding.usernameField.setText(savedInstanceState.getString("username"));
        binding.aboutMeField.setText(savedInstanceState.getString("about_me"));
        binding.websiteField.setText(savedInstanceState.getString("my_website"));
        // Posted so it runs after the signature view is attached and laid out, not during
        // restoration.
        binding.signatureView.post(this::updateSignatureView);
        // The checkbox can only be checked or enabled when a signature URL exists; with no
        // signature a saved checked state is dropped.
        setSignatureCheckState(
                !TextHelper.isEmptyText(artistItem.getSignatureUrl()) && savedInstanceState.getBoolean("show_signature"),
                !TextHelper.isEmptyText(artistItem.getSignatureUrl())
        );
        binding.emailField.setText(savedInstanceState.getString("my_email"));
        // Restores the save item's saved state directly instead of recomputing it from the fields.
        appBarBinding.toolbar.getMenu().getItem(1).setEnabled(doneButtonEnabled);
    }

    /**
     * Switches the signature area between the empty-placeholder look with the add button and the
     * user's signature with the edit button, based on whether artistItem has a signature URL.
     */
    public final void updateSignatureView() {
        if (TextHelper.isEmptyText(artistItem.getSignatureUrl())) {
            binding.signatureContainer.setPadding(0, 0, 0, 0);
            binding.signatureMarkHere.setBackgroundResource(R.drawable.bg_profile_signature_mark_here_case);
            binding.signatureView.setBackgroundResource(R.drawable.bg_signature_area);
            binding.signatureView.showEmptySignature();
            binding.signatureEditButton.setVisibility(View.GONE);
            binding.signatureAddButton.setVisibility(View.VISIBLE);
        } else {
            binding.signatureContainer.setBackgroundColor(ColorResolver.getColor(this, R.color.transparent));
            // Width needed for the padded layout is 2×(margin + padding) + area width; for example
            // a margin of 16, padding of 8 and area of 288 px need 336 px, and a narrower screen
            // keeps zero side padding.
            int requiredContainerWidth =
                    (getResources().getDimensionPixelOffset(R.dimen.profile_signature_margin_top_start_end) +
                            getResources().getDimensionPixelOffset(R.dimen.profile_signature_padding_start_end)) * 2 +
                            getResources().getDimensionPixelOffset(R.dimen.profile_signature_area_width);
            if (DisplayUtils.getScreenWidthPx(this) >= requiredContainerWidth) {
                binding.signatureContainer.setPadding(getResources().getDimensionPixelOffset(R.dimen.profile_signature_padding_start_end),
                        0,
                        getResources().getDimensionPixelOffset(R.dimen.profile_signature_padding_start_end),
                        0);
            }
            binding.signatureView.setUserSigUrl(artistItem.getSignatureUrl());
            binding.signatureView.showUserSignature();
            binding.signatureView.setBackgroundColor(ColorResolver.getColor(this, R.color.transparent));
            binding.signatureEditButton.setVisibility(View.VISIBLE);
            binding.signatureAddButton.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 4201 is the one onActivityResult checks for; the current signature URL is
     * passed so the signature screen starts from it.
     */
    public final void openSignatureActivity() {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userSignUrl", artistItem.getSignatureUrl());
        launchActivityForResult(intent, 4201, false);
    }

    /**
     * On screens at least tablet width, the signature block and cover image get a fixed share of
     * the screen: 86% in portrait and 65.6% in landscape (1000 px portrait gives 860). On screens
     * narrower than margin plus area width, the signature view shrinks to the screen width minus
     * 2×margin, with height width/2.88.
     */
    public final void adjustLayoutSizes() {
        int margin = this.getResources().getDimensionPixelOffset(R.dimen.profile_signature_margin_top_start_end) * 2;
        int minScreenWidth = margin + this.getResources().getDimensionPixelOffset(R.dimen.profile_signature_area_width);
        int screenWidth = DisplayUtils.getScreenWidthPx(this);
        if (screenWidth >= this.getResources().getDimensionPixelOffset(R.dimen.tablet_screen_size)) {
            int dialogWidth;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWidth = (int) (screenWidth * 0.86f);
            } else {
                dialogWidth = (int) (screenWidth * 0.656f);
            }
            ViewGroup.LayoutParams layoutParams = binding.signatureLayout.getLayoutParams();
            layoutParams.width = dialogWidth;
            binding.signatureLayout.setLayoutParams(layoutParams);

            layoutParams = binding.coverImageLayout.coverImageView.getLayoutParams();
            layoutParams.width = dialogWidth;
            binding.coverImageLayout.coverImageView.setLayoutParams(layoutParams);
        } else if (screenWidth < minScreenWidth) {
            ViewGroup.LayoutParams layoutParams = binding.signatureView.getLayoutParams();
            layoutParams.width = screenWidth - margin;
            // Keeps the 2.88:1 shape: a 360 px screen with a 2×16 px margin gives width 328 and
            // height (int)113.9 = 113.
            layoutParams.height = (int) (layoutParams.width / 2.88f);
            binding.signatureView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object requestData, Url url, Response response) {
        // A response that arrives after the activity is destroyed is ignored so no views or
        // dialogs are touched.
        if (isDestroyed()) {
            return;
        }
        // Cancels the pending 150 ms progress task before hiding the dialog, so it cannot appear
        // after the response.
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
        }
        showProgressDialog(false);
        if (response == null || response.getResult() == null) {
            onRequestFailure(requestCode, requestData, BaseController.Error.INVALID_RESPONSE, null);
            return;
        }
        AccountSession session = getSession();
        PenUpAccount account;
        switch (requestCode) {
            case 0:
                try {
                    account = accountManager.parseAccount(response);
                    session.setAccount(account);
                    // setArtistItem resets the old-value snapshot and all fields from the fresh
                    // account.
                    setArtistItem(account);
                } catch (JSONException e) {
                    onRequestFailure(requestCode, requestData, BaseController.Error.INVALID_RESPONSE, null);
                    e.printStackTrace();
                }
                break;
            case 1:
                account = null;
                try {
                    account = accountManager.parseAccount(response);
                    session.setAccount(account);
                    // The raw JSON result is kept in shared preferences alongside the parsed
                    // session account.
                    PenUpAccount.saveToSharedPreferences(this, response.getResult().toString());
                    ObservableManager.getInstance().getDataObserverAdapter().getArtistObserver().notifyArtistUpdated(artistItem);
                } catch (JSONException e) {
                    onRequestFailure(requestCode, requestData, BaseController.Error.INVALID_RESPONSE, null);
                    e.printStackTrace();
                    return;
                }

                // Removes the temporary cropped avatar and cover files after a successful save.
                // Each URI is cleared only when its delete succeeds; a failed delete is logged and
                // does not stop the save from finishing.
                File avatarFile = new File(StoragePaths.PROFILE_IMAGE_FILE_PATH);
                if (avatarFile.exists()) {
                    if (avatarFile.delete()) {
                        croppedAvatarUri = null;
                    } else {
                        PLog.logError(TAG, PLog.LogCategory.IO, "Failed to delete profile image file.");
                    }
                }

                File coverImageFile = new File(StoragePaths.COVER_IMAGE_FILE_PATH);
                if (coverImageFile.exists()) {
                    if (coverImageFile.delete()) {
                        croppedCoverImageUri = null;
                    } else {
                        PLog.logError(TAG, PLog.LogCategory.IO, "Failed to delete cover image file.");
                    }
                }

                Intent intent = new Intent();
                ObservableManager.getInstance().getDataObserverAdapter().getArtistObserver().notifyArtistUpdated(artistItem);
                // Replaces the earlier RESULT_OK from saveProfile with one that carries the
                // updated account to the caller.
                intent.putExtra("artist", account);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, Object requestData, BaseController.Error error, String obj) {
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
        }
        showProgressDialog(false);
        switch (requestCode) {
            case 0:
                if ((error == BaseController.Error.NETWORK_NOT_AVAILABLE || error == BaseController.Error.CONNECTION_NOT_AVAILABLE) && !isFinishing()) {
                    ActivityResultListener resultListener = new ActivityResultListener() {
                        @Override
                        public void onPositive(int requestCode, Intent data) {
                            // Retry repeats the load; declining leaves the screen as canceled,
                            // since there is no profile to edit.
                            reloadProfile();
                        }

                        @Override
                        public void onNegative(int requestCode, Intent data) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    };
                    WinsetDialogFragment.showDialog(this,
                            ErrorDialog.newInstance(Enums.ERROR_TYPE.PROFILE_LOAD_FAIL, requestCode, resultListener));
                }
                break;
            case 1:
                if ((error == BaseController.Error.NETWORK_NOT_AVAILABLE || error == BaseController.Error.CONNECTION_NOT_AVAILABLE) && !isFinishing()) {
                    ActivityResultListener resultListener = new ActivityResultListener() {
                        @Override
                        public void onPositive(int requestCode, Intent data) {
                            // Retry resends the update from the current field contents; declining
                            // keeps the user on the screen with their edits.
                            submitProfileUpdate();
                        }

                        @Override
                        public void onNegative(int requestCode, Intent data) {
                        }
                    };
                    WinsetDialogFragment.showDialog(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, requestCode, resultListener));
                }
                break;
        }
    }

    public final void reloadProfile() {
        showProgressDialog(true);
        accountManager.requestProfile(0);
    }

    /**
     * The controller uses the signed-in account id from the session provider. The profile is only
     * requested on a fresh start; after recreation the data comes from the saved bundle.
     */
    public final void initAccountManager(Bundle savedInstanceState) {
        SessionProvider provider = SessionProvider.getInstance(getApplicationContext());
        accountManager = new AccountController(this, provider.getAccountId());
        accountManager.setRequestListener(this);
        if (savedInstanceState == null) {
            reloadProfile();
        }
    }

    @Override
    public void setArtistItem(ArtistItem artistItem) {
        super.setArtistItem(artistItem);
        // A profile counts as having an avatar or cover only when the id or URL is non-empty;
        // submitProfileUpdate sends empty values when these flags are clear.
        isAvatar = !TextHelper.isEmptyText(artistItem.getAvatarId());
        isCoverImage = !TextHelper.isEmptyText(artistItem.getCoverImageUrl());
        oldUsername = artistItem.getUserName();
        oldAboutMe = artistItem.getDescription();
        oldMyWebsite = artistItem.getHomepageUrl();
        oldShowSignature = artistItem.getShowSig();
        oldMyEmail = artistItem.getEmailId();
        emailOptIn = artistItem.isEmailOpt();
        oldSignatureIsEmpty = TextHelper.isEmptyText(artistItem.getSignatureUrl());
        binding.avatarView.loadAvatar(this, artistItem.getAvatarThumbnailUrl());
        binding.coverImageLayout.coverImageView.loadScaledImage(this, artistItem.getCoverImageUrl(), null, ImageView.ScaleType.CENTER_CROP);
        binding.usernameField.setText(artistItem.getUserName());
        int textLength = binding.usernameField.getText().length();
        binding.usernameField.getEditText().setSelection(textLength);

        // The type must be numeric text, or parseInt throws; the same code is then used as a
        // spinner position through the mapping (type 2 selects position 1).
        fanbookUndisclosedType = oldFanbookUndisclosedType = Integer.parseInt(artistItem.getFanbookUndisclosedType());
        binding.fanbookSpinner.setSelection(spinnerPositionToFanbookType(fanbookUndisclosedType));

        // A literal "null" text from the server is skipped, leaving the field as it was; for email
        // it is replaced by the no-info string.
        if (!"null".equals(artistItem.getDescription())) {
            binding.aboutMeField.setText(artistItem.getDescription());
        }

        if (!"null".equals(artistItem.getHomepageUrl())) {
            binding.websiteField.setText(artistItem.getHomepageUrl());
        }
        setSignatureCheckState(!TextHelper.isEmptyText(this.artistItem.getSignatureUrl()) && this.artistItem.getShowSig(),
                !TextHelper.isEmptyText(artistItem.getSignatureUrl()));
        updateSignatureView();
        if (!"null".equals(artistItem.getEmailId())) {
            binding.emailField.setText(artistItem.getEmailId());
        } else {
            binding.emailField.setText(getString(R.string.profile_no_info));
        }
        appBarBinding.toolbar.getMenu().getItem(1).setEnabled(doneButtonEnabled);
    }

    public final void setSignatureCheckState(boolean checked, boolean enabled) {
        binding.showSignatureCheck.setChecked(checked);
        binding.showSignatureCheck.setEnabled(enabled);
    }

    @Override
    public void saveProfile() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.promptLogin();
            return;
        }

        setResult(RESULT_OK);
        submitProfileUpdate();
    }

    /**
     * Collects the fields into an editable account and sends it with request code 1. A username
     * shorter than the configured minimum shows an error and sends nothing.
     */
    public final void submitProfileUpdate() {
        if (artistItem == null) {
            return;
        }

        if (binding.usernameField.getEditText().length() < getResources().getInteger(R.integer.user_name_min_length)) {
            showUsernameError();
            return;
        }

        Uri imageUri = croppedAvatarUri;
        String userName = binding.usernameField.getText().toString();
        // About text and website are trimmed before sending, but the username is sent exactly as
        // typed.
        String desc = binding.aboutMeField.getText().toString().trim();
        String homepageUrl = binding.websiteField.getText().toString().trim();
        boolean showSig = binding.showSignatureCheck.isChecked();
        String[] signatures = binding.signatureView.getSignatureFilePaths();
        int size = signatures != null ? signatures.length : 0;
        Uri userSignatureUri = Uri.fromFile(new File(signatures[0]));
        // The second signature file is attached only if it exists on disk.
        Uri userSignTt = new File(signatures[1]).exists() ?
                Uri.fromFile(new File(signatures[1])) : null;
        // Email comes from the session account, not the email field, so that field's text is never
        // sent.
        String emailId = getSession().getAccount().getEmailId();
        // The signature file is attached only when artistItem currently has a signature URL;
        // otherwise null is sent.
        Uri userSignUl = TextHelper.isEmptyText(artistItem.getSignatureUrl()) ? null : userSignatureUri;
        PenUpAccount.EditablePenUpAccount user =
                new PenUpAccount.EditablePenUpAccount(imageUri, userName, "", "", desc,
                        homepageUrl, emailId, 0, 0,
                        false, false, showSig,
                        emailOptIn,
                        userSignUl, userSignTt,
                        croppedCoverImageUri);
        if (!isAvatar) {
            user.setAvatarId("");
        }
        if (!isCoverImage) {
            user.setCoverImageUrl("");
        }
        user.setFanbookUndisclosedType(String.valueOf(fanbookUndisclosedType));
        user.setShowSig(binding.showSignatureCheck.isChecked());
        hideKeyboard();
        // The progress dialog is shown only if no response arrives within 150 ms; both callbacks
        // remove this pending task.
        loadingHandler = new Handler();
        loadingHandler.postDelayed(this::showLoading, 150);
        accountManager.updateProfile(1, user);
    }

    private void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        setupSpinner();
        setupSignatureViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode != 4201 || resultCode != RESULT_OK || intent == null || artistItem == null) {
            return;
        }
        String signature = intent.getStringExtra("userSignUrl");
        artistItem.setSignatureUrl(signature);
        updateSignatureView();
        // The checkbox stays checked only if it was already checked and a signature now exists;
        // with no signature it is unchecked and disabled.
        setSignatureCheckState(
                !TextHelper.isEmptyText(signature) && binding.showSignatureCheck.isChecked(),
                !TextHelper.isEmptyText(signature)
        );
        // Going from no signature to no signature is not a change, so signatureChanged is cleared.
        // setSaveEnabled(false) still enables saving if another field differs; any other outcome
        // counts as a change.
        if (oldSignatureIsEmpty && TextHelper.isEmptyText(signature)) {
            signatureChanged = false;
            setSaveEnabled(false);
        } else {
            signatureChanged = true;
            setSaveEnabled(true);
        }
    }

    @Override
    public void handleConfigurationChange(Configuration prevConfig, Configuration newConfig) {
        super.handleConfigurationChange(prevConfig, newConfig);
        adjustLayoutSizes();
    }

    @Override
    public void onBackPressed() {
        boolean saveEnabled = appBarBinding.toolbar.getMenu().getItem(1).isEnabled();
        if (saveEnabled) {
            DrawingExitDialog dialog =
                    DrawingExitDialog.newInstance(
                            dialogListener
                    );
            if (!isUsernameValid()) {
                dialog.setConfirmEnabled(false);
            }
            WinsetDialogFragment.showDialog(this, dialog);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Positive saves (which finishes on success), negative leaves as canceled, and cancel keeps
     * the user on the screen.
     */
    public DialogResultListener dialogListener = new DialogResultListener() {
        @Override
        public void onDialogButtonClick(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    saveProfile();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * A dialog fragment that the fragment manager brings back after recreation has no listener, so
     * the exit dialog gets this activity's listener again.
     */
    public final void restoreDialogListener() {
        DialogFragment dialogFragment = (WinsetDialogFragment) getRootFragmentManager().findFragmentByTag(WinsetDialogFragment.TAG);
        if (dialogFragment instanceof DrawingExitDialog && dialogFragment.getShowsDialog()) {
            ((DrawingExitDialog) dialogFragment).setListener(dialogListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setFullscreenSystemUi(this);
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(insetsListener);
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and above, while the checked inset type is visible during an
                // animation, the bottom padding follows the animated inset each frame.
                getWindow().getDecorView().setWindowInsetsAnimationCallback(
                        new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                            @Override
                            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
                                if (insets.isVisible(k2.m_2.a())) {
                                    appBarBinding.contentLayout.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                                }
                                return insets;
                            }
                        }
                );
            }
        }
        initViews();
        initAccountManager(savedInstanceState);
        adjustLayoutSizes();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreInstanceState(savedInstanceState);
        restoreDialogListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the last bottom inset as padding unless the soft keyboard is showing.
        if (!isSoftKeyboardShown) {
            appBarBinding.contentLayout.setPadding(0, 0, 0, bottomInset);
        }
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("artist", artistItem);

        // Cropped URIs are saved only when present; their absence makes restoreInstanceState fall
        // back to the server images.
        if (croppedAvatarUri != null) {
            outState.putString("avatar_uri", croppedAvatarUri.toString());
        }

        if (croppedCoverImageUri != null) {
            outState.putString("cover_image_uri", croppedCoverImageUri.toString());
        }

        outState.putBoolean("is_avatar", isAvatar);
        outState.putBoolean("is_cover_image", isCoverImage);
        outState.putString("username", binding.usernameField.getText().toString());
        outState.putString("about_me", binding.aboutMeField.getText().toString());
        outState.putString("my_website", binding.websiteField.getText().toString());
        outState.putBoolean("show_signature", binding.showSignatureCheck.isChecked());
        outState.putString("my_email", binding.emailField.getText().toString());
        outState.putString("old_username", oldUsername);
        outState.putString("old_about_me", oldAboutMe);
        outState.putString("old_my_website", oldMyWebsite);
        outState.putInt("old_fanbook_undisclosed_type", oldFanbookUndisclosedType);
        outState.putBoolean("old_show_signature", oldShowSignature);
        outState.putString("old_my_email", oldMyEmail);
        outState.putBoolean("old_signature_is_empty", oldSignatureIsEmpty);
        if (artistItem != null) {
            outState.putString("signature_url", artistItem.getSignatureUrl());
        }
        outState.putBoolean("done_button_enabled", doneButtonEnabled);
    }

    /**
     * Returns false whenever any old string is null. Otherwise any differing field counts: the
     * website is compared ignoring case, and the signature, avatar and cover changes come from
     * flags. The email text is not compared; oldMyEmail only takes part in the null check.
     */
    public final boolean hasProfileChanged() {
        return oldUsername != null
                && oldAboutMe != null
                && oldMyEmail != null
                && oldMyWebsite != null
                && (!oldUsername.equals(binding.usernameField.getText().toString())
                || !oldAboutMe.equals(binding.aboutMeField.getText().toString())
                || !oldMyWebsite.equalsIgnoreCase(binding.websiteField.getText().toString())
                || oldShowSignature != binding.showSignatureCheck.isChecked()
                || oldFanbookUndisclosedType != fanbookUndisclosedType
                || signatureChanged
                || isAvatarChanged
                || isCoverImageChanged);
    }

    /**
     * Besides the minimum name length, this also requires the website-validity flag held by the
     * base class.
     */
    public final boolean isUsernameValid() {
        return (binding.usernameField.getEditText().length() >= getResources().getInteger(R.integer.user_name_min_length))
                && isWebsiteValid;
    }

    @Override
    public void updateSaveMenu() {
        boolean enabled = isUsernameValid() && hasProfileChanged();
        doneButtonEnabled = enabled;
        appBarBinding.toolbar.getMenu().getItem(1).setEnabled(enabled);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        if (!isUsernameValid()) {
            enabled = false;
        } else if (hasProfileChanged()) {
            enabled = true;
        }
        appBarBinding.toolbar.getMenu().getItem(1).setEnabled(enabled);
        doneButtonEnabled = enabled;
    }
}
