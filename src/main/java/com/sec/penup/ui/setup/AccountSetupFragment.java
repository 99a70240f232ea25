/*
 * Runs the account setup screen: a username field, an email field, an avatar picker and a confirm
 * button. The email field is shown only for Twitter accounts or when the account has no email. An
 * avatar change goes from the chooser dialog to a camera or gallery request, then to a crop
 * activity, then back into onActivityResult, which points avatarUri at the cropped file and posts
 * a MainTaskRunnable. Both controllers are created in onActivityCreated and share one response
 * handler. Field text, username validity, avatar uri and camera path survive recreation through
 * the saved-state bundle, written in onSaveInstanceState and read in onViewCreated.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import account2.SsoAccountManager;

import app.databinding.EditProfileBaseBinding;
import app.util2.AppUtils;
import compat.ColorResolver;
import app.util3.DisplayUtils;
import app.util3.FileManager;
import app.util3.PLogger;

import com.sec.penup.ui.common.agreement.AgreementManager;
import com.sec.penup.R;
import com.sec.penup.account.FollowingController;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.ui.artist.ProfileImageCropActivity;
import com.sec.penup.ui.common.FragmentRunnable;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.CommonDialogs;
import com.sec.penup.ui.main.MainTaskRunnable;
import com.sec.penup.ui.post.OnClickDispatcher;
import com.sec.penup.ui.search.SearchClickHandler;
import com.sec.penup.winset.WinsetBaseEditTextLayout;

import java.io.File;

public class AccountSetupFragment extends Fragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set in onCreateView. Every method that touches views assumes it is non-null, so they must
     * run only after the view has been created.
     */
    public EditProfileBaseBinding binding;
    /**
     * Created in onActivityCreated for the current profile id; it reports to requestListener.
     */
    public FollowingController accountApi;
    public SsoAccountManager accountInfo;
    public ImageChooserDialogFragment avatarChooserDialog;
    /**
     * Points at the cropped avatar file. It is saved across recreation only while hasAvatar is
     * true.
     */
    public Uri avatarUri;
    /**
     * Path returned when camera capture starts. It is read back for result 6101 instead of the
     * Intent data, and it is saved in the bundle so it survives recreation.
     */
    public String cameraImagePath;
    /**
     * Decides whether the chooser offers removal and whether avatarUri is saved. The remove item
     * clears it.
     */
    public boolean hasAvatar;
    /**
     * Computed in onCreateView. When false, the email row is hidden, isEmailValid returns false
     * and updateSubmitButton ignores email.
     */
    public boolean hasEmailField;
    public boolean isBusy;
    /**
     * Starts true and is combined with isUsernameValid in updateSubmitButton; if either is false,
     * the button is disabled.
     */
    public boolean isEnabled = true;
    public boolean isUsernameValid;
    public AgreementController controller;
    /**
     * While this is null, requestAgreement does nothing.
     */
    public AgreementItem agreement;
    /**
     * Index 0 is attached to the username field and index 1 to the email field, the same indices
     * the FocusListeners use in onCreateView.
     */
    public final ValidationTextWatcher usernameWatcher = new ValidationTextWatcher(this, 0);
    public final ValidationTextWatcher emailWatcher = new ValidationTextWatcher(this, 1);
    public final UserNameInputFilter usernameListener = new UserNameInputFilter(this);
    /**
     * Registered on both accountApi and controller, so replies from both go to this one handler.
     */
    public final ApiResponseHandler requestListener = new ApiResponseHandler(this);

    /**
     * The avatar chooser's items: 0 takes a picture (result 6101), 1 picks one from the gallery
     * (result 6102), 2 removes the avatar.
     */
    public final DialogInterface.OnClickListener chooserListener = (dialog, which) -> {
        switch (which) {
            case 0:
                cameraImagePath = ImageChooserDialogFragment.startCameraCapture(getActivity(), 6101);
                break;
            case 1:
                ImageChooserDialogFragment.startGalleryPick(getActivity(), 6102);
                break;
            case 2:
                // Removing resets both avatar fields. onSaveInstanceState then saves no uri, and
                // the default image shows at once.
                hasAvatar = false;
                avatarUri = null;
                binding.avatarImage.setImageResource(R.drawable.default_avatar_image);
                break;
            default:
                break;
        }
    };

    /**
     * Sends the held agreement's id for the guest id with the agreement country code, passing 2
     * first and true last. It is skipped when no agreement is held. controller must already exist,
     * so call this only after onActivityCreated.
     */
    public static void requestAgreement(AccountSetupFragment accountSetupFragment) {
        if (accountSetupFragment.agreement != null) {
            String profileId = SsoAccountManager.getInstance(accountSetupFragment.getActivity())
                    .getGuestId();
            accountSetupFragment.controller
                    .updateGuestAgreement(2, profileId, accountSetupFragment.agreement.getAgreementId(),
                            AgreementManager.getAgreementCountryCode(), true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both controllers need the activity or context, so they are built here with
        // requestListener attached.
        accountApi = new FollowingController(getActivity(), SsoAccountManager.getInstance(getContext()).getProfileId(), false);
        accountApi.setRequestListener(requestListener);

        controller = new AgreementController(getContext());
        controller.setRequestListener(requestListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Results can arrive while the fragment has no activity; nothing can be started then, so
        // they are dropped.
        if (activity == null) {
            return;
        }
        switch (requestCode) {
            // For 5005, the chooser opens only once storage permission is held; otherwise nothing
            // happens.
            case 5005:
                if (AppUtils.hasStoragePermission(activity)) {
                    showAvatarChooser();
                }
                break;

            // Camera (6101) and gallery (6102) results are scaled, saved as a JPEG and handed to
            // the crop activity with a 500 by 500 ratio. The crop request is 6103 for camera and
            // 6104 for gallery, so a cancelled crop can reopen the same source below.
            case 6101:
            case 6102:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(activity.getApplicationContext(), ProfileImageCropActivity.class);
                    intent.putExtra("CROP_RATIO_WIDTH", 500.0);
                    intent.putExtra("CROP_RATIO_HEIGHT", 500.0);

                    String originPath;
                    // Camera results use the path saved when capture started. Gallery results turn
                    // the returned uri into a path through SharedUtils.
                    if (requestCode == 6101) {
                        originPath = cameraImagePath;
                    } else {
                        Uri uri = data.getData();
                        originPath = androidx.databinding.SharedUtils.R(activity, uri);
                    }
                    // If no path is found, nothing is cropped and the chooser is left as it is.
                    if (TextUtils.isEmpty(originPath)) {
                        return;
                    }
                    // The source is rescaled and rewritten to before_crop_image.jpg, so the crop
                    // activity reads a JPEG at a fixed path whatever the source was.
                    Bitmap cameraPic = AppUtils.loadScaledBitmap(activity, originPath);
                    String realPath = AppUtils.getOrCreateFilePath("/before_crop_image.jpg");

                    AppUtils.saveBitmap(Bitmap.CompressFormat.JPEG, cameraPic, realPath);
                    intent.putExtra("image_path", realPath);

                    // The crop output goes to avatar_temp.png in the external cache. If
                    // ensureTempFile returns false, no crop activity starts.
                    File tempFile = new File(activity.getExternalCacheDir(), "/avatar_temp.png");
                    if (CommonDialogs.ensureTempFile(tempFile)) {
                        // Make crop activity write to the temp file direct.
                        Uri uri = Uri.fromFile(tempFile);
                        intent.putExtra("cropped_output_path", uri.getPath());
                        if (requestCode == 6101) {
                            startActivityForResult(intent, 6103);
                        } else {
                            startActivityForResult(intent, 6104);
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling capture or pick closes the chooser, if one is held.
                    if (avatarChooserDialog != null) {
                        avatarChooserDialog.dismiss();
                    }
                }
                break;
            case 6103:
            case 6104:
                if (resultCode == Activity.RESULT_OK) {
                    if (avatarChooserDialog != null) {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws if
                        // state has already been saved.
                        avatarChooserDialog.dismissAllowingStateLoss();
                    }

                    // The cropped image is read from FileManager.avatarTempFile, not from the
                    // result Intent. A missing file, or a directory, is only logged, and avatarUri
                    // keeps its old value.
                    String croppedFilePath = FileManager.avatarTempFile;
                    File croppedFile = new File(croppedFilePath);
                    if (croppedFile.exists() && !croppedFile.isDirectory()) {
                        avatarUri = Uri.fromFile(croppedFile);
                        // Posted on the avatar view, the same step onViewCreated uses after
                        // restoring avatar_uri.
                        binding.avatarImage.post(new MainTaskRunnable(this, 1));
                    } else {
                        PLogger.logError("com.sec.penup.ui.setup.B", PLog.LogCategory.IO, "Failed to access temp file, " + croppedFilePath);
                    }
                    // Cleared whether or not the cropped file was found.
                    avatarChooserDialog = null;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling the crop restarts the same source: the camera again for 6103, the
                    // gallery for 6104.
                    if (requestCode == 6103) {
                        cameraImagePath = ImageChooserDialogFragment.startCameraCapture(activity, 6101);
                    } else {
                        ImageChooserDialogFragment.startGalleryPick(activity, 6102);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width, height and orientation can change here, so widths and margins are
        // recomputed.
        updateLayoutSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained. After a configuration change it is rebuilt, and the input
        // comes back only through the saved-state bundle.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated before the activity check, so binding exists even when null is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.edit_profile_base, container, false);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        accountInfo = SsoAccountManager.getInstance(activity);

        binding.avatarImage.setOnClickListener(new SearchClickHandler(2, this, activity));

        // A chooser that survived recreation is found by its tag and given this instance's
        // listener, because the old listener refers to the previous fragment's fields.
        avatarChooserDialog = (ImageChooserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("avatar_chooser");
        if (avatarChooserDialog != null) {
            avatarChooserDialog.setClickListener(chooserListener);
        }
        // The username field turns off suggestions, emoticon and image input, limits input to
        // bio_max_length_bytes through usernameListener, and shows a Done action.
        binding.bioLayout
                .getEditText()
                .setInputType(binding.bioLayout.getEditText().getInputType()
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.bioLayout.editText.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;inputType=PredictionOff");

        binding.bioLayout.setHintTextColor(R.color.editext_hint_color);

        binding.bioLayout.setHintText(R.string.user_name_hint_text);

        binding.bioLayout.applyFilters(getResources().getInteger(R.integer.bio_max_length_bytes), false, usernameListener);
        binding.bioLayout.setTextWatcher(usernameWatcher);
        binding.bioLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.bioLayout.applyPadding();
        binding.bioLayout.editText.setBackgroundResource(R.color.transparent);

        // Each field recomputes its layout on every global layout pass of its container.
        WinsetBaseEditTextLayout usernameLayout = binding.bioLayout;
        usernameLayout.container.getViewTreeObserver()
                .addOnGlobalLayoutListener(usernameLayout::updateLayout);
        binding.bioLayout.getEditText().setOnFocusChangeListener(new FocusListener(this, 0));

        // The email row appears for Twitter accounts or when the SSO account has no email.
        // Otherwise the info row is hidden and no email listeners are attached.
        hasEmailField = AccountType.TWITTER.equals(accountInfo.getAccountType())
                || TextUtils.isEmpty(accountInfo.getEmail());
        if (hasEmailField) {
            binding.nameLayout.disableEmoticonInput();
            binding.nameLayout.setHintTextColor(R.color.editext_hint_color);
            binding.nameLayout.setHintText(R.string.email_hint_text);
            binding.nameLayout.setTextWatcher(emailWatcher);
            binding.nameLayout.applyPadding();
            binding.nameLayout.applyFilters(getResources().getInteger(R.integer.email_max_length_bytes), false);
            binding.nameLayout.editText.setBackgroundResource(R.color.transparent);
            WinsetBaseEditTextLayout emailLayout = binding.nameLayout;
            emailLayout.container.getViewTreeObserver()
                    .addOnGlobalLayoutListener(emailLayout::updateLayout);
            binding.nameLayout.getEditText().setOnFocusChangeListener(new FocusListener(this, 1));
        } else {
            binding.infoLayout.setVisibility(View.GONE);
        }

        updateLayoutSize();

        // The link part of the text is marked with '<' and '>'
        String temp = getString(R.string.account_setup_terms_link, "<", ">");
        // Example: if the string formats to "Read <terms> here", targetText is "terms" and
        // replaceText is "Read terms here", and only "terms" gets the clickable span.
        String targetText = temp.substring(temp.indexOf('<') + 1, temp.indexOf('>'));
        String replaceText = temp.replace("<", "").replace(">", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(replaceText);
        // FragmentRunnable with index 0 runs when the span is clicked. The LinkMovementMethod set
        // below is what lets the click reach it.
        AppUtils.setRunnableSpans(builder, targetText, true, new FragmentRunnable(this, 0));
        AppUtils.applyTextAppearance(getContext(), builder, targetText, R.style.htt1);

        binding.titleText.setText(builder);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());

        // Called once here; isUsernameValid starts false, so the button starts disabled.
        updateSubmitButton();

        // The confirm click goes to OnClickDispatcher with this fragment and 6.
        binding.confirmButton.setOnClickListener(new OnClickDispatcher(this, 6));

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty username is not saved. Email is saved whenever its field exists, even when
        // empty. onViewCreated skips empty values either way.
        if (!binding.bioLayout.getText().toString().equals("")) {
            outState.putString("username_text", binding.bioLayout.getText().toString());
        }
        if (hasEmailField && binding.nameLayout.getText() != null) {
            outState.putString("email_text", binding.nameLayout.getText().toString());
        }
        outState.putBoolean("is_username_valid", isUsernameValid);
        if (hasAvatar) {
            outState.putParcelable("avatar_uri", avatarUri);
        }
        // Saved whether or not it is set, so a null path restores as null.
        outState.putString("camera_image_path", cameraImagePath);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding and hasEmailField are already set when restoring.
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString("username_text");
            if (id != null && !id.equals("")) {
                binding.bioLayout.setText(id);
            }
            if (hasEmailField) {
                String email = savedInstanceState.getString("email_text");
                if (!TextUtils.isEmpty(email)) {
                    binding.nameLayout.setText(email);
                }
            }

            // Validity is taken from the bundle rather than checked again, then the button is
            // updated to match it.
            isUsernameValid = savedInstanceState.getBoolean("is_username_valid");
            updateSubmitButton();

            Uri temp = savedInstanceState.getParcelable("avatar_uri");
            if (temp != null) {
                avatarUri = temp;
                binding.avatarImage.post(new MainTaskRunnable(this, 1));
            }
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }
    }

    public boolean isEmailValid() {
        return hasEmailField
                && Patterns.EMAIL_ADDRESS.matcher(binding.nameLayout.getText()).matches();
    }

    /**
     * Adds the chooser only when no fragment tagged avatar_chooser exists, so repeated taps add at
     * most one. Removal is offered only when hasAvatar is true. The SharedUtils call receives the
     * username field's window token before the dialog is added.
     */
    public void showAvatarChooser() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        avatarChooserDialog = (ImageChooserDialogFragment) fm.findFragmentByTag("avatar_chooser");
        if (avatarChooserDialog == null) {
            avatarChooserDialog = new ImageChooserDialogFragment();
            avatarChooserDialog.setDialogMode(ImageChooserDialogFragment.DialogMode.AVATAR_IMAGE);
            avatarChooserDialog.setCanDeleteImage(hasAvatar);
            avatarChooserDialog.setClickListener(chooserListener);
            androidx.databinding.SharedUtils.i0(getActivity(), binding.bioLayout.getWindowToken());
            fm.beginTransaction()
                    .add(avatarChooserDialog, "avatar_chooser")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows email_is_empty for an empty field and email_is_invalid otherwise; it does not check
     * the format itself.
     */
    public void updateEmailHint() {
        int resId = (binding.nameLayout.getEditText().length() == 0)
                ? R.string.email_is_empty
                : R.string.email_is_invalid;
        binding.nameLayout.showError(resId);
    }

    /**
     * Enables the button only when the username is valid, isEnabled is true and, if an email field
     * exists, that field is not empty; the email format is not checked here. Example: a valid
     * username with an empty email field leaves the button disabled.
     */
    public void updateSubmitButton() {
        boolean enabled = isUsernameValid && isEnabled;
        PLogger.logNotice("com.sec.penup.ui.setup.B", PLog.LogCategory.COMMON, "enabled : " + enabled + ", mIsUserNameValid : " + isUsernameValid);

        if (enabled && hasEmailField && binding.nameLayout.getEditText().length() == 0) {
            enabled = false;
        }

        if (enabled) {
            binding.confirmButton.setEnabled(true);
            binding.confirmButton.setClickable(true);
            // The background needs an activity to resolve the drawable. Enabled state,
            // clickability and text style change even without one.
            if (getActivity() != null) {
                binding.confirmButton.setBackground(ColorResolver.getDrawable(getActivity(), R.drawable.dlb_n));
            }
            binding.confirmButton.setTextAppearance(R.style.btnt_p);
        } else {
            binding.confirmButton.setEnabled(false);
            binding.confirmButton.setClickable(false);
            if (getActivity() != null) {
                binding.confirmButton.setBackground(ColorResolver.getDrawable(getActivity(), R.drawable.dlb_d));
            }
            binding.confirmButton.setTextAppearance(R.style.btnt_p_d);
        }
    }

    /**
     * Tablets get a body 86% of the screen width and avatar margins of 8% above and 9.5% below the
     * screen height, in either orientation. Phones use the full width with 5.5% and 3.8%. Example:
     * on a 1000 by 2000 tablet the body is 860 wide, with margins 160 and 190. Needs binding, so
     * call only after onCreateView.
     */
    public void updateLayoutSize() {
        FrameLayout.LayoutParams bodyLayoutParams = (FrameLayout.LayoutParams) binding.bodyLayout
                .getLayoutParams();
        LinearLayout.LayoutParams avatarParam = (LinearLayout.LayoutParams) binding.avatarImage.getLayoutParams();

        if (DisplayUtils.isTabletDevice(getActivity())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bodyLayoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.86f);
                avatarParam.setMargins(0, (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.080f), 0,
                        (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.095f));
            } else {
                bodyLayoutParams.width = (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.86f);
                avatarParam.setMargins(0, (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.08f), 0,
                        (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.095f));
            }
        } else {
            bodyLayoutParams.width = DisplayUtils.getScreenWidth(getActivity());
            avatarParam.setMargins(0, (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.055f), 0,
                    (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.038f));
        }

        binding.bodyLayout.setLayoutParams(bodyLayoutParams);
        binding.avatarImage.setLayoutParams(avatarParam);
    }
}
