/*
 * Gives screens with a floating drawing button their shortcuts to drafts, drawing, photo drawing
 * and posting, and runs the photo drawing flow. That flow first checks storage permission (request
 * 5003), then opens the chooser dialog tagged "chooser_dialog". A camera (6101) or gallery (6102)
 * result is scaled, saved and sent to the crop screen (6103/6104). A successful crop fills
 * croppedOutputPath, photoOpacity and isSketchModeOn, which createPhotoDrawingIntent passes on.
 * Posting checks storage permission (5006) and account info before PostArtworkActivity starts.
 * cameraImagePath survives recreation through saved state, and a restored chooser gets
 * chooserListener back in onCreate.
 */
package com.sec.penup.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import androidx.databinding.SharedUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.dialog.RatingPopupDialog;
import app.dialogs.DialogClickListener;
import app.bitmap.DrawingUtils;
import app.popupmenu.PopupMenuItem;
import app.util2.AppUtils;
import app.util3.PreferenceStores;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.drawing.activity.pelsatia.common.CanvasHandler;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

import factories.DrawingHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFabActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read when a camera result (6101) arrives and replaced when capture restarts after a
     * cancelled crop; kept in saved state so a recreated activity still knows where the capture
     * was written.
     */
    public String cameraImagePath;
    /**
     * These three are filled from a successful crop result and read only by
     * createPhotoDrawingIntent; before any crop they stay at null, 100 and false.
     */
    public String croppedOutputPath;
    public int photoOpacity = 100;
    public boolean isSketchModeOn;
    public boolean isFromOfflineDraftList;
    /**
     * Created lazily by showShortcutPopup; attachFloatingButton dereferences it, so
     * showShortcutPopup must have run first or a NullPointerException follows.
     */
    public ShortcutPopup chooserPopup;

    public Intent createDraftListIntent() {
        return new Intent(this, DraftListActivity.class);
    }

    public Intent createPhotoDrawingIntent() {
        // While first-run tips are due, the same extras go to DrawingTipsActivity instead of
        // straight to the drawing screen.
        Intent i_ = new Intent(this, DrawingUtils.isShowTipsOnFirstRun() ? DrawingTipsActivity.class : SpenProDrawingActivity.class);
        i_.putExtra("start_photo_drawing", true);
        i_.putExtra("cropped_output_path", croppedOutputPath);
        i_.putExtra("extra_photo_opacity", photoOpacity);
        i_.putExtra("extra_sketch_mode_on", isSketchModeOn);
        return i_;
    }

    public Intent createPostArtworkIntent() {
        Intent intent = new Intent(this, PostArtworkActivity.class);
        // SINGLE_TOP reuses a PostArtworkActivity already at the top of the stack instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Default hook that returns no extras; openPhotoDrawing skips merging when it gets null.
     */
    public Bundle getDrawingExtras() {
        return null;
    }


    public String getCanvasSource() {
        return null;
    }

    public final void openDraftList() {
        startActivityChecked(createDraftListIntent(), false);
        AnalyticsTracker.sendEvent("Main", "CLICK_SHORTCUT_DRAFTS", null);
    }

    /**
     * Has three outcomes: with storage permission and account info it opens posting; with
     * permission but no account info it starts sign-in for POST; without permission it requests
     * it. The click event is logged in every case, including when permission is missing.
     */
    public final void startPostArtwork() {
        if (AppUtils.hasStoragePermission(this)) {
            if (getSignInState().hasAccountInfo()) {
                startActivityChecked(createPostArtworkIntent(), true);
            } else {
                this.startSignIn(Enums.MessageType.POST);
            }
        } else {
            // 5006: storage permission request for posting from the gallery
            if (AppUtils.shouldShowStoragePermissionFirstRun()) {
                AppUtils.requestStoragePermission(this, 5006);
            } else {
                // Outside the first run, the permission dialog is shown only when
                // requestStoragePermissionIfNeeded returns true.
                if (AppUtils.requestStoragePermissionIfNeeded(this, 5006)) {
                    app.util.AppUtils.showWinsetFragment(this, PermissionDialog.newInstance(5006));
                }
            }
        }
        AnalyticsTracker.sendEvent("Main", "CLICK_SHORTCUT_POST_IMAGES", null);
    }

    /**
     * Rebuilds the four items and a new adapter on each call but reuses one popup. Ids here are 0
     * drafts, 1 drawing, 2 photo drawing and 3 upload, while setupFabMenu gives 1 to upload and 3
     * to drawing, so the same id means different actions in the two menus.
     */
    public final void showShortcutPopup() {

        ArrayList<PopupMenuItem> datas = new ArrayList<>();
        datas.add(new PopupMenuItem(0, this.getResources().getString(R.string.drafts),
                R.drawable.pu_theme_ic_fba_popup_draft_n));
        datas.add(new PopupMenuItem(1, this.getResources().getString(R.string.drawing),
                R.drawable.pu_theme_ic_fba_popup_draw_n));
        datas.add(new PopupMenuItem(2, this.getResources().getString(R.string.photo_drawing),
                R.drawable.pu_theme_ic_fba_popup_photo_n));
        datas.add(new PopupMenuItem(3, this.getResources().getString(R.string.upload),
                R.drawable.pu_theme_ic_fba_popup_gallery_n));
        if (chooserPopup == null) {
            this.chooserPopup = new ShortcutPopup(this);
        }
        // The context comes through the popup's weak reference; if that reference has been
        // cleared, get() returns null and the adapter receives a null context.
        ShortcutAdapter adapter = new ShortcutAdapter((Context) ((WeakReference) chooserPopup.contextRef).get(), datas);
        chooserPopup.adapter = adapter;
        ((ListPopupWindow) chooserPopup.popupWindow).setAdapter(adapter);
        chooserPopup.show();
        ((ListPopupWindow) chooserPopup.popupWindow).setModal(true);
        ((ListPopupWindow) chooserPopup.popupWindow).setDropDownGravity(Gravity.END);
        ((ListPopupWindow) chooserPopup.popupWindow).setAnimationStyle(R.style.FabChooserPopupAnimation);
        ((ListPopupWindow) chooserPopup.popupWindow).setOnItemClickListener(chooserPopup);
    }

    /**
     * Sets up the floating drawing menu: its icon, the layout kept from accessibility while it is
     * open, the shortcuts (0 drafts, 1 post, 2 photo drawing, 3 drawing) and its click target.
     */
    public final void setupFabMenu(WinsetFloatingPopupMenu fab, ViewGroup blockLayout) {
        fab.setIcon(R.drawable.ic_popup_drawing);
        fab.setBlockAccessibility(blockLayout);
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(0, getString(R.string.drafts), R.drawable.pu_theme_ic_fba_popup_draft_n));
        items.add(new PopupMenuItem(1, getString(R.string.upload), R.drawable.pu_theme_ic_fba_popup_gallery_n));
        items.add(new PopupMenuItem(2, getString(R.string.photo_drawing), R.drawable.pu_theme_ic_fba_popup_photo_n));
        items.add(new PopupMenuItem(3, getString(R.string.drawing), R.drawable.pu_theme_ic_fba_popup_draw_n));
        fab.setListMenuItem(items);
        fab.setMenuClickItem(new FabMenuListener(this, fab));
        fab.initLayout();
    }

    /** The back key with the menu open: the button's own click closes it again. */
    public final void setupFab(WinsetFloatingPopupMenu fab) {
        fab.performClick();
    }

    public final void setFabVisible(View fab, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
        fab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void attachFloatingButton(FloatingActionButton floatingButton) {
        // The popup itself handles the button's clicks, and it keeps the button for its own use.
        floatingButton.setOnClickListener(chooserPopup);
        chooserPopup.button = floatingButton;
        ((ListPopupWindow) chooserPopup.popupWindow).setOnDismissListener(new PopupDismissListener(chooserPopup, 0));
    }

    /**
     * One listener instance serves both new chooser dialogs and the restored one re-attached in
     * onCreate.
     */
    public final DialogClickListener chooserListener = new DialogClickListener(this, 13);
    public final void showPhotoDrawingChooser() {
        // Passes false, so shortcut callers always log the photo drawing click.
        showPhotoDrawingChooser(false);
    }

    /**
     * Opens the photo drawing chooser (storage permission first, request 5003). The shortcut
     * callers pass false; CanvasSizeDialogFragment passes true when its "new photo drawing" entry
     * opens the chooser directly, which is no shortcut click, so CLICK_SHORTCUT_PHOTO_DRAWING is
     * logged only for false.
     */
    public final void showPhotoDrawingChooser(boolean fromCanvasDialog) {

        if (AppUtils.hasStoragePermission(this)) {
            String dialogTag = "chooser_dialog";
            // The tag lookup keeps a second chooser from being added while one is already
            // attached.
            if (this.getSupportFragmentManager().findFragmentByTag(dialogTag) == null) {

                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(ImageChooserDialogFragment.newInstance(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING,
                        false, chooserListener), dialogTag);
                // commitAllowingStateLoss lets the add go through even after state has been saved;
                // a dialog added that late is lost if the activity is later restored.
                transaction.commitAllowingStateLoss();
            }
        } else {
            // 5003: storage permission request for photo drawing
            if (AppUtils.shouldShowStoragePermissionFirstRun()) {
                AppUtils.requestStoragePermission(this, 5003);
            } else {
                if (AppUtils.requestStoragePermissionIfNeeded(this, 5003)) {
                        app.util.AppUtils.showWinsetFragment(this, PermissionDialog.newInstance(5003));
                }
            }
        }

        // The event is logged whether or not permission was granted and the chooser actually
        // appeared.
        if (!fromCanvasDialog) {
            AnalyticsTracker.sendEvent("Main", "CLICK_SHORTCUT_PHOTO_DRAWING", null);
        }
    }

    /**
     * The floating button's drawing shortcut (DraftListActivity's quick tool, AutoSaveHolder kind
     * 28): the canvas select flow of openPhotoDrawing, logged as CLICK_SHORTCUT_DRAWING.
     */
    public final void onDrawingShortcut() {
        openPhotoDrawing();
    }

    /**
     * Opens canvas selection by one of two paths: while first-run tips are due it goes through
     * DrawingTipsActivity with need_show_canvas_select_dialog set; otherwise a CanvasHandler shows
     * the dialog directly. Subclass extras and the offline-draft flag reach both paths.
     */
    public final void openPhotoDrawing() {
        if (DrawingUtils.isShowTipsOnFirstRun()) {
            Intent intent = new Intent(this, DrawingTipsActivity.class);
            intent.putExtra("need_show_canvas_select_dialog", true);
            intent.putExtra("isFromOfflineDraftList", isFromOfflineDraftList);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle args = getDrawingExtras();
            if (args != null) {
                // putExtras copies the subclass bundle after the fixed extras, so its keys replace
                // same-named values set above.
                intent.putExtras(args);
            }
            SharedUtils.X0(this, 1, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            CanvasHandler canvasHandler = DrawingHelpers.getCanvasHandler(this, null);
            canvasHandler.setFirstNotificationShown(isFromOfflineDraftList);
            canvasHandler.setPendingTitle(getCanvasSource());
            canvasHandler.showCanvasSelectDialog(false, getDrawingExtras());
        }

        AnalyticsTracker.sendEvent("Main", "CLICK_SHORTCUT_DRAWING", null);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5003:
                // Returning from the permission flow, the permission is checked again, and the
                // chooser reopens only if it is now granted.
                if (AppUtils.hasStoragePermission(this)) {
                    showPhotoDrawingChooser();
                }
                break;

            // 6101: camera capture, 6102: gallery pick
            case 6101:
            case 6102:
                if (resultCode == RESULT_OK) {
                    // A camera result takes the path remembered in cameraImagePath; a gallery
                    // result takes its path from the returned URI and stays null when data is
                    // null.
                    String imagePath = null;
                    if (requestCode == 6101) {
                        imagePath = cameraImagePath;
                    } else if (data != null){
                        imagePath = SharedUtils.R(BaseFabActivity.this,
                                data.getData());
                    }
                    Intent intent = null;
                    // Fixed file names mean each pick overwrites the images left by the previous
                    // one.
                    String originPhotoDataPath = AppUtils.getOrCreateFilePath(
                            "/before_crop_image.jpg");
                    String croppedPhotoDataPath = AppUtils.getOrCreateFilePath(
                            "/after_crop_image.png");
                    if (imagePath != null && originPhotoDataPath != null && croppedPhotoDataPath != null) {
                        Bitmap bitmap = AppUtils.loadScaledBitmap(BaseFabActivity.this, imagePath);
                        // When saving fails, intent stays null and the flow stops before the crop
                        // screen.
                        if (CommonUtils.saveBitmapToFile(Bitmap.CompressFormat.PNG, bitmap, originPhotoDataPath)) {
                            intent = new Intent(getApplicationContext(), PhotoDrawingImageCropActivity.class);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // A zero-sized bitmap cancels the crop. Example: a 4000x3000 image
                            // yields CROP_RATIO_WIDTH 4000.0 and CROP_RATIO_HEIGHT 3000.0, with
                            // the aspect ratio left free.
                            if (width != 0 && height != 0) {
                                intent.putExtra("CROP_RATIO_WIDTH", (double) width);
                                intent.putExtra("CROP_RATIO_HEIGHT", (double) height);
                                intent.putExtra("image_path", originPhotoDataPath);
                                intent.putExtra("cropped_output_path", croppedPhotoDataPath);
                                intent.putExtra("fixed_aspect_ratio", false);
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }
                    }
                    // Every failure above ends the flow here without any message to the user.
                    if (intent == null) {
                        break;
                    }
                    // 6103: crop after camera, 6104: crop after gallery
                    if (requestCode == 6101) {
                        // The crop request code records the source, so a cancelled crop knows
                        // which picker to reopen.
                        startActivityForResultChecked(intent, 6103, false);
                    } else {
                        startActivityForResultChecked(intent, 6104, false);
                    }
                }
                break;

            case 6103:
            case 6104:
                if (resultCode == RESULT_OK) {
                    // With no data, the crop values from the previous run (or the defaults) are
                    // kept; missing extras fall back to opacity 100 and sketch mode off.
                    if (data != null) {
                        this.croppedOutputPath = data.getStringExtra(
                                "cropped_output_path");
                        this.photoOpacity = data.getIntExtra("extra_photo_opacity", 100);
                        this.isSketchModeOn = data.getBooleanExtra("extra_sketch_mode_on", false);
                    }
                    SharedUtils.X0(BaseFabActivity.this, 1,
                            createPhotoDrawingIntent(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (resultCode == RESULT_CANCELED) {
                    // Cropping was cancelled: pick the image again from the same source
                    if (requestCode == 6103) {
                        // Keeps the new capture path so that the next 6101 result reads the right
                        // file.
                        this.cameraImagePath = ImageChooserDialogFragment.startCameraCapture(this, 6101);
                    } else {
                        ImageChooserDialogFragment.startGalleryPick(this, 6102);
                    }
                }
                break;

            case 5006:
                // Retries posting; startPostArtwork checks the permission again and requests it
                // again if still missing.
                this.startPostArtwork();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on recreation: the restored chooser is a new fragment instance, so it is pointed
        // back at this activity's listener.
        if (savedInstanceState != null) {
            String tag = "chooser_dialog";
            ImageChooserDialogFragment dialogFragment = (ImageChooserDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (dialogFragment != null) {
                dialogFragment.setClickListener(chooserListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cache cleanup happens only on a real finish, not on a configuration-change destroy.
        if (this.isFinishing()) {
            CanvasHandler.Companion.getInstanceCache().remove(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is looked at; a denial or an empty result array does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 5003:
                    showPhotoDrawingChooser();
                    break;

                case 5006:
                    startPostArtwork();
                    break;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null when the key is absent, so a missing key clears the path.
        this.cameraImagePath = savedInstanceState.getString("KEY_CAMERA_IMAGE_PATH");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the further check, so the rating popup gets one chance per
        // time the flag is set; child sign-in states leave the flag in place.
        if (PreferenceStores.penUpPrefs.getBoolean("key_app_rating_need_to_show")) {
            if (!getSignInState().isChild()) {
                PreferenceStores.penUpPrefs.putBoolean("key_app_rating_need_to_show", false);
                if (SharedUtils.n0(AppRatingUtil.ActionType.POST_ARTWORK)) {
                    app.util.AppUtils.showWinsetFragment(this, new RatingPopupDialog());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_CAMERA_IMAGE_PATH", cameraImagePath);
    }
}
