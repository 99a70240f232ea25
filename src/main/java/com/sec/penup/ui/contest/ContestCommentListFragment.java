/*
 * Shows a contest's detail header above its comment list, with a bottom panel for posting text or
 * drawing comments. A ContestController sends add, edit, unblock and detail requests and reports
 * to one listener that switches on the TOKEN_ constants. Its CommentListController fills update(),
 * which clears the adapter unless the response is a further page. When empty, the adapter holds a
 * single null item that renders as a blank row. Observers are added in onActivityCreated and
 * removed in onDestroyView; they react to contest updates, artist blocks and new contest artworks.
 * Swiping a row opens its menu until a Handler timeout closes it.
 */
package com.sec.penup.ui.contest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.internal.observer.contest.ContestDataObserver;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.CommentView;
import com.sec.penup.ui.comment.CommentTabManager;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CommentDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.dialog.FlagReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.BlockListener;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.ui.guide.GuideManager;
import com.sec.penup.ui.widget.HighlightedOverflowEditText;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.MentionAutoCompleteTextView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.pulltorefresh.PullToRefreshSwipeableListView;
import com.sec.penup.ui.widget.swipeablelistview.SwipeableListView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestCommentListFragment extends BaseListFragment<ArtworkSocialItem>
		implements BaseController.RequestListener {
	public static final String TAG = ContestCommentListFragment.class
			.getSimpleName();
	/**
	 * The only message code SwipeUndoHandler handles; it closes a swiped row after the undo delay.
	 */
	private static final int MESSAGE_TIMEOUT = 0;
	/**
	 * Static and reassigned in every onCreate from a dimension resource, so all instances share
	 * the last value read. Used as the list's bottom padding while the text panel shows.
	 */
	private static int TEXT_COMMENT_HEIGHT = 0;
	private static int DRAWING_COMMENT_HEIGHT = 0;
	private static final String STATE_DIALOG_TEXT = "dialog_text";
	private static final String STATE_SHOWN_KEYPAD = "shown_keypad";
	private static final String STATE_INDEX_EDIT_COMMENT = "index_edit_comment";
	private ContestItem mContestItem;
	private ContestDetailInfo mContestDetailInfo;
	private BlockListener mBlockListener;
	/**
	 * Set when a profile is opened from a row. onActivityResult then refreshes the mention
	 * following list and clears it.
	 */
	private boolean mNeedUpdate;
	/**
	 * The one comment whose swipe menu is open, or null. A swipe on another row closes this one
	 * first.
	 */
	private CommentItem mDismissedItem;
	private SwipeUndoHandler mSwipeUndoHandler;
	private CommentListController mListController;
	private ContestController mContestController;
	/**
	 * Set by mContestDataObserver when this contest changes and consumed in onResume. Refreshes
	 * therefore wait until the fragment is resumed.
	 */
	private boolean mNeedUpdateContest = false;
	/**
	 * Mirrors the block state applied in updateBlockStatus. While true, idle scrolling keeps both
	 * the comment panel and the FAB hidden.
	 */
	private boolean mIsBlocked = false;

	private CommentListAdapter mAdapter;
	private LinearLayout mTextCommentTab;
	private LinearLayout mDrawingCommentTab;
	private LinearLayout commentWindow;
	private CommentView mCommentView;
	private DrawingCommentView mDrawView;
	private ViewGroup mListView;
	private CommentTabManager mTabManager;
	private Context mContext;
	/**
	 * Request tokens for mContestController's listener, which switches on them. Favorite and
	 * unfavorite go to a per-comment controller whose callbacks ignore the token.
	 */
	public static final int TOKEN_UNBLOCK = 2;
	private static final int TOKEN_EDIT = 3;
	private static final int TOKEN_ADD = 4;
	private static final int TOKEN_CONTEST = 5;
	private static final int TOKEN_FAVORITE = 6;
	private static final int TOKEN_UNFAVORITE = 7;
	/**
	 * Null when no add is pending, otherwise the tag of the tab that sent it. It blocks a second
	 * add until success or the error dialog clears it, and picks the resend path on retry.
	 */
	private String mIsCommentString = null;
	/**
	 * Text of the last submitted text comment, captured before the input is reset, so a failed add
	 * can put it back.
	 */
	private String mCommentTextOnError = "";
	/**
	 * List position, header views included, of the row being edited; -1 before any edit. Kept in
	 * saved state so completeEditComment still finds the row after recreation.
	 */
	private int mEditedIndex = -1;
	/**
	 * Comment text read back from saved state. onActivityCreated restores it only when the keypad
	 * flag was saved as shown.
	 */
	private String mRotateCommentText;

	/**
	 * Error code that onError treats as the contest owner being blocked.
	 */
	private static final String BLOCK_ERROR_CODE = "SCOM_7050";
	private boolean misKeypad = false;
	/**
	 * Snapshot of misKeypad taken in onPause and on restore. onStart uses it to reopen the keypad.
	 */
	private boolean misKeypadOnScreenOff = false;

	private final SwipeableListView.OnItemSwipeListener mItemSwipeListener = new SwipeableListView.OnItemSwipeListener() {
		@Override
		public void onSwipe(View view, int position) {
			// The listener reports list positions, so header rows are subtracted first. With two
			// headers, position 3 becomes adapter index 1.
			position -= getListView().getHeaderViewsCount();
			if (position <= mAdapter.getCount() && position >= 0) {
				Activity activity = getActivity();
				if (activity instanceof BaseActivity) {
					// Swiping opens the row menu, so a signed-out user gets the sign-in dialog and
					// nothing is swiped.
					if (!SsoManager.getInstance(activity).hasAccount()) {
						((BaseActivity) activity).showSignInDialog();
						return;
					}
				}
				final CommentItem item = (CommentItem) mAdapter.getItem(position);
				if (item == null) {
					return;
				}

				item.setSwiped(true);
				// Only one row stays open. Pending timeouts are dropped before the older row is
				// closed so a stale timeout cannot act on it.
				if (mDismissedItem != null && !mDismissedItem.equals(item)) {
					mSwipeUndoHandler.removeCallbacksAndMessages(null);
					mDismissedItem.setSwiped(false);
					mAdapter.notifyDataSetChanged();
				}
				mDismissedItem = item;

				int timeout = view.getResources().getInteger(
						R.integer.delay_undo_timeout);
				// The message carries the item itself. When it fires, the handler closes that item
				// only if it is still swiped.
				Message msg = Message.obtain(mSwipeUndoHandler, MESSAGE_TIMEOUT);
				msg.obj = mDismissedItem;
				mSwipeUndoHandler.sendMessageDelayed(msg, timeout);
			}
		}

	};

	private final AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll movement closes the open swipe menu at once.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (mDismissedItem != null) {
					mDismissedItem.setSwiped(false);
					mDismissedItem = null;
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// When idle, the panel and FAB switch by position. With the last visible position
				// above 1 the comment panel shows and the FAB hides; near the top the FAB shows
				// instead.
				if (mIsBlocked) {
					visibleCommentWindow(View.GONE, View.GONE);
				} else {
					final ListView lv = getListView();
					if (view.getId() == lv.getId()) {
						if (lv.getLastVisiblePosition() > 1) {
							visibleCommentWindow(View.VISIBLE, View.GONE);
						} else {
							visibleCommentWindow(View.GONE, View.VISIBLE);
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	private final OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {

		@Override
		public void onFlagComplete(BaseItem item) {
			// Runs after the flag dialog finishes. The comment leaves the local list and the
			// header's count drops by one, with no list reload.
			UiCommon.showProgressDialog(getActivity(), false);
			CommentItem commentItem = ((CommentItem) item);
			mAdapter.remove(commentItem);
			syncUpdatedContestItem();
			showHeaderViewWhenEmtpy();
			mAdapter.notifyDataSetChanged();

		}

		@Override
		public void onCancel() {

		}

	};

	private final CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener mOnCompleteDeleteCommentListener = new CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener() {

		@Override
		public void commentDeleted(CommentItem commentItem) {
			// Same local removal as after flagging. If the list empties, a null placeholder is
			// added before the redraw.
			UiCommon.showProgressDialog(getActivity(), false);
			mAdapter.remove(commentItem);
			syncUpdatedContestItem();
			showHeaderViewWhenEmtpy();
			mAdapter.notifyDataSetChanged();
		}

	};

	private final CommentEditorAlertDialogFragment.onCommentChangedListener mOnCommentChangedListener = new CommentEditorAlertDialogFragment.onCommentChangedListener() {

		@Override
		public void onCommentChanged(final CommentItem item,
				final HighlightedOverflowEditText mCommentEditorTextView) {

			// The dialog can call back after the fragment is detached. Without an activity there
			// is nothing to show or send.
			if (getActivity() == null) {
				return;
			}

			if (!NetworkUtil.isAvailable(getActivity())) {
				new WinsetAlertDialogBuilder(getActivity())
						.setTitle(R.string.error_dialog_network_issue)
						.setMessage(R.string.error_dialog_network_error)
						.setNegativeButton(R.string.dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton(R.string.dialog_retry,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Retry reopens the editor dialog for the same item rather
										// than resending the text that was typed.
										editItem(item);
									}
								}).show();
			} else {
				TextUtils.stripMention(item.getText());
				UiCommon.showProgressDialog(getActivity(), true);
				// The progress dialog is hidden in the controller listener, and a TOKEN_EDIT
				// success goes to completeEditComment.
				mContestController.editComment(TOKEN_EDIT, item,
						mCommentEditorTextView.getTextMention(),
						mCommentEditorTextView.getList());
			}
		}
	};

	public static ContestCommentListFragment newInstance(
			ContestItem contestes) {
		// The contest is passed as a Parcelable argument under "contest", so onCreate can read it
		// back after recreation.
		ContestCommentListFragment fragment = new ContestCommentListFragment();
		Bundle args = new Bundle();
		args.putParcelable("contest", contestes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mContestItem = (ContestItem) args.getParcelable("contest");
		}
		// Pixel heights of the two input panels. setPaddingListView uses them to keep the last
		// rows clear of the panel.
		TEXT_COMMENT_HEIGHT = getResources().getDimensionPixelSize(
				R.dimen.contest_detail_text_comment_height);
		DRAWING_COMMENT_HEIGHT = getResources().getDimensionPixelSize(
				R.dimen.contest_detail_drawing_comment_height);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contest_comment, container, false);

		mNeedUpdate = false;
		commentWindow = (LinearLayout) view.findViewById(R.id.comments_window);
		TextView mTextComment = (TextView) view
				.findViewById(R.id.comment_textview);
		TextView mDrawingComment = (TextView) view
				.findViewById(R.id.drawing_textview);
		mCommentView = (CommentView) view.findViewById(R.id.text_comment);
		mDrawView = (DrawingCommentView) view.findViewById(R.id.draw_comment);
		mTextCommentTab = (LinearLayout) view.findViewById(R.id.tab_comment);
		mDrawingCommentTab = (LinearLayout) view.findViewById(R.id.tab_drawing);

		mTextCommentTab.setOnClickListener(mHeaderListener);
		mDrawingCommentTab.setOnClickListener(mHeaderListener);

		mContext = getActivity();

		// Only logs, with a stack trace; tab setup continues without binding a contest id to the
		// text input.
		if (mContestItem == null) {
			PLog.e(TAG, PLog.LogCategory.UI, "ContestItem must not be null!!!");
			PLog.e(TAG, PLog.LogCategory.UI,
					Log.getStackTraceString(new Throwable()));
		} else {
			mCommentView.setContest(mContestItem.getId());
		}

		mTabManager = new CommentTabManager(mContext);

		mTabManager.addTab("tag_comment_text", mTextComment,
				mCommentView, R.drawable.ic_com_text_active,
				R.drawable.ic_com_text_default);

		// Registered only for the drawing tab. Switching to drawing hides the soft keyboard opened
		// by the text input.
		CommentTabManager.IDoTabChange hideKeyBoardChange = new CommentTabManager.IDoTabChange() {
			@Override
			public void doTabChange() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mCommentView.getEditText()
						.getWindowToken(), 0);
			}
		};
		mTabManager.addTab("tag_comment_drawing",
				mDrawingComment, mDrawView, R.drawable.ic_com_drawing_active,
				R.drawable.ic_com_drawing_default);
		mTabManager.addDoTabChangeListencer(
				"tag_comment_drawing", hideKeyBoardChange);

		// Saved tab state is restored before the tab and header views are applied, so a recreated
		// view reopens on the previous tab.
		mTabManager.handleViewStateRestored();
		mTabManager.onTabChanged();
		mTabManager.resetTabHeaderView();
		mTabManager.setCurrentTabHeaderView();
		mListView = (ViewGroup) view.findViewById(R.id.fragment);

		// The base list view goes inside the R.id.fragment container. Padding on mListView
		// therefore reserves room for the bottom panel.
		mListView.addView(super.onCreateView(inflater, container,
				savedInstanceState));
		setEmptyText(R.string.empty_comments_title);
		return view;
	}

	@Override
	public View onCreateListView(LayoutInflater inflater, ViewGroup container) {
		// Later code casts getListView() to SwipeableListView for the swipe and scroll listeners.
		return new PullToRefreshSwipeableListView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter survives view recreation and keeps its rows. One listener serves every row
		// button, reads the comment from the view's tag and dispatches on the view id.
		if (mAdapter == null) {
			mAdapter = new CommentListAdapter(getActivity(), mContestItem,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CommentItem comment = ((CommentItem) v.getTag());
							switch (v.getId()) {
							case R.id.username:
								// Tapping a name appends an @mention span for that artist to the
								// current input text.
								mCommentView.setText(getTextSpanable(
										mCommentView.getEditableText(),
										comment));

								break;
							case R.id.comment_favorite:
								if (SsoManager
										.getInstance(getActivity())
										.hasAccount()) {
									favoriteItem(comment, getActivity(), v,
											!comment.isFavorite());
								} else {
									if (getActivity() instanceof BaseActivity) {
										((BaseActivity) getActivity())
												.showSignInDialog();
									}
								}
								break;
							case R.id.edit:
								// Stored as a list position including headers; completeEditComment
								// converts it back when the edit succeeds.
								mEditedIndex = getListView()
										.getPositionForView(v);
								editItem(comment);
								break;
							case R.id.delete:
								deleteItem(comment);
								break;
							case R.id.flagging:
								flagItem(comment);
								break;
							}
						}
					});
		}

		setListAdapter(mAdapter);
		mContestDetailInfo = new ContestDetailInfo(mContext);
		mContestDetailInfo.setContestDetail(mContestItem);
		mContestDetailInfo.setFragmet(this);

		// The contest detail view is added as a list header. It then scrolls with the comments and
		// counts toward getHeaderViewsCount().
		getListView().addHeaderView(mContestDetailInfo);
		showHeaderViewWhenEmtpy();
		mAdapter.notifyDataSetChanged();
		final SwipeableListView swipeListView = (SwipeableListView) getListView();
		swipeListView.enableSwipeHeader(false, mContestDetailInfo);
		swipeListView.setOnItemSwipeListener(mItemSwipeListener);
		swipeListView.setOnScrollListener(mListScrollListener);
		// Created after the swipe listener is set, but used only when a swipe happens.
		mSwipeUndoHandler = new SwipeUndoHandler(this);

		GuideManager.showGuide(getActivity(), 2);

		// Both controllers are made once per fragment instance. The list controller goes to the
		// base class for paging; contest requests report to the listener below.
		if (mListController == null) {
			mContestController = new ContestController(getActivity(),
					mContestItem.getId());
			mListController = mContestController.createCommentListController();
			setController(mListController);
			mContestController
					.setRequestListener(new BaseController.RequestListener() {

						@Override
						public void onComplete(int token, Object cookie,
								Url url, Response response) {
							// The progress dialog is hidden for every token first, including ones
							// the switch ignores.
							UiCommon.showProgressDialog(getActivity(), false);
							switch (token) {
							case TOKEN_UNBLOCK:
								// After unblocking, the comment list is requested again, because
								// blocking had replaced it with one placeholder.
								mController.request();
								updateBlockStatus(false);
								Toast.makeText(
										getActivity(),
										String.format(
												getActivity()
														.getResources()
														.getString(
																R.string.text_unblocked_toast),
												mContestItem.getUserName()),
										Toast.LENGTH_LONG).show();
								break;
							case TOKEN_EDIT:
								completeEditComment(response.getResult());
								mCommentView.reset(getActivity());
								break;

							case TOKEN_ADD:
								// Reloads the list and the contest detail. Clearing
								// mIsCommentString afterwards allows the next add. The contest
								// observable is also notified, and mContestDataObserver here flags
								// this contest for refresh when its id matches.
								updateContestDetail();
								mIsCommentString = null;
								PenUpApp.getApplication().getObserverAdapter()
										.getContestObservable()
										.notifyContestUpdate(mContestItem);
								break;
							case TOKEN_CONTEST:
								try {
									// If parsing fails, the stack trace is printed and the
									// previous contest item and header stay.
									mContestItem = mContestController
											.getDetail(response);
									mContestDetailInfo
											.setContestDetail(mContestItem);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						}

						@Override
						public void onError(int token, Object cookie,
								BaseController.Error error, String errorCode) {
							UiCommon.showProgressDialog(getActivity(), false);
							switch (token) {
							case TOKEN_ADD:
								// Puts the failed text back in the input. For a drawing,
								// mCommentTextOnError still holds the last text comment sent.
								mCommentView.setText(mCommentTextOnError);
								if (getActivity() != null) {
									new WinsetAlertDialogBuilder(getActivity())
											.setTitle(
													R.string.error_dialog_failure_to_save_changes)
											.setMessage(
													R.string.error_dialog_unable_perform)
											.setPositiveButton(
													R.string.dialog_retry,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// mIsCommentString is still set here, because only
															// success or this dialog clears it, so retry knows
															// which kind of add failed.
															if (mIsCommentString
																	.equalsIgnoreCase("tag_comment_text")) {
																UiCommon.showProgressDialog(
																		getActivity(),
																		true);
																HighlightedOverflowEditText text = mCommentView
																		.getEditText();
																mContestController
																		.addComment(
																				TOKEN_ADD,
																				text.getTextMention(),
																				text.getList());
															} else {
																Uri imageUri = mDrawView
																		.getDrawUri();
																mContestController
																		.addImageComment(
																				TOKEN_ADD,
																				imageUri);
															}
														}
													})
											.setNegativeButton(
													R.string.dialog_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Dismissing with OK drops the failed comment: the
															// text input or the drawing canvas is reset, then
															// another add is allowed.
															if (mIsCommentString
																	.equalsIgnoreCase("tag_comment_text")) {
																if (getActivity() != null) {
																	mCommentView
																			.reset(getActivity());
																}
															} else {
																mDrawView
																		.startNew();

															}
															mIsCommentString = null;

														}
													})
											.setOnCancelListener(
													new DialogInterface.OnCancelListener() {
														@Override
														public void onCancel(
																DialogInterface dialog) {
															// Cancelling also clears the pending marker,
															// otherwise later adds would be ignored.
															mIsCommentString = null;
														}
													}).show();
								}
								break;
							default:
								break;
							}
						}
					});
		}

		mContestDetailInfo.setController(mContestController);
		mCommentView
				.setOnCommentListener(new CommentView.OnCommentListener() {
					@Override
					public void onCommentAdded(
							final HighlightedOverflowEditText text) {
						if (!NetworkUtil.isAvailable(getActivity())) {
							new WinsetAlertDialogBuilder(getActivity())
									.setTitle(R.string.error_dialog_network_issue)
									.setMessage(R.string.error_dialog_network_error)
									.setNegativeButton(
											R.string.dialog_ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											})
									.setPositiveButton(
											R.string.dialog_retry,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Retry calls this same method again, so the network
													// check runs again before anything is sent.
													onCommentAdded(text);
												}
											})
									.setOnCancelListener(
											new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
													mIsCommentString = null;
												}
											}).show();
						} else {
							// A non-null marker means an add is already in flight, so repeat taps
							// send nothing.
							if (mIsCommentString == null) {
								mIsCommentString = "tag_comment_text";
								UiCommon.showProgressDialog(getActivity(), true);
								// The mention map and the comment-mention map are merged. Example:
								// {a} and {b} give {a, b} in the map from getList(). If only the
								// second exists it is used alone; if both are null, null is sent.
								HashMap<String, String> list = text.getList();
								HashMap<String, String> commentlist = text
										.getCommentList();
								if (list != null && commentlist != null) {
									list.putAll(commentlist);
								} else {
									if (list == null && commentlist != null) {
										list = commentlist;
									}
								}
								mContestController.addComment(TOKEN_ADD,
										text.getTextMention(), list);
								getActivity()
										.getWindow()
										.setSoftInputMode(
												WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
								// The text is captured before reset clears the input, so onError
								// can restore it.
								mCommentTextOnError = text.getText().toString();
								mCommentView.reset(getActivity());
							}
						}
					}
				});
		mDrawView.setOnDrawListener(new DrawingCommentView.OnDrawListener() {
			@Override
			public void onDrawAdded(final Uri drawUri) {
				if (!NetworkUtil.isAvailable(getActivity())) {
					new WinsetAlertDialogBuilder(getActivity())
							.setTitle(R.string.error_dialog_network_issue)
							.setMessage(R.string.error_dialog_network_error)
							.setNegativeButton(R.string.dialog_ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									})
							.setPositiveButton(R.string.dialog_retry,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onDrawAdded(drawUri);
										}
									})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mIsCommentString = null;
								}
							}).show();
				} else {
					// Same single-add guard as text comments. The canvas is cleared right after
					// the upload starts; retry reads the URI from mDrawView again.
					if (mIsCommentString == null) {
						mIsCommentString = "tag_comment_drawing";
						UiCommon.showProgressDialog(getActivity(), true);
						mContestController.addImageComment(TOKEN_ADD,
								drawUri);
						mDrawView.startNew();
					}

				}

			}
		});
		// Starts with the panel hidden and the FAB shown, the state for the top of the list; later
		// changes come from the scroll listener.
		visibleCommentWindow(View.GONE, View.VISIBLE);
		// After recreation, saved text is restored and the keypad reopened only if the keypad was
		// saved as shown.
		if (mRotateCommentText != null) {
			if (misKeypad == true) {
				mCommentView.requestFocus();
				mCommentView.showKeypad(getActivity());
				mCommentView.setText(mRotateCommentText);
			}
		}
		// Observers are added here and removed in onDestroyView, once per view lifecycle.
		PenUpApp.getApplication().getObserverAdapter().addObserver(mBlockObserver);
		PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
		mContestDataObserver.addIds(mContestItem.getId());
		PenUpApp.getApplication().getObserverAdapter().addObserver(mContestDataObserver);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// Dialog fragments restored by the FragmentManager still hold listeners from the old
		// fragment instance. They are rebound to this instance before the saved fields are read.
		checkShowingDialog();
		if (savedInstanceState != null) {
			restoreSavedData(savedInstanceState);

		}
		super.onViewStateRestored(savedInstanceState);
	}

	private void restoreSavedData(Bundle savedInstanceState) {
		// The saved keypad flag seeds both the current flag and the copy onStart checks.
		misKeypad = savedInstanceState.getBoolean(STATE_SHOWN_KEYPAD);
		misKeypadOnScreenOff = misKeypad;
		mRotateCommentText = savedInstanceState.getString(STATE_DIALOG_TEXT);
		mEditedIndex = savedInstanceState.getInt(STATE_INDEX_EDIT_COMMENT);
	}

	private void checkShowingDialog() {
		CommentEditorAlertDialogFragment editorDialog = (CommentEditorAlertDialogFragment) getFragmentManager()
				.findFragmentByTag(
						"CommentEditorAlertDialogFragment");
		if (editorDialog != null && editorDialog.getShowsDialog()) {
			editorDialog.setListener(mOnCommentChangedListener);
		}
		CommentDeleteAlertDialogFragment deleteDialog = (CommentDeleteAlertDialogFragment) getFragmentManager()
				.findFragmentByTag(
						"CommentDeleteAlertDialogFragment");
		if (deleteDialog != null && deleteDialog.getShowsDialog()) {
			deleteDialog.setListener(mOnCompleteDeleteCommentListener);
		}
		FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
				.findFragmentByTag(
						"FlagReasonChooserAlertDialogFragment");
		if (flagReasonChooserDialog != null
				&& flagReasonChooserDialog.getShowsDialog()) {
			flagReasonChooserDialog.setListener(mOnFlagCompleteListener);
		}
	}

	private void updateContestDetail() {
		// Progress shows until the detail response hides it. The list reload and the detail
		// request run in parallel.
		UiCommon.showProgressDialog(getActivity(), true);
		mListController.request();
		mContestController.requestDetail(TOKEN_CONTEST);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs the refresh deferred by mContestDataObserver once, then clears the flag.
		if (mNeedUpdateContest) {

			updateContestDetail();
			mNeedUpdateContest = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reopens the keypad if it was showing when the fragment was last paused or saved.
		if (misKeypadOnScreenOff == true) {
			mCommentView.requestFocus();
			mCommentView.showKeypad(getActivity());
		}
	}

	@Override
	public void onPause() {
		misKeypadOnScreenOff = misKeypad;
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Mirrors the registrations in onActivityCreated, so a destroyed view receives no observer
		// callbacks.
		PenUpApp.getApplication().getObserverAdapter().removeObserver(mBlockObserver);
		PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
		PenUpApp.getApplication().getObserverAdapter().removeObserver(mContestDataObserver);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the current input text, keypad flag and edited row position; restoreSavedData
		// reads the same keys.
		savedInstanceState.putString(STATE_DIALOG_TEXT,
				mCommentView.getText());
		savedInstanceState.putBoolean(STATE_SHOWN_KEYPAD, misKeypad);
		savedInstanceState.putInt(STATE_INDEX_EDIT_COMMENT, mEditedIndex);
	}

	@Override
	public void onDestroy() {
		// The tab manager exists only after onCreateView has run, hence the null check.
		if (mTabManager != null) {
			mTabManager.handleDestroyView();
		}
		super.onDestroy();
	}

	@Override
	public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
		// The block error code switches the screen into its blocked state before the base class
		// handles the error.
		if (BLOCK_ERROR_CODE.equals(errorCode)) {
			updateBlockStatus(true);
		}

		super.onError(token, cookie, error, errorCode);
	}

	@Override
	public void onComplete(int token, Object cookie, Url url, Response response) {
		// Any successful list response clears the blocked state.
		updateBlockStatus(false);

		super.onComplete(token, cookie, url, response);
	}

	@Override
	public void update(List<? extends ArtworkSocialItem> data) {
		// Results can arrive after the fragment is detached, and are dropped then.
		if (getActivity() == null || isDetached()) {
			return;
		}
		// Empty or missing data leaves the current rows untouched; a placeholder is added only if
		// the adapter is empty.
		if (data == null || data.isEmpty() || getListView() == null) {
			showHeaderViewWhenEmtpy();
			return;
		}
		PLog.d(TAG, PLog.LogCategory.COMMON, this.getClass().getSimpleName()
				+ "update count " + data.size());
		// A first-page response replaces the rows; a paging response appends. Example: 20 rows
		// plus a second page of 10 gives 30.
		final boolean isPaging = mListController.isPaging(mUrl);
		if (!isPaging) {
			mAdapter.clear();
		}

		mAdapter.addAll(data);
		mAdapter.notifyDataSetChanged();

	}

	private void showHeaderViewWhenEmtpy() {
		// getView draws the null item as a blank row with content and menu hidden.
		if (mAdapter.getCount() <= 0) {
			mAdapter.add(null);
		}
	}

	private void visibleCommentWindow(int visibleComment, int visibleFab) {
		// Visibility and padding change only when they differ from the current state. Hiding the
		// panel also removes the padding and closes the keyboard.
		if (commentWindow.getVisibility() != visibleComment) {
			commentWindow.setVisibility(visibleComment);
			if (visibleComment == View.VISIBLE) {
				setPaddingListView();
			} else {
				mListView.setPadding(0, 0, 0, 0);
				Utility.hideSoftInputFromWindow(getActivity(),
						mCommentView.getWindowToken());
			}
		}
		// The FAB is touched only for a started contest inside ContestDetailActivity; otherwise
		// visibleFab is ignored.
		if (ContestDetailInfo.Status.getContestStatus(mContestItem) == ContestDetailInfo.Status.STARTED) {
			if (getActivity() instanceof ContestDetailActivity) {
				((ContestDetailActivity) getActivity())
						.setFabVisible(visibleFab);
			}
		}
	}

	private void setPaddingListView() {
		// The padding follows the current tab because the text and drawing panels have different
		// heights.
		if (mTabManager.getCurrentTag()
				.equals("tag_comment_text")) {
			mListView.setPadding(0, 0, 0, TEXT_COMMENT_HEIGHT);
		} else {
			mListView.setPadding(0, 0, 0, DRAWING_COMMENT_HEIGHT);
		}
	}

	private void completeEditComment(JSONObject result) {
		try {
			// Only the text from the server response is copied into the existing row; the other
			// fields keep their local values.
			CommentItem reponseItem = new CommentItem(result);
			// the list position includes the header views
			CommentItem item = (CommentItem) mAdapter.getItem(mEditedIndex - 2);
			item.setComment(reponseItem.getText());
			mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void syncUpdatedContestItem() {
		// Lowers the local comment count by one and redraws the header without asking the server.
		mContestItem.decreaseCommentCount(1);
		mContestDetailInfo.setContestDetail(mContestItem);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Header rows are subtracted; the check keeps only real adapter indexes and skips the
		// placeholder.
		position -= getListView().getHeaderViewsCount();
		if (position >= 0 && position <= mAdapter.getCount() - 1) {
			ArtworkSocialItem item = mAdapter.getItem(position);
			// A swiped row shows its menu, so a tap on it does not open the profile.
			if (item != null && !item.isSwiped()) {
				Activity activity = getActivity();
				if (activity instanceof BaseActivity) {
					if (!SsoManager.getInstance(activity).hasAccount()) {
						((BaseActivity) activity).showSignInDialog();
						return;
					}
				}
				Intent intent = new Intent(v.getContext(), ProfileActivity.class);
				intent.putExtra("artist_id", item.getArtist()
						.getId());

				startActivityForResult(intent, 0);
				// On return, onActivityResult refreshes the mention following list, since the
				// profile screen may change it.
				mNeedUpdate = true;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mNeedUpdate) {
			HighlightedOverflowEditText text = mCommentView.getEditText();
			text.requestFollowingList();
			mNeedUpdate = false;
		}
	}

	/**
	 * Holds the fragment through a WeakReference, so pending delayed messages do not keep a
	 * destroyed fragment alive; messages arriving after it is collected are ignored.
	 */
	private static class SwipeUndoHandler extends Handler {
		private final WeakReference<ContestCommentListFragment> mFragment;

		SwipeUndoHandler(ContestCommentListFragment fragment) {
			mFragment = new WeakReference<ContestCommentListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			ContestCommentListFragment fragment = mFragment.get();
			if (fragment == null) {
				return;
			}

			switch (msg.what) {
			case MESSAGE_TIMEOUT:
				CommentItem item = (CommentItem) msg.obj;
				// The user may already have closed the row, so it is redrawn only if still swiped.
				if (item.isSwiped()) {
					item.setSwiped(false);
					fragment.mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Binds comment rows through a ViewHolder. A null item becomes an empty row, and button
	 * visibility depends on who wrote the comment and who owns the contest.
	 */
	public static class CommentListAdapter extends
			ArrayAdapter<ArtworkSocialItem> {

		private static class ViewHolder {
			FrameLayout view;
			RoundedAvatarImageView avatar;
			TextView name;
			LinearLayout favoriteLayout;
			TextView favoriteText;
			TextView time;
			TextView extra;
			LoadingImageView imageExtra;
			View flagging;
			View edit;
			View delete;
		}

		private final LayoutInflater mInflater;
		private final View.OnClickListener mListener;
		private final ContestItem mContestItem;

		public CommentListAdapter(Context context, ContestItem contestItem,
				View.OnClickListener listener) {
			// Resource id 0 because getView inflates its own layout and never uses the default
			// one.
			super(context, 0);
			mInflater = LayoutInflater.from(context);
			mListener = listener;
			mContestItem = contestItem;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ArtworkSocialItem item = getItem(position);
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.artwork_social_list_item,
						null);
				holder = new ViewHolder();
				holder.view = (FrameLayout) view.findViewById(R.id.content);
				holder.avatar = (RoundedAvatarImageView) view
						.findViewById(R.id.avatar);
				holder.name = (TextView) view.findViewById(R.id.username);
				holder.favoriteLayout = (LinearLayout) view
						.findViewById(R.id.comment_favorite);
				holder.favoriteText = (TextView) view
						.findViewById(R.id.favorite);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.extra = (TextView) view.findViewById(R.id.extra);
				holder.imageExtra = (LoadingImageView) view
						.findViewById(R.id.imageExtra);
				holder.flagging = view.findViewById(R.id.flagging);
				holder.edit = view.findViewById(R.id.edit);
				holder.delete = view.findViewById(R.id.delete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Rows are recycled, so each visibility set here must be reset on the other branch.
			if (item == null) {
				view.findViewById(R.id.content).setVisibility(View.GONE);
				view.findViewById(R.id.swipeable_menu).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.content).setVisibility(View.VISIBLE);
				view.findViewById(R.id.swipeable_menu).setVisibility(
						View.VISIBLE);
				holder.avatar.load(item.getArtist().getAvatarThumbnailUrl());
				holder.name.setText(item.getArtist().getUserName());
				holder.favoriteLayout.setVisibility(View.VISIBLE);
				String timeStamp = DateUtil.getTimeStamp(getContext(), new Date(
						item.getDate()));
				// A recycled view may still be drawn open from another row, so rows that are not
				// swiped are snapped closed.
				if (!item.isSwiped() && parent instanceof SwipeableListView) {
					((SwipeableListView) parent).snapChild(view);
				}
				CommentItem comment = (CommentItem) item;
				if (timeStamp != null) {
					holder.time.setText(timeStamp);
					int padding_left = holder.view.getPaddingLeft();
					int padding_right = holder.view.getPaddingRight();
					int padding_top = (int) getContext()
							.getResources()
							.getDimension(
									R.dimen.drawing_comment_item_padding_top);
					int padding_bottom = (int) getContext()
							.getResources()
							.getDimension(
									R.dimen.drawing_comment_item_padding_bottom);
					// An image URL containing "http" marks a drawing comment, which shows the
					// image in place of text.
					if (comment.getcommentImageUrl().contains("http")) {
						holder.imageExtra.setVisibility(View.VISIBLE);
						holder.extra.setVisibility(View.GONE);
						holder.imageExtra.load(comment.getcommentImageUrl());
					} else {
						holder.imageExtra.setVisibility(View.GONE);
						holder.extra.setVisibility(View.VISIBLE);
						holder.extra.setText(item.getText());
					}

					holder.view.setPadding(padding_left, padding_top,
							padding_right, padding_bottom);
				}
				// Own comment: delete, edit only for text, no flag. Contest owner viewing others'
				// comments: delete and flag. Everyone else: flag only.
				if (SsoManager.getInstance(getContext()).isMe(
						item.getArtist().getId())) {
					if (comment.getcommentImageUrl().contains("http")) {
						holder.edit.setVisibility(View.GONE);
					} else {
						holder.edit.setVisibility(View.VISIBLE);
					}
					holder.delete.setVisibility(View.VISIBLE);
					holder.flagging.setVisibility(View.GONE);
				} else if (SsoManager.getInstance(getContext()).isMe(
						mContestItem.getUserId())) {
					holder.edit.setVisibility(View.GONE);
					holder.delete.setVisibility(View.VISIBLE);
					holder.flagging.setVisibility(View.VISIBLE);
				} else {
					holder.edit.setVisibility(View.GONE);
					holder.delete.setVisibility(View.GONE);
					holder.flagging.setVisibility(View.VISIBLE);
				}

				if (comment.isFavorite()) {
					holder.favoriteText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_xmini_favorite_on, 0, 0, 0);
					holder.favoriteText.setTextAppearance(getContext(),
							R.style.TextAppearance_S40);
				} else {
					holder.favoriteText
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.ic_xmini_favorite, 0, 0, 0);
					holder.favoriteText.setTextAppearance(getContext(),
							R.style.TextAppearance_S17);
				}
				// The shown count is capped: 12000 favorites display as "9999".
				if (comment.getFavoriteCount() > 9999) {
					holder.favoriteText.setText("9999");
				} else {
					holder.favoriteText.setText("" + comment.getFavoriteCount());
				}

				// Each button carries its comment as the tag for the shared click listener.
				holder.flagging.setOnClickListener(mListener);
				holder.flagging.setTag(comment);
				holder.edit.setOnClickListener(mListener);
				holder.edit.setTag(comment);
				holder.delete.setOnClickListener(mListener);
				holder.delete.setTag(comment);
				holder.name.setOnClickListener(mListener);
				holder.name.setTag(comment);
				holder.favoriteLayout.setOnClickListener(mListener);
				holder.favoriteLayout.setTag(comment);
				// These views get the shared listener without a tag, and its switch has no case
				// for their ids.
				holder.time.setOnClickListener(mListener);
				holder.imageExtra.setOnClickListener(mListener);
				holder.imageExtra.setSoundEffectsEnabled(false);

			}
			return view;
		}

	}

	public void flagItem(CommentItem item) {

		// Flagged comments get no dialog. Any showing dialog under the same tag is removed first,
		// so only one exists.
		if (!item.isFlagged()) {

			FlagReasonChooserAlertDialogFragment fragment = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
					.findFragmentByTag(
							"FlagReasonChooserAlertDialogFragment");
			if (fragment != null && fragment.getShowsDialog()) {
				getFragmentManager().beginTransaction().remove(fragment)
						.commit();
			}

			fragment = FlagReasonChooserAlertDialogFragment.newInstacne(
					FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT, item, mOnFlagCompleteListener);
			fragment.show(getFragmentManager(),
					"FlagReasonChooserAlertDialogFragment");
			// The listener is set again after show, as checkShowingDialog does for restored
			// dialogs.
			fragment.setListener(mOnFlagCompleteListener);

		}

	}

	public void deleteItem(final CommentItem item) {
		CommentDeleteAlertDialogFragment fragment = (CommentDeleteAlertDialogFragment) getFragmentManager()
				.findFragmentByTag(
						"CommentDeleteAlertDialogFragment");
		// Removes a delete dialog already showing, so a second tap does not stack dialogs under
		// the same tag.
		if (fragment != null && fragment.getShowsDialog()) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}

		fragment = CommentDeleteAlertDialogFragment
				.newInstance(
						item,
						2);
		fragment.show(getFragmentManager(),
				"CommentDeleteAlertDialogFragment");
		fragment.setListener(mOnCompleteDeleteCommentListener);
	}

	public void favoriteItem(final CommentItem item, final Activity activity,
			final View v, final Boolean state) {
		// Offline, nothing changes locally; retry calls this method again with the same target
		// state.
		if (!NetworkUtil.isAvailable(activity)) {
			new WinsetAlertDialogBuilder(activity)
					.setTitle(R.string.error_dialog_network_issue)
					.setMessage(R.string.error_dialog_network_error)
					.setNegativeButton(R.string.dialog_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setPositiveButton(R.string.dialog_retry,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									favoriteItem(item, activity, v, state);
								}
							}).show();
		} else {
			// The row updates before the request is sent, and the request's callbacks are empty,
			// so the row keeps the new state whatever the server returns.
			setFavorite(item, activity, v, state);
			CommentItemController itemController = new CommentItemController(
					activity, item.getId());
			itemController.setRequestListener(new BaseController.RequestListener() {

				@Override
				public void onError(int token, Object cookie, BaseController.Error error,
						String errorCode) {

				}

				@Override
				public void onComplete(int token, Object cookie, Url url,
						Response response) {

				}
			});
			if (state) {
				itemController.favorite(TOKEN_FAVORITE, null, item);
			} else {
				itemController.unfavorite(TOKEN_UNFAVORITE, null, item);
			}
		}
	}

	public void setFavorite(CommentItem item, Activity activity, View v,
			Boolean state) {
		// Updates the item and the tapped view together. The count moves by one: 9999 becomes
		// 10000 and still shows "9999".
		item.setFavorite(state);
		TextView favoriteText = (TextView) v.findViewById(R.id.favorite);
		if (state) {

			favoriteText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_xmini_favorite_on, 0, 0, 0);
			favoriteText.setTextAppearance(activity.getApplicationContext(),
					R.style.TextAppearance_S40);
			item.setFavoriteCount(item.getFavoriteCount() + 1);
		} else {

			favoriteText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_xmini_favorite, 0, 0, 0);
			favoriteText.setTextAppearance(activity.getApplicationContext(),
					R.style.TextAppearance_S17);
			item.setFavoriteCount(item.getFavoriteCount() - 1);
		}
		if (item.getFavoriteCount() > 9999) {
			favoriteText.setText("9999");
		} else {
			favoriteText.setText("" + item.getFavoriteCount());
		}
	}

	public void editItem(CommentItem item) {
		CommentEditorAlertDialogFragment fragment = (CommentEditorAlertDialogFragment) getFragmentManager()
				.findFragmentByTag(
						"CommentEditorAlertDialogFragment");
		// A showing editor dialog is removed first, so the new one is the only fragment under the
		// tag.
		if (fragment != null && fragment.getShowsDialog()) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}

		if (mContestItem == null) {
			PLog.e(TAG, PLog.LogCategory.UI, "ContestItem must not be null!!!");
			PLog.e(TAG, PLog.LogCategory.UI,
					Log.getStackTraceString(new Throwable()));
		} else {
			fragment = CommentEditorAlertDialogFragment.newInstance(item,
					mContestItem.getId(),
					CommentEditorAlertDialogFragment.CommentType.CONTEST);
			// Focus is cleared from the input panel before the editor dialog opens.
			View focusedView = mCommentView.findFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
			}

			fragment.show(getFragmentManager(),
					"CommentEditorAlertDialogFragment");
			fragment.setListener(mOnCommentChangedListener);
		}
	}

	public void setContestDetail(ContestItem contest) {
		// Replaces the contest item and redraws the header; mContestDetailInfo must already exist.
		mContestItem = contest;
		mContestDetailInfo.setContestDetail(contest);
	}

	public Spannable getTextSpanable(Editable s, CommentItem comment) {
		String username = comment.getArtist().getUserName();
		// The span covers the name only, not the '@'. Example: input "hi " plus artist1 gives "hi
		// @artist1 ", with artist1 tied to that artist's id.
		Spannable spanable = new SpannableString(username);

		final ArtistSimpleItem item = new ArtistSimpleItem(comment.getArtist()
				.getId(), username);
		spanable.setSpan(new MentionAutoCompleteTextView.ArtistSpan() {
			@Override
			public ArtistSimpleItem getItem() {
				return item;
			}
		}, 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return new SpannableStringBuilder(s).append('@').append(spanable)
				.append(" ");
	}

	public void updateCommentListMention(String userId, boolean isBlocked) {
		// If the owner is blocked, that user leaves the mention candidates; if unblocked, the
		// following list and contest mention list are requested again.
		if (isBlocked) {
			mCommentView.getEditText().removeBlockedUser(userId);
		} else {
			if (mContestItem != null) {
				mCommentView.getEditText().requestFollowingList();
				mCommentView.getEditText().requestCommentListAtMentionContest(
						mContestItem.getId());
			}
		}
	}

	public void setListener(BlockListener listener) {
		mBlockListener = listener;

	}

	private void updateBlockStatus(boolean isBlocked) {
		// Does nothing until setListener supplies a listener. Blocking leaves one placeholder row
		// and hides the panel and FAB; unblocking does not reload the list, which TOKEN_UNBLOCK
		// does.
		if (mBlockListener != null) {
			if (isBlocked) {
				mAdapter.clear();
				mAdapter.add(null);
				mBlockListener.onBlock();
				mContestDetailInfo.setBlockViewVisibility(true);
				mIsBlocked = true;
				visibleCommentWindow(View.GONE, View.GONE);
			} else {
				mBlockListener.onUnBlock();
				mContestDetailInfo.setBlockViewVisibility(false);
				mIsBlocked = false;
			}
		}

	}
	
	private ArtworkDataObserver mArtworkDataObserver = new ArtworkDataObserver() {
		@Override
		public void onArtworkInsert(ArtworkItem artwork) {
			super.onArtworkInsert(artwork);
			
			// A new artwork with this contest id reloads the list and contest detail at once.
			if (artwork.getContestId().equals(mContestItem.getId())) {
				updateContestDetail();
			}
		}
	};

	private ArtistBlockObserver mBlockObserver = new ArtistBlockObserver() {
		@Override
		public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
			// Blocking the contest owner switches the screen state; blocking any other artist only
			// reloads the list and detail.
			if (mContestItem.getUserId().equals(artistItem.getId())) {
				updateCommentListMention(artistItem.getId(), isBlocked);
				updateBlockStatus(isBlocked);
			} else {
				if (isBlocked) {
					updateContestDetail();
				}
			}
		}
	};

	private ContestDataObserver mContestDataObserver = new ContestDataObserver() {
		@Override
		public void onContestUpdate(ContestItem contest) {
			super.onContestUpdate(contest);
			// Matching ids only set a flag; the refresh runs in onResume.
			if (contest.getId().equals(mContestItem.getId())) {
				mNeedUpdateContest = true;
			}
		}
	};

	private final View.OnClickListener mHeaderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tab taps set the tab manager's current tag. The header is then redrawn and the list
			// padding recalculated for the new panel's height.
			switch (v.getId()) {
			case R.id.tab_comment:
				mTabManager.setCurrentTag("tag_comment_text");
				mTextCommentTab.requestFocus();
				break;
			case R.id.tab_drawing:
				mTabManager.setCurrentTag("tag_comment_drawing");
				mDrawingCommentTab.requestFocus();
				break;
			default:
				break;
			}
			mTabManager.onTabChanged();
			mTabManager.resetTabHeaderView();
			mTabManager.setCurrentTabHeaderView();
			setPaddingListView();
		}
	};
}
