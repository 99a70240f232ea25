/*
 * An AlertDialog builder that inflates its own layout (R.layout.dialog by default) and fills that
 * layout's title, message and content panel instead of the platform's views. A list is added to
 * the content panel by setAdapter, and its item listener is kept for BaseDialog and
 * BaseDialogFragment to bridge. show applies the button text sizes and the same tablet or phone
 * window width as BaseAlertDialogFragment.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.IPaging;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.widget.DraggableListView;
import com.sec.penup.ui.widget.PagingListView;

public class DialogBuilder extends AlertDialog.Builder {
	private final LinearLayout mContentPanel;
	private final TextView mTitle;
	private final TextView mMessage;
	/**
	 * Replaced, and the old one removed from the panel, by each call to either setAdapter.
	 */
	private ListView mListView;

	private final Context mContext;
	private final int mTitleTextSize;
	private final int mButtonTextSize;
	
    /**
     * Only the listener-taking setAdapter reads this, so it must be set before that call.
     */
    private boolean mListViewHeaderDivider;

	/**
	 * Set only by the listener-taking setAdapter; this builder never calls it and hands it out
	 * through getOnItemClickListener.
	 */
	private DialogInterface.OnClickListener mOnItemClickListener;
	
	public DialogBuilder(Context context) {
		this(context, R.layout.dialog);
	}

	public DialogBuilder(Context context, int resource) {
		super(context, R.style.AlertDialog);
		mContext = context;
		mTitleTextSize = context.getResources().getInteger(
				R.integer.dialog_title_text_size);
		mButtonTextSize = context.getResources().getInteger(
				R.integer.dialog_button_text_size);
		// setView runs while mContentPanel is still null, so the whole inflated layout goes to
		// super.setView as the dialog's view; later setView calls go into its content panel.
		View view = LayoutInflater.from(context).inflate(resource, null);
		setView(view);
		mTitle = (TextView) view.findViewById(R.id.title);
		mMessage = (TextView) view.findViewById(R.id.message);
		mContentPanel = (LinearLayout) view.findViewById(R.id.contentPanel);

	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		mTitle.setText(titleId);
		mTitle.setVisibility(View.VISIBLE);
		// The title size is in dip and does not follow the user's font scale, while the buttons in
		// show use sp, which does.
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {

		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
		return this;
	}

	public AlertDialog.Builder setUNTitle() {
		mTitle.setVisibility(View.GONE);
		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		mMessage.setText(messageId);
		mMessage.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		mMessage.setText(message);
		mMessage.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public AlertDialog.Builder setView(View view) {
		if (mContentPanel == null) {
			super.setView(view);
		} else {
			// A view can have only one parent, so it is detached first or addView would throw.
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(view);
			}
			mContentPanel.addView(view);
		}

		return this;
	}

	@Override
	public AlertDialog.Builder setAdapter(ListAdapter adapter,
			final DialogInterface.OnClickListener listener) {
		// Removes the previous list so that repeated calls do not stack lists in the panel.
		if (mListView != null) {
			mContentPanel.removeView(mListView);
		}

		// The item listener is not passed to the platform builder; the list is added by hand and
		// its taps are bridged elsewhere through getOnItemClickListener.
		mListView = new PagingListView(mContext);
		mContentPanel.addView(mListView);
		
        if (mListViewHeaderDivider) {
            // The divider is inflated with an Activity's inflater, so other contexts get no
            // divider.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                mListView.addHeaderView(activity.getLayoutInflater().inflate(R.layout.divider, null));
            }
        }
		mListView.setAdapter(adapter);
		mOnItemClickListener = listener;
		return this;
	}

	/**
	 * Drag-to-reorder variant: it leaves mOnItemClickListener as it was and adds no header
	 * divider.
	 */
	public AlertDialog.Builder setAdapter(ListAdapter adapter, DraggableListView.Swapper swapper,
			DraggableListView.Callback callback) {
		if (mListView != null) {
			mContentPanel.removeView(mListView);
		}

		DraggableListView listview = new DraggableListView(mContext);
		listview.setAdapter(adapter);
		listview.setSwapper(swapper);
		listview.setCallBack(callback);
		mContentPanel.addView(listview);
		mListView = listview;
		return this;
	}

	public ListView getListView() {
		return mListView;
	}
	
	public void setListViewHeaderDivider(boolean drawDivider) {
	    mListViewHeaderDivider = drawDivider;
	}

	public DialogInterface.OnClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	/**
	 * Only a PagingListView receives the paging source, so this must follow the listener-taking
	 * setAdapter and does nothing after the draggable one.
	 */
	public void setPaging(IPaging paging) {
		if (mListView instanceof PagingListView) {
			((PagingListView) mListView).setPaging(paging);
		}
	}

	@Override
	public AlertDialog show() {
		// The buttons are created by super.show, so their sizes can only be set after it returns.
		AlertDialog dialog = super.show();

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, mButtonTextSize);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, mButtonTextSize);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, mButtonTextSize);

		// Setting layout width
		Window window = dialog.getWindow();
    	if(window != null) {
			WindowManager.LayoutParams l = window.getAttributes();
    		WindowManager.LayoutParams nl = new WindowManager.LayoutParams();
    		nl.copyFrom(l);
    	
    		if (Utility.isTablet(getContext())) {
    			nl.width = (int) getContext().getResources().getDimension(
	    				R.dimen.dialog_layout_width);
    		} else {
    			int dialogWidth = getContext().getResources()
						.getDisplayMetrics().widthPixels;
    			// The compound assignment converts the float result back to int: for example, 1080
    			// - 2 * 40.5 = 999.0 gives 999.
    			dialogWidth -= (getContext().getResources().getDimension(
						R.dimen.dialog_layout_margin_left_right)
						* 2);
				nl.width = dialogWidth;
    		}
    		window.setAttributes(nl);
    	}
		
		return dialog;
	}
	
	public TextView getMessageView() {
		return mMessage;
	}
}
