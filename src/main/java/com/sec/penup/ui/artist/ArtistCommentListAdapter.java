/*
 * Shows an artist's fanbook comments in a list with an optional comment-count header, and handles
 * the actions a user can take on each comment. Each bound row stores its CommentItem as the tag of
 * its clickable views, and a single click listener reads that tag to open the author's profile,
 * show an edit/flag/delete menu, or insert an @mention into the shared comment input. Delete, edit
 * and flag each open a dialog whose callbacks hold the follow-up work: removing the item from the
 * list, sending an edit through the artist controller, or retrying a failed delete. The fragment
 * given to the adapter must be an ArtistCommentListFragment, because the constructor and the
 * delete and flag callbacks cast to it.
 */
package com.sec.penup.ui.artist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.CommentView;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.CustomMovementMethod;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CommentDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.FlagReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.ui.common.recyclerview.CounterProfileViewHolder;
import com.sec.penup.ui.common.recyclerview.FanbookViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;
import com.sec.penup.winset.WinsetMentionEditTextLayout;

import java.util.Date;
import java.util.HashMap;

public class ArtistCommentListAdapter extends ListRecyclerAdapter {
    private static final String TAG = ArtistCommentListAdapter.class.getSimpleName();
    private String mArtistId;
    private CommentView mCommentView;
    /**
     * View type for the header row that shows the comment count; onCreateViewHolder maps it to a
     * CounterProfileViewHolder.
     */
    protected static final int TYPE_FANBOOK_PROFILE_HEADER = 23;
    /**
     * Request tokens passed to the controllers so their responses can be told apart: the first for
     * a delete, the second for an edit.
     */
    private static final int TOKEN_DELETE = 2;
    private static final int TOKEN_EDIT = 3;
    /**
     * Comment picked for deletion, remembered so the network-error retry can delete it again
     * without the dialog passing it back.
     */
    protected CommentItem mDeleteCommentItem;
    private ArtistController mArtistController;
    /**
     * Text of the most recent edit request, stored when the edit is sent.
     */
    protected String mEditedText;
    /**
     * Number shown in the header row. Zero hides the counter.
     */
    private int mCounterNumber = 0;
    /**
     * Comment whose view was clicked last. The popup menu callbacks read this field instead of
     * capturing a local, so it must still hold the same comment when a menu item is chosen.
     */
    protected CommentItem mItem;

