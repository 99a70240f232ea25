/*
 * Shows a dialog for renaming an existing collection. newInstance stores the CollectionItem;
 * checkSaveInstanceState restores it, plus any text the user had typed, from the arguments or from
 * saved state before getBuilder and createView build the edit field. The Rename button is enabled
 * only when the text is not blank and differs from the item's current name, checked once in
 * onStart and on every keystroke by the watcher. Rename, or Done on the keyboard, passes the item
 * and the untrimmed text to OnCollectionChangedListener; the dialog sends no request of its own.
 */
package com.sec.penup.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetEditTextLayout;

public class CollectionNameEditorAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "CollectionEditorDialog";

    /**
     * Holds the text the user was typing when the dialog was saved, so an unfinished edit survives
     * recreation.
     */
    private static final String KEY_EDITED_COLLECTION_NAME = "edited_collection_name";
    private static final String KEY_COLLECTION_ITEM = "collection_item";

    private OnCollectionChangedListener mListener;
    private WinsetEditTextLayout mCollectionNameEditView;
    private CollectionItem mCollectionItem;
    /**
     * Holds restored text only until createView puts it in the field; onStart clears it when the
     * button is enabled.
     */
    private String mEditdCollectionName = null;

    public interface OnCollectionChangedListener {
        void onCollectionNameChagned(final CollectionItem item, final String name);
    }

    public static CollectionNameEditorAlertDialogFragment newInstance(final CollectionItem item) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_COLLECTION_ITEM, item);

        CollectionNameEditorAlertDialogFragment f = new CollectionNameEditorAlertDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run first, because createView reads mCollectionItem's name.
        checkSaveInstanceState(savedInstanceState);

        mAlertDialog = getBuilder().create();

        mAlertDialog.setCanceledOnTouchOutside(false);
        return mAlertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mPositiveButton != null) {
            mPositiveButton.setEnabled(false);

            // The current text enables Rename only when it differs from the stored name and is not
            // blank; the restored name is cleared afterwards.
            String currentName = mCollectionNameEditView.getText().toString();
            // For example, with the name "Trips", the text "Trips" keeps the button disabled,
            // "Trips 2" enables it, and "  " keeps it disabled.
            if (currentName.length() > 0 && !mCollectionItem.getName().equals(currentName)
                    && !"".equals(currentName.trim())) {
                mPositiveButton.setEnabled(true);
                mEditdCollectionName = null;
            }

            mAlertDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved untrimmed, and together with the item, so both are restored as they were.
        outState.putString(KEY_EDITED_COLLECTION_NAME, mCollectionNameEditView.getText().toString());
        outState.putParcelable(KEY_COLLECTION_ITEM, mCollectionItem);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the Rename button reaches this method because Cancel has no listener; the text goes
        // out untrimmed, and nothing happens if no listener has been set.
        if (mListener != null) {
            mListener.onCollectionNameChagned(mCollectionItem, mCollectionNameEditView.getText().toString());
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

        builder.setTitle(R.string.rename_collection).setPositiveButton(R.string.Rename, this)
                .setNegativeButton(R.string.dialog_cancel, null);

        builder.setCustomView(createView());

        return builder;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mEditdCollectionName = savedInstanceState.getString(KEY_EDITED_COLLECTION_NAME);
            // After recreation the saved item and text are used in place of the arguments.
            mCollectionItem = savedInstanceState.getParcelable(KEY_COLLECTION_ITEM);
        } else {
            mCollectionItem = getArguments().getParcelable(KEY_COLLECTION_ITEM);
        }
    }

    public void setListener(final OnCollectionChangedListener listener) {
        mListener = listener;
    }

    @SuppressLint("InflateParams")
    private View createView() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.collection_editor,
                Utility.getDefaultViewGroup(getActivity()), false);

        mCollectionNameEditView = (WinsetEditTextLayout) dialogView.findViewById(R.id.new_collection_name);
        mCollectionNameEditView.setHintText(R.string.enter_collection_rename);
        mCollectionNameEditView.setMaxLength(getResources().getInteger(R.integer.collection_name_max));
        mCollectionNameEditView.disableEmoticonInput();
        mCollectionNameEditView.setTextWatcher(mCollectionNameWatcher);

        // Restored text takes priority over the item's stored name.
        if (mEditdCollectionName != null) {
            mCollectionNameEditView.setText(mEditdCollectionName);
        } else {
            mCollectionNameEditView.setText(mCollectionItem.getName());
        }

        // Puts the cursor after the text so the user can keep typing at the end.
        mCollectionNameEditView.getEditText().setSelection(mCollectionNameEditView.getText().length());

        mCollectionNameEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter clicks Rename when the project's TextUtils.isEmpty reports
                // non-empty text, and returns false; otherwise it returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    String collectionTitle = mCollectionNameEditView.getText().toString();
                    if (!TextUtils.isEmpty(collectionTitle)) {
                        mPositiveButton.performClick();
                        return false;
                    }
                }
                return true;
            }
        });

        return dialogView;
    }

    private TextWatcher mCollectionNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mPositiveButton != null) {
                // Uses the same rule as onStart, and runs in onTextChanged so the button updates
                // on each change.
                if (s.length() > 0 && !s.toString().equals(mCollectionItem.getName())
                        && !"".equals(s.toString().trim())) {
                    mPositiveButton.setEnabled(true);
                } else {
                    mPositiveButton.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
