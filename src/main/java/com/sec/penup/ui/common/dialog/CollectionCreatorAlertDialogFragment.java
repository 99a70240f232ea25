/*
 * Shows a dialog where the user types a name and creates a new collection through the server.
 * onCreateDialog first calls checkSaveInstanceState, which sets mActivity and the starting title
 * from saved state or the newInstance arguments; then getBuilder and createView build the edit
 * field, and setCursorFocus moves the cursor to its end. The Create button is enabled only for a
 * title with non-blank trimmed text, checked once in onStart and again by the text watcher on
 * every edit. Create, or Done on the keyboard, runs createCollection: with no network it shows a
 * retryable error dialog, otherwise it sends addCollection and mListener reports the parsed
 * CollectionItem to the registered listener. Keyboard visibility is kept in mIsSoftKeyboardShown,
 * which the layout listener updates, onSaveInstanceState saves and onResume applies.
 */
package com.sec.penup.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetEditTextLayout;

import org.json.JSONException;

public class CollectionCreatorAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public static final String TAG = "CollectionCreateDialog";

    /**
     * Request token passed to addCollection; mListener does not branch on it and only forwards it
     * to onError.
     */
    private static final int TOKEN_ADD = 4;

    /**
     * One key serves both the newInstance arguments and the saved state, so checkSaveInstanceState
     * reads the title the same way on both paths.
     */
    private static final String KEY_NEW_COLLECTION_NAME = "edited_collection_name";
    private static final String KEY_SOFT_KEYBOARD_STATE = "soft_keyboard_state";

    private WinsetEditTextLayout mNewCollectionEdit;
    private String mNewCollectionTitle = null;
    /**
     * Starts true so the first showing keeps the keyboard up; it is later overwritten by the
     * global layout listener and by a restored bundle.
     */
    private boolean mIsSoftKeyboardShown = true;
    private PenUpAccountManager mPenUpAccountManager;
    private DialogInterface.OnCancelListener mCanceledListener;
    private OnCollectionCreatedListener mOnCollectionCreatedListener;
    /**
     * Set in checkSaveInstanceState and used afterwards as the context for the builder, inflater,
     * account manager, network check and progress dialogs.
     */
    private BaseActivity mActivity = null;

    public interface OnCollectionCreatedListener {
        void onCollectionCreated(CollectionItem item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the raw, untrimmed text, so spaces the user typed survive recreation; this needs
        // mNewCollectionEdit, which exists only after onCreateDialog has run.
        outState.putString(KEY_NEW_COLLECTION_NAME, mNewCollectionEdit.getText().toString());
        outState.putBoolean(KEY_SOFT_KEYBOARD_STATE, mIsSoftKeyboardShown);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // Assigned here because onCreateDialog calls getBuilder and createView next, and both use
        // mActivity.
        mActivity = (BaseActivity) getActivity();

        if (savedInstanceState != null) {
            mNewCollectionTitle = savedInstanceState.getString(KEY_NEW_COLLECTION_NAME);
            mIsSoftKeyboardShown = savedInstanceState.getBoolean(KEY_SOFT_KEYBOARD_STATE);
        } else {
            // On a fresh start the title comes from newInstance and may be null, in which case
            // createView leaves the field empty.
            mNewCollectionTitle = getArguments().getString(KEY_NEW_COLLECTION_NAME);
        }
    }

    public static CollectionCreatorAlertDialogFragment newInstance(String newCollectionTitle) {
        Bundle args = new Bundle();
        args.putString(KEY_NEW_COLLECTION_NAME, newCollectionTitle);

        CollectionCreatorAlertDialogFragment f = new CollectionCreatorAlertDialogFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * The cancel listener is called from the Cancel button, from a system cancel through onCancel,
     * and from the negative button of the network error dialog.
     */
    public void setListener(OnCollectionCreatedListener onCollectionCreatedListener,
            DialogInterface.OnCancelListener canceledListener) {
        mOnCollectionCreatedListener = onCollectionCreatedListener;
        mCanceledListener = canceledListener;
    }

    /**
     * Leaves any cancel listener set earlier unchanged.
     */
    public void setListener(OnCollectionCreatedListener onCollectionCreatedListener) {
        mOnCollectionCreatedListener = onCollectionCreatedListener;
    }

    @SuppressLint("InflateParams")
    @Override
    public WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(mActivity);

        // Both buttons report to this fragment's onClick, which tells them apart by the button id.
        builder.setTitle(R.string.talkback_create_connection)
                .setPositiveButton(R.string.dialog_create, this)
                .setNegativeButton(R.string.dialog_cancel, this);

        builder.setCustomView(createView());

        // Registering this fragment hides the keyboard on every dismiss and passes cancels on to
        // mCanceledListener.
        builder.setOnDismissListener(this);
        builder.setOnCancelListener(this);

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checkSaveInstanceState(savedInstanceState);

        // Created only once per fragment instance, so a recreated dialog reuses the same manager.
        if (mPenUpAccountManager == null) {
            mPenUpAccountManager = new PenUpAccountManager(mActivity);
        }
        mAlertDialog = getBuilder().create();
        mAlertDialog.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        mAlertDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Touching outside the dialog does not cancel it.
        mAlertDialog.setCanceledOnTouchOutside(false);

        // Runs after createView has placed any restored title in the field, so the cursor lands
        // after that text.
        setCursorFocus();

        return mAlertDialog;
    }

    private void setCursorFocus() {
        // With null or empty text the selection is left as it is.
        if (mNewCollectionEdit.getText() != null && !mNewCollectionEdit.getText().toString().equals("")) {
            mNewCollectionEdit.getEditText().setSelection(mNewCollectionEdit.getText().length());
        }
    }

    public String getNewCollectionName() {
        // Returns the title captured by onPause (trimmed) or the initial or restored title, not
        // the live text of the field.
        return mNewCollectionTitle;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mPositiveButton != null) {
            // Starts disabled and is enabled only for a title with non-blank trimmed text; for
            // example "Art" enables it and "   " does not.
            mPositiveButton.setEnabled(false);

            // Checks trimmed length, like the watcher, so a restored all-space title keeps the
            // button disabled.
            if (mNewCollectionTitle != null && TextUtils.getTrimmedLength(mNewCollectionTitle) > 0) {
                mPositiveButton.setEnabled(true);
            }

            // Re-applied on each start so the keyboard is requested again after the dialog
            // returns.
            mAlertDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Trimmed copy; for example " Art " is stored as "Art", while onSaveInstanceState saves
        // the untrimmed text.
        mNewCollectionTitle = mNewCollectionEdit.getText().toString().trim();
    }

    @SuppressLint("InflateParams")
    private View createView() {
        // Inflated without being attached; the default view group only supplies layout parameters.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.collection_creator,
                Utility.getDefaultViewGroup(getActivity()), false);

        mNewCollectionEdit = (WinsetEditTextLayout) dialogView.findViewById(R.id.new_collection_name);
        mNewCollectionEdit.setHintText(R.string.enter_collection_name);
        mNewCollectionEdit.setMaxLength(getResources().getInteger(R.integer.collection_name_max));
        mNewCollectionEdit.disableEmoticonInput();
        // The watcher is attached before setText, so a restored title also runs it; the button may
        // still be null then, which is why onStart repeats the check.
        mNewCollectionEdit.setTextWatcher(mCollectionNameWatcher);
        if (mNewCollectionTitle != null) {
            mNewCollectionEdit.setText(mNewCollectionTitle);
        }

        mNewCollectionEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or an Enter key event submits. With a non-blank trimmed
                // title it clicks Create and returns false; otherwise it returns true, so blank
                // input does nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    String collectionTitle = mNewCollectionEdit.getText().toString().trim();
                    	if (!TextUtils.isEmpty(collectionTitle) && TextUtils.getTrimmedLength(collectionTitle) != 0) {
                    		mPositiveButton.performClick();
                            return false;
                        }
                }
                return true;
            }
        });

        mNewCollectionEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Treats the keyboard as shown when the bottom of the field lies in the upper half
                // of the screen; for example, with a screen height of 2000 the half is 1000, and a
                // field at y 700 that is 150 tall ends at 850, so the flag is true.
                DisplayMetrics dm = new DisplayMetrics();
                mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int halfScreenSize = dm.heightPixels / 2;

                int[] location = new int[2];
                mNewCollectionEdit.getLocationOnScreen(location);
                int dialogBottom = location[1] + mNewCollectionEdit.getHeight();

                mIsSoftKeyboardShown = halfScreenSize >= dialogBottom;

                // Keep the keyboard shown once the edit field has focus
                if (mNewCollectionEdit.requestFocus()) {
                    mIsSoftKeyboardShown = true;
                }
            }
        });
        return dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive and negative ids are handled; any other id does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                createCollection();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // The keyboard is hidden here only when a cancel listener has been set.
                if (mCanceledListener != null) {
                    mCanceledListener.onCancel(dialog);
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mNewCollectionEdit.getWindowToken(), 0);
                }
                break;
        }
    }

    public void createCollection() {
        // With no network an error dialog is shown with token 0; its positive button calls
        // createCollection again, which repeats the network check.
        if (!NetworkUtil.isAvailable(mActivity)) {
            showDialog(mActivity, ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent intent) {
                            createCollection();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent intent) {
                            if (mCanceledListener != null) {
                                mCanceledListener.onCancel(getDialog());
                                InputMethodManager inputManager = (InputMethodManager) mActivity
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(mNewCollectionEdit.getWindowToken(), 0);
                            }
                        }
                    }));
        } else {
            // The request listener is set before every request, just before addCollection is sent.
            mPenUpAccountManager.setRequestListener(mListener);
            // Reads the trimmed text from the field at the time of the click rather than the
            // cached mNewCollectionTitle.
            String collectionTitle = mNewCollectionEdit.getText().toString().trim();
            // The progress dialog shown here is hidden in both onComplete and onError.
            UiCommon.showProgressDialog(mActivity, true);
            mPenUpAccountManager.addCollection(TOKEN_ADD, collectionTitle);
        }
    }

    private BaseController.RequestListener mListener = new BaseController.RequestListener() {
        @Override
        public void onComplete(int token, Object cookie, Url url, Response response) {
            // The progress dialog is hidden first, whether or not a created listener is set.
            UiCommon.showProgressDialog(mActivity, false);
            // Without a created listener, no refresh is sent, no item is built and the profile is
            // not requested.
            if (mOnCollectionCreatedListener != null) {
                try {
                    // The refresh notice goes out before the response is parsed, so it is sent
                    // even when parsing later throws.
                    PenUpApp.getApplication().getObserverAdapter().getCollectionObservable()
                            .notifyCollectionRefresh();
                    // A JSONException while building the item jumps to the catch, which skips the
                    // profile request below.
                    mOnCollectionCreatedListener.onCollectionCreated(new CollectionItem(response.getResult()));
                    // Refresh the signed-in artist's profile
                    String userId = AuthManager.getInstance(mActivity).getAccount().getId();
                    // The profile request uses token 0 on a new controller for the signed-in
                    // account, and no request listener is set on that controller.
                    ArtistController artistController = new ArtistController(mActivity, userId);
                    artistController.requestProfile(0);
                } catch (JSONException e) {
                    // A parse failure is sent to onError as INVALID_RESPONSE, which hides the
                    // progress dialog and logs.
                    onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
                    PLog.e("CollectionCreatorDialog", PLog.LogCategory.SERVER, getClass().getSimpleName());
                }
            }
        }

        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorMessage) {
            // Errors only hide the progress dialog and log; the created listener is not called.
            UiCommon.showProgressDialog(mActivity, false);
            PLog.d("CollectionCreatorDialog", PLog.LogCategory.NETWORK, getClass().getSimpleName());
        }
    };

    @Override
    public void onResume() {
        // Applies the flag from the saved bundle or the layout listener before super.onResume.
        if (mIsSoftKeyboardShown)
            showKeyboard();
        else
            hideKeyboard();

        super.onResume();
    }

    private TextWatcher mCollectionNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mPositiveButton != null) {
                // The button state follows the trimmed length; for example "a " gives 1 and
                // enables it, while "   " gives 0 and disables it.
                if (TextUtils.getTrimmedLength(s) > 0) {
                    mPositiveButton.setEnabled(true);
                } else {
                    mPositiveButton.setEnabled(false);
                }
            }
        }
    };

    private void showKeyboard() {
        // Visibility is driven through the window's soft input mode, not through
        // InputMethodManager.
        mAlertDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void hideKeyboard() {
        mAlertDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismiss, including one after Create, sets the window to hide the keyboard.
        hideKeyboard();
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Also passes system cancels, such as the back key, to the cancel listener.
		if (mCanceledListener != null) {
            mCanceledListener.onCancel(dialog);
		}
	}
}
