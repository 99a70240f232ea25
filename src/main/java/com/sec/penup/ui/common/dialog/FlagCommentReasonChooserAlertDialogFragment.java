/*
 * Lets the user pick a reason for flagging a comment, fanbook entry or live-drawing comment, then
 * sends the flag. loadReasons fills the inherited reason adapter and code array from parallel
 * resource arrays. createContentView shows them in a single-choice list under a header. Submit
 * reaches onConfirm, which requires login and a selection before submitFlag sends the request and
 * reports success to the listener. The flag type and item survive recreation through the arguments
 * and saved state.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentActionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.ActivityResultListener;
import listener.ArtworkUpdateListener;
import login.LoginChecker;

public class FlagCommentReasonChooserAlertDialogFragment extends BaseFlagDialog {
    public static final String TAG = FlagCommentReasonChooserAlertDialogFragment.class.getCanonicalName();

    public CommentItem commentItem;
    public FLAG_TYPE flagType;

    public enum FLAG_TYPE {
        FLAG_COMMENT,
        FLAG_FANBOOK,
        FLAG_LIVE_DRAWING_COMMENT
    }

    /**
     * The listener is set directly on the new fragment rather than stored in the arguments.
     */
    public static FlagCommentReasonChooserAlertDialogFragment newInstance(FLAG_TYPE type, CommentItem commentItem, ArtworkUpdateListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putParcelable("item", commentItem);

        FlagCommentReasonChooserAlertDialogFragment fragment = new FlagCommentReasonChooserAlertDialogFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        Activity activity = getActivity();
        WinsetAlertBuilder builder = new WinsetAlertBuilder(activity);
        builder.setTitle(R.string.artwork_detail_comment_flag_comment);
        builder.setPositiveButton(R.string.dialog_submit, this);
        builder.setNegativeButton(R.string.dialog_cancel, this);

        builder.setView(createContentView());
        return builder;
    }

    /**
     * Not logged in: a login is requested and no flag is sent. With no reason selected, nothing is
     * sent.
     */
    @Override
    public void onConfirm() {
        if (LoginChecker.isLoggedIn()) {
            if (reasonAdapter.getSelectedPosition() == ListView.INVALID_POSITION) {
                return;
            }
            submitFlag();
        } else {
            LoginChecker.requestLogin();
        }
    }

    public final View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.flag_dialog, null, false);

        listView = (ListView) view.findViewById(R.id.flag_list);
        listView.setAdapter(reasonAdapter);
        listView.setDivider(null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        View listHeader = LayoutInflater.from(getContext()).inflate(R.layout.flag_dialog_list_header, null, false);
        String title = getString(R.string.reason_of_flag_title_content_1) + " " + getString(R.string.reason_of_flag_title_content_2);
        TextView topMessage = (TextView) listHeader.findViewById(R.id.topMessage);
        topMessage.setText(title);
        // Because of the header, ListView positions count it as position 0, so list positions run
        // one ahead of adapter positions.
        listView.addHeaderView(listHeader);

        return view;
    }

    /**
     * Returns without sending if no reason code can be resolved or no item is set. The loading
     * indicator is shown before the request and hidden in both callbacks.
     */
    public final void submitFlag() {
        int code = getSelectedReasonCode();
        if (code == -1) {
            return;
        }

        if (commentItem == null) {
            return;
        }

        RequestCountHelper.showLoading(getActivity(), true);
        CommentActionController commentActionController = new CommentActionController(getActivity(), commentItem.getId());
        commentActionController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestId, Object id, Url url, Response result) {
                RequestCountHelper.showLoading(getActivity(), false);
                listener.onCommentFlagged(commentItem);
            }

            @Override
            public void onRequestFailure(int requestId, Object id, BaseController.Error result, String errorMessage) {
                RequestCountHelper.showLoading(getActivity(), false);
                // Retry calls submitFlag again with the same item and selected code; cancel does
                // nothing.
                WinsetDialogFragment.show(getActivity(), ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, requestId, new ActivityResultListener() {
                    @Override
                    public void onResultRetry(int requestCode, Intent data) {
                        submitFlag();
                    }

                    @Override
                    public void onResultCancelled(int requestCode, Intent data) {

                    }
                }));
            }
        });

        // A fanbook flag is sent with the item's activity id, and the other two types with the
        // comment id; every request uses tag 1 and a null id.
        switch (flagType) {
            case FLAG_COMMENT:
                commentActionController.flagComment(1, null, commentItem.getId(), code);
                break;
            case FLAG_FANBOOK:
                commentActionController.flagFanbook(1, null, commentItem.getActivityId(), code);
                break;
            case FLAG_LIVE_DRAWING_COMMENT:
                commentActionController.flagBeltevanComment(1, null, commentItem.getId(), code);
                break;
        }
    }

    /**
     * Returns while detached, leaving the adapter unset. Otherwise the code at each index of the
     * code array belongs to the label at the same index.
     */
    public final void loadReasons() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        reasonCodes = context.getResources().getIntArray(R.array.reason_of_comment_flag_code);
        reasonAdapter = new ReasonAdapter(context);
        reasonAdapter.addAll(context.getResources().getStringArray(R.array.reason_of_comment_flag));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", flagType);
        outState.putParcelable("item", commentItem);
    }

    /**
     * On restore, the reasons are reloaded before the saved selection is applied to them. On a
     * fresh call, an existing adapter means setup already ran, so the current selection is kept.
     */
    @Override
    public void setupDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            flagType = (FLAG_TYPE) savedInstanceState.getSerializable("type");
            commentItem = savedInstanceState.getParcelable("item");

            loadReasons();
            reasonAdapter.setSelectedPosition(savedInstanceState.getInt("selected_position"));
        } else {
            if (reasonAdapter != null) {
                return;
            }

            if (getArguments() != null) {
                flagType = (FLAG_TYPE) getArguments().getSerializable("type");
                commentItem = getArguments().getParcelable("item");
            }

            loadReasons();
        }
    }
}
