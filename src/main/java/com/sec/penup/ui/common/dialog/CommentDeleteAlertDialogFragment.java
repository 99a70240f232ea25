/*
 * Shows a confirmation dialog for deleting a comment on an artwork or on a fanbook. newInstance
 * stores the comment and a type flag; checkSaveInstanceState reads both back from the arguments or
 * from saved state. Delete calls deleteItem, which shows a progress dialog, builds a
 * CommentItemController for the comment id and calls delete or deleteFanbook according to the
 * type. The result, success or error, goes to OnCompleteDeleteCommentListener, which must be set
 * before the request ends.
 */
package com.sec.penup.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class CommentDeleteAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
        DialogInterface.OnClickListener {

    public static final String TAG = "CommentDeleteAlertDialogFragment";

    /**
     * Request token passed to both delete calls; the callbacks do not branch on it.
     */
    private static final int TOKEN_DELETE = 2;
    private static final String KEY_COMMENT_ITEM = "comment_item";

    /**
     * The type decides which delete call deleteItem makes; any other value sends no request.
     */
    public static final int FLAG_TYPE_ARTWORK_COMMENT = 0;
    public static final int FLAG_TYPE_FANBOOK_COMMENT = 1;

    private CommentItem mCommentItem;
    private OnCompleteDeleteCommentListener mListener;
    private int mType;

    public interface OnCompleteDeleteCommentListener {
        void commentDeleted(CommentItem item);

        void errorDeleteComment();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checkSaveInstanceState(savedInstanceState);

        mAlertDialog = getBuilder().create();

        mAlertDialog.setCanceledOnTouchOutside(false);

        return mAlertDialog;
    }

    public static CommentDeleteAlertDialogFragment newInstance(CommentItem item, int type) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_COMMENT_ITEM, item);
        // The literal key "type" is also used for the saved state, so both reads in
        // checkSaveInstanceState match.
        args.putInt("type", type);

        CommentDeleteAlertDialogFragment f = new CommentDeleteAlertDialogFragment();
        f.setArguments(args);

        return f;
    }

    @SuppressLint("InflateParams")
    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

        // Both buttons report to onClick, and only the positive one starts a delete.
        builder.setMessage(getActivity().getString(R.string.dialog_delete_comment_confirmation_14))
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);

        return builder;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_COMMENT_ITEM, mCommentItem);
        outState.putInt("type", mType);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the saved comment and type replace the arguments.
            mCommentItem = (CommentItem) savedInstanceState.getParcelable(KEY_COMMENT_ITEM);
            mType = savedInstanceState.getInt("type");
        } else {
            mCommentItem = (CommentItem) getArguments().getParcelable(KEY_COMMENT_ITEM);
            mType = getArguments().getInt("type");
        }
    }

    public void setListener(OnCompleteDeleteCommentListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteItem();
                break;

            // Cancel falls through here, so it only closes the dialog.
            default:
                break;
        }
    }

    private void deleteItem() {
        // Shown before the request; both callbacks below hide it again.
        UiCommon.showProgressDialog(getActivity(), true);
        // The controller is built for this comment's id, and the listener is set on it before the
        // delete call.
        CommentItemController itemController = new CommentItemController(getActivity(), mCommentItem.getId());

        itemController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorMessage) {
                UiCommon.showProgressDialog(getActivity(), false);
                // Calls mListener with no null check, so setListener must be called before a
                // result arrives.
                mListener.errorDeleteComment();
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                UiCommon.showProgressDialog(getActivity(), false);
                // Passes back the same comment that was deleted, so the caller can remove it from
                // its list.
                mListener.commentDeleted(mCommentItem);
            }
        });

        // Type 0 uses the artwork delete call and type 1 the fanbook delete call.
        switch (mType) {
            case FLAG_TYPE_ARTWORK_COMMENT:
                itemController.delete(TOKEN_DELETE, null, mCommentItem);
                break;
            case FLAG_TYPE_FANBOOK_COMMENT:
                itemController.deleteFanbook(TOKEN_DELETE, null, mCommentItem);
                break;

            default:
                break;
        }
    }
}
