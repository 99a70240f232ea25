/*
 * Lets the user rename a collection through an edit field prefilled with the current name. Rename
 * is enabled only when the trimmed text is non-empty and differs from that name. The
 * CollectionItem arrives in the arguments and, like the edited text and the keyboard state, goes
 * through the saved instance state. setupDialog restores these before createBuilder builds the
 * view. onPause, onStart and onResume carry the edited text and the keyboard visibility across
 * interruptions. A Rename tap, or the Done key, passes the item and the trimmed name to
 * OnRenameListener.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetEditTextLayout;

public class RenameCollectionDialogFragment extends WinsetDialogFragment implements DialogInterface.OnClickListener {
    public static final String CLASS_NAME = "com.sec.penup.ui.common.dialog.a0";

    public CollectionItem collectionItem;
    public OnRenameListener renameListener;
    public String savedName;
    public WinsetEditTextLayout nameInput;

    /**
     * Starts true. adjustKeyboardMode updates it on each layout pass, and onResume applies it.
     */
    public boolean softKeyboardVisible = true;

    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made while positiveButton is unset are ignored; onStart then sets the initial
            // button state.
            if (positiveButton == null) {
                return;
            }

            // Text is trimmed before comparing. For a collection named Sketches, the text "
            // Sketches " leaves Rename disabled, while "Sketch" enables it.
            positiveButton.setEnabled(collectionItem != null && TextUtils.getTrimmedLength(s) > 0 && !s.toString().trim().equals(collectionItem.getName()));
        }
    };

    public static RenameCollectionDialogFragment newInstance(CollectionItem collection) {
        Bundle args = new Bundle();
        args.putParcelable("collection_item", collection);
        RenameCollectionDialogFragment dialog = new RenameCollectionDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so after recreation the item comes from
        // the state bundle. If neither is present, collectionItem stays null.
        if (savedInstanceState != null) {
            savedName = savedInstanceState
                    .getString("edited_collection_name");
            collectionItem = savedInstanceState.getParcelable("collection_item");
            softKeyboardVisible = savedInstanceState.getBoolean("soft_keyboard_state");
        } else {
            if (getArguments() != null) {
                collectionItem = getArguments().getParcelable("collection_item");
            }
        }
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        builder.setTitle(R.string.rename_collection)
                .setPositiveButton(R.string.Rename, this)
                .setNegativeButton(R.string.dialog_cancel, null);
        builder.setView(createContentView());
        return builder;
    }

    public final View createContentView() {
        if (getActivity() == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup group = DisplayUtils
                .getContentRoot(getActivity());
        View contentView = inflater.inflate(R.layout.collection_editor,
                group, false);
        nameInput = (WinsetEditTextLayout) contentView
                .findViewById(R.id.new_collection_name);
        nameInput.setHintText(R.string.enter_collection_rename);
        nameInput.setMaxLength(getResources().getInteger(R.integer.collection_name_max));
        nameInput.disableEmoticonInput();
        nameInput.setTextWatcher(nameWatcher);
        nameInput.getEditText().setMaxLines(1);
        nameInput.getEditText().setSingleLine(true);
        // A saved edit takes priority over the collection's current name, so text typed before
        // recreation is restored. The cursor is then placed at the end.
        if (savedName != null) {
            nameInput.setText(savedName);
        } else {
            nameInput.setText(collectionItem.getName());
        }
        nameInput.getEditText().setSelection(nameInput.getText().length());

        nameInput.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // A usable new name calls performClick on the Rename button and returns false, letting the
            // default editor action proceed. Otherwise it returns true, consuming the action.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String editedName = nameInput.getText().toString()
                        .trim();
                if (!TextUtils.isEmpty(editedName)
                        && TextUtils.getTrimmedLength(editedName) != 0
                        && !editedName.equals(collectionItem.getName())) {
                    positiveButton.performClick();
                    return false;
                }
            }
            return true;
        });
        // adjustKeyboardMode runs on every layout pass of the input, not only once.
        nameInput.getViewTreeObserver().addOnGlobalLayoutListener(
                this::adjustKeyboardMode);

        return contentView;
    }

    private void adjustKeyboardMode() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (dialog.getWindow() != null) {
            dialog.getWindow().getWindowManager()
                    .getDefaultDisplay().getMetrics(displayMetrics);
        }
        // The keyboard counts as wanted when the input's bottom edge lies in the upper half of the
        // display. With a display height of 2000 px the half is 1000, so an input at y 700 with
        // height 150 (bottom 850) counts as visible. A successful requestFocus forces the result
        // to true.
        int halfHeight = (displayMetrics.heightPixels / 2);
        int[] location = new int[2];
        nameInput.getLocationOnScreen(location);
        softKeyboardVisible = halfHeight >= location[1] + nameInput.getHeight();
        if (nameInput.requestFocus()) {
            softKeyboardVisible = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Button okButton = positiveButton;
        if (okButton != null) {
            // Rename starts disabled. It is re-enabled only when a saved edit differs, after
            // trimming, from the current name; savedName is then cleared so a later onStart does
            // not reuse it.
            okButton.setEnabled(false);
            if (savedName != null && TextUtils.getTrimmedLength(savedName) > 0
                    && !collectionItem.getName().equals(savedName.trim())) {
                positiveButton.setEnabled(true);
                savedName = null;
            }
            showKeyboard();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (renameListener != null) {
            // The name is trimmed here just as in the enablement check, so the listener never
            // receives leading or trailing spaces.
            renameListener.onRename(collectionItem, nameInput.getText().toString().trim());
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the trimmed text so that onStart can decide the button state if the dialog is
        // stopped and started again.
        savedName = nameInput.getText().toString().trim();
    }

    @Override
    public void onResume() {
        // Applies the keyboard state from the last layout check, or from saved state, before the
        // base class resumes.
        if (softKeyboardVisible) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unlike onPause, this saves the untrimmed text; setupDialog reads it back as savedName.
        outState.putString("edited_collection_name", nameInput.getText().toString());
        outState.putParcelable("collection_item", collectionItem);
        outState.putBoolean("soft_keyboard_state", softKeyboardVisible);
    }

    /**
     * Only sets the window's soft input mode, and does nothing when the window is null.
     */
    public final void hideKeyboard() {
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void setOnRenameListener(OnRenameListener listener) {
        renameListener = listener;
    }

    public final void showKeyboard() {
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public interface OnRenameListener {
        void onRename(CollectionItem collectionItem, String newName);
    }

}
