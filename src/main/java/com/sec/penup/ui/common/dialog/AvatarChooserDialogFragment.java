/*
 * Lets the user replace or remove a profile or cover image. A list offers a camera shot, a gallery
 * pick or deletion, and a picked image goes to ProfileImageCropActivity before the result returns
 * to the caller. Results come back through onActivityResult with request codes 1 (camera), 2
 * (gallery) and 3 (crop, equal to TOKEN_EDIT_AVATAR). A successful 1 or 2 builds the crop intent,
 * which CropHandler starts later. A successful 3 dismisses the dialog and hands the crop result to
 * OnGetResultListener. Crop ratio, temp file name, tag, avatar flag and camera file path survive
 * recreation through onSaveInstanceState and onCreateDialog.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.artist.ProfileImageCropActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AvatarChooserDialogFragment extends WinsetBaseAlertDialogFragment {
    private static final String TAG = AvatarChooserDialogFragment.class.getSimpleName();

    public static final String KEY_IS_AVATAR_EXIST = "key_is_avatar_exist";

    private static final int ACTION_TAKE_A_NEW_PHOTO = 0;
    private static final int ACTION_CHOOSE_FROM_GALLERY = 1;
    private static final int ACTION_DELETE = 2;

    public static final String KEY_CROP_RATIO_WIDTH = "key_crop_ratio_width";
    public static final String KEY_CROP_RATIO_HEIGHT = "key_crop_ratio_height";
    public static final String KEY_TEMP_FILE_NAME = "key_temp_file_name";

    /**
     * Child paths inside the app's external cache directory that receive the cropped image;
     * onActivityResult joins the chosen one to that directory to build the crop output file.
     */
    public static final String AVATAR_TEMP_FILE = "/avatar_temp.png";
    public static final String COVER_IMAGE_TEMP_FILE = "/cover_image_temp.png";

    public static final String KEY_TAG = "key_tag";
    private static final String KEY_AVATAR_IMAGE_PATH = "key_avatar_image_path";

    private OnGetResultListener mListener;
    private boolean mIsAvatarExists;
    private double mCropRatioWidth;
    private double mCropRatioHeight;
    private String mTempFileName;
    private String mTag;
    private CropHandler mCropHandler;
    /**
     * Request code of the crop activity; CropHandler starts that activity with the literal 3,
     * which must stay equal to this value for onActivityResult to match its result.
     */
    private static final int TOKEN_EDIT_AVATAR = 3;

    private AvatarChooserListAdapter mAdapter;
    private String mAvatarImagePath = null;

    private boolean isClicked = false;

    public static AvatarChooserDialogFragment newInstance(
            Context context, OnGetResultListener listener, boolean hasAvatar, String tag) {
        AvatarChooserDialogFragment chooser = new AvatarChooserDialogFragment();
        chooser.setListener(listener);
        chooser.setIsAvatarExist(hasAvatar);
        // Defaults for a new chooser: the avatar temp file and equal width and height crop values;
        // callers may override them through the public setters.
        chooser.setTemporaryFileName(AVATAR_TEMP_FILE);
        chooser.setImageCropRatio(500, 500);
        chooser.setTag(tag);
        return chooser;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {

    }

    public void setListener(OnGetResultListener listener) {
        mListener = listener;
    }

    /**
     * Also updates the adapter once the list exists, so the delete row's look follows the flag;
     * before getBuilder runs only the field is set, and getBuilder copies it into the new adapter.
     */
    public void setIsAvatarExist(boolean isAvatarExist) {
        mIsAvatarExists = isAvatarExist;
        if (mAdapter != null) {
            mAdapter.setAvatarExists(isAvatarExist);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the fields read by getBuilder and onActivityResult before handing off to the
        // base class; a fresh instance has no saved state and keeps the values set in newInstance.
        if (savedInstanceState != null) {
            setIsAvatarExist(savedInstanceState.getBoolean(KEY_IS_AVATAR_EXIST));
            setImageCropRatio(savedInstanceState.getDouble(KEY_CROP_RATIO_WIDTH),
                    savedInstanceState.getDouble(KEY_CROP_RATIO_HEIGHT));
            setTemporaryFileName(savedInstanceState.getString(KEY_TEMP_FILE_NAME));
            setTag(savedInstanceState.getString(KEY_TAG));
            mAvatarImagePath = savedInstanceState.getString(KEY_AVATAR_IMAGE_PATH);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public WinsetAlertDialogBuilder getBuilder() {

        String[] items;
        // The order of this array must match ACTION_TAKE_A_NEW_PHOTO, ACTION_CHOOSE_FROM_GALLERY
        // and ACTION_DELETE, because clicks are handled by position.
        items = getActivity().getResources().getStringArray(R.array.avatar_chooser_item_with_delete);

        mAdapter = new AvatarChooserListAdapter(getActivity());
        mAdapter.addAll(items);
        mAdapter.setAvatarExists(mIsAvatarExists);

        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // The tag selects the title: avatar_chooser gives the profile image title,
        // cover_image_chooser gives the cover image title, and any other tag sets no title here.
        if (mTag.equals("avatar_chooser")) {
            builder.setTitle(R.string.dialog_edit_profile_image_title);
        } else if (mTag.equals("cover_image_chooser")) {
            builder.setTitle(R.string.dialog_edit_cover_image_title);
        }

        ListView listview = new ListView(getContext());
        listview.setAdapter(mAdapter);
        listview.setDivider(null);
        listview.setSelector(R.color.transparent);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // isClicked blocks repeat taps from starting a second activity; it is reset when
                // the view is created again, after delete, or when the activity cannot be started.
                if (isClicked == false) {
                    isClicked = true;
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Selected item from AvatarChooser: " + position);

                    // Positions 0, 1 and 2 map to camera, gallery and delete; any other position
                    // does nothing and leaves isClicked set.
                    switch (position) {
                        case ACTION_TAKE_A_NEW_PHOTO:
                            startCamera();
                            break;
                        case ACTION_CHOOSE_FROM_GALLERY:
                            startGallery();
                            break;
                        case ACTION_DELETE:
                            // Delete needs no activity result, so the flag is cleared and the
                            // dialog is closed as soon as the listener has been told.
                            mListener.onDeleteAvatar();
                            isClicked = false;
                            dismissDialog();
                            break;
                        default:
                            break;
                    }
                }
            }

        });
        builder.setCustomView(listview);
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets a tap outside the list close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        isClicked = false;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void startCamera() {
        // From Android N on, the camera writes to a temp file whose absolute path is kept in
        // mAvatarImagePath. onActivityResult for request 1 passes that path, not the returned
        // intent's data, to the crop screen. Older versions fire a plain capture intent, and
        // data.getData() is read later instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File cameraImage = Utility.createTempImageFile(getContext());
            if (cameraImage != null) {
                this.mAvatarImagePath = cameraImage.getAbsolutePath();
                Intent takePictureIntent = Utility.createTakePictureIntent(getContext(), cameraImage);
                try {
                    // Request code 1 marks a camera result in onActivityResult.
                    startActivityForResult(takePictureIntent, 1);
                } catch (ActivityNotFoundException e) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + e.getMessage(), e);
                    isClicked = false;
                }
            } else {
                // No temp file could be made, so no activity starts and the tap guard is released.
                isClicked = false;
            }
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + e.getMessage(), e);
                isClicked = false;
            }
        }
    }

    private void startGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 marks a gallery pick in onActivityResult.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            PLog.e(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + e.getMessage(), e);
            isClicked = false;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "onActivityResult() > reqCode:" + reqCode + ", resultCode:" + resultCode);

        // A cancelled camera or gallery request (1 or 2 with RESULT_CANCELED) goes to the final
        // else, which hides the progress dialog and dismisses.
        if (!((reqCode == 1 || reqCode == 2)
                && resultCode == Activity.RESULT_CANCELED)) {
            if ((reqCode == 1 || reqCode == 2)
                    && resultCode == Activity.RESULT_OK) {
                // Builds the crop intent. For example, a gallery pick (request 2, RESULT_OK) sends
                // is_picekd_image_path false with the returned uri, while a camera shot on N or
                // later (request 1) sends true with mAvatarImagePath.
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        ProfileImageCropActivity.class);
                intent.putExtra("requestCode", reqCode);
                intent.putExtra("CROP_RATIO_WIDTH", mCropRatioWidth);
                intent.putExtra("CROP_RATIO_HEIGHT", mCropRatioHeight);

                if (reqCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra("is_picekd_image_path", true);
                    intent.putExtra("picked_image_path", mAvatarImagePath);
                } else {
                    intent.putExtra("is_picekd_image_path", false);
                    if (data != null) {
                        intent.putExtra("picked_image_uri", data.getData());
                    } else {
                        // Without a result intent, the uri extra is an empty string rather than a
                        // Uri.
                        intent.putExtra("picked_image_uri", "");
                    }
                }

                // The crop output is mTempFileName inside the external cache directory. A
                // directory already at that path, or createNewFile returning false, ends the
                // method with no crop started.
                File file = new File(getActivity().getExternalCacheDir(), mTempFileName);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        PLog.e(TAG, PLog.LogCategory.COMMON,
                                getClass().getSimpleName() + "Failed to create temp file. "
                                        + mTempFileName + " is a directory.");
                        return;
                    }
                } else {
                    try {
                        if (!file.createNewFile()) {
                            PLog.e(TAG, PLog.LogCategory.IO,
                                    getClass().getSimpleName() + "Failed to create temp file. "
                                            + mTempFileName);
                            return;
                        }
                    } catch (IOException e) {
                        // An IOException is only logged; the output uri is still built from the
                        // same path and the crop still starts.
                        PLog.w(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "createNewFile, ", e);
                    }
                }
                Uri outputUri = Uri.fromFile(file);
                intent.putExtra("output", outputUri);

                // Created once per fragment instance and reused for later results.
                if (mCropHandler == null) {
                    mCropHandler = new CropHandler(this);
                }

                // The crop activity is started from handleMessage on a later turn of the handler's
                // looper, not inside this callback.
                Message msg = mCropHandler.obtainMessage();
                msg.obj = intent;
                mCropHandler.sendMessage(msg);

            } else if (reqCode == TOKEN_EDIT_AVATAR && resultCode == Activity.RESULT_CANCELED) {
                // Request 3 cancelled: hide progress and dismiss; the state-loss variant allows
                // dismissing even after the host has saved its state.
                UiCommon.showProgressDialog(getActivity(), false);
                dismissAllowingStateLoss();
            } else if (reqCode == TOKEN_EDIT_AVATAR && resultCode == Activity.RESULT_OK) {
                // Request 3 succeeded: the dialog is dismissed before the crop result goes to the
                // listener, and a NullPointerException from that call is caught and logged.
                UiCommon.showProgressDialog(getActivity(), false);
                dismissAllowingStateLoss();
                try {
                    mListener.onGetResult(data);
                } catch (NullPointerException e) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "createNewFile, " + e.getMessage(), e);
                }
            } else {
                // Any other request or result code only dismisses.
                dismiss();
            }
        } else {
            UiCommon.showProgressDialog(getActivity(), false);
            dismiss();
        }
    }

    public void setTemporaryFileName(String fileName) {
        mTempFileName = fileName;
    }

    public void setImageCropRatio(double width, double height) {
        mCropRatioWidth = width;
        mCropRatioHeight = height;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    private static class CropHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep the fragment alive; if the fragment has
         * been collected, the message is dropped.
         */
        private final WeakReference<WinsetBaseAlertDialogFragment> mDialogFragmentReference;

        public CropHandler(WinsetBaseAlertDialogFragment dialogFragment) {
            mDialogFragmentReference = new WeakReference<WinsetBaseAlertDialogFragment>(dialogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WinsetBaseAlertDialogFragment dialogFragment = mDialogFragmentReference.get();
            // When the fragment is no longer attached the crop is not started; finishImageCrop
            // then only logs, since it checks isAdded again before showing the toast and
            // dismissing.
            if (dialogFragment != null) {
                if (dialogFragment.isAdded()) {
                    try {
                        // Request code 3 routes the crop result back to onActivityResult as
                        // TOKEN_EDIT_AVATAR.
                        dialogFragment.startActivityForResult((Intent) msg.obj, 3);
                    } catch (ActivityNotFoundException e) {
                        // If no activity can handle the intent, the user gets the failure toast,
                        // the progress dialog is hidden and the dialog closes.
                        e.printStackTrace();
                        finishImageCrop(dialogFragment);
                    }
                } else {
                    finishImageCrop(dialogFragment);
                }
            }
        }

        private void finishImageCrop(WinsetBaseAlertDialogFragment dialogFragment) {
            PLog.d(TAG, PLog.LogCategory.COMMON,
                    "Unable to start ProfileImageCropActivity. Fragment is null or not attached.");

            if (dialogFragment != null && dialogFragment.isAdded()) {
                Utility.makeToast(dialogFragment.getActivity(), dialogFragment.getResources().getString(R.string.post_dialog_fail_message), Toast.LENGTH_SHORT);
                Activity activity = dialogFragment.getActivity();
                UiCommon.showProgressDialog(activity, false);
                dialogFragment.dismiss();
            }
        }
    }

    private static class AvatarChooserListAdapter extends ArrayAdapter<String> {
        private static class ViewHolder {
            TextView name;
        }

        /**
         * Alpha applied to the list's parent when the chooser is dimmed; 0.3 leaves it mostly
         * transparent.
         */
        private static final float AVATAR_CHOOSER_DIMMED_RATIO = 0.3f;
        private final LayoutInflater mInflater;
        private boolean mIsAvatarExists;
        private boolean mIsChooserDimmed;

        public AvatarChooserListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(getContext());
        }

        public void setAvatarExists(boolean avatarExists) {
            mIsAvatarExists = avatarExists;
        }

        public void setChooserDimmed(boolean chooserDimmed) {
            mIsChooserDimmed = chooserDimmed;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // Recycled rows reuse the TextView stored in their tag, so findViewById runs once per
            // inflated row.
            if (view == null) {
                view = mInflater.inflate(R.layout.avatar_chooser_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) view
                        .findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String item = getItem(position);

            areAllItemsEnabled();

            holder.name.setText(item);
            // Only the delete row (position 2) changes with the avatar flag. With no avatar it
            // gets the V38 appearance and is disabled and marked clickable; every other case gets
            // S27, enabled and not clickable. Both branches set all three values because a
            // recycled view keeps whatever state it last had.
            if (!mIsAvatarExists && position == ACTION_DELETE) {
                holder.name.setTextAppearance(getContext(), R.style.TextAppearance_V38);
                view.setEnabled(false);
                view.setClickable(true);
            } else {
                holder.name.setTextAppearance(getContext(), R.style.TextAppearance_S27);
                view.setEnabled(true);
                view.setClickable(false);
            }

            // Dimming acts on the parent list, not on the row, and nothing here undoes it once
            // applied.
            if (mIsChooserDimmed) {
                parent.setBackgroundColor(Color.LTGRAY);
                parent.setAlpha(AVATAR_CHOOSER_DIMMED_RATIO);
            }

            return view;
        }

        /**
         * Returns true whatever mIsAvatarExists is; the delete row's disabled look comes from
         * getView alone.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }
    }

    /**
     * Callbacks to the host: onGetResult receives the crop activity's result intent, and
     * onDeleteAvatar is called when the delete row is tapped.
     */
    public interface OnGetResultListener {
        void onGetResult(Intent data);

        void onDeleteAvatar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys mirror the reads in onCreateDialog; mAvatarImagePath is included because the camera
        // result on N and later depends on it.
        outState.putBoolean(KEY_IS_AVATAR_EXIST, mIsAvatarExists);
        outState.putDouble(KEY_CROP_RATIO_WIDTH, mCropRatioWidth);
        outState.putDouble(KEY_CROP_RATIO_HEIGHT, mCropRatioHeight);
        outState.putString(KEY_TEMP_FILE_NAME, mTempFileName);
        outState.putString(KEY_TAG, mTag);
        outState.putString(KEY_AVATAR_IMAGE_PATH, mAvatarImagePath);
        super.onSaveInstanceState(outState);
    }
}