    /**
     * Shared by the name, more-button and comment views of every row. Each case depends on
     * onBindViewHolder having stored the row's CommentItem as the view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Open profile activity");
            // Network is checked before the tag is read. Choosing the positive button on the error
            // dialog calls onClick again with the same view, so the user can retry until the
            // network is back.
            if (!NetworkUtil.isAvailable(mContext)) {
                ErrorAlertDialogFragment fragment = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                    @Override
                    public void onPositiveClick(int token, Intent data) {
                        onClick(v);
                    }

                    @Override
                    public void onNegativeClick(int token, Intent data) {
                    }
                });
                WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, fragment);
                return;
            }
            mItem = (CommentItem) v.getTag();
            switch (v.getId()) {
                case R.id.content:
                    String artistId = mItem.getArtist().getId();
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra("artist_id", artistId);
                    // When the comment's author is the artist whose fanbook this is, CLEAR_TOP is
                    // set, so that profile is reused instead of stacked again.
                    if (artistId.equals(mArtistId)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    mFragment.startActivity(intent);
                    break;
                case R.id.comment_more_button:
                    // The menu uses the action bar's themed context when there is one, so it
                    // matches the app bar styling, and falls back to the plain context otherwise.
                    ActionBar actionBar = ((BaseActivity) mContext).getSupportActionBar();
                    PopupMenu popupMenu;
                    if (actionBar != null) {
                        popupMenu = new PopupMenu(actionBar.getThemedContext(), v);
                    } else {
                        popupMenu = new PopupMenu(mContext, v);
                    }
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.comment_more_menu, popupMenu.getMenu());
                    // Menu entries depend on the viewer's role. The comment's author can edit and
                    // delete. The fanbook owner can flag and delete. Anyone else can only flag.
                    // The author check comes first, so an owner who wrote the comment gets edit
                    // and delete, not flag.
                    if (AuthManager.getInstance(mContext).isMe(mItem.getArtist().getId())) {
                        popupMenu.getMenu().findItem(R.id.edit).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.flagging).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(true);
                    } else if (AuthManager.getInstance(mContext).isMe(mArtistId)) {
                        popupMenu.getMenu().findItem(R.id.edit).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.flagging).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(true);
                    } else {
                        popupMenu.getMenu().findItem(R.id.edit).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.flagging).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(false);
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.flagging:
                                    flagItem(mItem);
                                    break;
                                case R.id.delete:
                                    deleteItem(mItem);
                                    break;
                                case R.id.edit:
                                    editItem(mItem);
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the click unconsumed; the chosen action has
                            // already been started above.
                            return false;
                        }
                    });
                    popupMenu.show();
                    break;
                case R.id.username:
                    // Tapping a name inserts an @mention of that author at the cursor of the
                    // comment input, replacing the input's whole text with the rebuilt spannable.
                    mCommentView.setText(getTextSpannable(mCommentView.getEditableText(), mItem));
                    break;
            }
        }
    };


    /**
     * Runs after the delete dialog finishes. On success the comment is removed from the list and
     * the fragment refreshes the artist data. On failure it shows a network error whose positive
     * button calls the private deleteItem, which reuses mDeleteCommentItem.
     */
    private final CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener mOnCompleteDeleteCommentListener =
            new CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener() {

                @Override
                public void commentDeleted(final CommentItem deleteItem) {
                    UiCommon.showProgressDialog(mFragment.getActivity(), false);
                    // Removal relies on the CommentItem's equals matching the instance held in
                    // mList; if nothing matches, the list stays as it is but is still redrawn.
                    mList.remove(deleteItem);
                    ArtistCommentListAdapter.this.notifyDataSetChanged();
                    ((ArtistCommentListFragment) mFragment).updateArtistItem();
                }

                @Override
                public void errorDeleteComment() {
                    UiCommon.showProgressDialog(mFragment.getActivity(), false);
                    ErrorAlertDialogFragment fragment = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                        @Override
                        public void onPositiveClick(int token, Intent data) {
                            deleteItem();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent data) {
                        }
                    });
                    WinsetBaseAlertDialogFragment.showDialog(mFragment.getActivity(), fragment);
                }
            };
    /**
     * Called with the edited text. The progress dialog shown here is not hidden in this class; the
     * edit request is sent with TOKEN_EDIT through the controller taken from the fragment.
     */
    private final CommentEditorAlertDialogFragment.onCommentChangedListener mOnCommentChangedListener = new CommentEditorAlertDialogFragment.onCommentChangedListener() {
        @Override
        public void onCommentChanged(CommentItem item, WinsetMentionEditTextLayout mCommentEditorTextView) {
            UiCommon.showProgressDialog(mFragment.getActivity(), true);
            // The mention map and the mention-encoded text both come from the editor's
            // WinsetMentionEditText, so the layout's edit text must be of that type.
            HashMap<String, String> list = ((WinsetMentionEditText) mCommentEditorTextView.getEditText()).getList();
            mArtistController.editComment(TOKEN_EDIT, item, ((WinsetMentionEditText) mCommentEditorTextView.getEditText()).getTextMention(), list);
            mEditedText = ((WinsetMentionEditText) mCommentEditorTextView.getEditText()).getTextMention();
        }
    };
    /**
     * After a comment is flagged it is removed from this list right away, the same way a deleted
     * comment is, and the fragment refreshes the artist data.
     */
    private final OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {

        @Override
        public void onFlagComplete(BaseItem flaggedItem) {
            UiCommon.showProgressDialog(mFragment.getActivity(), false);
            CommentItem deleteItem = (CommentItem) flaggedItem;
            mList.remove(deleteItem);
            ArtistCommentListAdapter.this.notifyDataSetChanged();
            ((ArtistCommentListFragment) mFragment).updateArtistItem();
        }

        @Override
        public void onCancel() {
        }
    };

    public ArtistCommentListAdapter(Context context, CommentView commentView, String artistId, ListRecyclerFragment fragment) {
        super(context, fragment);
        mArtistId = artistId;
        mCommentView = commentView;
        // Takes the controller from the fragment, which must already be an
        // ArtistCommentListFragment at this point or the cast fails.
        mArtistController = ((ArtistCommentListFragment) mFragment).getArtistController();
    }

    /**
     * Only stores the count. The header shows the new value once it is bound again, so callers
     * need to trigger a rebind themselves.
     */
    public void setCounterNumber(int number) {
        mCounterNumber = number;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (i == 0) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.artwork_comment_list_item, viewGroup, false);
            holder = new FanbookViewHolder(v);
        } else if (i == TYPE_FANBOOK_PROFILE_HEADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.counter_header_profile, viewGroup, false);
            holder = new CounterProfileViewHolder(v);
        } else {
            holder = super.onCreateViewHolder(viewGroup, i);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CounterProfileViewHolder) {
            CounterProfileViewHolder holder = (CounterProfileViewHolder) viewHolder;
            // Chooses the header text by count. 0 hides it, 1 uses the singular string, and any
            // other value, for example 5, fills the plural string with 5.
            if (mCounterNumber == 0) {
                holder.counter.setVisibility(View.GONE);
            } else if (mCounterNumber == 1) {
                holder.counter.setVisibility(View.VISIBLE);
                holder.counter.setText(mContext.getResources().getString(R.string.singular_comment));
            } else {
                holder.counter.setVisibility(View.VISIBLE);
                holder.counter
                        .setText(mContext.getResources().getString(R.string.plural_comments, mCounterNumber));
            }
        } else if (viewHolder instanceof FanbookViewHolder) {
            // Adapter positions include the header rows, so HEADER_COUNT is subtracted to get the
            // list index. With one header, position 1 reads mList.get(0).
            ArtworkSocialItem item = (ArtworkSocialItem) mList.get(i - HEADER_COUNT);
            final FanbookViewHolder itemHolder = (FanbookViewHolder) viewHolder;
            itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
            itemHolder.mName.setText(item.getArtist().getUserName());
            String timeStamp = DateUtil.getTimeStamp(mContext, new Date(item.getDate()));
            // The time is set when a timestamp can be formatted and cleared when it cannot; the
            // comment text is always set, so a recycled row never keeps the previous comment.
            if (timeStamp != null) {
                itemHolder.mTime.setText(timeStamp);
            } else {
                itemHolder.mTime.setText("");
            }
            itemHolder.mExtra.setText(item.getText());
            // The same comment is set as the tag on all three clickable views, because the shared
            // click listener reads it back from whichever view was tapped.
            final CommentItem comment = (CommentItem) item;
            itemHolder.mName.setTag(comment);
            itemHolder.mMore.setTag(comment);
            itemHolder.mFanbook.setTag(comment);
            itemHolder.mName.setOnClickListener(mOnClickListener);
            itemHolder.mMore.setOnClickListener(mOnClickListener);
            itemHolder.mFanbook.setOnClickListener(mOnClickListener);
            Utility.setHoverText(mFragment.getActivity(), itemHolder.mMore);
            // Requests focus on touch and returns false, so the movement method set below still
            // receives the event and can handle taps on links or mentions in the text.
            itemHolder.mExtra.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    itemHolder.mExtra.requestFocus();

                    return false;
                }
            });
            itemHolder.mExtra.setMovementMethod(new CustomMovementMethod());
        }
        // The superclass bind runs for every holder type, including the header and comment rows
        // handled above.
        super.onBindViewHolder(viewHolder, i);
    }

    public Spannable getTextSpannable(Editable editable, CommentItem comment) {
        String username = comment.getArtist().getUserName();
        Spannable span = new SpannableString(username);
        final HashMap<String, String> item = new HashMap<String, String>();
        item.put("MentionUserId", comment.getArtist().getId());
        item.put("MentionUserName", username);
        span.setSpan(new WinsetMentionEditText.ArtistSpan() {

            @Override
            public HashMap<String, String> getItem() {
                return item;
            }
        }, 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int cursorPosition = mCommentView.getEditText().getSelectionStart();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append('@').append(span).append(" ");
        // A new builder wraps the editable, so the passed editable is not modified; the caller
        // applies the result.
        return new SpannableStringBuilder(editable).insert(cursorPosition, builder);
    }

    public void flagItem(CommentItem item) {
        // Comments already flagged get no dialog at all, so flagging twice is a no-op.
        if (!item.isFlagged()) {
            FlagReasonChooserAlertDialogFragment fragment =
                    (FlagReasonChooserAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag(
                            "FlagReasonChooserAlertDialogFragment");
            // Any dialog of this tag that is still showing is removed first, so repeated taps
            // never stack two choosers.
            if (fragment != null) {
                if (fragment.getShowsDialog()) {
                    mFragment.getFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
            fragment =
                    FlagReasonChooserAlertDialogFragment.newInstance(FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_FANBOOK, item,
                            mOnFlagCompleteListener);
            fragment.show(mFragment.getFragmentManager(), "FlagReasonChooserAlertDialogFragment");
        }
    }

    public void deleteItem(CommentItem item) {
        // Stored before the dialog opens so the network-error retry path can find the comment
        // later.
        mDeleteCommentItem = item;
        CommentDeleteAlertDialogFragment fragment =
                (CommentDeleteAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag("CommentDeleteAlertDialogFragment");
        if (fragment != null) {
            if (fragment.getShowsDialog()) {
                mFragment.getFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        fragment = CommentDeleteAlertDialogFragment.newInstance(item, 1);
        fragment.show(mFragment.getFragmentManager(), "CommentDeleteAlertDialogFragment");
        // The listener is attached after show. The dialog's callbacks therefore depend on this
        // call running before the user can act.
        fragment.setListener(mOnCompleteDeleteCommentListener);
    }

    public void editItem(CommentItem item) {
        CommentEditorAlertDialogFragment fragment =
                (CommentEditorAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (fragment != null) {
            if (fragment.getShowsDialog()) {
                mFragment.getFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        // Both the comment and the fanbook owner's id are required to build the editor. Otherwise
        // the editor is not opened and only an error with a stack trace is logged.
        if (item != null && mArtistId != null) {
            fragment = CommentEditorAlertDialogFragment
                    .newInstance(item, mArtistId, CommentEditorAlertDialogFragment.CommentType.FANBOOK);
            // Clears focus from the comment input before the editor opens, so the input does not
            // keep focus behind the dialog.
            View focusedView = mCommentView.findFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }
            fragment.show(mFragment.getFragmentManager(), CommentEditorAlertDialogFragment.TAG);
            fragment.setListener(mOnCommentChangedListener);
        } else {
            PLog.e(TAG, PLog.LogCategory.UI, "CommentItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Deletes mDeleteCommentItem directly, without showing a confirmation dialog; it is used to
     * retry after a failed delete. Both outcomes hide the progress dialog and forward to the
     * delete listener, so another failure shows the error dialog again and allows another retry.
     */
    private void deleteItem() {
        CommentItemController itemController =
                new CommentItemController(mFragment.getActivity(), mDeleteCommentItem.getId());

        itemController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int id, Object object, BaseController.Error error, String message) {
                UiCommon.showProgressDialog(mFragment.getActivity(), false);
                mOnCompleteDeleteCommentListener.errorDeleteComment();
            }

            @Override
            public void onComplete(int id, Object object, Url url, Response response) {
                UiCommon.showProgressDialog(mFragment.getActivity(), false);
                mOnCompleteDeleteCommentListener.commentDeleted(mDeleteCommentItem);
            }
        });

        // The null argument and TOKEN_DELETE are passed to the controller with the remembered
        // comment; the token comes back as the id in the listener callbacks.
        itemController.delete(TOKEN_DELETE, null, mDeleteCommentItem);
    }

    /**
     * Returns the same flag callback instance the adapter uses, so other code can attach it to a
     * flag dialog and get the same list removal.
     */
    public OnFlagCompleteListener getFlagCompleteListener() {
        return mOnFlagCompleteListener;
    }

    /**
     * Returns the delete callback instance, so other code can attach it to a delete dialog and get
     * the same removal and retry behavior.
     */
    public CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener getOnCompleteDeleteCommentListener() {
        return mOnCompleteDeleteCommentListener;
    }

}
