/*
 * Drives the post-settings screen. It inflates the settings layout and wires a horizontal list of
 * picked images, the title and description editors, the category and collection rows, and several
 * switches. Each switch setter writes its field, flips the matching switch and calls
 * updateNextButton. That keeps the fields, the switches and the enabled state of the second
 * bottom-navigation item in step, and that state comes from hasUnsavedChanges. refreshUi,
 * removeItem and updatePadding keep the image list, its padding and the publicSwitch row
 * consistent with how many artworks the adapter holds. postController must be set before
 * onCreateView runs, because view setup and the category checks read it without a null test.
 */
package com.sec.penup.ui.post;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callback.CallbackDispatcher;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import constants.ArtworkConstants;
import app.databinding.PostSettingsBinding;
import app.dalmevia.SpacingItemDecoration;
import app.dispatch3.ActionDispatcher;
import drawing.CanvasHandlers;
import app.dialogs.InputWatcher;
import app.listener.LayoutChangeListener;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import app.util.AppUtils;

import com.google.android.material.navigation.NavigationBarView;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.draft.DraftTouchCallback;
import com.sec.penup.ui.drawing.activity.pelsatia.common.CanvasHandler;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class BasePostFragment extends Fragment {
    /**
     * Log tag shared with ContentsLoadTask, which logs under BasePostFragment.TAG.
     */
    public static final String TAG = PostArtworkFragment.class.getCanonicalName();
    /**
     * Bundle keys for the two never-turned-off flags; onSaveInstanceState writes them and
     * onViewCreated reads them back.
     */
    private static final String KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF = "KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF";
    private static final String KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF = "KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF";
    public PostContentAdapter adapter;

    public CollectionItem collection;
    public String collectionId;

    public CategoryItem category;
    public String categoryId;
    public String presetCategoryId;

    public String title;
    public String description;
    /**
     * Mirrors publicSwitch through setSwitchChecked; in edit mode hasUnsavedChanges compares it
     * with savedChecked.
     */
    public boolean isSwitchOn;
    public boolean isRemixableChecked;
    public int mode;
    public boolean isUploading;
    public PostArtworkBuilder postController;
    // Path of a drawing handed over with the "drawing_uri" extra; null when the post starts from the gallery.
    public String drawingUri;
    /**
     * Boxed so it can stay null; hasUnsavedChanges reads null as false.
     */
    public Boolean savedChecked;
    public boolean isGalleryPickFlagged;
    public boolean isAutoSaveEnabled;
    public migration.CallbackDispatcher inputHelper;
    public boolean showEmptyList;
    public ArrayList tagList;
    public ActionDispatcher activityRef;
    /**
     * In edit mode, isPublic, isLocked and isRemixable hold the baseline that hasUnsavedChanges
     * compares against isCopyAllowed, isOriginal and isRemixableChecked.
     */
    public boolean isPublic;
    public boolean isOriginal;
    public boolean isCopyAllowed;
    public boolean isRemixable;
    public boolean isLocked;
    public boolean isCommentableSwitchNeverTurnedOff;
    public boolean isRemixableSwitchNeverTurnedOff;
    public PostSettingsBinding binding;
    /**
     * Each listener is built from this fragment and an integer given to its constructor. Field
     * initialisers run before onCreateView, so these instances already exist when it attaches them
     * to views.
     */
    public final InputWatcher titleTextWatcher = new InputWatcher(this, 10);
    public final PostTextWatcher descriptionTextWatcher = new PostTextWatcher(this, 0);
    public final CallbackDispatcher tagExceedListener = new CallbackDispatcher(this, 27);
    public final dialog.CallbackDispatcher itemClickListener = new dialog.CallbackDispatcher(this, 27);
    public final PostSwitchListener shareSwitchListener = new PostSwitchListener(this, 0);
    public final PostSwitchListener remixSwitchListener = new PostSwitchListener(this, 3);
    public final PostSwitchListener commentSwitchListener = new PostSwitchListener(this, 4);

    /**
     * Static helper: shows a toast through the application context, unchecks categorySwitch and
     * clears the builder's dalmeViaDownloadedUri. fragment.binding must be non-null, because
     * categorySwitch is read from it without a test.
     */
    public static void clearPendingState(BasePostFragment fragment) {
        Context appContext = PenUpApp.instance.getApplicationContext();
        DisplayUtils.showToast(appContext, 2132018719, android.widget.Toast.LENGTH_SHORT);
        SwitchCompat categorySwitch = fragment.binding.categorySwitch;
        if (categorySwitch != null) {
            categorySwitch.setChecked(false);
        }
        PostArtworkBuilder pb = fragment.postController;
        if (pb != null) {
            pb.dalmeViaDownloadedUri = null;
        }
    }

    /**
     * The field is written before the switch changes, so a checked-change listener on
     * locationSwitch already sees the new value.
     */
    public final void setCopyAllowed(boolean allowed) {
        this.isCopyAllowed = allowed;
        this.binding.locationSwitch.setChecked(allowed);
        updateNextButton();
    }

    /**
     * Does nothing until activityRef is set. It casts activityRef.target to PostArtworkActivity,
     * so any other host type fails the cast. Item index 1 of the bottom navigation is enabled
     * exactly when hasUnsavedChanges returns true.
     */
    public final void updateNextButton() {
        if (activityRef != null) {
            boolean enabled = hasUnsavedChanges();
            NavigationBarView nav = ((PostArtworkActivity) activityRef.target).bottomNavigation;
            if (nav != null) {
                nav.getMenu().getItem(1).setEnabled(enabled);
            }
        }
    }

    /**
     * A null argument counts as false. Nothing changes, not even isSwitchOn, when publicSwitch is
     * absent from the binding.
     */
    public final void setSwitchChecked(Boolean checked) {
        if (checked == null) {
            checked = Boolean.FALSE;
        }
        if (binding.publicSwitch != null) {
            isSwitchOn = checked;
            binding.publicSwitch.setChecked(checked);
            updateNextButton();
        }
    }

    /**
     * Safe to call before onCreateView, because it returns while the adapter is still null.
     */
    public final void refreshUi() {
        if (adapter == null) {
            return;
        }
        // Only with showEmptyList does the list hide itself (visibility 8, gone) at zero items and
        // show again (0, visible) otherwise.
        if (showEmptyList) {
            if (adapter.getItemCount() == 0) {
                binding.recyclerView.setVisibility(8);
            } else {
                binding.recyclerView.setVisibility(0);
            }
        }
        // With two or more artworks the publicSwitch row is disabled, dimmed to 0.4 alpha and
        // forced off, and ratingLayout is shown. Going back to one artwork restores the alpha, the
        // enabled state and the text, but does not switch publicSwitch back on.
        if (adapter.artworks.size() >= 2) {
            binding.ratingLayout.setVisibility(0);
            binding.publicSwitch.setEnabled(false);
            binding.containerLayout.setClickable(false);
            binding.titleView.setText(2132017261);
            binding.summaryView.setAlpha(0.4f);
            binding.titleView.setAlpha(0.4f);
            setSwitchChecked(Boolean.FALSE);
        } else {
            binding.ratingLayout.setVisibility(8);
            binding.publicSwitch.setEnabled(true);
            binding.containerLayout.setClickable(true);
            binding.titleView.setText(2132017262);
            binding.summaryView.setAlpha(1.0f);
            binding.titleView.setAlpha(1.0f);
        }
        // Redraws the list, then re-checks the button, since setSwitchChecked may have changed
        // isSwitchOn.
        adapter.notifyDataSetChanged();
        updateNextButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is handed back to the
        // fragment framework.
        binding = DataBindingUtil.inflate(inflater, 2131624158, container, false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Horizontal list with reverseLayout set to true, so items are laid out from the end edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 0, true);
        binding.recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, binding.recyclerView.getContext(), layoutManager.getOrientation(), 1);
        binding.recyclerView.addItemDecoration(itemDecoration);
        // The adapter keeps this fragment and calls back into it, as removeItem does through
        // contentAdapter.fragment.updatePadding().
        adapter = new PostContentAdapter(getActivity(), itemClickListener, this);
        binding.recyclerView.setAdapter(adapter);
        // Attaches DraftTouchCallback's touch handling over the same adapter instance the list
        // shows.
        DraftTouchCallback draftTouchCallback = new DraftTouchCallback(adapter);
        new ItemTouchHelper(draftTouchCallback).attachToRecyclerView(binding.recyclerView);
        // Multi-posting shows the card and appends the builder's mentionText to the app-bar title.
        if (postController.multiPosting) {
            binding.cardView.setVisibility(0);
            binding.appBarView.setTitle(getString(2132017428) + " : " + postController.mentionText);
        }
        // Edit mode hides publicLayout and extraLayout. The footer stretches to width -1 with the
        // same margin on all four sides, all taken from one dimension resource.
        if (postController.isEditMode()) {
            binding.publicLayout.setVisibility(8);
            FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) binding.footerLayout.getLayoutParams();
            int padding = (int) getResources().getDimension(2131167115);
            footerParams.width = -1;
            footerParams.topMargin = padding;
            footerParams.bottomMargin = padding;
            footerParams.leftMargin = padding;
            footerParams.rightMargin = padding;
            binding.footerLayout.setLayoutParams(footerParams);
            binding.extraLayout.setVisibility(8);
        }
        // Title editor: hint, character limit from an integer resource, limit-exceeded listener,
        // then counter initialisation before the first counter update.
        binding.editLayout.setHintText(2132018717);
        binding.editLayout.setCharacterLimit(getResources().getInteger(2131492976), false);
        binding.editLayout.setOnLimitExceedListener(new PostActionListener(this, 0));
        binding.editLayout.initCounter();
        binding.editLayout.updateCounter();
        android.widget.EditText editText = binding.editLayout.getEditText();
        android.widget.EditText editText1 = binding.editLayout.getEditText();
        // OR-ing 1 keeps every input-type bit already on the title editor and adds bit 1.
        int currentInputType = editText1.getInputType();
        int newInputType = currentInputType | 1;
        editText.setInputType(newInputType);
        android.widget.EditText editText2 = binding.editLayout.getEditText();
        editText2.setImeOptions(268435461);
        binding.editLayout.setTextWatcher(titleTextWatcher);
        binding.descriptionView.setTagNameExceedsLimitListener(tagExceedListener);
        binding.descriptionView.getEditText().addTextChangedListener(descriptionTextWatcher);
        // The description editor accepts multiple lines, unlike the title editor.
        binding.descriptionView.getEditText().setSingleLine(false);
        binding.descriptionView.getEditTextLayout().setOnLimitExceedListener(new PostActionListener(this, 1));
        binding.descriptionView.setRequestFollowingListener(new com.sec.penup.ui.home.CallbackDispatcher(this, 27));
        binding.bottomLayout.setOnClickListener(new PostClickListener(this, 6));
        binding.bottomLayout.setClickable(false);
        if (LayoutDirectionUtil.isRtl()) {
            binding.hintView.setGravity(8388627);
        }
        binding.tagLayout.setOnClickListener(new PostClickListener(this, 7));
        // Locks the category when a fixed one applies. The checks run in order: special, then
        // BelteVan, then preset, so the first that holds wins. For example, mode 2 with a non-null
        // presetCategoryId picks the special category. Each shared CategoryItem in
        // ArtworkConstants is created once and reused. The tag row is disabled so it cannot be
        // changed, and the builder receives the same category.
        if (isSpecialCategory() || isBelteVanCategory() || isPresetCategory()) {
            if (isSpecialCategory()) {
                if (ArtworkConstants.specialCategory == null) {
                    ArtworkConstants.specialCategory = new CategoryItem("99999999999990315", ArtworkConstants.specialCategoryName);
                }
                category = ArtworkConstants.specialCategory;
            } else if (isBelteVanCategory()) {
                if (ArtworkConstants.belteVanCategory == null) {
                    ArtworkConstants.belteVanCategory = new CategoryItem("99999999999990415", "BelteVan");
                }
                category = ArtworkConstants.belteVanCategory;
            } else if (isPresetCategory()) {
                if (ArtworkConstants.presetCategory == null) {
                    ArtworkConstants.presetCategory = new CategoryItem("99999999999990515", ArtworkConstants.presetCategoryName);
                }
                category = ArtworkConstants.presetCategory;
            }
            binding.countView.setText(category.getCategoryName());
            binding.tagLayout.setEnabled(false);
            binding.tagLayout.setClickable(false);
            postController.setCategory(category);
        }
        binding.errorView.setText(String.format(getString(2132019108), getString(2132018910)));
        binding.categoryLayout.setOnClickListener(new PostClickListener(this, 0));
        // Listeners are attached before the defaults below are applied. CompoundButton notifies
        // only when the checked state actually changes, so a listener fires here only if the
        // layout's initial state differs.
        binding.categorySwitch.setOnCheckedChangeListener(new androidx.preference.a_2(this, 3));
        binding.locationLayout.setOnClickListener(new PostClickListener(this, 1));
        binding.locationSwitch.setOnCheckedChangeListener(shareSwitchListener);
        // Defaults for a new post: copying allowed, ratingSwitch on with isAutoSaveEnabled true,
        // privateSwitch off with isOriginal false, shareSwitch on with isRemixableChecked true,
        // and publicSwitch on.
        setCopyAllowed(true);
        binding.ratingLayout.setOnClickListener(new PostClickListener(this, 2));
        binding.ratingSwitch.setOnCheckedChangeListener(new PostSwitchListener(this, 1));
        isAutoSaveEnabled = true;
        binding.ratingSwitch.setChecked(true);
        updateNextButton();
        binding.publicLayout.setOnClickListener(new PostClickListener(this, 3));
        binding.privateSwitch.setOnCheckedChangeListener(new PostSwitchListener(this, 2));
        if (binding.privateSwitch != null) {
            isOriginal = false;
            binding.privateSwitch.setChecked(false);
            updateNextButton();
        }
        binding.shareLayout.setOnClickListener(new PostClickListener(this, 4));
        binding.shareSwitch.setOnCheckedChangeListener(remixSwitchListener);
        if (binding.shareSwitch != null) {
            isRemixableChecked = true;
            binding.shareSwitch.setChecked(true);
            updateNextButton();
        }
        binding.containerLayout.setOnClickListener(new PostClickListener(this, 5));
        binding.publicSwitch.setOnCheckedChangeListener(commentSwitchListener);
        setSwitchChecked(Boolean.TRUE);
        // containerLayout, which holds publicSwitch, stays visible in two cases. The first is no
        // multi-posting, single mode and mode 1 or 4. The second is no multi-posting, not single
        // mode, edit mode and a builder title of INAPP, PHOTODRAWING or REMIXPAGE. Every other
        // path hides it; for example, single mode with mode 3 hides it.
        if (!postController.multiPosting) {
            boolean showComments = false;
            if (postController == null) {
                showComments = false;
            } else {
                showComments = postController.isSingleMode();
            }
            if (showComments) {
                boolean isBatchPost = true;
                if (mode != 1) {
                    isBatchPost = (mode == 4);
                }
                if (!isBatchPost) {
                    binding.containerLayout.setVisibility(8);
                }
            } else {
                boolean editMode = false;
                if (postController == null) {
                    editMode = false;
                } else {
                    editMode = postController.isEditMode();
                }
                if (!editMode) {
                    binding.containerLayout.setVisibility(8);
                } else {
                    boolean match = "INAPP".equals(postController.title);
                    if (!match) {
                        boolean match2 = "PHOTODRAWING".equals(postController.title);
                        if (!match2) {
                            boolean match3 = "REMIXPAGE".equals(postController.title);
                            if (!match3) {
                                binding.containerLayout.setVisibility(8);
                            }
                        }
                    }
                }
            }
        } else {
            binding.containerLayout.setVisibility(8);
        }
        // updatePadding measures against tagsLayout's width, and this listener is registered on
        // that view.
        binding.tagsLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF, isCommentableSwitchNeverTurnedOff);
        outState.putBoolean(KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF, isRemixableSwitchNeverTurnedOff);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start sets both flags to true. On recreation the saved values are used, and
        // getBoolean gives false for a missing key.
        if (savedInstanceState == null) {
            isCommentableSwitchNeverTurnedOff = true;
            isRemixableSwitchNeverTurnedOff = true;
        } else {
            isCommentableSwitchNeverTurnedOff = savedInstanceState.getBoolean(KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF);
            isRemixableSwitchNeverTurnedOff = savedInstanceState.getBoolean(KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF);
        }
    }

    /**
     * Outside edit mode this returns true as soon as the builder holds at least one content item.
     * In edit mode all six baseline fields must be non-null, or it returns false. It then returns
     * true at the first difference between a baseline and the current field or editor value.
     */
    public final boolean hasUnsavedChanges() {
        if (postController == null) {
            return false;
        }
        if (postController.isEditMode()) {
            if (title == null) {
                return false;
            }
            if (description == null) {
                return false;
            }
            if (collectionId == null) {
                return false;
            }
            if (categoryId == null) {
                return false;
            }
            if (collection == null) {
                return false;
            }
            if (category == null) {
                return false;
            }
            // The title is compared case-sensitively, while the description and the ids below
            // ignore case. A stored title "Cat" against an editor value "cat" counts as changed. A
            // description of "Cat" against "cat" does not.
            boolean sameTitle = title.equals(binding.editLayout.getText().toString());
            if (!sameTitle) {
                return true;
            }
            boolean sameDesc = description.equalsIgnoreCase(binding.descriptionView.getText().toString());
            if (!sameDesc) {
                return true;
            }
            boolean sameCollection = collectionId.equalsIgnoreCase(collection.getId());
            if (!sameCollection) {
                return true;
            }
            boolean sameCategory = categoryId.equalsIgnoreCase(category.getId());
            if (!sameCategory) {
                return true;
            }
            if (isPublic != isCopyAllowed) {
                return true;
            }
            if (isLocked != isOriginal) {
                return true;
            }
            if (isRemixable != isRemixableChecked) {
                return true;
            }
            // A null savedChecked counts as false, so with publicSwitch on, a null baseline counts
            // as a change.
            Boolean saved = savedChecked;
            boolean isSaved = false;
            if (saved != null) {
                isSaved = saved.booleanValue();
            }
            if (isSaved != isSwitchOn) {
                return true;
            }
            return false;
        } else {
            boolean hasContents = postController.contents.getCount() > 0;
            return hasContents;
        }
    }

    /**
     * Mode 2 alone is enough. Otherwise it holds only in edit mode when the builder's categoryId
     * equals the same fixed id that onCreateView gives the special CategoryItem.
     */
    public final boolean isSpecialCategory() {
        if (mode == 2) {
            return true;
        }
        if (!postController.isEditMode()) {
            return false;
        }
        String current = postController.categoryId;
        return "99999999999990315".equals(current);
    }

    /**
     * Same pattern as isSpecialCategory, with mode 3 and the id used for the BelteVan
     * CategoryItem.
     */
    public final boolean isBelteVanCategory() {
        if (mode == 3) {
            return true;
        }
        if (!postController.isEditMode()) {
            return false;
        }
        String current = postController.categoryId;
        return "99999999999990415".equals(current);
    }

    /**
     * Any non-null presetCategoryId returns true whatever the mode. Without one, it needs edit
     * mode and a builder categoryId equal to the preset CategoryItem's id.
     */
    public final boolean isPresetCategory() {
        if (presetCategoryId == null) {
            if (!postController.isEditMode()) {
                return false;
            }
            String current = postController.categoryId;
            if (!"99999999999990515".equals(current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mode 1 or 4 opens the canvas selection instead of a picker. It first deletes the draft temp
     * file, then marks the activity's canvas controller with canvasMode 2005 before showing the
     * dialog. Every other mode disables the adapter's imageView and opens the image picker.
     * ActivityNotFoundException from either path is caught and printed.
     */
    public final void onAddPhotoClick() {
        if (adapter == null) return;
        try {
            boolean isBelteVan = true;
            if (mode != 1) {
                isBelteVan = (mode == 4);
            }
            if (isBelteVan) {
                DraftManager.deleteTempFile();
                FragmentActivity activity = getActivity();
                WeakHashMap controllers = CanvasHandler.controllers;
                CanvasHandler controller = CanvasHandlers.getOrCreateController(activity, null);
                controller.isDialogDeleted = true;
                controller.canvasMode = 2005;
                controller.showCanvasSelectDialog(false, null);
            } else {
                if (adapter.imageView != null) {
                    adapter.imageView.setEnabled(false);
                }
                openGalleryPicker();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests at most five minus the items already held; with two items, pick-max-item is 3. It
     * first tries GET_CONTENT bound to one gallery package. Only if that does not resolve, or the
     * activity or package manager is missing, does it fall back to a chooser. Every launch uses
     * request code 2004.
     */
    public final void openGalleryPicker() {
        int availableCount = 5 - postController.contents.getCount();
        String msg = "availableCount is " + availableCount;
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, msg);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        // Binding the intent to one package makes resolveActivity return null when that app is
        // absent, which sends control to the chooser fallback below.
        intent.setPackage("com.sec.android.gallery3d");
        intent.setType("image/*");
        intent.putExtra("multi-pick", true);
        intent.addFlags(536870912);
        intent.putExtra("pick-max-item", availableCount);

        Context context = getActivity();

        if (context != null) {
            PackageManager packageManager = getActivity().getPackageManager();
            if (packageManager != null) {
                ComponentName component = intent.resolveActivity(packageManager);
                if (component != null) {
                    try {
                        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Open the gallery app");
                        startActivityForResult(intent, 2004);
                        // rootView is hidden only after the launch call returns without throwing.
                        // The catch below makes it visible again when the launch fails.
                        if (isGalleryPickFlagged && activityRef != null) {
                            View rootView = ((PostArtworkActivity) activityRef.target).rootView;
                            if (rootView != null) {
                                rootView.setVisibility(View.GONE);
                            }
                        }
                        return;
                    } catch (ActivityNotFoundException e) {
                        PLogger.logWarningTrace(TAG, PLog.LogCategory.COMMON, getClass().getCanonicalName() + e.getMessage(), e);
                        if (isGalleryPickFlagged && activityRef != null) {
                            View rootView = ((PostArtworkActivity) activityRef.target).rootView;
                            if (rootView != null) {
                                rootView.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    }
                }
            }
        } else {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "PostArtworkActivity is null.");
        }

        try {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Create chooser");
            Intent pickIntent;
            boolean multiPickAvailable;

            Intent multiPickIntent = new Intent();
            multiPickIntent.setAction("android.intent.action.MULTIPLE_PICK");
            multiPickIntent.setType("image/*");
            multiPickIntent.putExtra("pick-max-item", availableCount);

            pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // With no activity nothing is launched; the error is logged and the method returns
            // before building the chooser.
            if (context != null) {
                boolean hasActivity = false;
                PackageManager packageManager = getActivity().getPackageManager();
                if (packageManager != null) {
                    ComponentName component = multiPickIntent.resolveActivity(packageManager);
                    if (component != null) {
                        hasActivity = true;
                    }
                }
                multiPickAvailable = hasActivity;
            } else {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "PostArtworkActivity is null.");
                return;
            }

            String chooserTitle = context.getString(2132018713);
            Intent chooser;
            // MULTIPLE_PICK is preferred when some activity resolves it; otherwise a single PICK
            // on external images is offered.
            if (multiPickAvailable) {
                chooser = Intent.createChooser(multiPickIntent, chooserTitle);
            } else {
                chooser = Intent.createChooser(pickIntent, chooserTitle);
            }

            if (chooser != null) {
                startActivityForResult(chooser, 2004);
                if (isGalleryPickFlagged && activityRef != null) {
                    View rootView = ((PostArtworkActivity) activityRef.target).rootView;
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                }
            } else {
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Chooser is null");
            }
        } catch (ActivityNotFoundException e) {
            PLogger.logWarningTrace(TAG, PLog.LogCategory.COMMON, getClass().getCanonicalName() + e.getMessage(), e);
            if (isGalleryPickFlagged && activityRef != null) {
                View rootView = ((PostArtworkActivity) activityRef.target).rootView;
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Indices outside the content count are ignored. In draft mode, removing the only remaining
     * item finishes the activity instead.
     */
    public final void removeItem(int index) {
        if (index < 0 || index >= postController.contents.getCount()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (postController.isDraftMode()) {
                if (adapter.getItemCount() == 1) {
                    getActivity().finish();
                    return;
                }
            }
        }
        // The builder's contents and adapter.artworks are removed at the same index, so both lists
        // must keep the same order.
        postController.contents.removeContent(index);
        PostContentAdapter contentAdapter = adapter;
        ArrayList artworks = contentAdapter.artworks;
        if (artworks != null) {
            artworks.remove(index);
            contentAdapter.fragment.updatePadding();
        }
        // refreshUi runs after the removal, so dropping from two artworks to one re-enables the
        // publicSwitch row.
        refreshUi();
    }

    /**
     * Pixel widths come from dimension resources and the measured width of tagsLayout; only
     * padding and gravity on the list's params change. Example: 2 artworks of 100, extra 10, item
     * gap 8, two buttons of 40 plus 4. That gives totalBtnWidth 84, requiredWidth 1+10+200+8+84 =
     * 303, sidePadding 76 and calcWidth 379. Against a width of 400, the start side gets 76 and
     * the list is centred. Against 350 it gets no padding and gravity END. Against 300 it is
     * centred with no padding.
     */
    public final void updatePadding() {
        if (adapter == null) return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();

        if (!adapter.hasAddButton() || adapter.artworks.isEmpty()) {
            binding.recyclerView.setPadding(0, 0, 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            return;
        }

        int artworkSize = adapter.artworks.size();
        int itemGap = getResources().getDimensionPixelSize(2131167113);
        int btnPadding = getResources().getDimensionPixelSize(2131167102);
        int totalBtnWidth = getResources().getDimensionPixelSize(2131167107) * 2 + btnPadding;
        int artworkWidth = getResources().getDimensionPixelSize(2131167111) * artworkSize;
        int requiredWidth = artworkSize - 1 + (getResources().getDimensionPixelSize(2131167114) + artworkWidth) + itemGap + totalBtnWidth;
        // Before tagsLayout has been laid out its width is 0, so effectiveWidth is negative and
        // the code falls through to zero padding with centred gravity.
        int effectiveWidth = binding.tagsLayout.getWidth() - DisplayUtils.getHorizontalMargin(getContext()) * 2;
        int sidePadding = totalBtnWidth - itemGap;
        int calcWidth = requiredWidth + sidePadding;

        if (calcWidth < effectiveWidth) {
            if (LayoutDirectionUtil.isRtl()) {
                // The padding sits on the start side: on the right in RTL layouts, on the left
                // otherwise.
                binding.recyclerView.setPadding(0, 0, sidePadding, 0);
            } else {
                binding.recyclerView.setPadding(sidePadding, 0, 0, 0);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            return;
        }

        binding.recyclerView.setPadding(0, 0, 0, 0);

        // END gravity applies only when the items fit without the side padding but not with it.
        if (requiredWidth < effectiveWidth && calcWidth > effectiveWidth) {
            params.gravity = Gravity.END;
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * The host must be a BaseActivity, because the cast is unconditional. The progress dialog
     * changes only when androidx.databinding.g_2.l returns true for it.
     */
    public final void setActivityLoading(boolean loading) {
        FragmentActivity activity = getActivity();
        BaseActivity baseActivity = (BaseActivity) activity;
        boolean alive = androidx.databinding.g_2.l(baseActivity);
        if (!alive) {
            return;
        }
        baseActivity.showProgressDialog(loading);
    }

    /**
     * hintView and bottomLayout change only for a collection whose name AppUtils.isNotNullString
     * accepts. bottomLayout starts non-clickable in onCreateView and becomes clickable here. The
     * button state is re-checked even when no collection is set.
     */
    public final void updateCollectionName() {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "updateCollection");
        if (collection != null) {
            String name = collection.getName();
            boolean hasName = AppUtils.isNotNullString(name);
            if (hasName) {
                if (binding.hintView != null) {
                    String newName = collection.getName();
                    binding.hintView.setText(newName);
                    binding.hintView.requestLayout();
                    binding.bottomLayout.setClickable(true);
                }
            }
        }
        updateNextButton();
    }
}
