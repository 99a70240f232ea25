/*
 * Lets a signed-in user pick one of their collections from a spinner and repost into it through a
 * listener. init inflates the layout, wires the spinner and button, and starts a collection list
 * request. Its result fills the spinner behind a leading "create collection" entry. Picking that
 * entry opens a creation dialog; creating reloads the list, and cancelling restores the earlier
 * choice. The repost button checks the network and sign-in, then passes the selected collection to
 * OnRepostListener, which must be set first.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CollectionCreatorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.util.ArrayList;

public class RepostView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "RepostView";
	private WinsetSingleSpinnerLayout mCollectionSpinner;
	private CollectionItem mCollectionSelected;
	private ArrayList<CollectionItem> mCollectionList;
	private CollectionListController mCollectionController;
	private Context mContext;
	private OnRepostListener mListener;
	private Button mBtnRepost;

	/**
	 * Called by the creation dialog. The new collection becomes mCollectionSelected, and the list
	 * is requested again so onComplete rebuilds the spinner.
	 */
	public CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener mOnCollectionCreatedListener = new CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener() {
		@Override
		public void onCollectionCreated(CollectionItem newCollection) {
			mCollectionSelected = newCollection;
			mCollectionController.request();
		}
	};

	/**
	 * On dialog cancel, moves the spinner back to the collection chosen before position 0 was
	 * picked. With no earlier choice or an empty id, the spinner is disabled instead.
	 */
	public DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			String id = mCollectionSelected == null ? null : mCollectionSelected.getId();
			if (mCollectionSelected == null || TextUtils.isEmpty(id))  {
				mCollectionSpinner.setEnabled(false);
				return;
			}

			SpinnerAdapter mSpinnerAdapter = mCollectionSpinner.getWinsetSpinnerAdapter();

			final int l = mSpinnerAdapter.getCount();
			// Linear scan by id: with entries [create, A, B] and A selected before, the match is
			// found at index 1.
			for (int i = 0; i < l; i++) {
				CollectionItem collectionItem = null;
				if (mSpinnerAdapter.getItem(i) instanceof CollectionItem) {
					collectionItem = (CollectionItem) mSpinnerAdapter.getItem(i);
				}

				if (collectionItem != null && id.equals(collectionItem.getId())) {
					mCollectionSpinner.setSelection(i);
					return;
				}
			}
		}
	};

	public RepostView(Context context) {
		super(context);
		init(context);
	}

	public RepostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RepostView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void refreshRepostView() {
		if(mCollectionController != null) {
			mCollectionController.request();
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// Assumes the view lives in a BaseActivity. A creation dialog restored by the fragment
		// manager under the same tag gets this instance's listeners again, so its result reaches
		// this view.
		BaseActivity activity = (BaseActivity) mContext;
		CollectionCreatorAlertDialogFragment dialog = (CollectionCreatorAlertDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("CollectionCreateDialog");
		if (dialog != null && dialog.getShowsDialog()) {
			dialog.setListener(mOnCollectionCreatedListener, mOnCancelListener);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	private void init(final Context context) {
		mContext = context;

		View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_repost, this, true);

		TextView repostTitleTextView = (TextView) rootView.findViewById(R.id.repost_title);
		repostTitleTextView.setText(mContext.getResources().getString(R.string.select_collection));

		mBtnRepost = (Button) rootView.findViewById(R.id.btnRepost);
		mBtnRepost.setOnClickListener(this);

		// With an account, the button stays disabled until the collection list loads in
		// onComplete. Without one, it is enabled so a tap reaches the sign-in prompt in doRepost.
		AuthManager authManager = AuthManager.getInstance(getContext());
		if (authManager.hasAccount()) {
			mBtnRepost.setEnabled(false);
		} else {
			mBtnRepost.setEnabled(true);
		}

		mCollectionSpinner = (WinsetSingleSpinnerLayout) rootView.findViewById(R.id.collection_spinner);
		mCollectionSpinner.setOnSpinnerItemSelectedListener(
				new WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener() {
					@Override
					public void onItemSelected(int position) {
						// The first entry opens the "create collection" dialog
						if (position == 0) {
							String collectionName = null;
							CollectionCreatorAlertDialogFragment dialog = (CollectionCreatorAlertDialogFragment) ((BaseActivity)context).getSupportFragmentManager().findFragmentByTag("CollectionCreateDialog");
							// If a creation dialog is already showing, its typed name is carried
							// into a fresh dialog and the old one is removed, so the old one is
							// not left beside the new one.
							if (dialog != null && dialog.getShowsDialog()) {
								collectionName = dialog.getNewCollectionName();
								((BaseActivity)context).getSupportFragmentManager().beginTransaction().remove(dialog).commit();
							}
							dialog = CollectionCreatorAlertDialogFragment.newInstance(collectionName);
							dialog.setListener(mOnCollectionCreatedListener, mOnCancelListener);
							dialog.show(((BaseActivity)context).getSupportFragmentManager(), "CollectionCreateDialog");
						} else if (mCollectionSpinner.getWinsetSpinnerAdapter().getItem(position) instanceof CollectionItem) {
							mCollectionSelected = (CollectionItem) mCollectionSpinner.getWinsetSpinnerAdapter().getItem(position);
						}
					}

					@Override
					public void onNothingSelected() {
					}
				});
		mCollectionSpinner.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the spinner handle the touch as usual. The sign-in prompt
				// is only added on finger lift when no account exists.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Context context = getContext();
					if (context instanceof BaseActivity) {
						AuthManager authManager = AuthManager.getInstance(getContext());
						if (!authManager.hasAccount()) {
							((BaseActivity) context).showSignInDialog();
						}
					}
				}
				return false;
			}
		});

		mCollectionController = PenUpAccountManager.createCollectionListMaximumController(mContext);
		mCollectionController.setRequestListener(new BaseController.RequestListener() {
			@Override
			public void onComplete(int taskId, Object obj, Url url, Response response) {
				// The progress dialog is hidden on every result, success or failure, before
				// anything else.
				UiCommon.showProgressDialog((Activity) mContext, false);
				if (response == null || !response.isSuccess()) {
					return;
				}

				if (mCollectionList != null) {
					mCollectionList.clear();
				}
				// A null or empty result returns below, leaving the spinner and button untouched.
				mCollectionList = mCollectionController.getList(url, response);

				if (mCollectionList == null || mCollectionList.isEmpty()) {
					return;
				}

				if (mCollectionList != null) {
					// Index 0 is a placeholder that opens the create dialog, so the first real
					// collection sits at index 1. A server result [A, B] becomes [create, A, B]
					// with A selected.
					CollectionItem collectionItem = new CollectionItem(mContext.getString(R.string.talkback_create_connection));
					mCollectionList.add(0, collectionItem);
					mCollectionSpinner.setSpinnerList(mCollectionList);
					mCollectionSpinner.setSelection(1);
					mCollectionSpinner.getWinsetSpinnerAdapter().setSelectedPosition(1);
				}

				mBtnRepost.setEnabled(true);
			}

			@Override
			public void onError(int taskId, Object obj, BaseController.Error error, String message) {
				UiCommon.showProgressDialog((Activity) mContext, false);
				PLog.e(TAG, PLog.LogCategory.SERVER, "Can't get collection list" + error);
			}
		});
		mCollectionController.request();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A height spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view measures to its
		// content height regardless of the parent's limit.
		super.onMeasure(widthMeasureSpec, 0);
	}

	@Override
	public void onClick(View v) {
		final Context context = getContext();
		if (NetworkUtil.isAvailable(context)) {
			doRepost(context);
		} else {
			// Offline, an error dialog is shown whose positive button calls doRepost directly,
			// without checking the network again.
			WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, 0, new OnErrorDialogClickListener() {

				@Override
				public void onPositiveClick(int token, Intent intent) {
					doRepost(context);
				}

				@Override
				public void onNegativeClick(int token, Intent intent) {

				}
			}));
		}
	}

	/**
	 * True when the loaded list holds at most one entry, for example size 0 after an empty server
	 * result. Before any load (null), it is false.
	 */
	public boolean isLastCollection() {
		boolean isLastCollection = false;
		if (mCollectionList != null && mCollectionList.size() <= 1) {
			isLastCollection = true;
		}

		return isLastCollection;
	}

	private void doRepost(Context context) {
		// The sign-in check applies only when the context is a BaseActivity; otherwise the flow
		// goes on to the collection checks.
		if (context instanceof BaseActivity) {
			AuthManager authManager = AuthManager.getInstance(getContext());
			if (!authManager.hasAccount()) {
				((BaseActivity) context).showSignInDialog();
				return;
			}
		}
		// Nothing happens unless a list is loaded and the spinner's selected item is a
		// CollectionItem. setOnRepostListener must have been called before a repost reaches the
		// listener call.
		if (mCollectionList == null || mCollectionList.isEmpty() || !(mCollectionSpinner.getSelectedItem() instanceof CollectionItem)) {
			return;
		}

		mListener.onRepost((CollectionItem) mCollectionSpinner.getSelectedItem());
	}

	public void setOnRepostListener(OnRepostListener listener) {
		mListener = listener;
	}

	public interface OnRepostListener {
		void onRepost(CollectionItem collection);
	}
}
